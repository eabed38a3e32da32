package net.galtavik.Controller.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * Same answer as BaseResponse: the success flag and the server's message.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PraiseResponse extends BaseResponse {
}
