/*
 * Enumerates configuration entries, each mapped to the property key string GlobalConfig looks
 * values up by.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

public enum ConfigKey {
    CARD_MODE("card.mode"),
    DELAY_SHOW_TIME("delay.show.time"),

    IS_WRITE_FILE_LOG("is.write.file.log");

    private String key;

    ConfigKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
