package com.huawei.game.dev.gdp.android.sdk.obs;

/**
 * 任务回调接口类
 *
 */
public interface TaskCallback {

    /**
     * 开始
     */
    default void onStart() {}

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFailure();
}
