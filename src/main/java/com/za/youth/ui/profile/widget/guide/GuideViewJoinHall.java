/*
 * A guide panel that fades in its "join hall" text. The constructor inflates the layout and binds
 * the text view. It then prepares a 1000 ms alpha animation from 0 to 1 with
 * JoinHallAnimatorListener attached. StartAnimatorTask starts that animation 1.5 s later, so the
 * text is fully visible about 2.5 s after construction.
 */
package com.za.youth.ui.profile.widget.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.R;

public class GuideViewJoinHall extends ConstraintLayout {

    /**
     * Read by other classes in the package, so it is package-private.
     */
    TextView joinHallTextView;

    public GuideViewJoinHall(@NonNull Context context) {
        this(context, null);
    }

    public GuideViewJoinHall(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideViewJoinHall(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guide_view_join_hall, this);
        bindViews();
        startAlphaAnimation();
    }

    private void bindViews() {
        joinHallTextView = findViewById(R.id.iv_guide_join_hall);
    }

    private void startAlphaAnimation() {
        // Animates the text view's alpha from 0 to 1.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(joinHallTextView, "alpha", 0, 1);
        animator.addListener(new JoinHallAnimatorListener(this));
        animator.setDuration(1000);
        // The animator is built now but started later by StartAnimatorTask, from the text view's
        // message queue.
        joinHallTextView.postDelayed(new StartAnimatorTask(this, animator), 1500);
    }

}
