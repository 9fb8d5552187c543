/*
 * Applies one page of the newest-moments feed to NewestListPresenter's repo and view. A first page
 * replaces the stored moments, or shows the empty view when it has none; a later page is appended.
 * After that, the last moment's id is passed on and the page goes to showMoments. A null response
 * or null data is ignored.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentPage;
import com.talreren.base.util.CollectionUtils;

import java.util.ArrayList;

class MomentListCallback extends ResponseCallback<ApiResponse<MomentPage>> {
    final NewestListPresenter presenter;

    MomentListCallback(NewestListPresenter newestListPresenter) {
        presenter = newestListPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<MomentPage> pageApiResponse) {
        if (pageApiResponse != null && pageApiResponse.data != null) {
            ArrayList<Moment> moments = pageApiResponse.data.list;
            // a stored moment id of 0 means this is the first page
            if (presenter.repo.getMomentID() == 0) {
                if (moments == null || moments.isEmpty()) {
                    presenter.view.showEmpty();
                    return;
                }

                presenter.repo.setMoments(pageApiResponse.data.list);
            } else {
                // A null later page becomes an empty list, so addMoments and the size check below
                // can run; the view then gets an empty list.
                if (moments == null) {
                    moments = new ArrayList<Moment>();
                }
                presenter.repo.addMoments(moments);
            }

            // The last moment's id goes to presenter.setLastMomentId; for example, a page ending with id
            // 512 passes 512.
            if (moments.size() > 0) {
                presenter.setLastMomentId(moments.get(moments.size() - 1).momentID);
            }
            presenter.view.showMoments(moments);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        // The error view appears only when nothing is stored yet, so a failing later page leaves
        // the loaded moments on screen.
        if (CollectionUtils.isEmpty(presenter.repo.getMoments())) {
            presenter.view.showNetErrorView();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (CollectionUtils.isEmpty(presenter.repo.getMoments())) {
            presenter.view.showNetErrorView();
        }
    }

}
