package net.galtavik.Controller.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * Answer of the same smart-match call that SmartSearchResponse reads, so it has the same shape.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class SearchSolutionResponse extends SmartSearchResponse {
}
