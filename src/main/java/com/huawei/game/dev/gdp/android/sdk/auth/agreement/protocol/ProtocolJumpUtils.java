/*
 * Builds URLs for the terms-of-use and privacy-statement pages and opens a given URL in
 * ProtocolWebViewActivity. getProtocolUrl asks getProtocolPath for a path by type code; that path
 * is prefixed with the base address GlobalConfig returns for the PRIVACY key. A fixed country and
 * branch plus the current language are then appended as query parameters.
 */
package com.huawei.game.dev.gdp.android.sdk.auth.agreement.protocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.game.dev.gdp.android.sdk.obs.AuthLogger;
import com.huawei.game.dev.gdp.android.sdk.obs.GlobalConfig;
import com.huawei.game.dev.gdp.android.sdk.obs.LanguageUtils;

public final class ProtocolJumpUtils {
    private static final String TAG = "ProtocolJumpUtils";
    /**
     * Type codes accepted by getProtocolPath; any other value yields an empty path.
     */
    private static final int PRIVACY_TYPE = 2;
    private static final int TERM_OF_USE_TYPE = 1;
    private static final String PRIVACY_STATEMENT_PATH = "/legal/higame/privacy-statement.htm";
    private static final String TERMS_PATH = "/legal/hiapp/terms.htm";

    /**
     * 方法名称 getProtocolUrl
     * 方法参数 [context, type]
     * 返回类型 java.lang.String
     * <p>
     * 跳转协议url
     */
    public static String getProtocolUrl(Context context, int type) {
        // The query is appended even for an unknown type, so such a call returns only the query
        // string beginning with '?'.
        String commonQuery = "?country=CN&branchid=1&language=" + LanguageUtils.getLanguage();
        return getProtocolPath(context, type) + commonQuery;
    }

    /**
     * 方法名称 getPrivacyBaseUrl
     * 方法参数 []
     * 返回类型 java.lang.String
     * <p>
     * 跳转协议基本接口url
     */
    private static String getPrivacyBaseUrl() {
        return GlobalConfig.getGrsUrl("PRIVACY");
    }

    /**
     * 方法名称 getProtocolPath
     * 方法参数 [context, type]
     * 返回类型 java.lang.String
     * <p>
     * 通过类型区分协议类型
     */
    private static String getProtocolPath(Context context, int type) {
        String uri = "";
        switch (type) {
            case TERM_OF_USE_TYPE:
                uri = getPrivacyBaseUrl() + TERMS_PATH;
                break;
            case PRIVACY_TYPE:
                uri = getPrivacyBaseUrl() + PRIVACY_STATEMENT_PATH;
                break;
            default:
                AuthLogger.warn(TAG, "can not get the URI,return empty");
                break;
        }
        return uri;
    }

    /**
     * 方法名称 openProtocolPage
     * 方法参数 [context, path]
     * 返回类型 void
     * <p>
     * 打开华为协议的webview
     */
    public static void openProtocolPage(Context context, String path) {
        try {
            // Any exception from building the intent or starting the activity is logged and
            // swallowed, so the caller gets no error.
            String url = Uri.parse(path).toString();
            Intent intent = new Intent(context, ProtocolWebViewActivity.class);
            // NEW_TASK lets the activity start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The URL travels under the "urlPath" extra key.
            intent.putExtra("urlPath", url);
            context.startActivity(intent);
        } catch (Exception e) {
            AuthLogger.error(TAG, "openPrivacyUrl start activity error.", e);
        }
    }
}
