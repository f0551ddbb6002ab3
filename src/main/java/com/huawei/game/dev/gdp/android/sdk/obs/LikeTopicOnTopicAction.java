/*
 * Handles a like click on the topic detail page for an item addressed by pid, using request type
 * 1. It signs in first through UserService with PgsMomentTopicDetailActivity. The outcome is
 * published under this action's event name as a PageLikeEvent carrying the pid. LikeAction updates
 * the cell's count and flag on success; no SessionCache model is changed here.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.FLCell;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentTopicDetailActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.page.model.PageLikeEvent;
import com.huawei.game.dev.gdp.android.sdk.forum.request.LikeReq;

import org.json.JSONObject;

public class LikeTopicOnTopicAction implements CustomAction {
    @Override
    public PgsEventType getEventType() {
        return PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_TOPIC_PAGE;
    }

    @Override
    public void execute(FLContext context, FLCell<? extends FLCardData> cell, JSONObject params) {
        UserService.getInstance()
            .signIn(
                context.getContext(),
                PgsMomentTopicDetailActivity.class,
                new LikeAction("LikeReplyOnTopicPage", params, cell) {
                    private String pid;

                    @Override
                    LikeReq parseLikeRequest(JSONObject params) {
                        // pid is kept in a field because sendLikeResult runs after the request
                        // completes and has to put it in the event.
                        pid = params.optString("pid");
                        // optInt is used here, so a missing or unparsable opr reads as 0, which
                        // LikeAction counts as a like. The other like actions parse the string
                        // with Integer.parseInt instead.
                        int opr = params.optInt("opr");
                        return LikeReq.builder()
                            .setType(1)
                            .setPid(pid)
                            .setOpr(opr)
                            .build();
                    }

                    @Override
                    void sendLikeResult(
                        LikeReq likeReq, boolean success, String code, String message) {
                        // Every outcome is published, so listeners can react to failures using the
                        // code and message.
                        EventBridge.getInstance()
                            .publish(
                                getEventType().getEventName(),
                                JsonUtils.toJson(
                                    PageLikeEvent.builder()
                                        .setPid(pid)
                                        .setMessage(message)
                                        .setSuccess(success)
                                        .setCode(code)
                                        .setType(likeReq.getType())
                                        .build()));
                    }

                });
    }
}
