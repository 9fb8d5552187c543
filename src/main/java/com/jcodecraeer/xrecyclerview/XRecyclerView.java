package com.jcodecraeer.xrecyclerview;

public class XRecyclerView {
}
