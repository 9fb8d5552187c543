package com.talreren.base.widget.picker.base;

public class BasePickerView {
}
