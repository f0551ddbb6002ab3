/*
 * Base for like and unlike click handlers that run only after sign-in reports success. onSuccess
 * builds the request through the subclass's parseLikeRequest and sends it via PageService, which
 * calls back into onLikeResult. Each result goes first to the subclass's sendLikeResult. After
 * that, only on success, the cell's like count and liked flag are updated in place; failures are
 * only logged.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.flexiblelayout.card.FLCell;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.primitive.FLMap;
import com.huawei.game.dev.gdp.android.sdk.forum.page.service.PageService;
import com.huawei.game.dev.gdp.android.sdk.forum.request.LikeReq;

import org.json.JSONObject;

public abstract class LikeAction implements TaskCallback {
    private String actionName;
    private JSONObject params;
    private FLCell<? extends FLCardData> cell;

    public LikeAction(String actionName, JSONObject params, FLCell<? extends FLCardData> cell) {
        this.actionName = actionName;
        this.params = params;
        this.cell = cell;
    }

    /**
     * Runs once per successful sign-in, before the request is sent. Subclasses may keep values
     * from it in fields for sendLikeResult to read later.
     */
    abstract LikeReq parseLikeRequest(JSONObject params);

    /**
     * Receives every outcome, success or failure, before the cell data is touched.
     */
    abstract void sendLikeResult(LikeReq likeReq, boolean success, String code, String message);

    private void onLikeResult(LikeReq likeReq, boolean success, String code, String message) {
        sendLikeResult(likeReq, success, code, message);

        if (!success) {
            AuthLogger.warn(actionName, "like failed. The rtnCode is " + code + ". The errMsg is " + message);
            return;
        }
        // Writes straight into the map held by the cell's data, so anything reading that map sees
        // the new count and flag.
        FLMap data = cell.getData().getData();
        int likes = data.optInt("likes", 0);
        // Opr 0 increments the count and marks the cell liked; any other opr decrements it and
        // marks it not liked. Example: likes 5 with opr 0 becomes 6.
        boolean isLiked = likeReq.getOpr() == 0;
        if (isLiked) {
            likes++;
        } else {
            likes--;
        }
        data.put("isLiked", isLiked ? 1 : 0);
        data.put("likes", likes);
    }

    @Override
    public void onFailure() {
        AuthLogger.debug(actionName, "check user status failed");
    }

    @Override
    public void onSuccess() {
        PageService.getInstance().like(parseLikeRequest(params), this::onLikeResult);
    }
}
