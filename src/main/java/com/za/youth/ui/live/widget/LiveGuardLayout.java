/*
 * Builds a guard strip in code from a list of guard users, replacing whatever it showed before on
 * each call. A badge icon sits at the start. A rounded-background container placed 40 dp from the
 * start holds either a text prompt, when the list is null or empty, or up to three overlapping
 * avatars with optional VIP icons.
 */
package com.za.youth.ui.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.ui.live.business.live.entity.GuardUser;
import com.za.youth.utils.ImageLoader;
import com.za.youth.widget.CircleTextView;
import com.talreren.base.utils.DensityUtils;

import java.util.List;

public class LiveGuardLayout extends FrameLayout {
    private Context context;

    public LiveGuardLayout(Context context) {
        this(context, null);
    }

    public LiveGuardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGuardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The empty flag matters only when the list has no users, where it chooses between the two
     * prompt texts.
     */
    public void showGuards(List<GuardUser> guardList, boolean empty) {
        // Removing all children first stops repeated calls from stacking extra badges and
        // containers.
        this.removeAllViews();

        ImageView guard = new ImageView(this.context);
        guard.setImageResource(R.drawable.icon_guard_red_with_wing);
        FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        guardParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        this.addView(guard, guardParams);

        FrameLayout guardLayerView = new FrameLayout(this.context);
        int size = DensityUtils.dp2px(this.context, 32);
        guardLayerView.setBackgroundResource(R.drawable.dialog_guards_bg_shape);
        FrameLayout.LayoutParams layerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this.context, 36));
        guardLayerView.setLayoutParams(layerParams);

        if (guardList == null || guardList.size() == 0) {
            TextView text = new TextView(this.context);
            if (empty) {
                text.setText("无人守护 >");
            } else {
                text.setText("守护TA >");
            }
            text.setTextColor(Color.parseColor("#FF5C7C"));
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            int padding = DensityUtils.dp2px(getContext(), 6);
            // The left margin is twice the others: 12 dp on the left and 6 dp on the other three
            // sides.
            textParams.setMargins(padding * 2, padding, padding, padding);
            guardLayerView.addView(text, textParams);
        } else {
            // Users beyond the first three are ignored.
            int layerSize = guardList.size();
            if (layerSize > 3) {
                layerSize = 3;
            }
            for (int i = 0; i < layerSize; i++) {
                GuardUser guardUser = guardList.get(i);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_vieweguarer_layout, null);

                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(size, size);
                params2.gravity = Gravity.START;
                // Each avatar is 32 dp wide and sits 24 dp after the previous one, so neighbours
                // overlap by 8 dp, on top of a fixed 30 px. At density 3 the left margins are 30,
                // 102 and 174 px.
                params2.leftMargin = (size - DensityUtils.dp2px(getContext(), 8)) * i + 30;
                // Only the last avatar gets a 20 px right margin, which extends the wrap_content
                // container past it.
                if (i == layerSize - 1) {
                    params2.rightMargin = 20;
                }
                // default_avatar is the placeholder passed to ImageLoader along with the avatar
                // URL.
                ImageLoader.loadImage((ImageView) view.findViewById(R.id.guard_avatar_view), guardUser.avatarURL, R.drawable.default_avatar);

                ImageView guardIconView = view.findViewById(R.id.guard_vip_icon_view);
                // The VIP icon's visibility depends only on isVip.
                if (guardUser.isVip) {
                    guardIconView.setVisibility(VISIBLE);
                } else {
                    guardIconView.setVisibility(GONE);
                }

                CircleTextView circleTextView = view.findViewById(R.id.avatar_bg_view);
                if (i >= 3) {
                    circleTextView.setBgColor(Color.WHITE);
                } else {
                    circleTextView.setBgColor(Color.parseColor("#ffc002"));
                }
                guardLayerView.addView(view, params2);
            }
        }

        FrameLayout.LayoutParams layerParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layerParams2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        layerParams2.leftMargin = DensityUtils.dp2px(this.context, 40);
        this.addView(guardLayerView, layerParams2);
    }
}
