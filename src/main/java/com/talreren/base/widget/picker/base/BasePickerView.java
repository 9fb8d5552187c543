/*
 * Builds the dialog's view in code: a white column with a header row (cancel, a title that
 * stretches, confirm) above a row where subclasses add equal-width wheels through addWheel.
 * Subclasses fill the wheels with setWheel, where the wheel value is the list index, and implement
 * onConfirm to read those values. Cancel closes through cancel(); confirm calls onConfirm first
 * and then dismiss().
 */
package com.talreren.base.widget.picker.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talreren.base.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.picker.model.IPickerItem;
import com.talreren.base.widget.popup.dialog.BasePopupDialog;

import java.util.List;

/**
 * A bottom dialog with a cancel button, a title and a confirm button above a row of wheels.
 * Confirming hands the wheels' choice to onConfirm and closes the dialog.
 */
public abstract class BasePickerView extends BasePopupDialog {

    protected final LinearLayout wheels;
    private final TextView titleView;

    public BasePickerView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp converted to pixels, used as the header's padding on every side.
        int padding = DimensionUtils.dpToPx(context, 15);
        header.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.base_picker_cancel);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.base_picker_confirm);
        header.addView(cancel);
        // Zero width with weight 1 gives the title all the space between the two buttons, so its
        // centred text sits in the middle of the row.
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(confirm);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(header);
        root.addView(wheels);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss so subclasses read the wheels while the dialog is
                // still showing.
                onConfirm();
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Called with the dialog still open when the user confirms.
     */
    protected abstract void onConfirm();

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        // Blocking focus on descendants stops the wheel's inner text field from taking focus and
        // opening the keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives every wheel an equal share of the row.
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Puts the items' texts on a wheel and selects position (clamped to the items; an empty wheel,
     * or one without a list, shows nothing).
     */
    protected static void setWheel(NumberPicker wheel, List<? extends IPickerItem> items, int position) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
        }
        // Displayed values are cleared before the range changes, so the new range never has to fit
        // the old, shorter array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        // An empty list still gets the range 0 to 0 with one blank entry, so the wheel always has
        // one value to show.
        wheel.setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
        // Clamps the position: 5 with 3 items selects 2; with no items, min(5, -1) is -1 and max
        // then gives 0.
        wheel.setValue(Math.max(0, Math.min(position, texts.length - 1)));
    }
}
