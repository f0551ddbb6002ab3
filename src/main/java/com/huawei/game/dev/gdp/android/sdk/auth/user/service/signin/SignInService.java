/*
 * Runs an account sign-in flow tied to a lifecycle owner. onCreate registers a result launcher
 * with the given registry. startSignIn builds auth parameters that request an access token and
 * launches the sign-in intent. Each result is processed on a new thread: success stores the token
 * in the cached account info, refreshes user info with it and reports onStart then onSuccess,
 * while each failure logs a message and reports onFailure.
 */
package com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.game.dev.gdp.android.sdk.obs.AuthLogger;
import com.huawei.game.dev.gdp.android.sdk.obs.SessionCache;
import com.huawei.game.dev.gdp.android.sdk.obs.TaskCallback;
import com.huawei.game.dev.gdp.android.sdk.obs.UserService;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public abstract class SignInService implements DefaultLifecycleObserver {

    /**
     * When null, onCreate registers nothing and every startSignIn call returns silently.
     */
    private final ActivityResultRegistry resultRegistry;
    private AccountAuthService authService;
    private AccountAuthParams authParams;
    private ActivityResultLauncher<Intent> signInLauncher;
    /**
     * Replaced on each startSignIn, so a result goes to whichever callback was set most recently.
     */
    private TaskCallback callback;

    /**
     * Construction method
     *
     * @param resultRegistry registry for result callback
     */
    public SignInService(ActivityResultRegistry resultRegistry) {
        this.resultRegistry = resultRegistry;
    }

    public void startSignIn(Context context, TaskCallback callback) {
        // Before onCreate has registered a launcher the call returns without touching the
        // callback, so the caller hears nothing.
        if (signInLauncher == null) {
            return;
        }
        this.callback = callback;

        authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAccessToken().createParams();
        authService = AccountAuthManager.getService(context, authParams);
        Intent signInWithPwdIntent = authService.getSignInIntent();
        signInLauncher.launch(signInWithPwdIntent);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        if (resultRegistry == null) {
            return;
        }
        // Registering against the owner in onCreate happens before it is started, which
        // lifecycle-aware registration requires; the fixed key identifies this registration.
        signInLauncher = resultRegistry.register("SignInService",
                owner, new ActivityResultContracts.StartActivityForResult(), this::handleResultInBackground);
    }

    private void handleResultInBackground(ActivityResult result) {
        // A new thread per result keeps the user-info refresh off the thread that delivers the
        // result.
        new Thread(() -> handleSignInResult(result)).start();
    }

    private void handleSignInResult(ActivityResult result) {
        String errorMessage;
        if (result.getResultCode() != Activity.RESULT_OK) {
            errorMessage = "signIn failed: SignInIntent result is not ok";
        } else {
            Task<AuthAccount> authTask = AccountAuthManager.parseAuthResultFromIntent(result.getData());
            if (!authTask.isSuccessful()) {
                // The failure message carries only the ApiException status code.
                errorMessage = "signIn failed: " + ((ApiException) authTask.getException()).getStatusCode();
            } else if (SessionCache.getInstance().getAccountInfo() == null) {
                errorMessage = "signIn failed: not init";
            } else {
                SessionCache.getInstance().getAccountInfo().setAccessToken(authTask.getResult().getAccessToken());
                if (UserService.getInstance().refreshUserInfoByAccessToken(authTask.getResult().getAccessToken())) {
                    // onStart signals updated user info here and comes before onSuccess.
                    notifyUserInfoUpdated();
                    notifySuccess();
                    return;
                } else {
                    errorMessage = "signIn failed: refresh user info failed";
                }
            }
        }
        AuthLogger.warn("SignInService", errorMessage);
        notifyFailed();
    }

    private void notifyFailed() {
        if (callback != null) {
            this.callback.onFailure();
        }
    }

    private void notifyUserInfoUpdated() {
        if (callback != null) {
            this.callback.onStart();
        }
    }

    private void notifySuccess() {
        if (callback != null) {
            this.callback.onSuccess();
        }
    }
}
