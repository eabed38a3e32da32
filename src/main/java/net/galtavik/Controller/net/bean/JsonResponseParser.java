package net.galtavik.Controller.net.bean;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * Turns a response body into the bean named by the callback's type, for every bean marked
 * {@code @HttpResponse(parser = JsonResponseParser.class)}. fastjson matches keys to fields without
 * regard to case, so the envelope {"isSuccess":…,"message":…,"data":…} fills the beans with a
 * lower-case data field as well as the Success beans, which declare Data.
 */
public class JsonResponseParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        return JSON.parseObject(result, resultType);
    }
}
