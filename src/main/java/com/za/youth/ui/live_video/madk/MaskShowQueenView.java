/*
 * Queen-show overlay whose background depends on the live profile. It switches between a gaming
 * tap icon and a tap hint text.
 */
package com.za.youth.ui.live_video.madk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.talreren.base.util.ViewUtils;

public class MaskShowQueenView extends MaskView {

    private ImageView bgView;
    private TextView tapText;
    private ImageView gamingTap;

    public MaskShowQueenView(@NonNull BaseLiveActivity context, int liveProfile) {
        super(context);

        RelativeLayout.inflate(context, R.layout.layout_live_mask_show_queen, this);

        bgView = findViewById(R.id.bg_view);
        tapText = findViewById(R.id.tv_queen_tap);
        gamingTap = findViewById(R.id.iv_gaming_tap);

        // Profiles 3 and 4 get their own background; every other value uses
        // bg_live_show_queen_two.
        if (liveProfile == 3) {
            bgView.setImageResource(R.drawable.bg_queen_three);
        } else if (liveProfile == 4) {
            bgView.setImageResource(R.drawable.bg_queen_four);
        } else {
            bgView.setImageResource(R.drawable.bg_live_show_queen_two);
        }

        // The overlay itself has no listener; taps are handled on gamingTap, which
        // updateQueenState sets.
        setOnClickListener(null);
    }

    public void updateQueenState(boolean gaming, String queenId) {
        // 游戏中
        gamingTap.setVisibility(gaming ? View.VISIBLE : View.GONE);
        tapText.setVisibility(gaming ? View.GONE : View.VISIBLE);

        // This runs on every call, so the listener is rebound with the latest queenId.
        ViewUtils.setOnClickListener(gamingTap, new MaskShowQueenClickListener(this, queenId));
    }
}
