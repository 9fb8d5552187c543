/*
 * A list row that shows its content either as a read-only text view or as a LengthControlEditText,
 * chosen by editMode. The content setters overridden here send values to the edit box whenever
 * editMode is on, so content set before a mode switch stays in the view that is now hidden. Edit
 * mode wires a clear-click view and a focus listener, and a suffix set through setEdtSuffix is
 * stripped once by removeSuffix. The keyboard, focus and cursor helpers are package-level so
 * helper classes can drive them, and setTagLayout swaps the content area for a flow of tags.
 */
package com.za.youth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.za.youth.R;
import com.za.youth.util2.TagFactory;
import com.talreren.base.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

//列表子项界面
public class ListEditItemLayout extends ListItemLayout {
    LengthControlEditText editText;
    View editClickView;
    /**
     * Set by setEditTextChangeListener and may stay null.
     */
    EditTextChangeListener editTextChangeListener;
    //编辑模式
    private boolean editMode = false;
    private FlowLayout tagGroup;
    private FrameLayout tagParentLayout;
    private LinearLayout contentLayout;
    /**
     * Null means no suffix; removeSuffix resets it to null after one use.
     */
    private String edtSuffix = null;


    public ListEditItemLayout(Context context) {
        this(context, null);
    }

    public ListEditItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListEditItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This dereferences editText, which this class assigns only in initViews, so initViews
        // must already have run inside the superclass constructor.
        addTextWatcher();
    }

    public void setEditTextChangeListener(EditTextChangeListener editTextChangeListener) {
        this.editTextChangeListener = editTextChangeListener;
    }

    // Lets listeners outside this class move the focus onto a view
    static void focusView(ListEditItemLayout layout, View view) {
        layout.requestFocusOn(view);
    }

    //隐藏软键盘
    final void hideSoftInput() {
        // The keyboard is hidden through editText's window token, which has no window to act on
        // before the edit box is attached.
        if (getContext() == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    //打开软键盘
    final void showSoftInput() {
        if (getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so calling it while the keyboard is
        // already shown hides it instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //控制焦点
    private void requestFocusOn(View v) {
        // Focusable-in-touch-mode must be set before requestFocus; otherwise the request fails in
        // touch mode for a view that lacks it.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.findFocus();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_list_edit_item;
    }

    @Override
    protected void initViews() {
        super.initViews();
        editText = findViewById(R.id.edt_list_item_content);
        tagGroup = findViewById(R.id.tag_group);

        editClickView = findViewById(R.id.edit_text_click_view);
        contentLayout = findViewById(R.id.content_layout);
        tagParentLayout = findViewById(R.id.tag_parent_layout);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ListEditItemLayout);
        // Edit mode is off by default.
        editMode = ta.getBoolean(R.styleable.ListEditItemLayout_listEditMode, false);
        // Applied before super.parseAttributes so that, if the base parsing goes through the
        // overridden content setters, they route by the final mode. setEditMode also needs the
        // views bound in initViews.
        setEditMode(editMode);
        ta.recycle();
        super.parseAttributes(attrs);
    }

    @Override
    public CharSequence getContentText() {
        // In edit mode this returns the live Editable, so later typing changes the value the
        // caller holds.
        if (editMode) {
            return editText.getText();
        } else {
            return contentText.getText();
        }
    }

    public LengthControlEditText getEditText() {
        return editText;
    }

    public void setContentLeftDrawable(int resId) {
        if (editMode) {
            editText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            // The padding is in pixels, so the gap does not scale with screen density.
            editText.setCompoundDrawablePadding(10);
        } else {
            contentText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            contentText.setCompoundDrawablePadding(10);
        }
    }

    @Override
    public void setContentText(CharSequence text) {
        if (editMode) {
            editText.setText(text);
        } else {
            contentText.setText(text);
        }
    }

    @Override
    public void setContentText(@StringRes int resId) {
        if (editMode) {
            editText.setText(getResources().getString(resId));
        } else {
            contentText.setText(getResources().getString(resId));
        }
    }

    @Override
    public void setContentTextColor(@ColorInt int color) {
        super.setContentTextColor(color);
        if (editMode) {
            editText.setTextColor(color);
        } else {
            contentText.setTextColor(color);
        }
    }

    @Override
    public void setContentTextColorRes(@ColorRes int colorRes) {
        // Outside edit mode only the base handles the color, whereas setContentTextColor here also
        // sets contentText.
        super.setContentTextColorRes(colorRes);
        if (editMode) {
            editText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    @Override
    public void setContentTextHint(@StringRes int resId) {
        if (editMode) {
            editText.setHint(getResources().getString(resId));
        } else {
            contentText.setHint(getResources().getString(resId));

        }
    }

    @Override
    public void setContentTextHint(CharSequence text) {
        if (editMode) {
            editText.setHint(text);
        } else {
            contentText.setHint(text);

        }
    }

    @Override
    public void setContentTextHintColor(int color) {
        if (editMode) {
            editText.setHintTextColor(color);
        } else {
            contentText.setHintTextColor(color);
        }
    }

    @Override
    public void setContentTextLayoutParams(LinearLayout.LayoutParams params) {
        super.setContentTextLayoutParams(params);
        if (editMode) {
            editText.setLayoutParams(params);
        }
    }

    @Override
    public void setContentTextSize(int size) {
        super.setContentTextSize(size);
        if (editMode) {
            editText.setTextSize(size);
        }
    }


    @Override
    public void setContentTextVisible(int visible) {
        super.setContentTextVisible(visible);
        if (editMode) {
            editText.setVisibility(visible);
        }
    }

    //开启或关闭编辑模式
    public void setEditMode(boolean editMode) {
        // Only visibility and listeners change; text already set stays in whichever view held it.
        this.editMode = editMode;
        if (editMode) {
            contentText.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            editClickView.setVisibility(VISIBLE);
            // New listeners are created on each switch into edit mode and replace the earlier
            // ones, since each view holds a single listener of each kind.
            editClickView.setOnClickListener(new ClearClickListener(this));
            editText.setOnFocusChangeListener(new FocusChangeListener(this));
            // Each switch into edit mode resets the limit to 16, overriding any earlier
            // setEdtMaxLength.
            setEdtMaxLength(16);
        } else {
            editClickView.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            editText.setVisibility(GONE);
        }
    }

    final void moveCursorToEnd() {
        if (editText == null) {
            return;
        }
        if (editText.getText() != null) {
            // Puts the caret after the last character, for example at index 5 for hello.
            editText.setSelection(editText.getText().toString().length());
        }
    }


    private void addTextWatcher() {
        // TextChangeWatcher gets this layout, so it can reach the edit box and the listener
        // fields.
        editText.addTextChangedListener(new TextChangeWatcher(this));
    }

    public void setEdtMaxLength(int maxLength) {
        editText.setMaxLength(maxLength);
    }

    public void setEdtSuffix(String edtSuffix) {
        this.edtSuffix = edtSuffix;
    }

    public void setTagLayout(ArrayList<String> tags) {
        contentLayout.setVisibility(GONE);
        tagParentLayout.setVisibility(VISIBLE);
        // Hides the normal content row; nothing in this class makes contentLayout visible again.
        List<FlowLayout.FlowItem> flowTags = TagFactory.createTags(tags);
        tagGroup.setItems(flowTags);
    }


    final void removeSuffix() {
        if (!editMode) {
            return;
        }
        if (edtSuffix != null) {
            String editString = editText.getText().toString();
            // Only text that ends with the suffix is changed, and replace then drops every
            // occurrence of it; with suffix cm, 170cm becomes 170.
            if (!TextUtils.isEmpty(editString) && editString.endsWith(edtSuffix)) {
                editString = editString.replace(edtSuffix, "");
                // The limit goes back to 16, the same value setEditMode applies, before the text
                // is rewritten.
                editText.setMaxLength(16);
                editText.setText(editString);
            }
            // Cleared even when nothing matched, so the suffix is stripped at most once per
            // setEdtSuffix call.
            edtSuffix = null;
        }
    }

    /**
     * Callbacks kept in editTextChangeListener: a row click with its text, a confirmed edit, and a
     * clear.
     */
    public interface EditTextChangeListener {
        void onItemClick(View view, String text);

        void onEditConfirmed();

        void onClear();
    }
}
