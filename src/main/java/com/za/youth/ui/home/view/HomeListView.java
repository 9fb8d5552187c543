/*
 * Callback contract through which a loaded list of recommended users reaches the home list view.
 */
package com.za.youth.ui.home.view;

import java.util.List;

import com.za.youth.ui.home.entity.RecommendListData;
import com.talreren.base.view.BaseView;

public interface HomeListView extends BaseView {

    /**
     * 刷新用户列表
     *
     * @param recommendUsers 用户列表
     */
    void onTagsLoaded(List<RecommendListData.RecommendUser> recommendUsers);
}
