/*
 * Contract for a card click handler: it names the event type it serves and runs against the
 * clicked cell with that click's JSON parameters.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.FLCell;
import com.huawei.flexiblelayout.data.FLCardData;

import org.json.JSONObject;

public interface CustomAction {
    PgsEventType getEventType();

    void execute(FLContext context, FLCell<? extends FLCardData> cell, JSONObject params);
}
