/*
 * Builds the plug-in server requests and turns the replies into beans. Each public method fills a
 * parameter map; post adds gid and pid from ChannelConfig, sends the map through ApiService and
 * parses the body into the requested class with fastjson. init also stores a successful reply in
 * SDKManager. payOrder reads the order and role that SDKManager already holds, so both must be set
 * first. A parsed reply reaches onSuccess whatever its code; only transport failures and non-2xx
 * replies reach onError.
 */
package com.xh.channel.tools;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.BaseBean;
import com.xh.channel.bean.InitBean;
import com.xh.channel.bean.LoginBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.constants.SDKConstants;
import com.xh.channel.interfaces.CallBack;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.ChannelConfig;
import com.xh.libnetwork.ApiService;

import java.util.HashMap;

/**
 * Plug-in server requests. Every request carries gid and pid; replies are parsed with fastjson and
 * handed to the callback whatever their code. onError means the request itself failed.
 */
public class HttpApi {

    /**
     * Modifies the caller's params by adding gid and pid, which overwrite any keys of the same
     * name.
     */
    private static <T> void post(String path, HashMap<String, Object> params, final Class<T> clazz, final CallBack<T> callBack) {
        params.put("gid", ChannelConfig.getXhGid());
        params.put("pid", ChannelConfig.getXhPid());
        ApiService.post(path, params, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The parsed bean can be null when the body holds no JSON object, which is why
                // init checks for null before reading code.
                callBack.onSuccess(JSON.parseObject(result, clazz));
            }

            @Override
            public void onError(String message) {
                callBack.onError(message);
            }
        });
    }

    /** A successful reply is stored in SDKManager (which decodes the device) before the callback. */
    public static void init(final CallBack<InitBean> callBack) {
        post("/init", new HashMap<String, Object>(), InitBean.class, new CallBack<InitBean>() {
            @Override
            public void onSuccess(InitBean result) {
                // Only a reply with code 200 is stored. A reply with any other code still reaches
                // callBack.onSuccess, so callers must check code themselves.
                if (result != null && result.code == SDKConstants.Codes.success) {
                    SDKManager.getInstance().setInitBean(result);
                }
                callBack.onSuccess(result);
            }

            @Override
            public void onError(String message) {
                callBack.onError(message);
            }
        });
    }

    /** Device report; its result is ignored. */
    public static void deviceLog() {
        HashMap<String, Object> params = new HashMap<>();
        // The OAID and the device model go to the server as form fields; ApiService sends a null
        // OAID as an empty field.
        params.put("oaid", DeviceIdentifier.getOAID(AppGlobals.getApplication()));
        params.put("model", Build.MODEL);
        // Both callbacks are empty, so neither a failed request nor a non-200 code has any effect.
        post("/device/log", params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /** Exchanges the channel login (uid, token) for a plug-in login. */
    @SuppressWarnings("unchecked")
    public static void channelLogin(CallBack callBack, HashMap<String, Object> channelParam) {
        // The raw CallBack is passed on unchecked, so the caller must accept a LoginBean;
        // channelParam itself gains gid and pid.
        post("/channel/login", channelParam, LoginBean.class, callBack);
    }

    /** Creates the server order for SDKManager's current order and role. */
    public static void payOrder(CallBack<OrderBean> callBack) {
        // Reads the stored order and role from SDKManager; both must be non-null before this runs,
        // or the field reads below throw.
        OrderInfo order = SDKManager.getInstance().getOrderInfo();
        RoleInfo role = SDKManager.getInstance().getRoleInfo();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cp_order_id", order.cpOrderId);
        params.put("product_id", order.productId);
        params.put("product_name", order.productName);
        // price is the order's text value, for example "600" for 600 fen, and is sent as it is.
        params.put("price", order.price);
        params.put("role_id", role.roleId);
        params.put("server_id", role.serverId);
        post("/pay/order", params, OrderBean.class, callBack);
    }

    /**
     * roleJson is sent as one form field that is already serialised; roleAction takes values such
     * as SDKConstants.RoleAction.enterGame.
     */
    public static void roleLog(CallBack<BaseBean> callBack, String roleJson, String roleAction) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("role", roleJson);
        params.put("action", roleAction);
        post("/role/log", params, BaseBean.class, callBack);
    }
}
