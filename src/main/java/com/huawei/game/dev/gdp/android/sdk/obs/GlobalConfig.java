/*
 * Holds process-wide configuration in static state: a Properties set read by PropertiesLoader and
 * a map of service URLs from GrsUrlLoader. init must run before lookups. It loads URLs only while
 * the map is empty and properties only while none are loaded, so repeat calls keep the first
 * results. getInt and getString return the caller's default for a missing or empty value, and
 * getInt also does so for text that is not an integer.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class GlobalConfig {
    private static Properties properties = new Properties();

    private static Map<String, String> grsUrls = new HashMap<>();

    public static int getInt(ConfigKey key, int defaultValue) {
        String value = properties.getProperty(key.getKey());
        try {
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getString(ConfigKey key, String defaultValue) {
        String value = properties.getProperty(key.getKey());
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * get grs url.
     * @param key grsurl type
     * @return grsurl
     */
    public static String getGrsUrl(String key) {
        // Missing and empty entries are treated alike: a warning naming the key is logged and null
        // is returned.
        if (TextUtils.isEmpty(grsUrls.get(key))) {
            AuthLogger.warn("GlobalConfig", "GlobalConfig getGrsUrl is null." + key);
            return null;
        }
        return grsUrls.get(key);
    }

    private static void loadGrsUrls(Context context) {
        grsUrls = new GrsUrlLoader().load(context);
    }

    public static void init(Context context) {
        if (CollectionUtils.isEmpty(grsUrls)) {
            loadGrsUrls(context);
        }
        if (properties.size() != 0) {
            return;
        }
        properties = PropertiesLoader.load(context, "hw/moment/config.properties");
    }
}
