/*
 * Extends BaseView without adding any methods of its own.
 */
package com.za.youth.ui.html.mvp;

import com.talreren.base.view.BaseView;

public interface HtmlView extends BaseView {

}
