package com.xh.channel.bean;

/** Plug-in server bean; only its type is used. */
public class RealnameInfoBean {
}
