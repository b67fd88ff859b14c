/*
 * Fields shared by every server reply. fastjson fills code and msg from the JSON keys of the same
 * names, and callers compare code with 200.
 */
package com.xh.channel.bean;

/** Common part of every plug-in server reply: {"code":200,"msg":"ok",...}. */
public class BaseBean {
    public int code;
    public String msg;
}
