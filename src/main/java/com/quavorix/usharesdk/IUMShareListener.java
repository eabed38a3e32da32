/*
 * Callback contract that receives the authorization result map and then the user-info map.
 */
package com.quavorix.usharesdk;

import java.util.Map;

/**
 * 描述：
 * 1.授权事件返回
 * 2.获取用户信息返回
 */
public interface IUMShareListener {//列出一些你所需要监听的事件
    void authData(Map<String, String> data);

    void infoData(Map<String, String> data);
}
