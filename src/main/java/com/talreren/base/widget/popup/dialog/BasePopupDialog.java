package com.talreren.base.widget.popup.dialog;

public class BasePopupDialog {
}
