/*
 * Makes part of a room system message a link, underlined and drawn in the message's textColor. A
 * tap either opens the given url in the app's HTML page through the router, or builds a
 * RouterEntity from routeType and asks the router to open the matching screen.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.base.util.StringUtils2;
import com.za.youth.router.RouterEntity;
import com.za.youth.router.ZARouter;

/**
 * 系统消息点击跳转Span
 */
class RoomSysMsgSpan extends ClickableSpan {

    final LiveRoomSysMsgInfo sysMsgInfo;
    final int routeType;
    final String url;

    RoomSysMsgSpan(LiveRoomSysMsgInfo sysMsgInfo, int routeType, String url) {
        this.sysMsgInfo = sysMsgInfo;
        this.routeType = routeType;
        this.url = url;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // 2105: open the url in the html page
        if (routeType == 2105 && !StringUtils2.isEmpty(url)) {
            Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", url);
            postcard.navigation(widget.getContext());
        } else {
            // Exceptions from routing are caught and printed, so a failed jump does not propagate
            // out of the click.
            try {
                RouterEntity routerEntity = new RouterEntity();
                routerEntity.directType = routeType;
                ZARouter.getInstance().gotoActivity(routerEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(sysMsgInfo.textColor);
        // Unlike the name spans in this package, this span keeps the underline, marking the text
        // as a link.
        ds.setUnderlineText(true);
    }
}
