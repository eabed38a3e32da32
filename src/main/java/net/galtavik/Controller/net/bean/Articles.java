/*
 * Response type that xUtils fills through JsonResponseParser, adding a Data list of Article items
 * to what Success carries.
 */
package net.galtavik.Controller.net.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class Articles  extends Success implements Serializable {
    private List<Article> Data;

    public List<Article> getData() {
        return Data;
    }

    public void setData(List<Article> data) {
        Data = data;
    }
}
