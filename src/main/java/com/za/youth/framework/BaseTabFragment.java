/*
 * Gives tab-hosted fragments three tab hooks that do nothing by default; subclasses override only
 * those they need.
 */
package com.za.youth.framework;

import com.talreren.base.frame.fragment.BaseTitleFragment;

/**
 * 用于控制一些与tab动作相关的方法
 */
public abstract class BaseTabFragment extends BaseTitleFragment {

    public void setTabIndex(int index) {

    }

    public void setCurrentTab(int currentTab) {

    }

    public void setTabVisible(boolean isVisible) {

    }
}
