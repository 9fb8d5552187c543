package com.talreren.base.widget.picker;

public class DatePicker {
}
