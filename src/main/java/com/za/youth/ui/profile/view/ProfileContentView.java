/*
 * View contract with a single callback that displays the content.
 */
package com.za.youth.ui.profile.view;

import com.talreren.base.view.BaseView;

public interface ProfileContentView extends BaseView {

    void showContent();
}
