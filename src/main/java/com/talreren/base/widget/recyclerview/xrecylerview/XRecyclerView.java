package com.talreren.base.widget.recyclerview.xrecylerview;

public class XRecyclerView {
}
