package com.drametor.gamesdk.common.bean;

/**
 * Element of the game configuration's "sdk_list"; no field of it is read.
 */
public class FloatWindowDataBean {
}
