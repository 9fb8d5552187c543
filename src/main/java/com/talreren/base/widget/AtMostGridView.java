package com.talreren.base.widget;

public class AtMostGridView {
}
