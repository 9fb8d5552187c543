package com.talreren.base.widget.viewpager;

public class RecyclingPagerAdapter {
}
