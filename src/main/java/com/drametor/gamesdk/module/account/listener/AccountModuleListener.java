/*
 * Callbacks from the account module: login success or failure, which AccountModule forwards from
 * the server login, a switch of account, a real-name check result with its type, and a heartbeat
 * response.
 */
package com.drametor.gamesdk.module.account.listener;

import com.drametor.gamesdk.common.bean.CheckRealNameResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.ResponseResult;

/**
 * Account events the account module reports to the channel.
 */
public interface AccountModuleListener {

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFailed(int code, String msg);

    void onSwitchAccount();

    void onCheckRealName(String type, CheckRealNameResult result);

    void onHeart(ResponseResult<LoginResult> result);
}
