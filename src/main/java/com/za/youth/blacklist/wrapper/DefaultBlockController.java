/*
 * Presenter over a BaseView that acts as a BlockView, taking every loading and toast method from
 * BasePresenter.
 */
package com.za.youth.blacklist.wrapper;

import com.za.youth.blacklist.api.BlockView;
import com.talreren.base.view.BasePresenter;
import com.talreren.base.view.BaseView;

public class DefaultBlockController extends BasePresenter implements BlockView {
    public DefaultBlockController(BaseView view) {
        super(view);
    }
}
