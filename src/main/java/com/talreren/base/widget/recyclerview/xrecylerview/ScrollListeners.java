package com.talreren.base.widget.recyclerview.xrecylerview;

public interface ScrollListeners {
}
