/*
 * Top bar for the profile screen. It inflates its layout, draws the star, fans and charm counters
 * in bold slanted text, and routes clicks. Back, fans and charm clicks go to the ToolBarListener
 * set by the host and are dropped when none is set, while the star counter opens a dialog itself.
 * setBackMode picks the back button's text, size and icon from the mode and the hosting activity,
 * then passes the mode on to ProfileActivity.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.dialog.StarGainDialog;
import com.talreren.base.util.ViewUtils;

public class ProfileToolBar extends FrameLayout implements View.OnClickListener {
    /**
     * onGoOutClick receives backMode as it stands at click time, so the host can tell which label
     * the button was showing.
     */
    public interface ToolBarListener {
        void onGoOutClick(boolean isBackMode);
        void onFansClick();
        void onCharmValueClick();
    }

    private TextView backButton;
    private View starLayout;
    private TextView starText;
    private View fansLayout;
    private TextView fansText;
    private View charmLayout;
    private TextView charmText;
    private View topTitleBar;
    private ToolBarListener listener;
    private boolean backMode;

    public ProfileToolBar(@NonNull Context context) {
        this(context, null);
    }

    public ProfileToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_profile_top_bar, this);
        initViews();
        bindClicks();
    }

    private void bindClicks() {
        ViewUtils.setOnClickListener(backButton, this);
        ViewUtils.setOnClickListener(starLayout, this);
        ViewUtils.setOnClickListener(fansLayout, this);
        ViewUtils.setOnClickListener(charmLayout, this);
    }

    private void initViews() {
        topTitleBar = findViewById(R.id.castle_top_title_bar);
        backButton = findViewById(R.id.iv_go_out);

        starLayout = findViewById(R.id.layout_star);
        starText = findViewById(R.id.tv_star);
        starText.getPaint().setFakeBoldText(true);
        // A negative skew slants the glyphs to the right, giving a fake italic together with the
        // fake bold.
        starText.getPaint().setTextSkewX(-0.25f);

        fansLayout = findViewById(R.id.layout_fans);
        fansText = findViewById(R.id.tv_fans);
        fansText.getPaint().setFakeBoldText(true);
        fansText.getPaint().setTextSkewX(-0.25f);

        charmText = findViewById(R.id.tv_charm_value);
        charmText.getPaint().setFakeBoldText(true);
        charmText.getPaint().setTextSkewX(-0.25f);
        charmLayout = findViewById(R.id.layout_charm_value);
    }

    public void setFansCount(int fansCount) {
        // Negative counts are shown as 0, so -3 displays 0.
        if (fansCount <= 0) {
            fansCount = 0;
        }
        fansText.setText(String.valueOf(fansCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_out:
                if (listener != null) {
                    // Passes the current mode; nothing happens while no listener is set.
                    listener.onGoOutClick(backMode);
                }
                break;
            case R.id.layout_star:
                // The star counter opens its dialog directly, without going through the listener.
                new StarGainDialog(getContext()).show();
                break;
            case R.id.layout_fans:
                if (listener != null) {
                    listener.onFansClick();
                }
                break;
            case R.id.layout_charm_value:
                if (listener != null) {
                    listener.onCharmValueClick();
                }
                break;
        }
    }

    public void setStarCount(String starCount) {
        starText.setText(starCount);
    }

    public void setStarVisible(int visible) {
        starLayout.setVisibility(visible);
    }

    public void setListener(ToolBarListener listener) {
        this.listener = listener;
    }

    public void setCharmValue(String charmValue) {
        charmText.setText(charmValue);
    }

    public boolean isBackMode() {
        return backMode;
    }

    public void setBackMode(boolean backMode) {
        this.backMode = backMode;
        // In back mode the label depends on ProfileActivity.exitDirect. A direct exit gets the
        // short label at size 15, and otherwise the longer label is shown at size 12. Outside back
        // mode, ProfileActivity shows the short back label, and any other host shows a visit label
        // with its own icon.
        if (this.backMode) {
            if (getContext() instanceof ProfileActivity && ((ProfileActivity) getContext()).exitDirect) {
                backButton.setTextSize(15);
                backButton.setText("返回");
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.castle_top_back_btn, 0, 0, 0);
            } else {
                backButton.setTextSize(12);
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.castle_top_back_btn, 0, 0, 0);
                backButton.setText("返回城堡");
            }
        } else {
            backButton.setTextSize(15);
            if (getContext() instanceof ProfileActivity) {
                backButton.setText("返回");
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.castle_top_back_btn, 0, 0, 0);
            } else {
                backButton.setText("去拜访");
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.castle_visit_planet_btn, 0, 0, 0);
            }
        }

        // ProfileActivity is told the mode on every call, even when it has not changed.
        if (getContext() instanceof ProfileActivity) {
            ((ProfileActivity) getContext()).updateBackText(backMode);
        }
    }

    public void setTitleAlpha(float alpha) {
        topTitleBar.setAlpha(alpha);
    }
}
