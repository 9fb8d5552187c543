package com.talreren.base.frame.widget;

public interface FailLayoutView {
}
