/*
 * Handles the like click on the reply detail page. It signs in through UserService with
 * PgsMomentReplyDetailActivity, then sends a type 1 like request for the pid in the click
 * parameters. Every outcome is published as PageLikeEvent JSON under this action's event name. On
 * success, the reply page model in SessionCache also gets its liked flag set to match the
 * operation. LikeAction then updates the cell itself.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.FLCell;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentReplyDetailActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.page.model.PageLikeEvent;
import com.huawei.game.dev.gdp.android.sdk.forum.request.LikeReq;

import org.json.JSONObject;

public class LikeReplyOnReplyAction implements CustomAction {
    @Override
    public PgsEventType getEventType() {
        return PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_REPLY_PAGE;
    }

    @Override
    public void execute(
            FLContext context, FLCell<? extends FLCardData> cell, JSONObject params) {
        UserService.getInstance()
                .signIn(
                        context.getContext(),
                        PgsMomentReplyDetailActivity.class,
                        new LikeAction("LikeReplyOnReplyPageAction", params, cell) {
                            private String pid;

                            @Override
                            LikeReq parseLikeRequest(JSONObject params) {
                                // pid is stored in a field because sendLikeResult runs later,
                                // after the request returns, and needs it for the event.
                                pid = params.optString("pid");
                                // opr arrives as a string and is parsed strictly. A missing key
                                // gives an empty string, and that or any non-numeric text makes
                                // Integer.parseInt throw NumberFormatException.
                                int opr = Integer.parseInt(params.optString("opr"));
                                return new LikeReq.Builder()
                                        .setType(1)
                                        .setPid(pid)
                                        .setOpr(opr)
                                        .build();
                            }

                            @Override
                            void sendLikeResult(
                                    LikeReq likeReq, boolean success, String code, String message) {
                                // The event is published for success and failure alike, before
                                // LikeAction changes the cell.
                                EventBridge.getInstance()
                                        .publish(
                                                getEventType().getEventName(),
                                                JsonUtils.toJson(
                                                        new PageLikeEvent.Builder()
                                                                .setPid(pid)
                                                                .setMessage(message)
                                                                .setSuccess(success)
                                                                .setCode(code)
                                                                .setType(likeReq.getType())
                                                                .build()));
                                if (!success) {
                                    return;
                                }
                                // opr 1 clears the page model's liked flag, and any other opr sets
                                // it. For example, opr 0 gives setLiked(1), matching LikeAction,
                                // which marks the cell liked for opr 0.
                                if (likeReq.getOpr() == 1) {
                                    SessionCache.getInstance().getReplyPageModel().setLiked(0);
                                } else {
                                    SessionCache.getInstance().getReplyPageModel().setLiked(1);
                                }
                            }
                        });
    }
}
