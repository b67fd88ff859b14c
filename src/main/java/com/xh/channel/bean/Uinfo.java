/*
 * Parses the uinfo JSON text of a login reply with fastjson. parseUinfo is an instance method that
 * returns a new Uinfo rather than filling this one.
 */
package com.xh.channel.bean;

import com.alibaba.fastjson.JSON;

/** The user info embedded in LoginBean.data.uinfo. */
public class Uinfo {
    public String uid;

    public Uinfo parseUinfo(String json) {
        return JSON.parseObject(json, Uinfo.class);
    }
}
