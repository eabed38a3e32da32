/*
 * Stand-in for the Umeng push SDK (not served here): a pushed message. The push server can't
 * be reached, so none is ever delivered.
 */
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
