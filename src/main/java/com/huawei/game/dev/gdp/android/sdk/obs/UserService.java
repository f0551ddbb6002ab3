/*
 * Signs the user in for the moment pages and keeps the shared session in SessionCache current.
 * signIn chains two steps. First, checkAndSignIn ensures an account login, starting a
 * SignInService for the given activity when no user id is cached. Second, signInPgsMoment
 * exchanges the access token for a signature unless the session is already valid. A failure at
 * either step reaches the caller's callback and shows a toast. refreshUserInfo runs the profile,
 * signature and expiry refreshes one after another, each writing back into the cached UserSession.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.request.PgsAuthRequest;
import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.response.GOpenUserInfoResp;
import com.huawei.game.dev.gdp.android.sdk.auth.user.bean.response.PgsAuthResponse;
import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInService;
import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInServiceFactory;

public class UserService {
    private UserService() {
    }

    public static UserService getInstance() {
        return UserServiceHolder.INSTANCE;
    }

    /**
     * A valid cached session skips the network call. Otherwise a cached account is required,
     * because its ids and access token build the request.
     */
    private void signInPgsMoment(Context context, TaskCallback callback) {
        if (SessionCache.getInstance().isSessionValid()) {
            callback.onSuccess();
            return;
        }
        UserSession accountInfo = SessionCache.getInstance()
            .getAccountInfo();

        PgsAuthRequest pgsAuthRequest = new PgsAuthRequest.Builder()
            .setOpenId(accountInfo.getOpenId())
            .setUnionId(accountInfo.getUnionId())
            .setUserId(accountInfo.getUserId())
            .setMethod("client.gdps.hwaccesstoken.login")
            .setScene("gameCenter.gameDevPlayerMoment")
            .build();
        DeveloperAuthService.getInstance().authorizeAsync(context, accountInfo.getAccessToken(), pgsAuthRequest,
            new AuthCallback() {
                @Override
                public void onAuthFailed() {
                    AuthLogger.debug("UserService", "checkAndSignInPgsMoment error: sign in pgsMoment failed");
                    callback.onFailure();
                }

                @Override
                public void onAuthSuccess(PgsAuthResponse response) {
                    // Signature and reserved are stored on the cached account before success is
                    // reported, so the caller's follow-up request already has them.
                    SessionCache.getInstance().getAccountInfo().setSignature(response.getSignature());
                    SessionCache.getInstance().getAccountInfo().setReserved(response.getReserved());
                    callback.onSuccess();
                }
            });
    }

    /**
     * Users already logged in skip the sign-in UI. An activity class with no matching
     * SignInService fails at once, without starting anything.
     */
    private void checkAndSignIn(Context context, Class signInActivity, TaskCallback callback) {
        if (SessionCache.getInstance().isLoggedIn()) {
            callback.onSuccess();
            return;
        }

        SignInService signInService = SignInServiceFactory.create(signInActivity);
        if (signInService == null) {
            AuthLogger.debug("UserService", "checkAndSignIn get no signInService");
            callback.onFailure();
            return;
        }
        // The callback here is signIn's wrapper, so onStart from the sign-in flow is forwarded to
        // the original caller.
        signInService.startSignIn(context, callback);
    }

    private static final class UserServiceHolder {
        private static final UserService INSTANCE = new UserService();
    }

    private void saveExpireIn(String accessToken) {
        UserSession accountInfo = SessionCache.getInstance().getAccountInfo();
        // The token lifetime is looked up in seconds; null falls back to 180.
        Integer expireIn = GOpenUserService.getInstance().getTokenExpireIn(SessionCache.getInstance().getContext(), accessToken);
        if (expireIn == null) {
            AuthLogger.warn("UserService", "get empty expireIn, use default expireIn");
            expireIn = 180;
        }
        // Expiry is now plus expireIn seconds converted to milliseconds. For example, the 180
        // default gives now plus 180000 ms.
        accountInfo.setExpireTime(System.currentTimeMillis() + expireIn * 1000);
        SessionCache.getInstance().setAccountInfo(accountInfo);
    }

    private void refreshUserNicknameAndHeadUrl(String accessToken) {
        GOpenUserInfoResp userInfo = GOpenUserService.getInstance()
            .getUserInfo(SessionCache.getInstance().getContext(), accessToken);
        if (userInfo == null) {
            AuthLogger.warn("UserService", "refreshUserNicknameAndHeadUrl: not get userInfo");
            return;
        }
        UserSession userSession = SessionCache.getInstance().getAccountInfo();
        // An empty nickname keeps the previous one, but the avatar URL is overwritten
        // unconditionally, even with an empty or null value.
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            userSession.setNickName(userInfo.getNickName());
        }
        userSession.setAvatarUrl(userInfo.getAvatarUrl());
        SessionCache.getInstance().setAccountInfo(userSession);
    }

    private void refreshSessionId(String accessToken) {
        UserSession accountInfo = SessionCache.getInstance().getAccountInfo();
        PgsAuthRequest pgsAuthRequest = new PgsAuthRequest.Builder()
            .setOpenId(accountInfo.getOpenId())
            .setUnionId(accountInfo.getUnionId())
            .setUserId(accountInfo.getUserId())
            .setMethod("client.gdps.hwaccesstoken.login")
            .setScene("gameCenter.gameDevPlayerMoment")
            .build();

        // This is the blocking form of the call, unlike authorizeAsync in signInPgsMoment. A null
        // response leaves the previous signature and reserved values in place.
        PgsAuthResponse pgsAuthResponse = DeveloperAuthService.getInstance()
            .authorize(SessionCache.getInstance().getContext(), accountInfo.getAccessToken(), pgsAuthRequest);
        if (pgsAuthResponse == null) {
            AuthLogger.warn("UserService", "get empty sessionId");
            return;
        }

        accountInfo.setSignature(pgsAuthResponse.getSignature());
        accountInfo.setReserved(pgsAuthResponse.getReserved());
        SessionCache.getInstance().setAccountInfo(accountInfo);
    }

    /**
     * The caller's onFailure runs before the toast. Which message is shown depends on the step
     * that failed: account login or the moment sign-in.
     */
    public void signIn(Context context, Class signInActivity, TaskCallback callback) {
        checkAndSignIn(context, signInActivity, new TaskCallback() {
            @Override
            public void onSuccess() {
                signInPgsMoment(context, new TaskCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                        ToastUtils.show(context.getString(R.string.gdp_forum_base_server_error_toast));
                    }
                });
            }

            @Override
            public void onFailure() {
                callback.onFailure();
                ToastUtils.show(context.getString(R.string.gdp_forum_hw_account_login_fail));
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        });
    }


    /**
     * Runs three calls that return their results directly, so the caller waits for all of them.
     * Each step re-reads the cached account, and refreshUserInfoByAccessToken checks that account
     * exists before calling this.
     */
    public void refreshUserInfo(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            AuthLogger.warn("UserService", "refreshUserInfo: empty accessToken");
            return;
        }

        // Profile first, then signature, then expiry. A step that gets no data only logs, and the
        // later steps still run.
        refreshUserNicknameAndHeadUrl(accessToken);
        refreshSessionId(accessToken);
        saveExpireIn(accessToken);
    }

    /**
     * Returns false for an empty token or when no account is cached. It returns true once the
     * refresh steps have run, whether or not each one obtained data.
     */
    public boolean refreshUserInfoByAccessToken(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            AuthLogger.debug("UserService", "refreshUserInfoByAccessToken failed: get empty accessToken");
            return false;
        }

        if (SessionCache.getInstance().getAccountInfo() != null) {
            refreshUserInfo(accessToken);
        } else {
            AuthLogger.debug("UserService", "refreshUserInfoByAccessToken failed: pgsMoment not init");
            return false;
        }
        return true;
    }
}
