/*
 * Calls two GOpen HTTP endpoints with an access token sent as a form POST: one returns user info,
 * the other the token's expiry value. Both public methods URL-encode the token and build a form
 * body with access_token and an nsp_svc method name. They record the request through
 * HttpUtils.setRequestInfo, execute it synchronously and return the parsed response data. Every
 * failure path, from an empty token to an HTTP error or a result without data, is logged and
 * returns null instead of throwing. A single instance is shared through the holder class.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.request.GetTokenInfoRequest;
import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.request.GetUserInfoRequest;
import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.response.GOpenTokenInfoResp;
import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.response.GOpenUserInfoResp;
import com.huawei.game.dev.gdp.android.sdk.http.HttpException;
import com.huawei.game.dev.gdp.android.sdk.http.HttpRequest;
import com.huawei.game.dev.gdp.android.sdk.http.HttpResult;
import com.huawei.game.dev.gdp.android.sdk.http.HttpUtils;
import com.huawei.game.dev.gdp.android.sdk.http.RequestBean;
import com.huawei.hms.network.base.common.FormBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * GOpen用户服务类
 *
 */
public class GOpenUserService {
    private GOpenUserService() {
    }

    public static GOpenUserService getInstance() {
        return GOpenUserService.InstanceHolder.INSTANCE;
    }

    /**
     * Returns null instead of a request when the token is empty or cannot be encoded, and
     * getUserInfo checks for that. IllegalAccessException is passed on to the caller.
     */
    private HttpRequest buildUserInfoRequest(Context context, String accessToken) throws IllegalAccessException {
        HttpRequest httpRequest;

        if (!TextUtils.isEmpty(accessToken)) {
            String accessTokenEncode;
            try {
                // Every Java platform must support UTF-8, so this catch only satisfies the checked
                // exception. The encoded token is what goes into the form field.
                accessTokenEncode = URLEncoder.encode(accessToken, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                AuthLogger.error("GOpenUserService", "GOpenUserService urlEncoded failed");
                return null;
            }

            GetUserInfoRequest request = new GetUserInfoRequest.Builder()
                    .setMethod("GOpen.User.getInfo")
                    .setAccessToken(accessTokenEncode)
                    .setVersion("1")
                    .build();
            request.setReqContentType(RequestBean.ContentType.FORM);
            // Registers the request under its method name and the user-info URL before the
            // HttpRequest is built.
            HttpUtils.setRequestInfo(request, request.getMethod(), UrlConstants.gopenUserUrl);
            // The form carries three fields: the encoded token, getNickName from the request
            // (which this builder chain does not set), and the method name as nsp_svc.
            FormBody body = new FormBody.Builder()
                    .add("access_token", request.getAccessToken())
                    .add("getNickName", request.getNickName())
                    .add("nsp_svc", request.getMethod())
                    .build();
            httpRequest = new HttpRequest.HttpRequestBuilder().setContext(context)
                    .setUrl(UrlConstants.gopenUserUrl)
                    .setMethod("POST")
                    .setBody(body)
                    .setResponseClass(GOpenUserInfoResp.class)
                    .build();
        } else {
            AuthLogger.error("GOpenUserService", "GOpenUserService no accessToken");
            return null;
        }
        return httpRequest;
    }

    /**
     * Returns the expireIn value from the token-info response. It returns null for an empty token,
     * an encoding failure, an HTTP error or a response without data.
     */
    public Integer getTokenExpireIn(Context context, String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        String accessTokenEncode;
        try {
            accessTokenEncode = URLEncoder.encode(accessToken, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            AuthLogger.error("GOpenUserService", "GOpenUserService urlEncoded failed");
            return null;
        }

        GetTokenInfoRequest request = new GetTokenInfoRequest.Builder()
                .setAccessToken(accessTokenEncode)
                .setMethod("huawei.oauth2.user.getTokenInfo")
                .build();
        request.setReqContentType(RequestBean.ContentType.FORM);
        FormBody body = new FormBody.Builder()
                .add("access_token", request.getAccessToken())
                .add("nsp_svc", request.getMethod())
                .build();
        HttpResult result;
        try {
            HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder().setContext(context)
                    .setUrl(UrlConstants.gopenTokenUrl)
                    .setMethod("POST")
                    .setBody(body)
                    .setResponseClass(GOpenTokenInfoResp.class)
                    .build();
            // Unlike the user-info path, the URL passed here is read back from the built request,
            // which is why setRequestInfo comes after build.
            HttpUtils.setRequestInfo(request, request.getMethod(), httpRequest.getUrl());
            result = HttpUtils.execute(httpRequest);
        } catch (HttpException ex) {
            AuthLogger.error("GOpenUserService", "GOpenUserService error: " + ex.getMessage());
            return null;
        }
        Integer expireIn;
        // A result with no data counts as failure, and its error message is logged. A response
        // that is present but whose expireIn is null also yields null.
        if (result.getData() != null) {
            expireIn = ((GOpenTokenInfoResp) result.getData()).getExpireIn();
        } else {
            AuthLogger.error("GOpenUserService", "GOpenUserService error: " + result.getErrorMessage());
            return null;
        }
        return expireIn;
    }

    public GOpenUserInfoResp getUserInfo(Context context, String accessToken) {
        // Checked here as well as in buildUserInfoRequest, so an empty token returns without
        // building anything.
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        HttpResult result;

        try {
            HttpRequest httpRequest = buildUserInfoRequest(context, accessToken);
            // buildUserInfoRequest signals an empty token or an encoding failure with null instead
            // of an exception.
            if (httpRequest == null) {
                AuthLogger.error("GOpenUserService", "GOpenUserService error: can not build request");
                return null;
            }
            result = HttpUtils.execute(httpRequest);
        } catch (IllegalAccessException ex) {
            AuthLogger.error("GOpenUserService", "GOpenUserService get request error: "
                    + ex.getMessage());
            return null;
        } catch (HttpException ex) {
            AuthLogger.error("GOpenUserService", "GOpenUserService error: "
                    + ex.getMessage());
            return null;
        }
        GOpenUserInfoResp response;
        // The data is cast to GOpenUserInfoResp, the response class set on the request.
        if (result.getData() != null) {
            response = (GOpenUserInfoResp) result.getData();
        } else {
            AuthLogger.error("GOpenUserService", "GOpenUserService error: " + result.getErrorMessage());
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
        private static final GOpenUserService INSTANCE = new GOpenUserService();
    }
}
