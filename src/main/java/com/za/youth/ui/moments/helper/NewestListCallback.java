/*
 * Handles one hot-list page response for HotListPresenter, keeping the moment holder, the paging
 * cursor and the view in step. When repo has no cursor, the page is a first page: it replaces the
 * stored moments, or reports an empty list and stops. Otherwise the page is appended. An accepted
 * page saves its snapshotID as the next cursor and is shown.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.entity.MomentPage;
import com.za.youth.ui.moments.entity.Moment;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;

import java.util.ArrayList;

class NewestListCallback extends ResponseCallback<ApiResponse<MomentPage>> {

    final HotListPresenter presenter;

    NewestListCallback(HotListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MomentPage> pageApiResponse) {
        // A null response or null data leaves the repo, the cursor and the view untouched.
        if (pageApiResponse == null || pageApiResponse.data == null) {
            return;
        }
        ArrayList<Moment> list = pageApiResponse.data.list;
        if (StringUtils2.isEmpty(presenter.repo.getCursor())) {
            // An empty first page reports an empty hot list and returns before a cursor is saved.
            if (list == null || list.isEmpty()) {
                presenter.view.onHotListEmpty();
                return;
            }
            presenter.repo.setMoments(pageApiResponse.data.list);
        } else if (list != null) {
            presenter.repo.addMoments(pageApiResponse.data.list);
        }
        presenter.saveSnapshot(pageApiResponse.data.snapshotID);
        presenter.view.showMoments(list);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.view.onComplete();
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        // 加载失败
        if (CollectionUtils.isEmpty(presenter.repo.getMoments())) {
            presenter.view.showNetErrorView();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // 加载失败
        if (CollectionUtils.isEmpty(presenter.repo.getMoments())) {
            presenter.view.showNetErrorView();
        }
    }
}
