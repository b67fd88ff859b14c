/*
 * Three outcomes of a TapTap login; only success carries a LoginResult, while failure and cancel
 * carry no details.
 */
package com.drametor.gamesdk.module.account.helper.tap;

import com.drametor.gamesdk.common.bean.LoginResult;

/**
 * Result of a TapTap login through {@link TapHelper}.
 */
public interface ITapLoginCallback {

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFailed();

    void onLoginCancel();
}
