/*
 * Fetches a province list from a weather web service with a blocking HTTP GET on the calling
 * thread. The XML reply is read with a pull parser, and one ProvinceBean holding a name is
 * appended for each string element. The caller's list is filled in place and returned as the same
 * object. Any exception is printed and swallowed, so the list keeps whatever was added before the
 * failure. The connection manager is shut down in every case. A single shared instance is handed
 * out by getDomTools.
 */
package net.galtavik.Controller.ui.weight;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import net.galtavik.Controller.net.bean.ProvinceBean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

public class Domxml {
    /**
     * Created on the first getDomTools call and reused afterwards.
     */
    private static Domxml tools = null;

    private String PROVINCE_URL = "http://webservice.webxml.com.cn/WebServices/WeatherWS.asmx/getRegionProvince";

    public static Domxml getDomTools() {
        if (tools == null) {
            tools = new Domxml();
        }
        return tools;
    }

    public ArrayList<ProvinceBean> getProvinces(
            ArrayList<ProvinceBean> parentData) {
        // 发送请求
        // 获取里面的字符串值（一行数据）
        // 拆分里面内容
        // 把内容封装到javabean
        // 把封装好java bean重新设置给parentData

        DefaultHttpClient client = new DefaultHttpClient();
        HttpUriRequest req = new HttpGet(PROVINCE_URL);

        try {
            // 执行请求
            HttpResponse res = client.execute(req);
            // 拿到实体
            HttpEntity entity = res.getEntity();
            if (entity != null) {
                long length = entity.getContentLength();
                if (length > 0) {
                }
            }

            InputStream inputStream = entity.getContent();

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int types = parser.getEventType();
            String provinceStr = null;
            // Walks parser events until the end of the document; only start tags named string are
            // used.
            while (types != XmlPullParser.END_DOCUMENT) {
                switch (types) {
                    case XmlPullParser.START_TAG:

                        if ("string".equals(parser.getName())) {
                            provinceStr = parser.nextText();

                            ProvinceBean wbean = new ProvinceBean();
                            // The text before the first character with code 44 becomes the
                            // province name. If that character is missing, substring throws and
                            // the catch ends the whole parse.
                            int n = provinceStr.indexOf(44);
                            wbean.setProvinceName(provinceStr.substring(0, n));
                            // The part after the separator is parsed as a long only for this log
                            // line; a non-numeric value throws and stops parsing.
                            System.out.println("999999999999999"
                                    + Long.valueOf(provinceStr.substring(n + 1)));

                            parentData.add(wbean);
                        }
                        break;
                    default:
                        break;
                }
                types = parser.next();
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the request and parse succeeded or not, releasing the client's
            // connections.
            client.getConnectionManager().shutdown();
        }
        System.out.println("data:::" + parentData);
        return parentData;
    }

}
