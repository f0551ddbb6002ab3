package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.response.PgsAuthResponse;

/**
 * 鉴权回调接口类
 *
 */
public interface AuthCallback {

    /**
     * 鉴权成功
     */
    void onAuthSuccess(PgsAuthResponse response);

    /**
     * 鉴权失败
     */
    void onAuthFailed();
}
