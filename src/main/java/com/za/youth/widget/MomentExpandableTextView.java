/*
 * Measures the text in two passes: first with no line limit, to learn its full height and line
 * count, then, if it is folded and has too many lines, clipped to maxCollapsedLines to learn the
 * folded height. toggle() animates this layout's height between those two heights by rewriting its
 * layout params on each frame, and the end of the animation goes to ExpandAnimationListener. The
 * relayout flag, set by setText and setMaxCollapsedLines, makes the next onMeasure redo both
 * passes once. While animating is set, onMeasure measures plainly and leaves the heights alone.
 */
package com.za.youth.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.za.youth.R;

/**
 * A moment's text: folded to maxCollapsedLines (with an ellipsis when showEllipsis is set) and
 * unfolded by toggle(), animating the height; its first child is the text view. A child of the
 * layout's with the id expand_collapse (the moment's 全文) shows only while the text is folded.
 */
public class MomentExpandableTextView extends LinearLayout {

    /**
     * Length of the fold and unfold animation, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * The text view that shows the content.
     */
    TextView contentView;
    boolean collapsed = true;
    int maxCollapsedLines = 4;
    boolean showEllipsis = true;
    boolean animating;
    float alphaStart = 0.7f;
    /**
     * Space below the text inside this layout; on each animation frame the text's max height is
     * the layout height less this.
     */
    int marginBetweenTextAndBottom;
    OnExpandStateChangeListener expandListener;

    /**
     * Set when the text or the line limit changes; onMeasure clears it once it has redone both
     * passes.
     */
    private boolean relayout;
    /**
     * Height of the text view with no line limit, recorded only when the text has more lines than
     * maxCollapsedLines.
     */
    private int textHeightWithMaxLines;
    /**
     * This layout's height with the text folded; toggle() uses it as the end height when folding.
     */
    private int collapsedHeight;

    public interface OnExpandStateChangeListener {
        void onExpandChanged(TextView textView, boolean expanded);
    }

    public MomentExpandableTextView(Context context) {
        this(context, null);
    }

    public MomentExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The animation's start and end alpha are equal, it lasts zero time and its result is kept
     * afterwards, so the view stays drawn at that alpha.
     */
    static void applyAlphaAnimation(View view, float alpha) {
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public void setText(CharSequence text) {
        // Flagged before the text changes so the next measure redoes both passes for the new text;
        // an empty text hides the whole layout.
        relayout = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return contentView.getText();
    }

    public void setTextSize(float size) {
        contentView.setTextSize(size);
    }

    public void setMaxCollapsedLines(int lines) {
        maxCollapsedLines = lines;
        relayout = true;
        requestLayout();
    }

    public void setTextClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandListener = listener;
    }

    /**
     * Folds or unfolds the text; ignored while an animation runs.
     */
    public void toggle() {
        if (animating) {
            return;
        }
        collapsed = !collapsed;
        animating = true;
        final int startHeight = getHeight();
        // Unfolding grows the layout by the gap between the full text height and the text's
        // current height: a 200px layout with a 120px folded text and a 300px full text ends at
        // 200 + 300 - 120 = 380px.
        final int endHeight = collapsed ? collapsedHeight
                : getHeight() + textHeightWithMaxLines - contentView.getHeight();
        // The line limit and ellipsis are lifted first so the text can grow; the max height set on
        // each frame does the clipping instead.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setEllipsize(null);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                // time is the animation's interpolated progress from 0 to 1, so folding from 380
                // to 200 gives 290 at time 0.5.
                getLayoutParams().height = (int) (startHeight + (endHeight - startHeight) * time);
                contentView.setMaxHeight(getLayoutParams().height - marginBetweenTextAndBottom);
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        // Drops any animation still attached to this view before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a hidden layout or a running animation relayout stays set, so the two passes wait
        // for a later measure.
        if (!relayout || getVisibility() == GONE || animating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // The 全文 child is hidden first, so a text that fits never shows it.
        View fold = findViewById(R.id.expand_collapse);
        if (fold != null) {
            fold.setVisibility(GONE);
        }
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setEllipsize(null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A text within the limit needs no folding: the unlimited measure stands and the recorded
        // heights are left as they were.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // While unfolded the 全文 child stays hidden, though the full height is still recorded.
        if (fold != null && collapsed) {
            fold.setVisibility(VISIBLE);
        }
        textHeightWithMaxLines = contentView.getMeasuredHeight();
        if (collapsed) {
            contentView.setMaxLines(maxCollapsedLines);
            if (showEllipsis) {
                contentView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        // The second pass runs with the line limit when folded, so the measured height is the
        // folded one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            collapsedHeight = getMeasuredHeight();
            post(new HeightMeasureRunnable(this));
        }
    }
}
