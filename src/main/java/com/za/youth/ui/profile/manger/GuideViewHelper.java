/*
 * Owns at most one CastleGuideView at a time and offers chained setters that CastleGuideManager
 * uses to configure it. showGuide must come first: it creates the view and adds it to the
 * container, and every setter called before it, or after removeGuide, does nothing because no view
 * exists. The setters return the helper, so a step can be built in one chain ending with show().
 */
package com.za.youth.ui.profile.manger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.za.youth.ui.profile.widget.guide.CastleGuideView;
import com.talreren.base.util.DimensionUtils;

public class GuideViewHelper {
    /**
     * Current guide view, or null when none has been shown or after removeGuide.
     */
    private CastleGuideView guideView;
    private Context context;

    public GuideViewHelper(Context context){
        this.context = context;
    }

    /**
     * A second call replaces the old view in this container instead of stacking another; a null
     * container leaves everything unchanged.
     */
    public GuideViewHelper showGuide(ViewGroup viewGroup) {
        if(viewGroup!=null) {
            if(guideView!=null) {
                viewGroup.removeView(guideView);
            }
            guideView = new CastleGuideView(context);
            viewGroup.addView(guideView);
        }
        return this;
    }

    public boolean isGuideDismissed() {
        // No guide at all counts as dismissed.
        return guideView==null || guideView.isDismissed();
    }

    public GuideViewHelper refreshGuide() {
        // The step without an arrow (CastleGuideManager.showStep's introduction branch, beside the
        // branches that place the arrow).
        if(guideView!=null) {
            guideView.hideTriangleView();
        }
        return this;
    }


    public GuideViewHelper setTriangleAtLeft(boolean left) {
        if(guideView!=null) {
            guideView.setTriangleViewAtLeft(left);
        }
        return this;
    }

    public GuideViewHelper removeGuide(ViewGroup viewGroup) {
        if(viewGroup!=null) {
            if(guideView!=null) {
                viewGroup.removeView(guideView);
            }
        }
        // The reference is cleared even for a null container, so later setters become no-ops.
        guideView = null;
        return this;
    }

    public GuideViewHelper setTriangleAtCenter(boolean center) {
        if(guideView!=null) {
            guideView.setTriangleViewAtCenter(center);
        }
        return this;
    }

    /**
     * The last call of every CastleGuideManager.showStep, once the guide is set up: it slides in
     * and types its text, after which a tap on its background dismisses it.
     */
    public void show() {
        if(guideView!=null) {
            guideView.show();
        }
    }
    public GuideViewHelper setGuideText(String text) {
        if(guideView!=null) {
            guideView.setGuideTvText(text);
        }
        return this;
    }

    public GuideViewHelper setCanClickDismiss(boolean dismiss) {
        if(guideView!=null) {
            guideView.setCanClickDismiss(dismiss);
        }
        return this;
    }
    public GuideViewHelper setGuidePosition(int leftMargin, int rightMargin, int topMargin, boolean up) {
        if(guideView!=null) {
            // Margins arrive in dp and are converted to pixels with this helper's context; up is
            // passed through to the view unchanged.
            guideView.setGuideViewMargins(DimensionUtils.dpToPx(context,leftMargin), DimensionUtils.dpToPx(context,rightMargin), DimensionUtils.dpToPx(context,topMargin), up);
        }
        return this;
    }
    public GuideViewHelper setTargetView(View targetView, FrameLayout.LayoutParams layoutParams) {
        if(guideView!=null) {
            // targetView is added into the guide view with the given layout params.
            guideView.addGuideView(targetView,layoutParams);
        }
        return this;
    }
    public GuideViewHelper setGuideListener(CastleGuideView.GuideViewListener guideViewListener) {
        if(guideView!=null) {
            guideView.setOnGuideViewListener(guideViewListener);
        }
        return this;
    }
    public GuideViewHelper setBgTransparent(boolean transparent) {
        if(guideView!=null) {
            guideView.setBgViewIsTransparent(transparent);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }
}
