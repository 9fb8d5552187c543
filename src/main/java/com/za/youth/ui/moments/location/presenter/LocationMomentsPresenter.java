/*
 * Requests a page of moments around a center moment within a radius from MomentsService. The call
 * is bound to the view's lifecycle provider, and the result goes to LocationMomentsCallback, which
 * reads the package-private view field to update the screen.
 */
package com.za.youth.ui.moments.location.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.moments.api.MomentsService;
import com.za.youth.ui.moments.entity.MomentPage;
import com.za.youth.ui.moments.location.view.LocationMomentsView;
import com.talreren.network.NetworkManager;

import io.reactivex.Observable;

public class LocationMomentsPresenter {

    private MomentsService service;
    /**
     * Package-private so that LocationMomentsCallback can reach the view.
     */
    LocationMomentsView view;

    public LocationMomentsPresenter(LocationMomentsView view) {
        this.view = view;
        this.service = NetworkManager.createService(MomentsService.class);
    }

    public void loadMoments(long momentCenterId, int page, int lastId, float radius) {
        // Page size is fixed at 20; lastId and page are passed through for paging.
        Observable<ApiResponse<MomentPage>> observable = this.service.getLocationMoment(momentCenterId, 20, lastId, radius, page);
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .<ApiResponse<MomentPage>>createCall(observable)
                .subscribe(new LocationMomentsCallback(this, page));
    }
}
