package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

/**
 * 响应回调接口类
 *
 */
public interface ResponseCallback {

    /**
     * 获得响应
     */
    void onResult(Response response);
}
