/*
 * Handles liking a topic from the plate detail page. It signs in through UserService with
 * PgsMomentPlateDetailActivity, then sends a type 0 like request for the tid in the click
 * parameters. The outcome is published as a PageLikeEvent that carries the topic id as tid. Unlike
 * the reply page action, no SessionCache page model is changed; the cell update comes from
 * LikeAction.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.FLCell;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentPlateDetailActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.page.model.PageLikeEvent;
import com.huawei.game.dev.gdp.android.sdk.forum.request.LikeReq;

import org.json.JSONObject;

public class LikeTopicOnPlateAction implements CustomAction {

    @Override
    public PgsEventType getEventType() {
        return PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_PLATE_PAGE;
    }

    @Override
    public void execute(FLContext context, FLCell<? extends FLCardData> cell, JSONObject params) {
        UserService
                .getInstance()
                .signIn(context.getContext(), PgsMomentPlateDetailActivity.class, new LikeAction("LikeTopicOnPlatePageAction", params, cell) {
                    private String tid;
                    @Override
                    LikeReq parseLikeRequest(JSONObject params) {
                        // The topic id goes into the request through setPid, and is kept in a
                        // field so the later event can report it as tid.
                        tid =  params.optString("tid");
                        // opr is parsed strictly from a string. A missing key yields an empty
                        // string, which Integer.parseInt rejects with NumberFormatException.
                        int opr = Integer.parseInt(params.optString("opr"));
                        return new LikeReq.Builder()
                                .setType(0)
                                .setPid(tid)
                                .setOpr(opr)
                                .build();
                    }

                    @Override
                    void sendLikeResult(LikeReq likeReq, boolean success, String code, String message) {
                        // The event is published on failure too, with the code and message from
                        // the server, and before LikeAction adjusts the cell.
                        EventBridge
                                .getInstance()
                                .publish(getEventType().getEventName(), JsonUtils.toJson(new PageLikeEvent.Builder()
                                        .setTid(tid)
                                        .setMessage(message)
                                        .setSuccess(success)
                                        .setCode(code)
                                        .setType(likeReq.getType())
                                        .build()));
                    }
                });
    }

}
