/*
 * A fixed-height scrolling test panel whose visibility depends on a persisted test switch and a
 * ToolLibManager flag, plus static logging helpers. The switch is read once when the class loads,
 * and toggleEnabled flips it and saves it. The panel may show only when both the switch and
 * ToolLibManager.testPanelEnabled are true.
 */
package com.za.youth.ui.test;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.ToolLibManager;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;

public class TestPanelView extends ScrollView {
    /**
     * Read through SpUtils under "test_switch", defaulting to false, once at class load; after
     * that it changes only through toggleEnabled.
     */
    private static boolean enabled = SpUtils.getBoolean(App.getAppContext(), "test_switch", false);
    private boolean visible = true;

    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * available here.
     */
    private LinearLayout container = new LinearLayout(getContext());
    private int panelHeight;

    public TestPanelView(Context context) {
        this(context, null);
    }

    public static void log(String msg) {
        Log.i("shifou", msg);
    }

    /**
     * The forms that callers use for log.
     */
    public static void addLog(Object... parts) {
        // Joins the parts with single spaces using their string forms, so ("count", 3) logs "count
        // 3".
        log(android.text.TextUtils.join(" ", parts));
    }

    public static void addMessage(String msg) {
        log(msg);
    }

    /**
     * Flips the switch, shows a toast and stores the new value so that the next class load starts
     * from it; panels already built keep their current visibility.
     */
    public static synchronized void toggleEnabled() {
        enabled = !enabled;
        ToastUtils.show(App.instance, enabled ? "已开启" : "已关闭");
        SpUtils.putBoolean(App.getAppContext(), "test_switch", enabled);
    }

    public static boolean isTestEnabled() {
        return enabled;
    }

    public static boolean isPanelAllowed() {
        return enabled && ToolLibManager.testPanelEnabled;
    }
    /**
     * Does nothing unless both the switch and the ToolLibManager flag allow the panel.
     */
    public void toggleVisibility() {
        if (isPanelAllowed()) {
            visible = !visible;
            int visibility = visible ? View.VISIBLE : View.GONE;
            setVisibility(visibility);
            VdsAgent.onSetViewVisibility(this, visibility);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is always panelHeight (150dp) whatever the content, and the width takes the
        // parent's spec size; taller content scrolls inside it.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), panelHeight);
    }
    public void trace(Object... objects) {

    }
    public static void record(String action) {

    }
    public TestPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setPadding(10, 10, 10, 10);

        // The container is the ScrollView's only child.
        addView(container);
        panelHeight = DimensionUtils.dpToPx(getContext(), 150);

        // Initial visibility is decided once here, from the same check that toggleVisibility uses.
        if (isPanelAllowed()) {
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);
        }

    }
}
