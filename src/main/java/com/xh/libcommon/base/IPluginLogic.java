/*
 * Contract between the host game and a channel plug-in. The first group mirrors the Application
 * and Activity lifecycle callbacks; the second is the game API for init, login, logout, pay, role
 * reports and exit. Login, logout, pay and exit return no result: it goes to listeners registered
 * through the set methods. In VivoPluginLogic a result that arrives before its listener is set is
 * dropped, so the listeners belong before the matching calls.
 */
package com.xh.libcommon.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;

/** What the host game drives a plug-in through: application and activity lifecycle plus the game API. */
public interface IPluginLogic {
    void onApplicationCreate(Application context);

    void onAttachBaseContext(Application application, Context context);

    /**
     * This overload takes no context and sits with the application hooks; the overload with a
     * Context below is the activity one.
     */
    void onConfigurationChanged(Configuration newConfig);

    void onTerminate(Application context);

    void onCreate(Context context, Bundle savedInstanceState);

    void onStart(Context context);

    void onRestart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

    void onNewIntent(Context context, Intent intent);

    void onSaveInstanceState(Context context, Bundle outState);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Only init receives its listener as an argument. VivoPluginLogic reports success or the
     * failure message to it.
     */
    void init(Context context, IInitListener iInitListener);

    void login(Context context);

    void logout(Context context);

    /**
     * The game passes its order and role here; VivoPluginLogic's payChannel reads them back from
     * SDKManager.
     */
    void pay(Context context, OrderInfo orderInfo, RoleInfo roleInfo);

    void enterGame(Activity activity, RoleInfo roleInfo);

    void createNewRole(Activity activity, RoleInfo roleInfo);

    void roleLevelUp(Activity activity, RoleInfo roleInfo);

    void exitGame();

    String getPid();

    String getGid();

    void setLoginListener(ILoginListener loginListener);

    void setLogoutListener(ILogoutListener logoutListener);

    void setPayListener(IPayListener payListener);

    void setExitListener(IExitListener exitListener);

    /**
     * Returns the OAID as text rather than through IGetOAIDCallback.
     */
    String getOAID();
}
