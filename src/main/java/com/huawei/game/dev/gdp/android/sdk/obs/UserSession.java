/*
 * Holds one user's login state: tokens and IDs, profile fields, a logged-in flag and an expiry
 * time in epoch milliseconds. Instances come only from UserSessionBuilder, and the constructor
 * copies the builder's values through the setters. toJson turns the profile into a small JSON
 * object with fixed zero values for the other keys. isValid and isExpiringSoon check the stored
 * fields.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
    /**
     * access Token
     */
    private String accessToken;

    /**
     * open Id
     */
    private String openId;

    /**
     * union Id
     */
    private String unionId;

    /**
     * avatar Url
     */
    private String avatarUrl;

    /**
     * user Id
     */
    private String userId;

    /**
     * nick Name
     */
    private String nickName;

    /**
     * signature
     */
    private String signature;

    /**
     * is logged in
     */
    private boolean loggedIn;

    /**
     * login session expire time
     */
    private long expireTime;

    /**
     * The builder shown sets only accessToken, openId and unionId. Every other field starts at its
     * default (null strings, false or 0) until a setter on the session changes it.
     */
    private UserSession(UserSessionBuilder builder) {
        this.setAccessToken(builder.accessToken);
        this.setOpenId(builder.openId);
        this.setUnionId(builder.unionId);
        this.setUserId(builder.userId);
        this.setExpireTime(builder.expireTime);
        this.setNickName(builder.nickName);
        this.setAvatarUrl(builder.avatarUrl);
        this.setReserved(builder.reserved);
        this.setSignature(builder.signature);
        this.setLoggedIn(builder.loggedIn);
    }

    /**
     * nickName and avatar come from the session, while isForumModerator, isTopicModerator,
     * authLevel and uid are always 0. org.json removes a key when put is given null, so a null
     * nickname or avatar leaves that key out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("nickName", getNickName());
        json.put("isForumModerator", 0);
        json.put("isTopicModerator", 0);
        json.put("authLevel", 0);
        json.put("uid", 0);
        json.put("avatar", getAvatarUrl());
        return json;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    // The value is not stored.
    public void setReserved(String reserved) {}

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * True only when both userId and signature are non-empty; TextUtils.isEmpty treats null and ""
     * alike.
     */
    public boolean isValid() {
        return hasUserId() && hasSignature();
    }

    public boolean hasUserId() {
        return !TextUtils.isEmpty(userId);
    }

    public boolean hasSignature() {
        return !TextUtils.isEmpty(signature);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 用户ID存在且距过期时间不足60毫秒
     */
    public boolean isExpiringSoon() {
        if (!hasUserId()) {
            return false;
        }
        // Both times are epoch milliseconds. With expireTime = now + 30, the difference of 30 is
        // below 60, so this returns true. An expireTime of 0 gives a negative difference and also
        // returns true.
        return expireTime - System.currentTimeMillis() < 60L;
    }

    public static final class UserSessionBuilder {
        private String accessToken;

        private String openId;

        private String unionId;

        private String avatarUrl;

        private String userId;

        private String nickName;

        private String reserved;

        private String signature;

        private boolean loggedIn;

        private long expireTime;

        public UserSessionBuilder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * Each call creates a new session from the builder's current values, so one builder can
         * produce several sessions.
         */
        public UserSession build() {
            return new UserSession(this);
        }

        public UserSessionBuilder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public UserSessionBuilder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }
    }
}
