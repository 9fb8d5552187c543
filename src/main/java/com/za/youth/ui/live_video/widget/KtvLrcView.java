/*
 * Draws a scrolling karaoke lyric view. loadLrc reads a lyrics file, parses it into timed entries
 * and inserts an extra entry at index 1. After that, onDraw maps the time from setPlayerTime to a
 * current line and paints every line. In player mode, index 1 becomes a three-dot intro countdown
 * and onDraw reschedules itself every 100 ms, scrolling smoothly to the current line; setIsPlayer
 * must be called before loadLrc because it decides which entry is inserted. Outside player mode
 * the text is static, and dragging it reports a fraction to ScrollPercentListener; until lines
 * exist, a loading hint is drawn.
 */
package com.za.youth.ui.live_video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.CountdownEntry;
import com.za.youth.ui.live_video.helper.LrcParser;
import com.talreren.base.util.ToastUtils;
import com.talreren.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class KtvLrcView extends View {
    /**
     * Scroll offset captured at ACTION_DOWN; each move computes the new offset from this and the
     * finger distance since then.
     */
    private int startScrollY;
    /**
     * Content height set by loadLrc as (parsed line count + 2) times lineHeight, counted before
     * the index-1 entry is added; it bounds manual dragging.
     */
    private int maxScroll;
    public int lineHeight;
    private Paint normalPaint;
    private Paint highlightPaint;
    private Paint dotPaint;
    private int lrcColor;
    private boolean isPlayer;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Line being sung, kept by updateCurrentIndex; it keeps its previous value when the time falls
     * in a gap between one line's end and the next line's start.
     */
    private int currentIndex = 0;
    /**
     * Line the scroll last settled on, used as the start point of the 500 ms scroll animation in
     * onDraw.
     */
    private int lastScrollIndex = 0;
    /**
     * Playback position, compared directly with the entries' start and end times, so it must use
     * their unit.
     */
    private int playerTime;
    private int touchY;
    private List<CountdownEntry> lrcLines;
    private int mode = 0; //绘制模式: 0 整行高亮, 其他值为当前行逐字渐变高亮
    private String loadingHint;
    private static String loadingText = "歌词正在加载中...";

    /**
     * Joins the file's lines with newlines and trims the result; on an IOException the stack trace
     * is printed and whatever was read so far is returned.
     */
    private String readFile(String filePath) {
        StringBuffer out = new StringBuffer("");
        try {
            FileReader reader = new FileReader(filePath);
            BufferedReader breader = new BufferedReader(reader);
            String s = "";
            while ((s = breader.readLine()) != null) {
                out.append(s + "\n");
            }
            breader.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toString().trim();
    }

    /**
     * At or before the first start the index is 0, past the last start it is the last index,
     * otherwise it is the first entry with start <= time < end. With starts 0, 4000, 9000 and ends
     * 4000, 9000, 12000, a time of 6000 gives 1. If lrcLines is null or empty, get(0) throws and a
     * redraw is scheduled 100 ms later instead.
     */
    private void updateCurrentIndex() {
        try {
            long playerLong = playerTime;
            if (playerLong <= lrcLines.get(0).getStartTime()) {
                currentIndex = 0;
                return;
            }
            long lastTime = lrcLines.get(lrcLines.size() - 1).getStartTime();
            if (playerLong > lastTime) {
                currentIndex = lrcLines.size() - 1;
                return;
            }
            for (int i = 0; i < lrcLines.size(); i++) {
                if (playerLong >= lrcLines.get(i).getStartTime() && playerLong < lrcLines.get(i).getEndTime()) {
                    currentIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
            postInvalidateDelayed(100);
        }
    }

    /**
     * When parsing yields no lines, a toast is shown and false is returned; the list stays empty,
     * so onDraw keeps drawing the loading hint.
     */
    public boolean loadLrc(String path) {
        String lrc = readFile(path);
        lrcLines = LrcParser.parse(lrc);
        // Computed before the insertion below, so it covers the parsed lines plus two line
        // heights.
        maxScroll = (lrcLines.size() + 2) * lineHeight;
        if (lrcLines.isEmpty()) {
            ToastUtils.show(App.getAppContext(), "歌词解析失败");
            return false;
        }
        setScrollY(0);
        if (isPlayer) {
            // 在第一行后插入前奏倒计时的三个点
            long endTime = lrcLines.get(0).getEndTime();
            // The first line keeps a fifth of its end time and the dots take the rest: a first
            // line ending at 10000 now ends at 2000, and the dot entry runs from 2000 to 10000.
            lrcLines.get(0).setEndTime(endTime / 5);
            lrcLines.add(1, new CountdownEntry(".  .  .", endTime / 5, endTime));
            // Filled paint for the countdown dots, in the highlight color.
            dotPaint = new Paint();
            dotPaint.setStrokeWidth(20);
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setAntiAlias(true);
            dotPaint.setColor(highlightPaint.getColor());
            lastScrollIndex = 0;
            // Starts the 100 ms redraw loop that onDraw keeps alive in player mode.
            postInvalidateDelayed(100);
        } else {
            if (null != highlightPaint) {
                // Outside player mode every line is drawn with highlightPaint, so it is shrunk to
                // the 14dp size of the normal paint.
                highlightPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
            }
            // A blank zero-length entry fills index 1 here too, so line numbering matches player
            // mode.
            lrcLines.add(1, new CountdownEntry(" ", 0, 0));
            postInvalidateDelayed(100);
        }
        return true;
    }

    public KtvLrcView(Context context) {
        this(context, null);
    }

    public KtvLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvLrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadingHint = loadingText;
        // Reads the LrcView styleable by index: 0 is the highlight color (default white), 1 the
        // normal color (default half-transparent white), 2 the drawing mode. Highlighted text is
        // 16dp against 14dp for other lines, and each line takes 22dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LrcView);
        int highLightColor = a.getColor(0, getResources().getColor(R.color.white));
        lrcColor = a.getColor(1, 0x80ffffff);
        mode = a.getInt(2, mode);
        a.recycle();
        // 初始化画笔
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(lrcColor);
        normalPaint.setTextSize(DensityUtil.dp2px(getContext(), 14));
        normalPaint.setTextAlign(Paint.Align.CENTER);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(highLightColor);
        highlightPaint.setTextSize(DensityUtil.dp2px(getContext(), 16));
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        lineHeight = DensityUtil.dp2px(getContext(), 22);
    }

    /**
     * Drops the lyrics and returns to the top, so the next draw shows the loading hint and
     * setPlayerTime ignores times until loadLrc runs again.
     */
    public void reset() {
        lrcLines = null;
        setScrollY(0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is re-read from measurement until both dimensions are nonzero, then kept.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
        }
        if (null == lrcLines || lrcLines.size() == 0) {
            canvas.drawText(loadingHint, viewWidth / 2, viewHeight / 2, normalPaint);
            Logger.error("---------onDraw-------" + loadingText + "--------");
            return;
        }
        updateCurrentIndex();
        int time = playerTime;
        drawLrc(canvas, time);
        if (isPlayer) {
            // Scrolling starts only once the countdown entry at index 1 has ended; before that the
            // view is held at the top.
            if (time >= lrcLines.get(1).getEndTime()) {
                long duration = time - lrcLines.get(currentIndex).getStartTime();
                int scrollY;
                // For the first 500 ms of a line the offset moves linearly from lastScrollIndex to
                // currentIndex, then snaps to the target. With lineHeight 66, lastScrollIndex 3,
                // currentIndex 4 and 250 ms elapsed: 198 + 66 * 0.5 = 231.
                if (duration > 500) {
                    scrollY = currentIndex * lineHeight;
                } else {
                    float f = lastScrollIndex * lineHeight + (currentIndex - lastScrollIndex) * lineHeight * (duration / 500f);
                    scrollY = (int) f;
                }
                setScrollY(scrollY);
                // The new start point is recorded only when the scroll lands exactly on the
                // current line.
                if (getScrollY() == currentIndex * lineHeight) {
                    lastScrollIndex = currentIndex;
                }
            } else {
                lastScrollIndex = 0;
                setScrollY(0);
            }
            // Self-scheduled redraw about every 100 ms; this loop is what advances highlight and
            // scroll, since setPlayerTime does not invalidate.
            postInvalidateDelayed(100);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging is handled only outside player mode and when the content is taller than the
        // view; then maxY is at least lineHeight, so the percentage below never divides by zero.
        if (isPlayer || getMeasuredHeight() > maxScroll) {
            return super.onTouchEvent(event);
        }
        int maxY = maxScroll - getMeasuredHeight() + lineHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = (int) event.getY();
                startScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) (event.getY() - touchY);
                int newScrollY = startScrollY - moveY;
                // On clamping, touchY is rebased so the clamp point becomes the new origin, and
                // reversing the finger moves the text at once instead of first undoing the
                // overshoot.
                if (newScrollY < 0) {
                    newScrollY = 0;
                    touchY = (int) event.getY() - startScrollY;
                }
                if (newScrollY > maxY) {
                    newScrollY = maxY;
                    touchY = maxY + (int) event.getY() - startScrollY;
                }
                if (newScrollY <= maxY && newScrollY >= 0) {
                    setScrollY(newScrollY);
                    if (null != scrollListener) {
                        // Reports 0 at the top through 1 at maxY.
                        scrollListener.onScrollPercent(newScrollY * 1.0f / maxY);
                    }
                }
                break;
        }
        // Returning true consumes the gesture, so later ACTION_MOVE events keep arriving here.
        return true;
    }

    public void setIsPlayer(boolean isPlayer) {
        this.isPlayer = isPlayer;
    }

    public void setLrcColor(int color) {
        this.lrcColor = color;
        normalPaint.setColor(color);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Times set before lyrics are loaded are dropped, not stored, and no redraw is requested.
     */
    public void setPlayerTime(int time) {
        if (null == lrcLines || lrcLines.size() == 0) {
            return;
        }
        this.playerTime = time;
    }

    /**
     * Mode 0 draws whole lines; any other mode draws all lines plainly, then reveals the current
     * line left to right in proportion to elapsed time.
     */
    private void drawLrc(Canvas canvas, int time) {
        if (mode == 0) {
            for (int i = 0; i < lrcLines.size(); i++) {
                if (isPlayer) {
                    if (i == 1) {
                        // The dots form a 44dp group centred horizontally, with centres at 4, 22
                        // and 40dp and a 4dp radius, two thirds of a line below the centre, inside
                        // row 1. The countdown span is cut into thirds and one more dot appears in
                        // each.
                        int offsetX = (viewWidth - DensityUtil.dp2px(getContext(), 44)) / 2;
                        long start = lrcLines.get(1).getStartTime();
                        long end = lrcLines.get(1).getEndTime();
                        long offsettime = (end - start) / 3;
                        if (time < start + offsettime) {
                            canvas.drawCircle(offsetX + DensityUtil.dp2px(getContext(), 4), viewHeight / 2 + lineHeight * 2 / 3, DensityUtil.dp2px(getContext(), 4), dotPaint);
                        } else if (time < start + offsettime * 2) {
                            canvas.drawCircle(offsetX + DensityUtil.dp2px(getContext(), 4), viewHeight / 2 + lineHeight * 2 / 3, DensityUtil.dp2px(getContext(), 4), dotPaint);
                            canvas.drawCircle(offsetX + DensityUtil.dp2px(getContext(), 22), viewHeight / 2 + lineHeight * 2 / 3, DensityUtil.dp2px(getContext(), 4), dotPaint);
                        } else {
                            canvas.drawCircle(offsetX + DensityUtil.dp2px(getContext(), 4), viewHeight / 2 + lineHeight * 2 / 3, DensityUtil.dp2px(getContext(), 4), dotPaint);
                            canvas.drawCircle(offsetX + DensityUtil.dp2px(getContext(), 22), viewHeight / 2 + lineHeight * 2 / 3, DensityUtil.dp2px(getContext(), 4), dotPaint);
                            canvas.drawCircle(offsetX + DensityUtil.dp2px(getContext(), 40), viewHeight / 2 + lineHeight * 2 / 3, DensityUtil.dp2px(getContext(), 4), dotPaint);
                        }
                    } else if (i == currentIndex || i == 0) {
                        canvas.drawText(lrcLines.get(i).getLabel(), viewWidth / 2, viewHeight / 2 + lineHeight * i, highlightPaint);
                    } else {
                        canvas.drawText(lrcLines.get(i).getLabel(), viewWidth / 2, viewHeight / 2 + lineHeight * i, normalPaint);
                    }
                } else {
                    // Outside player mode all lines use the highlight paint from a fixed 60px top,
                    // with no current-line emphasis.
                    canvas.drawText(lrcLines.get(i).getLabel(), viewWidth / 2, 60 + lineHeight * i, highlightPaint);
                }
            }
        } else {
            for (int i = 0; i < lrcLines.size(); i++) {
                canvas.drawText(lrcLines.get(i).getLabel(), viewWidth / 2, viewHeight / 2 + lineHeight * i, normalPaint);
            }
            String high = lrcLines.get(currentIndex).getLabel();
            int highLight = (int) normalPaint.measureText(high);
            int left = (viewWidth - highLight) / 2;
            CountdownEntry entry = lrcLines.get(currentIndex);
            long start = entry.getStartTime();
            long end = entry.getEndTime();
            // Revealed width is the elapsed fraction times the text width: a 300px line halfway
            // through gives 150px. Nothing is drawn while the time is before the line start.
            int textWidth = (int) (1.0f * (time - start) / (end - start) * highLight);
            if (textWidth > 0) {
                // The text is painted centred into a bitmap only textWidth wide, which cuts off
                // the rest; its baseline at lineHeight inside a bitmap placed one line higher
                // matches the plain text's baseline.
                Bitmap bitmap = Bitmap.createBitmap(textWidth, lineHeight, Bitmap.Config.ARGB_8888);
                Canvas textCanvas = new Canvas(bitmap);
                textCanvas.drawText(high, highLight / 2, lineHeight, highlightPaint);
                canvas.drawBitmap(bitmap, left, viewHeight / 2 + lineHeight * (currentIndex - 1), null);
            }
        }
    }

    private ScrollPercentListener scrollListener;

    public void setScrollPercentListener(ScrollPercentListener scrollPercentListener) {
        this.scrollListener = scrollPercentListener;
    }

    /**
     * Receives the drag position as a fraction of the maximum scroll; it is called only from
     * manual drags in onTouchEvent.
     */
    public interface ScrollPercentListener {
        void onScrollPercent(float percent);
    }
}
