package net.galtavik.Controller.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * One article, looked up by id or by key; parsed by JsonResponseParser like Articles.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ArticleDetail extends Success {
    private Article Data;

    public Article getData() {
        return Data;
    }

    public void setData(Article data) {
        Data = data;
    }
}
