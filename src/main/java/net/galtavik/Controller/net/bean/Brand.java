/*
 * xUtils response type parsed by JsonResponseParser; its Data list holds InnerData entries, which
 * add nothing to Pinyin, so each entry is just a Pinyin record.
 */
package net.galtavik.Controller.net.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class Brand extends Success implements Serializable{
    private List<InnerData> Data;
    public List<InnerData> getData() {
        return Data;
    }
    public void setData(List<InnerData> data) {
        Data = data;
    }
    public class InnerData extends Pinyin implements Serializable {

    }

}
