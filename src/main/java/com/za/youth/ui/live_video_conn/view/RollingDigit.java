package com.za.youth.ui.live_video_conn.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One digit of RollingNumberView: it rolls upwards from the digit it showed to the new one, one
 * step of strokeWidth pixels each time step() is called, and draws itself in its column.
 */
class RollingDigit {
    private final float rollOffset;
    private final float digitHeight;
    private final int stepPixels;

    private int position;
    private int digit = -1;
    private int fromDigit;
    private float rollDistance;
    private float rolled;
    private boolean changed;

    RollingDigit(float rollOffset, float digitHeight, int strokeWidth) {
        this.rollOffset = rollOffset;
        this.digitHeight = digitHeight;
        this.stepPixels = Math.max(1, strokeWidth);
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * @param rollFullTurn the digit to its left changed: roll a full turn even when this digit
     *                     keeps its value
     */
    void setDigit(int value, boolean animated, boolean rollFullTurn) {
        int old = digit < 0 ? 0 : digit;
        changed = value != digit;
        digit = value;
        int steps = (value - old + 10) % 10;
        if (steps == 0 && rollFullTurn) {
            steps = 10;
        }
        fromDigit = old;
        rolled = 0;
        rollDistance = animated ? steps * digitHeight : 0;
    }

    boolean hasChanged() {
        return changed;
    }

    boolean isFinished() {
        return rolled >= rollDistance;
    }

    void step() {
        rolled = Math.min(rollDistance, rolled + stepPixels);
    }

    void draw(Canvas canvas, Paint paint, float digitWidth, float baselineOffset) {
        float x = position * digitWidth;
        float top = rollOffset / 2;
        if (isFinished()) {
            canvas.drawText(String.valueOf(digit), x, top + baselineOffset, paint);
            return;
        }
        int passed = (int) (rolled / digitHeight);
        float fraction = rolled - passed * digitHeight;
        int shown = (fromDigit + passed) % 10;
        int next = (shown + 1) % 10;
        canvas.save();
        canvas.clipRect(x, top, x + digitWidth, top + digitHeight);
        canvas.drawText(String.valueOf(shown), x, top + baselineOffset - fraction, paint);
        canvas.drawText(String.valueOf(next), x, top + baselineOffset - fraction + digitHeight, paint);
        canvas.restore();
    }
}
