/*
 * View contract for blocking that combines loading and toast abilities and adds no methods.
 */
package com.za.youth.blacklist.api;

import com.talreren.base.view.LoadingView;
import com.talreren.base.view.ToastView;

public interface BlockView extends LoadingView, ToastView {

}
