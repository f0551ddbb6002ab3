package com.huawei.game.dev.gdp.android.sdk.obs;

/**
 * Interface fields are static and computed when the interface is first used. GlobalConfig.init
 * must have loaded the GRS URLs by then, or these fields stay null.
 */
public interface UrlConstants {
    String gxesUrl = GlobalConfig.getGrsUrl("GXES");
    String jfasUrl = GlobalConfig.getGrsUrl("JFAS");
    String gopenUserUrl = initGopenUserUrl();

    static String initGopenUserUrl() {
        // result unused; the lookup only logs when the key is missing
        GlobalConfig.getGrsUrl("HAURL");
        return GlobalConfig.getGrsUrl("GOPENUSER");
    }

    String gopenTokenUrl = GlobalConfig.getGrsUrl("GOPENTOKEN");
    String webUrl = initWebUrl();

    static String initWebUrl() {
        // result unused; the lookup only logs when the key is missing
        GlobalConfig.getGrsUrl("USERINFO");
        return GlobalConfig.getGrsUrl("WEB");
    }
}
