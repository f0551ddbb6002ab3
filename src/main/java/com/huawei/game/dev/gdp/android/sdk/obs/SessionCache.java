/*
 * Process-wide singleton holding the signed-in user's session, the theme settings and the per-page
 * models that screens share. The holder class creates the instance on first use. Theme getters
 * read themeConfig and fall back to fixed defaults when it is unset or the field is empty. The
 * background and text colors also fall back when Color.parseColor rejects the stored string. The
 * login checks all derive from accountInfo, which UserService writes back as it refreshes the
 * session.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.huawei.game.dev.gdp.android.sdk.forum.page.bean.response.RecommendBannerCardBean;
import com.huawei.game.dev.gdp.android.sdk.forum.page.model.AllTopicPageModel;
import com.huawei.game.dev.gdp.android.sdk.forum.page.model.LaunchTimeModel;
import com.huawei.game.dev.gdp.android.sdk.forum.page.model.PlatePageModel;
import com.huawei.game.dev.gdp.android.sdk.forum.page.model.ReplyPageModel;
import com.huawei.game.dev.gdp.android.sdk.forum.page.model.TopicPageModel;

import java.util.ArrayList;
import java.util.List;

public class SessionCache {
    private Context context;
    private UserSession accountInfo = null;
    private ThemeConfig themeConfig = null;
    /**
     * The launch time is stamped when the singleton is built, which is on the first getInstance
     * call, unless setLaunchTimeModel replaces it.
     */
    private LaunchTimeModel launchTimeModel = new LaunchTimeModel(System.currentTimeMillis());
    private PlatePageModel platePageModel = new PlatePageModel();
    private TopicPageModel topicPageModel = new TopicPageModel();
    private AllTopicPageModel allTopicPageModel = new AllTopicPageModel();
    private ReplyPageModel replyPageModel = new ReplyPageModel();
    /**
     * Defaults to 1; only 0 makes isCardModeDisabled return true.
     */
    private int cardMode = 1;
    private boolean writeFileLog = false;
    /**
     * Package-visible and handed out directly by getRecommendBannerList, so every caller shares
     * this one list object.
     */
    List<RecommendBannerCardBean>  recommendBannerList = new ArrayList<>();

    private SessionCache() {}

    public static SessionCache getInstance() {
        return SessionCacheHolder.INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    /**
     * When transparency is requested and a primary color is set, the fully transparent color is
     * returned. Otherwise the configured background is used if parseColor accepts it, else
     * #242739. For example, a transparency request with no primary color falls through to the
     * background rules.
     */
    public String getBackgroundColor(boolean isTransparent) {
        if (isTransparent) {
            if (themeConfig != null && !TextUtils.isEmpty(themeConfig.getPrimaryColor())) {
                return "#00000000";
            }
        }
        if (themeConfig != null && !TextUtils.isEmpty(themeConfig.getBackgroundColor())) {
            try {
                // Used only as a validity check; the parsed int is discarded and the original
                // string is returned.
                Color.parseColor(themeConfig.getBackgroundColor());
            } catch (RuntimeException exception) {
                return "#242739";
            }
            return themeConfig.getBackgroundColor();
        }
        return "#242739";
    }

    public boolean isCardModeDisabled() {
        return cardMode == 0;
    }

    public void setCardMode(int cardMode) {
        this.cardMode = cardMode;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLaunchTimeModel(LaunchTimeModel launchTimeModel) {
        this.launchTimeModel = launchTimeModel;
    }

    public void setAccountInfo(UserSession accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setThemeConfig(ThemeConfig themeConfig) {
        this.themeConfig = themeConfig;
    }

    /**
     * The existing list object is kept and refilled in place, so earlier references from
     * getRecommendBannerList see the new entries. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setRecommendBannerList(List<RecommendBannerCardBean> recommendBannerCardBeanList) {
        if (recommendBannerList == null) {
            AuthLogger.error("PgsMomentCache","recommendBannerCardBeanList is null.");
            recommendBannerList = new ArrayList<>();
        }
        if (recommendBannerList.size() != 0) {
            AuthLogger.error("PgsMomentCache","clear the original data and set new data.");
            recommendBannerList.clear();
        }
        recommendBannerList.addAll(recommendBannerCardBeanList);
    }

    /**
     * Unlike the other theme getters, this one returns null rather than a default when no primary
     * color is configured.
     */
    public String getPrimaryColor() {
        if (themeConfig != null && !TextUtils.isEmpty(themeConfig.getPrimaryColor())) {
            return themeConfig.getPrimaryColor();
        } else {
            return null;
        }
    }

    public boolean isWriteFileLog() {
        return writeFileLog;
    }

    public void setWriteFileLog(boolean isWrite) {
        writeFileLog = isWrite;
    }

    public String getAccentColor() {
        if (themeConfig != null && !TextUtils.isEmpty(themeConfig.getAccentColor())) {
            return themeConfig.getAccentColor();
        } else {
            return "10059090 ";
        }
    }

    public int getCardMode() {
        return cardMode;
    }

    public String getVersion() {
        if (themeConfig != null && !TextUtils.isEmpty(themeConfig.getVersion())) {
            return themeConfig.getVersion();
        } else {
            return "V1";
        }
    }

    public LaunchTimeModel getLaunchTimeModel() {
        return launchTimeModel;
    }

    public PlatePageModel getPlatePageModel() {
        return platePageModel;
    }

    public List<RecommendBannerCardBean> getRecommendBannerList() {
        return recommendBannerList;
    }

    public ReplyPageModel getReplyPageModel() {
        return replyPageModel;
    }

    public TopicPageModel getTopicPageModel() {
        return topicPageModel;
    }

    public String getTextColor() {
        if (themeConfig != null && !TextUtils.isEmpty(themeConfig.getTextColor())) {
            try {
                // Same check as the background color: parseColor only validates the string, and a
                // rejected value falls back to white.
                Color.parseColor(themeConfig.getTextColor());
            } catch (RuntimeException exception) {
                return "#FFFFFF";
            }
            return themeConfig.getTextColor();
        } else {
            return "#FFFFFF";
        }
    }

    public AllTopicPageModel getAllTopicPageModel() {
        return allTopicPageModel;
    }

    public UserSession getAccountInfo() {
        return accountInfo;
    }

    /**
     * Needs both a cached account and a user id on it; checkAndSignIn in UserService uses this to
     * skip the sign-in UI.
     */
    public boolean isLoggedIn() {
        return accountInfo != null && accountInfo.hasUserId();
    }

    /**
     * Validity is decided by the session object itself; signInPgsMoment skips the token exchange
     * when this is true.
     */
    public boolean isSessionValid() {
        return accountInfo != null && accountInfo.isValid();
    }

    /**
     * Adds the session's own isExpiringSoon check on top of isLoggedIn; the short-circuit
     * guarantees accountInfo is non-null when that call is made.
     */
    public boolean isLoggedInAndReady() {
        return isLoggedIn() && accountInfo.isExpiringSoon();
    }


    /**
     * Java class initialization runs once and is thread-safe, so INSTANCE is built exactly once,
     * on first access.
     */
    private static final class SessionCacheHolder {
        private static final SessionCache INSTANCE = new SessionCache();
    }
}
