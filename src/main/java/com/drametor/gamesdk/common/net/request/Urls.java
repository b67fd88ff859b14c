/*
 * Picks the server host from an integer domain type, which BundleUtils reads from the application
 * context held by MemoryCache. It also wraps outgoing parameters into an AES-encrypted,
 * Base64-encoded payload, decrypts response data into typed beans with Gson, strips empty string
 * parameters and logs requests and responses under the tag "YW_API". Static initializers run in
 * textual order, so key and iv are set before the decrypted domain constants and AES_UTIL are
 * built from them. getServerAddress repeats the host choice of getHttpDomainName and is called
 * again on every log call.
 */
package com.drametor.gamesdk.common.net.request;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.drametor.gamesdk.common.bean.AESDataBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.utils.AESUtils;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.utils.CommonUtils;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.PhoneParameterUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Urls {
    /**
     * The static initializers below read key and iv. These fields are not final, so reassigning
     * them later leaves the domain constants and AES_UTIL, built at class load, unchanged.
     */
    public static String key = "AES_KEY_PLACEHOLDER";
    public static String iv = "";

    public static final String DOMAIN_NAME_QNDS_TAP    = "game-sdk.example";
    public static final String HTTP_DOMAIN_NAME_QNDS_TAP    = "https://game-sdk.example";

    /**
     * Each decrypted constant is computed once during class initialization, calling
     * AESUtils.getInstance2 with the key and iv current at that moment.
     */
    public static final String DOMAIN_NAME     = AESUtils.getInstance2(key, iv).decrypt("");
    public static final String HTTP_DOMAIN_NAME     = AESUtils.getInstance2(key, iv).decrypt("");

    public static final String HTTP_DOMAIN_NAME_OVERSEA     = "";

    public static final String DOMAIN_NAME_XS     = AESUtils.getInstance2(key, iv).decrypt("");
    public static final String HTTP_DOMAIN_NAME_XS     = AESUtils.getInstance2(key, iv).decrypt("");

    public static final String DOMAIN_NAME_TEST     = AESUtils.getInstance2(key, iv).decrypt("");
    public static final String HTTP_DOMAIN_NAME_TEST     = AESUtils.getInstance2(key, iv).decrypt("");

    public static final String DOMAIN_NAME_BJE     = AESUtils.getInstance2(key, iv).decrypt("");
    public static final String HTTP_DOMAIN_NAME_BJE    = AESUtils.getInstance2(key, iv).decrypt("");

    /**
     * Unmatched domain types fall back to DOMAIN_NAME. Type 10001 has no case here, so it also
     * yields DOMAIN_NAME, whereas getHttpDomainName reads a host from the bundle for that type.
     * For example, type 14 returns DOMAIN_NAME_BJE and type 7 returns DOMAIN_NAME.
     */
    public static String getDomainName() {
        int domainType = BundleUtils.getDomainType(MemoryCache.getInstance().getApplicationContext());
        String domainName = DOMAIN_NAME;
        switch (domainType) {
            case 0:
                domainName = DOMAIN_NAME;
                break;
            case 1:
                domainName = DOMAIN_NAME_XS;
                break;
            case 2:
                domainName = DOMAIN_NAME_TEST;
                break;
            case 14:
                domainName = DOMAIN_NAME_BJE;
                break;
            case 10000:
                domainName = DOMAIN_NAME_QNDS_TAP;
                break;
        }
        return domainName;
    }

    /**
     * Same mapping as getDomainName but returns HTTP hosts. Type 10001 takes its host from
     * BundleUtils.getHttpDomain instead of a constant, and unknown types get HTTP_DOMAIN_NAME.
     */
    public static String getHttpDomainName() {
        int domainType = BundleUtils.getDomainType(MemoryCache.getInstance().getApplicationContext());
        String domainName = HTTP_DOMAIN_NAME;
        switch (domainType) {
            case 0:
                domainName = HTTP_DOMAIN_NAME;
                break;
            case 1:
                domainName = HTTP_DOMAIN_NAME_XS;
                break;
            case 2:
                domainName = HTTP_DOMAIN_NAME_TEST;
                break;
            case 14:
                domainName = HTTP_DOMAIN_NAME_BJE;
                break;
            case 10000:
                domainName = HTTP_DOMAIN_NAME_QNDS_TAP;
                break;
            case 10001:
                // The application context is fetched again here rather than reused from the line
                // above, so both reads go through MemoryCache.
                domainName = BundleUtils.getHttpDomain(MemoryCache.getInstance().getApplicationContext());
                break;
        }
        return domainName;
    }

    /**
     * Declared after the domain constants, so those constants build their own AESUtils rather than
     * using this field. getRealMap, getServerAddress and getT all share this one instance.
     */
    public static final AESUtils AES_UTIL = AESUtils.getInstance2(key, iv);

    public static final String AES_DOMAIN_NAME  = "";
    public static final String AES_HTTP_DOMAIN_NAME  = "";
    public static final String AES_DOMAIN_NAME_XS      = "";
    public static final String AES_HTTP_DOMAIN_NAME_XS  = "";

    public static final String AES_DOMAIN_NAME_TEST  = "";
    public static final String AES_HTTP_DOMAIN_NAME_TEST  = "";

    public static final String AES_DOMAIN_NAME_BJE  = "";
    public static final String AES_HTTP_DOMAIN_NAME_BJE = "";

    //api版本
    public static final String AES_API = "";

    /**
     * 获取渠道注册
     */
    public static final String CHANNEL_REG = "";
    /**
     * 普通注册
     */
    public static final String ORDINARY_REGISTRATION = "";
    /**
     * 普通登录
     */
    public static final String ORDINARY_LOGIN = "";
    public static final String ORDINARY_LOGIN2 = "";
    /**
     * 手机一键登录
     */
    public static final String PHONE_ONE_KEY_LOGIN = "";
    /**
     * 手机验证码登录
     */
    public static final String PHONE_VERIFICATION_CODE_LOGIN = "";
    /**
     * 游客登录
     */
    public static final String RANDOM_REGISTRATION = "";
    /**
     * 第三方登陆
     */
    public static final String THIRD_PARTY_LOGIN = "";
    /**
     * token登录
     */
    public static final String TOKEN_LOGIN = "";
    /**
     * 创建订单
     */
    public static final String CREATE_ORDER = "";
    /**
     * 创建广告任务单信息
     */
    public static final String CREATE_AD_ORDER = "";
    /**
     * 更新广告任务单状态
     */
    public static final String UPDATE_AD_ORDER = "";
    /**
     * CP服务器广告奖励
     */
    public static final String INCENTIVE_AD_FROM_SDK = "";

    /**
     * 填写问卷
     */
    public static final String QUESTIONNAIRE = "";
    /**
     * 发送手机验证码接口
     */
    public static final String GET_SMS_CODE = "";
    /**
     * 修改密码接口
     */
    public static final String CHANGE_PASSWORD = "";
    /**
     * 修改手机号码接口
     */
    public static final String CHANGE_PHONE = "";
    public static final String CHANGE_PHONE_KEY = "";
    /**
     * 忘记密码接口
     */
    public static final String FORGET_PASSWORD = "";
    /**
     * 绑定手机号码接口
     */
    public static final String BIND_PHONE = "";
    /**
     * 游戏关卡记录
     */
    public static final String LEVEL_LOG = "log/level-log";
    public static final String BATCH_LEVEL_LOG = "";
    /**
     * 设备信息
     */
    public static final String DEVICE_LOG = "";
    public static final String HEARTBEAT_EVENT = "";
    public static final String ERROR_LOG = "";
    public static final String ERROR_LOG2 = "";
    public static final String QUIT_LOG = "";

    // 实名认证请求地址
    public static final String CHECK_REAL_NAME = "";
    //实名绑定
    public static final String REAL_NAME = "";
    // 游戏配置接口
    public static final String GAME_CONFIGURATION = "";
    // 拉起支付
    public static final String PULL_UP_PAYMENT = "";
    // 查询订单接口
    public static final String CHECKING_ORDER = "";
    //根据好评数返回渠道文案ID
    public static final String FINDCONTENTBYGOODREPUTATION = "user/findContentByGoodReputation";

    /**
     * The caller's params map is changed in place: "sign" is added, or overwrites any existing
     * "sign" entry, before the whole map is serialized. Only gameId, vest_id and the encrypted
     * jdatam string travel in the returned outer map.
     */
    public static HashMap<String, Object> getRealMap(HashMap<String, Object> params, String sign) {
        params.put("sign", sign);
        String json = CommonUtils.map2Json(params);
        // aes加密后再Base64编码
        byte[] encode = Base64.encode(AES_UTIL.encrypt(json), Base64.DEFAULT);
        String encryptedJson = new String(encode);

        HashMap<String, Object> realMap = new HashMap<>();
        realMap.put("gameId", MemoryCache.getInstance().getGameId());
        realMap.put("vest_id", PhoneParameterUtils.getInstance().getVestId());
        realMap.put("jdatam", encryptedJson);
        return realMap;
    }

    /**
     * Duplicates the host switch of getHttpDomainName, then appends the api path decrypted with
     * AES_UTIL. Both the decrypt and the domain lookup run on every call.
     */
    public static String getServerAddress() {
        String api = AES_UTIL.decrypt("");

        String domainName = HTTP_DOMAIN_NAME;
        int domainType = BundleUtils.getDomainType(MemoryCache.getInstance().getApplicationContext());
        switch (domainType) {
            case 0:
                domainName = HTTP_DOMAIN_NAME;
                break;
            case 1:
                domainName = HTTP_DOMAIN_NAME_XS;
                break;
            case 2:
                domainName = HTTP_DOMAIN_NAME_TEST;
                break;
            case 14:
                domainName = HTTP_DOMAIN_NAME_BJE;
                break;
            case 10000:
                domainName = HTTP_DOMAIN_NAME_QNDS_TAP;
                break;
            case 10001:
                domainName = BundleUtils.getHttpDomain(MemoryCache.getInstance().getApplicationContext());
                break;
        }
        // Plain concatenation with no separator inserted, so any slash between host and path has
        // to come from the decrypted api part.
        return domainName + api;
    }

    /**
     * Removes, in place, entries whose value is a String that TextUtils.isEmpty reports as empty.
     * Null values are not instances of String, so they stay, as do non-string values. For example,
     * {a:"", b:null, c:0} becomes {b:null, c:0}. The same map instance is returned.
     */
    public static HashMap<String, Object> rmNullMap(HashMap<String, Object> paramsMap) {
        Iterator<Map.Entry<String, Object>> iterator = paramsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            Object value = entry.getValue();
            if (value instanceof String) {
                if (TextUtils.isEmpty((String) value)) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that calling paramsMap.remove during iteration would raise.
                    iterator.remove();//使用迭代器的删除方法删除
                }
            }
        }
        return paramsMap;
    }

    private static final Gson gson = new Gson();

    /**
     * Only the data field of the bean is decrypted; Gson then maps that JSON onto tClass by field
     * names.
     */
    public static <T> T getT(Class<T> tClass, AESDataBean info) {
        String json = AES_UTIL.decrypt(info.getData());
        return gson.fromJson(json, tClass);
    }

    /**
     * 打印字段
     * @param response  请求响应
     *
     */
    public static void printFiled(Object response) {

        // A null response logs nothing at all, not even an empty field list.
        if (response == null){
            return;
        }

        try {
            // getDeclaredFields returns only fields declared on the runtime class itself, static
            // ones included. Inherited fields are not printed, and null-valued fields are skipped
            // below.
            Field[] fields = response.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Without setAccessible, reading a private field would throw
                // IllegalAccessException and end the loop early through the catch block.
                field.setAccessible(true);
                Object value = field.get(response);
                if (value != null) {
                    LogUtil.dTag("YW_API","|  " + field.getName() + ": " + value);
                }
            }
        } catch (IllegalAccessException e) {
            LogUtil.dTag("YW_API","|  " + "异常" + "  " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 打印请求log
     * @param apiName api名
     * @param paramsMap  map入参
     */
    public static void printRequestLog(String apiName,Map<String,Object> paramsMap) {
        // Any exception, including a NullPointerException from a null paramsMap, is caught and
        // only printed, so logging never breaks the request path.
        try {
            LogUtil.dTag("YW_API","————————————————————————————————————————————————————————————————————————");
            LogUtil.dTag("YW_API","|  " + "请求" + "  " + getServerAddress() + apiName);
            Set<String> keys = paramsMap.keySet();
            for (String key : keys) {
                // Values are wrapped in parentheses so empty strings stay visible; key gameId with
                // value 12 prints "|  gameId: (12)".
                LogUtil.dTag("YW_API","|  " + key + ": (" + paramsMap.get(key) + ")");
            }
            LogUtil.dTag("YW_API","————————————————————————————————————————————————————————————————————————");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same framing as printRequestLog and hands the field dump to printFiled, which
     * handles a null response and its own IllegalAccessException.
     */
    public static void printResponseLog(String apiName,Object response) {

        try {
            LogUtil.dTag("YW_API","————————————————————————————————————————————————————————————————————————");
            LogUtil.dTag("YW_API","|  " + "请求响应" + "  " + getServerAddress() + apiName);
            printFiled(response);
            LogUtil.dTag("YW_API","————————————————————————————————————————————————————————————————————————");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
