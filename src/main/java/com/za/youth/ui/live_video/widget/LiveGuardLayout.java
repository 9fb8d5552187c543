/*
 * Rebuilds a guard strip on each setGuards call. All children are removed, a back image is added
 * at the start, and a container starting 40dp from the left is filled. When the list is null or
 * empty, the container gets a hint text; otherwise it gets up to three overlapping avatar items.
 * Each item is inflated from a layout and shows a VIP badge and a #ffc002 background for VIP
 * users, or a white background otherwise. Nothing appears until setGuards is first called.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CircleTextView;
import com.talreren.base.util.DimensionUtils;

import java.util.List;

public class LiveGuardLayout extends FrameLayout {
    /**
     * Context kept from the constructor for building child views; it is the same one getContext
     * returns.
     */
    private Context context;
    public LiveGuardLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveGuardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGuardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setGuards(List<SimpleUserEntity> guards, boolean fromPkStar) {
        // Clearing first means repeated calls replace the strip instead of stacking another.
        this.removeAllViews();

        ImageView backView = new ImageView(context);
        backView.setImageResource(R.drawable.icon_guard_red_with_wing);
        FrameLayout.LayoutParams backLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLP.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        this.addView(backView, backLP);

        FrameLayout guardContainer = new FrameLayout(context);
        int guardAvatarSize = DimensionUtils.dpToPx(context, 32);
        guardContainer.setBackgroundResource(R.drawable.dialog_guards_bg_shape);
        guardContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPx(context, 116)));

        // The hint text depends on fromPkStar and gets a 12dp left margin and 6dp on the other
        // sides.
        if (guards == null || guards.size() == 0) {
            TextView hint = new TextView(context);
            if (fromPkStar) {
                hint.setText("无人守护 >");
            } else {
                hint.setText("守护TA >");
            }
            hint.setTextColor(Color.parseColor("#FF5C7C"));
            FrameLayout.LayoutParams hintLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintLP.gravity = Gravity.CENTER;
            int gap = DimensionUtils.dpToPx(getContext(), 6);
            hintLP.setMargins(gap * 2, gap, gap, gap);
            guardContainer.addView(hint, hintLP);
        } else {
            // Only the first three guards are shown; later entries are ignored.
            int count = guards.size();
            if (count > 3) {
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                SimpleUserEntity guard = guards.get(i);
                // Inflated without a parent, so the item's root layout params from XML are dropped
                // and the params below apply.
                View guardItem = LayoutInflater.from(getContext()).inflate(R.layout.item_live_vieweguarer_layout, null);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(guardAvatarSize, guardAvatarSize);
                params.gravity = Gravity.START;
                // Each item steps right by the avatar size less 8dp, overlapping the previous by
                // 8dp, after a fixed 30px start. At density 3 that is 96px avatars, a 72px step,
                // and left margins of 30, 102 and 174px.
                params.leftMargin = (guardAvatarSize - DimensionUtils.dpToPx(getContext(), 8)) * i + 30;
                // The last item's 20px right margin pads the wrapped container's right edge.
                if (i == count - 1) {
                    params.rightMargin = 20;
                }
                ImageUtils.displayOrShowPlaceholder((ImageView) guardItem.findViewById(R.id.guard_avatar_view), guard.avatarURL, R.drawable.default_avatar);
                ImageView vipView = guardItem.findViewById(R.id.guard_vip_icon_view);
                // VIP state drives both the badge visibility and the background color behind the
                // avatar.
                if (guard.isVip) {
                    vipView.setVisibility(VISIBLE);
                } else {
                    vipView.setVisibility(GONE);
                }
                CircleTextView avatarBgView = guardItem.findViewById(R.id.avatar_bg_view);
                if (!guard.isVip) {
                    avatarBgView.setBgColor(Color.WHITE);
                } else {
                    avatarBgView.setBgColor(Color.parseColor("#ffc002"));
                }
                guardContainer.addView(guardItem, params);
            }
        }
        LayoutParams guardLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guardLP.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // The container is added after the back image, so it draws above it, starting 40dp from
        // the left.
        guardLP.leftMargin = DimensionUtils.dpToPx(context, 40);
        this.addView(guardContainer, guardLP);
    }


}
