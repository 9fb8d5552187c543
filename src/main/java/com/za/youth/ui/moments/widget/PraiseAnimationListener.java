/*
 * Resets the praise-count views of a MomentLayout once the praise animation ends. The old count
 * text is returned to full opacity and zero offset, shown, and refilled from the entity's
 * praiseCount. The incoming count text is made transparent and hidden. The start, cancel and
 * repeat callbacks do nothing.
 */
package com.za.youth.ui.moments.widget;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.util2.NumberFormatter;

class PraiseAnimationListener implements Animator.AnimatorListener {
    final MomentLayout momentLayout;

    PraiseAnimationListener(MomentLayout momentLayout) {
        this.momentLayout = momentLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Stops here when the layout has lost its context or has no bound entity, because the
        // count text is read from entity.
        if (momentLayout.getContext() == null || momentLayout.entity == null) return;
        momentLayout.praiseNumText.setAlpha(1f);
        momentLayout.praiseNewNumText.setAlpha(0f);
        momentLayout.praiseNumText.setTranslationY(0f);
        momentLayout.praiseNewNumText.setTranslationY(0f);
        momentLayout.praiseNumText.setVisibility(View.VISIBLE);
        // Each setVisibility is paired with a VdsAgent call so that the GrowingIO tracker records
        // the same change.
        VdsAgent.onSetViewVisibility(momentLayout.praiseNumText, View.VISIBLE);
        // The text shows the count as formatted by NumberFormatter.formatLikeCount, not the raw
        // number.
        String praiseNum = NumberFormatter.formatLikeCount(momentLayout.entity.praiseCount);
        momentLayout.praiseNumText.setText(praiseNum);
        momentLayout.praiseNewNumText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(momentLayout.praiseNewNumText, View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
