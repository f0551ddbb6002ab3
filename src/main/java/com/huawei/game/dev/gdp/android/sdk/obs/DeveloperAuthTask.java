/*
 * Runs developer authentication as a Task2 job: run hands the stored MomentInitParam to the shared
 * DeveloperAuthService and forwards the Response it gets to the ResponseCallback.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.game.dev.gdp.android.sdk.api.bean.MomentInitParam;
import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

/**
 * 开发者鉴权任务类
 */
public class DeveloperAuthTask implements Task2 {

    /**
     * TAG
     */
    private static final String TAG = DeveloperAuthTask.class.getSimpleName();

    /**
     * 初始化参数
     */
    private final MomentInitParam initParam;

    /**
     * 回调接口
     */
    private final ResponseCallback callback;

    public DeveloperAuthTask(MomentInitParam initParam, ResponseCallback callback) {
        this.initParam = initParam;
        this.callback = callback;
    }

    @Override
    public void run() {
        AuthLogger.info(TAG, "DeveloperAndPlayerAuthTask start.");
        // The call is synchronous, so the callback fires on whichever thread runs this task, and
        // the response is passed on without any check.
        Response response = DeveloperAuthService.getInstance().authenticate(initParam);
        callback.onResult(response);
    }
}
