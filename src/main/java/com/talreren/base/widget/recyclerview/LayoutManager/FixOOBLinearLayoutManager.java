package com.talreren.base.widget.recyclerview.LayoutManager;

public class FixOOBLinearLayoutManager {
}
