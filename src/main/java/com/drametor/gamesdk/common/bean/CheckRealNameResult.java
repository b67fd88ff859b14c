/*
 * Immutable pair built in BaseChannelAccount, with canPlay derived from can_play.
 * checkRealNameLogin reads both values to answer the game.
 */
package com.drametor.gamesdk.common.bean;

/**
 * Result of the real-name check after login: the login result and whether the user may play now.
 */
public class CheckRealNameResult {
    private final LoginResult loginResult;
    private final boolean canPlay;

    public CheckRealNameResult(LoginResult loginResult, boolean canPlay) {
        this.loginResult = loginResult;
        this.canPlay = canPlay;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public boolean isCanPlay() {
        return canPlay;
    }
}
