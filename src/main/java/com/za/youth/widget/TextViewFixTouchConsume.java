package com.za.youth.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose clickable spans take their taps while taps elsewhere fall through to the
 * parent (a list item), which LinkMovementMethod alone would swallow.
 */
public class TextViewFixTouchConsume extends AppCompatTextView {

    private boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        return getMovementMethod() instanceof TouchConsumeMovement ? linkHit : handled;
    }

    /**
     * A clickable span for these text views.
     */
    public abstract static class TouchConsumeSpan extends ClickableSpan {
    }

    /**
     * Hands a tap to the span under it, and tells the view whether one was hit.
     */
    public static class TouchConsumeMovement extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(widget, buffer, event);
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (spans.length == 0) {
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                spans[0].onClick(widget);
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).linkHit = true;
            }
            return true;
        }
    }
}
