package com.drametor.gamesdk.common.bean;

/**
 * "config" object of the game configuration; no field of it is read.
 */
public class ConfigBean {
}
