/*
 * Three number wheels hold the year, the month (1 to 12) and the day. A change to the year or the
 * month resets the day wheel's maximum to that month's length, so only real dates can be picked.
 * setDate and getDate convert between a Date and the wheels through Calendar, moving the month by
 * one each way. Confirming hands the result of getDate to the listener.
 */
package com.talreren.base.widget.picker;

import android.content.Context;
import android.widget.NumberPicker;

import com.talreren.base.widget.picker.base.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels within a range of years; the day wheel follows the month's length.
 */
public class DatePicker extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnDateSelectListener {
        void onDateSelect(Date date);
    }

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private OnDateSelectListener listener;

    public DatePicker(Context context, Type type) {
        super(context);
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setRange(year - 100, year);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        // One listener serves both wheels, so each year or month change runs updateDays again.
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearWheel.setOnValueChangedListener(dayUpdater);
        monthWheel.setOnValueChangedListener(dayUpdater);
        dayWheel.setMinValue(1);
        // Sets the day maximum for the wheels' starting values before the picker is first shown.
        updateDays();
    }

    public void setRange(int minYear, int maxYear) {
        yearWheel.setMinValue(minYear);
        yearWheel.setMaxValue(maxYear);
    }

    /**
     * Shows the date, moved into the range of years when it lies outside.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearWheel.setValue(Math.max(yearWheel.getMinValue(),
                Math.min(yearWheel.getMaxValue(), calendar.get(Calendar.YEAR))));
        // Calendar counts months from 0 and the wheel from 1.
        monthWheel.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day count must follow the new month before the day is set; otherwise a day such as
        // 31 would be cut down to the old month's maximum.
        updateDays();
        dayWheel.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields, so the result is the start of the chosen day instead of
        // carrying the current time.
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        return calendar.getTime();
    }

    public void setCyclic(boolean cyclic) {
        yearWheel.setWrapSelectorWheel(cyclic);
        monthWheel.setWrapSelectorWheel(cyclic);
        dayWheel.setWrapSelectorWheel(cyclic);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 of the chosen month; getActualMaximum then gives its length, such as 29 for
        // February in a leap year and 28 in other years.
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        // NumberPicker lowers a selected day above the new maximum to that maximum.
        dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onDateSelect(getDate());
        }
    }
}
