/*
 * Holds TagView children and places them left to right, starting a new row when the next child
 * would cross the right padding; onMeasure and onLayout use the same wrap rule, so the measured
 * height matches where the children land. In append mode a TagView in the input state is kept as
 * the last child: setTags and refresh add it, getTags leaves it out, and onGroupClick turns its
 * text into a normal tag in place. Across state saves, the tag texts and the input's text travel
 * in SavedState and are rebuilt through setTags.
 */
package com.za.youth.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows that wrap; in append mode the last tag is an input where a new tag is
 * typed (Enter adds it, Delete on an empty input checks and then removes the last tag).
 */
public class TagGroup extends android.view.ViewGroup {

    public interface OnTagChangeListener {
        void onTagAdded(TagGroup tagGroup, String tag);

        void onTagRemoved(TagGroup tagGroup, String tag);
    }

    /**
     * May stay null; onGroupClick checks it before calling.
     */
    OnTagChangeListener tagChangeListener;
    private boolean appendMode;
    /**
     * No row limit until setMaxLine is called.
     */
    private int maxLine = Integer.MAX_VALUE;
    private final SparseIntArray lineNums = new SparseIntArray();
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = dp(8);
        verticalSpacing = dp(4);
        setOnClickListener(new TagGroupClickListener(this));
    }

    private int dp(float value) {
        // Converts dp to pixels for this display and truncates: dp(8) at a density of 2.0 gives
        // 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        tagChangeListener = listener;
    }

    /**
     * Rows past this many are not shown.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // The limit changes both the measured height and where children are laid out.
        requestLayout();
    }

    /**
     * From the last layout: for each row (zero-based), how many tags fill the rows up to and
     * including it; its size is the number of rows.
     */
    public SparseIntArray getLineNums() {
        return lineNums;
    }

    public void setAppendMode(boolean appendMode) {
        this.appendMode = appendMode;
    }

    public void setTags(List<String> tags) {
        // A null list becomes an empty array, so the group is cleared and, in append mode, holds
        // only a new input.
        setTags(tags == null ? new String[0] : tags.toArray(new String[0]));
    }

    public void setTags(String... tags) {
        // Every child is replaced, including any input and the text typed into it.
        removeAllViews();
        for (String tag : tags) {
            appendTag(tag);
        }
        if (appendMode) {
            appendInputTag();
        }
    }

    public String[] getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            // The input is skipped, so only finished tags are returned.
            if (!tagView.isEditing()) {
                tags.add(tagView.getText().toString());
            }
        }
        return tags.toArray(new String[0]);
    }

    void appendTag(CharSequence tag) {
        addView(new TagView(this, getContext(), TagView.STATE_NORMAL, tag));
    }

    void appendInputTag() {
        TagView input = new TagView(this, getContext(), TagView.STATE_INPUT, null);
        addView(input);
        // Focus moves to the new input so typing goes there.
        input.requestFocus();
    }

    TagView getInputTag() {
        // An input is recognised only as the last child and only in append mode; otherwise the
        // result is null.
        if (appendMode && getChildCount() > 0) {
            TagView last = (TagView) getChildAt(getChildCount() - 1);
            return last.isEditing() ? last : null;
        }
        return null;
    }

    TagView getLastNormalTagView() {
        // Steps over a trailing input; with no children, or with only the input, the index is -1
        // and null is returned.
        int index = getInputTag() != null ? getChildCount() - 2 : getChildCount() - 1;
        return index >= 0 ? (TagView) getChildAt(index) : null;
    }

    /**
     * The first checked tag in child order, or null when none is checked.
     */
    TagView getCheckedTag() {
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.checked) {
                return tagView;
            }
        }
        return null;
    }

    /**
     * After an input was turned into a tag, a new input follows it.
     */
    void refresh() {
        if (appendMode) {
            appendInputTag();
        }
    }

    /**
     * A tap on the group submits what the input holds, as Enter does.
     */
    void onGroupClick() {
        TagView input = getInputTag();
        // An empty input is left as it is and no tag is added.
        if (input != null && !TextUtils.isEmpty(input.getText())) {
            // The same view becomes a normal tag in place, so its typed text is the new tag and
            // refresh puts a fresh input after it.
            input.stopEditing();
            if (tagChangeListener != null) {
                tagChangeListener.onTagAdded(this, input.getText().toString());
            }
            refresh();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every tag stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int x = getPaddingLeft();
        int rowHeight = 0;
        int height = getPaddingTop();
        int maxWidth = 0;
        int row = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A row breaks only if it already holds a child, so a child wider than the space still
            // gets a row of its own. With a width of 100, no padding, 40px tags and 8px spacing:
            // the first ends at x 48, the second fits (48 + 40 = 88), then x is 96 and the third
            // (136) starts a new row.
            if (bounded && x > getPaddingLeft() && x + child.getMeasuredWidth() > widthSize - getPaddingRight()) {
                // Children beyond maxLine rows stop the loop, so their height is not counted.
                if (++row > maxLine) {
                    break;
                }
                height += rowHeight + verticalSpacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + horizontalSpacing;
            // The trailing spacing after the last child is not part of the width.
            maxWidth = Math.max(maxWidth, x - horizontalSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingBottom();
        // An EXACTLY width is taken as given; otherwise the width is the widest row plus the right
        // padding.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : maxWidth + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out in this view's own coordinates, so the right edge is measured from
        // its left.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int row = 1;
        int count = 0;
        lineNums.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                row++;
                y += rowHeight + verticalSpacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            // Recorded before the maxLine check: rows of 2, 2 and 1 tags leave the map as {0: 2,
            // 1: 4, 2: 5}.
            lineNums.put(row - 1, ++count);
            if (row > maxLine) {
                // Tags past maxLine get an empty rectangle at the origin and are not shown.
                // Because x stays at the left padding after the break, every later tag falls into
                // that same row, so lineNums gains one extra key whose count is the total.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The finished tags and the input's text go into SavedState.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.tags = getTags();
        TagView input = getInputTag();
        state.input = input != null ? input.getText().toString() : null;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        // setTags rebuilds every child from the saved texts and adds a new input only if append
        // mode is already set, so appendMode must be set before the state is restored for the
        // typed text to come back.
        setTags(state.tags);
        TagView input = getInputTag();
        if (input != null && state.input != null) {
            input.setText(state.input);
        }
    }

    /**
     * One tag; in the input state it is an editable field.
     */
    public static class TagView extends TextView {
        static final int STATE_NORMAL = 1;
        static final int STATE_INPUT = 2;

        final TagGroup tagGroup;
        boolean deletable = true;
        boolean checked;
        /**
         * Moves only from input to normal, through stopEditing.
         */
        private int state;

        TagView(TagGroup tagGroup, Context context, int state, CharSequence text) {
            super(context);
            this.tagGroup = tagGroup;
            this.state = state;
            int padding = tagGroup.dp(8);
            setPadding(padding, tagGroup.dp(3), padding, tagGroup.dp(3));
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            setText(text);
            setOnLongClickListener(new TagLongClickListener(this, tagGroup, state));
            if (state == STATE_INPUT) {
                // TextView's constructor asks getDefaultEditable before state is set, so the input
                // gets its editable text and key listener here.
                setInputType(InputType.TYPE_CLASS_TEXT);
                setHint("+");
                setFocusable(true);
                setFocusableInTouchMode(true);
                setSingleLine(true);
                setImeOptions(EditorInfo.IME_ACTION_DONE);
                setOnEditorActionListener(new TagEditorActionListener(this, tagGroup));
                setOnKeyListener(new TagDeleteKeyListener(this, tagGroup));
                addTextChangedListener(new TagTextWatcher(this, tagGroup));
            }
            paint();
        }

        @Override
        protected boolean getDefaultEditable() {
            return state == STATE_INPUT;
        }

        boolean isEditing() {
            return state == STATE_INPUT;
        }

        void stopEditing() {
            state = STATE_NORMAL;
            // Without focusability the finished tag no longer takes typing.
            setFocusable(false);
            setFocusableInTouchMode(false);
            setHint(null);
            paint();
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            paint();
        }

        private void paint() {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(tagGroup.dp(12));
            // Checked tags are filled with the tag colour and have white text; others are white
            // with coloured text. The input's border is grey, the others' the tag colour.
            background.setColor(checked ? Color.parseColor("#FF9463F7") : Color.WHITE);
            background.setStroke(tagGroup.dp(1), isEditing() ? Color.parseColor("#FFAAAAAA") : Color.parseColor("#FF9463F7"));
            setBackground(background);
            setTextColor(checked ? Color.WHITE : Color.parseColor("#FF9463F7"));
        }
    }

    static class SavedState extends BaseSavedState {
        /**
         * Parcelable needs this to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new TagGroupCreator();

        String[] tags;
        String input;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the tag array, then the input's text.
         */
        SavedState(Parcel source) {
            super(source);
            tags = source.createStringArray();
            input = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeStringArray(tags);
            dest.writeString(input);
        }
    }
}
