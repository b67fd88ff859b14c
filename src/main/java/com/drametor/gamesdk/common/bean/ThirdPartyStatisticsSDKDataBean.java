/*
 * Read-only bean. is_open stays 0 when the key is absent, which leaves statistics off.
 */
package com.drametor.gamesdk.common.bean;

/**
 * "report" object of the game configuration; is_open == 1 turns the statistics SDK on.
 */
public class ThirdPartyStatisticsSDKDataBean {
    private int is_open;

    public int getIs_open() {
        return is_open;
    }
}
