/*
 * Refreshes the logged-in user's info after HTTP responses. Once registerListener adds the shared
 * instance to HttpDispatcher, each onHttpResponse call reads the access token from SessionCache
 * and passes it to UserService.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import android.content.Context;

import com.huawei.game.dev.gdp.android.sdk.http.HttpDispatcher;
import com.huawei.game.dev.gdp.android.sdk.http.HttpListener;
import com.huawei.game.dev.gdp.android.sdk.http.HttpRequest;

public class TokenRefresher implements HttpListener {
    private TokenRefresher() {
    }

    private void refreshToken(Context context) {
        // Nothing is refreshed unless SessionCache reports a session that is logged in and ready.
        if (!SessionCache.getInstance().isLoggedInAndReady()) {
            return;
        }

        final String accessToken = SessionCache.getInstance().getAccountInfo().getAccessToken();
        UserService.getInstance().refreshUserInfoByAccessToken(accessToken);
    }

    public static TokenRefresher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * No responses reach onHttpResponse until this runs.
     */
    public void registerListener() {
        HttpDispatcher.getInstance().addListener(this);
    }

    @Override
    public void onHttpResponse(HttpRequest httpRequest) {
        final Context context = httpRequest.getContext();
        refreshToken(context);
    }

    private static final class InstanceHolder {
        private static final TokenRefresher INSTANCE = new TokenRefresher();
    }
}
