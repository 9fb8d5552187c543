/*
 * Issues the moment list and delete requests and hands the results to the view through the two
 * callbacks, which read its package-private view field. Each call is bound to the view's lifecycle
 * provider.
 */
package com.za.youth.ui.moments.personal.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.moments.api.MomentsService;
import com.za.youth.ui.moments.entity.MomentPage;
import com.za.youth.ui.moments.personal.view.MyMomentView;
import com.talreren.network.NetworkManager;

import io.reactivex.Observable;

public class PersonalMomentRequester {
    MyMomentView view;
    private MomentsService service;

    public PersonalMomentRequester(MyMomentView myMomentView) {
        this.view = myMomentView;
        this.service = NetworkManager.createService(MomentsService.class);
    }

    public void loadMoments(long momentId, int type, long id, boolean myMoment) {
        Observable<ApiResponse<MomentPage>> observable;
        if (myMoment) {
            // Both endpoints take the momentId, a page size of 20 and the id; myMoment only picks
            // which endpoint is called, and type is passed through as the callback's pageType.
            observable = this.service.getMyMoment(momentId, 20, id);
        } else {
            observable = this.service.getObjectMoment(momentId, 20, id);
        }
        NetworkManager.newLifecycleRequestBuilder(this.view.getLifecycleProvider()).createCall(observable).subscribe(new MomentListCallback(this, type));
    }

    public void deleteMoment(long momentId) {
        NetworkManager.newLifecycleRequestBuilder(this.view.getLifecycleProvider()).createCall(this.service.deleteMyMoment(momentId)).subscribe(new DeleteMomentCallback(this, momentId));
    }
}
