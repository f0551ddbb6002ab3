/*
 * Sends an app ID, app secret and authorization code to the AGC auth endpoint as a JSON POST and
 * returns the parsed AgcAuthResponse. It returns null on bad input or on failure. One shared
 * instance, created through the holder class, serves every caller, and authenticate runs the
 * request on the calling thread.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.request.AgcAuthRequest;
import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.response.AgcAuthResponse;
import com.huawei.game.dev.gdp.android.sdk.http.HttpException;
import com.huawei.game.dev.gdp.android.sdk.http.HttpRequest;
import com.huawei.game.dev.gdp.android.sdk.http.HttpResult;
import com.huawei.game.dev.gdp.android.sdk.http.HttpUtils;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.RequestBodyProviders;

/**
 * AGC鉴权服务类
 *
 */
public class AgcAuthService {
    /**
     * AGC鉴权地址
     */
    private static final String AGC_AUTH_URL = GlobalConfig.getGrsUrl("AGCAUTH");

    /**
     * Private so that the only instance is the one held by InstanceHolder.
     */
    private AgcAuthService() {
    }

    /**
     * 获取单例AgcAuthService对象
     */
    public static AgcAuthService getInstance() {
        return AgcAuthService.InstanceHolder.INSTANCE;
    }

    /**
     * 向AGC服务端发送鉴权请求
     */
    public AgcAuthResponse authenticate(Context context, AgcAuthRequest request) {
        AgcAuthResponse response;

        // A request with an empty app ID, secret or auth code is refused before any network call.
        // The request itself must be non-null, because its getters are called directly.
        if (TextUtils.isEmpty(request.getAppId())
                || TextUtils.isEmpty(request.getAppSecret())
                || TextUtils.isEmpty(request.getAuthCode())) {
            AuthLogger.error("AgcAuthService", "AgcAuthService error: param invalid");
            return null;
        }

        try {
            String requestBody = request.toJson();
            // Posts the JSON body to AGC_AUTH_URL. That URL is resolved once, when this class is
            // loaded, so later config changes do not reach it.
            HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder().setContext(context).setUrl(AGC_AUTH_URL)
                    .setMethod("POST").setBody(RequestBodyProviders.create(MediaType.get("application/json"),
                            requestBody)).setResponseClass(AgcAuthResponse.class).build();
            // Records the request, with the auth code and URL, in HttpUtils before execute runs
            // the call.
            HttpUtils.setRequestInfo(request, request.getAuthCode(), AGC_AUTH_URL);
            HttpResult result = HttpUtils.execute(httpRequest);
            // The result's data is cast to AgcAuthResponse, the class named in the builder, and
            // whatever getData returns is passed back unchanged.
            response = (AgcAuthResponse) result.getData();
        } catch (IllegalAccessException ex) {
            // toJson and the request build can throw IllegalAccessException. Like an HTTP failure,
            // it is logged and becomes a null return, so callers must read null as failure.
            AuthLogger.error("AgcAuthService", "AgcAuthService get request error: "
                    + ex.getMessage());
            return null;
        } catch (HttpException ex) {
            AuthLogger.error("AgcAuthService", "AgcAuthService error: "
                    + ex.getMessage());
            return null;
        }
        return response;
    }

    /**
     * 单例模式定义类
     *
     */
    private static final class InstanceHolder {
        /**
         * 定义一个INSTANCE对象
         */
        private static final AgcAuthService INSTANCE = new AgcAuthService();
    }
}
