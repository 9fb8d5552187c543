/*
 * View contract for the swipe list: it gets the loaded list, or is told the load failed.
 */
package com.za.youth.ui.swipe_recommend.contract;

import com.za.youth.ui.swipe_recommend.model.SwipeListResponse;
import com.talreren.base.view.BaseView;

public interface SwipeRecommendView extends BaseView {
    void showSwipeList(SwipeListResponse swipeList);

    void showLoadError();
}
