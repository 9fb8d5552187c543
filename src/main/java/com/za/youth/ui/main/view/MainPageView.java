/*
 * View contract whose implementers redraw their content when refreshView is called.
 */
package com.za.youth.ui.main.view;

import com.talreren.base.view.BaseView;

public interface MainPageView extends BaseView {

    void refreshView();
}
