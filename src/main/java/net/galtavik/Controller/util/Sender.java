/*
 * Holds a JSON list of Key/Value command entries and sends the value that matches a requested key.
 * setCode parses the text with Gson and rebuilds the key list used in logs; Send then looks up the
 * key and sends the value on a new thread through AppSender.sendLongData, reporting problems with
 * toasts. SendAlone sends a raw value on a new thread with no lookup. The static getValueByKey
 * parses and searches in one call without touching an instance.
 */
package net.galtavik.Controller.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.galtavik.Controller.ghtools.AppSender;

public class Sender extends BaseSender{
    private byte[] byteCode;
    private String code;
    /**
     * Holds the parsed entries, or null when the code was not valid JSON; Send refuses to run
     * while this is null.
     */
    List<LinkedTreeMap<String,String>> list;//Json String数组
    /**
     * Comma-joined keys of list, such as "power,mute,", used only in log messages.
     */
    String keys="";
    public Sender(){}

    public void setByteCode(byte[] _byte){byteCode=_byte;}
    String[] HLString;
    /**
     * When isHL is set, the raw text is also split on runs of whitespace into HLString; the JSON
     * parse is tried in both cases.
     */
    public void setCode(String str,boolean isHL){
        code=str;
        setList();
        if (isHL){
            HLString= str.split("\\s+");
        }
    }
    private void setList(){
        list=null;
        list = getListByCode(code);
        keys=getAllKeys(list);
    }

    private static List<LinkedTreeMap<String,String>> getListByCode(String code){
        List<LinkedTreeMap<String,String>> list ;
        try {
            Gson gson = new Gson();
            List<LinkedTreeMap<String, String>> list1 = new ArrayList<>();
            // Passing the raw ArrayList class lets Gson choose its default types, so each JSON
            // object arrives as a LinkedTreeMap; a parse failure is logged and yields null.
            list=gson.fromJson(code,list1.getClass());
        } catch (Exception e) {
            Log.e("Sender", "getListByCode: "+e.toString());
            list=null;
        }
        return list;
    }

    public void Send(final String message) {

        // Checks run in order, first for a null message and then for an unparsed list; only when
        // both pass does the lookup start on a new thread.
        if(message==null) AppSender.getInstance().hdToast.showToast("命令有误");
        else if(list==null) {AppSender.getInstance().hdToast.showToast("没有该命令");Log.e("SendCode:", "没有该命令:"+"listnull!");}
       
        else {
            // Lookup and send run off the calling thread, and an exception from either is caught
            // below and shown as a send-error toast.
            new Thread(new Runnable() {
                @Override
                public void run() {
                	try {
                        String value =getValueByKey(list, message);

                        // An empty string comes back both when no key matches and when the
                        // matching entry's Value is empty.
                        if (!TextUtils.isEmpty(value)) {
                            sendValue(value);
                            Log.e("Send Code:", message + "：");}
                        else {
                        	AppSender.getInstance().hdToast.showToast("没有该命令");
                            Log.e("Send Code:", message + "：没有该命令keys:"+keys);
                        }
                        
                        
                    } catch (Exception ex) {
                        if(ex!=null){
                        	 AppSender.getInstance().hdToast.showToast("发送错误");}
                        Log.e("Send Code:", ex.toString());
                    }

                }
            }).start();
        }
    }


    private static String getValueByKey(List<LinkedTreeMap<String,String>> list, String key){
        long bengin=Calendar.getInstance().getTimeInMillis();
        String valueBytes ="";
        // Keys match case-insensitively and the first match ends the search; entries without a
        // Key, and every entry when key is empty, are skipped. A value longer than 1024 characters
        // is cut to its first 1024.
        for (LinkedTreeMap<String,String> map : list) {
            if(map.get("Key")==null||TextUtils.isEmpty(key)) {Log.e("findInList", "getValueByKey:"+list);continue;}
            else if(map.get("Key").toLowerCase().equals(key.toLowerCase())){ valueBytes=map.get("Value");
            if (valueBytes.length()>1024) {
            	Log.e("Send Code:", "数据过长！"+valueBytes.length());
                valueBytes=valueBytes.substring(0, 1024);
            	 }
            else {
            	long end=Calendar.getInstance().getTimeInMillis();
                Log.d("findInList", list.size()+"end:"+(end));}
                break;
            }
        }
        return valueBytes;
    }
    
    
    /**
     * Parses code again on every call and then searches it the same way the instance path does.
     */
    public static String getValueByKey(String code,String key){
        return getValueByKey(getListByCode(code), key);
    }

    private static String getAllKeys(List<LinkedTreeMap<String,String>> list){
        StringBuffer stringBuffer=new StringBuffer();
        if (list==null) return stringBuffer.toString();//解析失败时没有可用的key
        for (LinkedTreeMap<String,String> map : list) {
            if(map.get("Key")!=null) stringBuffer.append(map.get("Key")+",");
        }
        return stringBuffer.toString();
    }
    
    
    /**
     * Sends value unchanged on a new thread; a failure is only printed, with no toast.
     */
    public void SendAlone(final String value){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendValue(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Wraps any failure from sendLongData in a RuntimeException so that the catch in Send's thread
     * turns it into a toast.
     */
    private void sendValue(String value){
    	// Send errors are passed on to the caller.
    	try {
			AppSender.getInstance().sendLongData(value);
			Log.e("SENDER", "sendValue: 长度："+value.length());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
    }
}
