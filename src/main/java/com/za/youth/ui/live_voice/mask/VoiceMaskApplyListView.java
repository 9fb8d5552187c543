/*
 * Builds a mask that shows how many list entries are not yet linking, with two centred dots that
 * pulse one after another and a phone icon that wobbles. The constructor adds the dots, sets the
 * click handler, fills the count and starts the first cycle. Each cycle chains
 * ApplyDotAnimRunnable, animateItem and ApplyDotAnimListener, and the end of the last dot
 * schedules the next cycle. updateCount can be called again at any time to refresh the number.
 */
package com.za.youth.ui.live_voice.mask;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.madk.MaskView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示申请连麦人数的遮罩
 */

public class VoiceMaskApplyListView extends MaskView {

    private TextView linkNumText;
    private FrameLayout iconLayout;
    private List<View> itemViews = new ArrayList<>();
    /**
     * 1500 ms is the length of one dot's pulse; startIconAnimation divides it by the dot count to
     * space out the starts.
     */
    private final long animDuration = 500 * 3;
    private View phoneIconView;

    public VoiceMaskApplyListView(BaseLiveActivity activity, MemberList<ApplyMemberEntity> list) {
        super(activity);
        inflate(activity, R.layout.layout_voice_live_mask_apply, this);
        linkNumText = (TextView) findViewById(R.id.link_num_tv);
        iconLayout = (FrameLayout) findViewById(R.id.apply_icon_layout);
        phoneIconView = findViewById(R.id.phone_icon_view);
        // Two dots, each 35 dp square.
        addItemViews(2, DimensionUtils.dpToPx(getContext(), 35));
        // The same activity serves as both the handler's activity and its click target.
        setOnClickListener(new ApplyListClickListener(this, activity, activity));
        updateCount(list);
        startIconAnimation();
    }


    /**
     * 圆点依次渐变放大匀速过程
     * 1.总时间为animDuration， 有itemViews.size()个item
     * 2.第index个item先渐变放大打开，过程时间为animDuration， 匀速过程间隔时间 animDuration / itemViews.size()
     * 3.第index + 1个item，延时间隔时间
     */
    final void startIconAnimation() {
        int size = itemViews.size();
        // With two dots the spacing is 1500 / 2 = 750 ms, minus 100. Dot 0 is posted at -100 ms,
        // which the Handler runs without delay, and dot 1 at 650 ms.
        for (int i = 0; i < size; ++i) {
            View itemView = itemViews.get(i);
            boolean lastItem = i == size - 1;
            postDelayed(new ApplyDotAnimRunnable(this, itemView, lastItem), i * (animDuration / itemViews.size()) - 100);
        }
        // The icon swings through 0, 10, -10, 10, -10 and 0 degrees over 1800 ms, restarting with
        // every cycle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.phoneIconView, "rotation", 0f, 10f, -10f, 10f, -10f, 0);
        animator.setDuration(6 * 300);
        animator.start();
    }

    private void addItemViews(int count, final int radius) {
        itemViews.clear();
        for (int i = 0; i < count; i++) {
            View item = new View(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(radius, radius);
            params.gravity = Gravity.CENTER;
            item.setBackgroundResource(R.drawable.bg_voice_line_purple);
            item.setLayoutParams(params);
            // Index 0 places each new dot beneath the existing children, and the dots stay GONE
            // until animateItem shows them.
            iconLayout.addView(item, 0);
            item.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(item, GONE);
            itemViews.add(item);
        }
    }

    void animateItem(final View itemView, final boolean lastItem) {
        itemView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(itemView, VISIBLE);
        // Each pulse fades from 0 to 0.4 and back to 0 while growing to 1.6 times its size. For
        // example, dot 1 ends at 650 + 1500 = 2150 ms, and the next cycle starts 500 ms later.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(itemView, "alpha", 0, 0.4f, 0f);
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, 1.6f);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 1.6f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, scaleAnimX, scaleAnimY);
        animatorSet.setDuration(animDuration);
        animatorSet.addListener(new ApplyDotAnimListener(this, itemView, lastItem));
        animatorSet.start();
    }

    public void updateCount(MemberList<ApplyMemberEntity> list) {
        // Counts the entries that are not linking. For example, three entries with one linking
        // gives 2, and a null or empty list gives 0.
        int realCount = list == null ? 0 : list.size();
        if (list != null && list.size() > 0) {
            for (ApplyMemberEntity item : list) {
                if (item.isLinking) {
                    --realCount;
                }
            }
        }

        // The number is hidden at zero, but its text is still set.
        if (realCount > 0) {
            linkNumText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(linkNumText, VISIBLE);
        } else {
            linkNumText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(linkNumText, GONE);
        }

        linkNumText.setText(String.valueOf(realCount));
    }

}
