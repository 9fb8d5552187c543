/*
 * A bottom-tab item made of a Lottie icon, a label, a number badge and a red dot, inflated from
 * widget_tab_item_layout. setIconConfig stores two icon resources and two animation asset names,
 * and setState picks between them. When selected, it starts loading the chosen Lottie file with a
 * TabLottieListener given this view, and shows a static icon if that call throws. When not
 * selected, it stops any animation and shows the alternate icon. Child views are looked up only
 * after inflation.
 */
package com.za.youth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.red_dot.RedDotView;

public class TabItemView extends RelativeLayout {
    LottieAnimationView animationView;
    private TextView redPointText;
    private TextView tabText;
    private RedDotView redDot;

    /**
     * Asset file names loaded when selected: animUrl normally, and altAnimUrl while isPlaying is
     * true.
     */
    private String animUrl;
    private String altAnimUrl;
    /**
     * iconRes and altIconRes are the fallbacks when the load call throws, and altIconRes is also
     * the unselected icon.
     */
    private int iconRes;
    int altIconRes;
    /**
     * Set before the load starts so the catch below can show the icon matching the chosen
     * animation.
     */
    int currentIconRes;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with no parent drops the root's XML layout params, and the cast requires the
     * layout's root to be a TabItemView.
     */
    public static TabItemView newInstance(Context context) {
        return (TabItemView)
                LayoutInflater.from(context).inflate(R.layout.widget_tab_item_layout, null);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so the fields stay null for an instance
        // built by its constructor alone.
        initViews();
    }

    private void initViews() {
        animationView = findViewById(R.id.tab_icon_view);
        redPointText = findViewById(R.id.tab_red_point_tv);
        tabText = findViewById(R.id.tab_tv);
        redDot = findViewById(R.id.red_dot);
    }

    public void setTabText(String text) {
        tabText.setText(text);
    }

    /**
     * The badge becomes visible on every call, including 0; only hideRedPoint hides it.
     */
    public void setRedPointNum(int num) {
        redPointText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(redPointText, VISIBLE);
        redPointText.setText(NumberFormatter.capAt99(num));
    }

    public void showRedDot() {
        redDot.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(redDot, VISIBLE);
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(redDot, GONE);
    }

    /**
     * The alternate values come first in this parameter order.
     */
    public void setIconConfig(int altIconRes, int iconRes, String altAnimUrl, String animUrl) {
        this.altIconRes = altIconRes;
        this.iconRes = iconRes;
        this.altAnimUrl = altAnimUrl;
        this.animUrl = animUrl;
    }

    public void setState(boolean selected, boolean isPlaying) {
        applyState(selected, isPlaying);
    }

    public void hideRedPoint() {
        redPointText.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(redPointText, GONE);
    }

    private void applyState(boolean selected, boolean isPlaying) {
        // Selected with isPlaying uses the alternate animation and icon; otherwise the normal ones
        // are used.
        if (selected) {
            String url = animUrl;
            currentIconRes = iconRes;
            if (isPlaying) {
                url = altAnimUrl;
                currentIconRes = altIconRes;
            }
            try {
                // The tag is cleared on selection and set to "cancel_anim" on deselection, marking
                // which state was applied last.
                animationView.setTag(null);
                animationView.setImageAssetsFolder("images/tab_icon");
                // The composition arrives later through the listener; the catch handles only
                // exceptions thrown by this call.
                com.airbnb.lottie.LottieComposition.Factory.fromAssetFileName(getContext(), url, new TabLottieListener(this));
            } catch (Exception e) {
                animationView.setImageResource(currentIconRes);
            }
        } else {
            animationView.setTag("cancel_anim");
            // cancelAnimation runs only while playing, and clearAnimation then drops any view
            // animation.
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
            animationView.clearAnimation();
            // Unselected tabs show altIconRes whatever isPlaying is.
            animationView.setImageResource(altIconRes);
        }
    }
}
