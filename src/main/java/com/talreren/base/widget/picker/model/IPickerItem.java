package com.talreren.base.widget.picker.model;

public interface IPickerItem {
}
