/*
 * Base frame layout for live-room widgets that reaches its hosting screen through getContext().
 * Input-panel state and role text come from a BaseLiveActivity host, and getActivity falls back to
 * the top of ActivityStack when the context is not an Activity. Callers inject the status view,
 * anchor id and role type through setters. A click on this layout starts the live session through
 * the injected status view, so setLiveView must run before any click.
 */
package com.za.youth.ui.live_video.widget_module;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.live_views.LiveStatusView;
import com.talreren.base.ActivityStack;

public class BaseLiveLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Set only through setLiveView; onClick uses it without a null check.
     */
    public LiveStatusView liveView;
    public long anchorId;
    protected int roleType;

    public BaseLiveLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseLiveLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLiveLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns whatever the hosting activity's isInputPanelOpen() reports. Any other context gives
     * false.
     */
    protected boolean isInputPanelOpen(){
        if (getContext() instanceof BaseLiveActivity){
            return ((BaseLiveActivity) getContext()).isInputPanelOpen();
        }
        return false;
    }

    /**
     * Returns the context itself when it is an Activity; otherwise it returns the topmost entry of
     * ActivityStack.
     */
    public Activity getActivity() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return ActivityStack.getInstance().getTop();
    }

    /**
     * Despite the name, returns the host's role text, not the int roleType field; outside a
     * BaseLiveActivity it returns null.
     */
    public String getRoleType() {
        if (getContext() instanceof BaseLiveActivity) {
            return ((BaseLiveActivity) getContext()).getRoleText();
        }
        return null;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        liveView.onStartLive();
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setLiveView(LiveStatusView liveView) {
        this.liveView = liveView;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }
}
