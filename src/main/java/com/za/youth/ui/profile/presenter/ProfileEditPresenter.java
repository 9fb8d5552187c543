/*
 * Loads the user's editable profile and sends single-field profile updates through ProfileService,
 * with both tied to the view's lifecycle. A load reply fills the holder in model, which
 * getMyProfileData reads, so that method returns whatever the holder has until a load succeeds.
 * Update replies go to ProfileUpdateObserver, which posts a ProfileUpdatedEvent instead of
 * touching the view.
 */
package com.za.youth.ui.profile.presenter;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.data.ProfileDataHolder;
import com.za.youth.ui.profile.model.UserProfileDetail;
import com.za.youth.ui.profile.view.ProfileContentModel;
import com.za.youth.ui.profile.view.ProfileLoadingView;

import java.util.HashMap;
import java.util.Map;

public class ProfileEditPresenter implements ProfileContentModel {
    /**
     * The holder created in the constructor is the one ProfileEditObserver writes and
     * getMyProfileData reads.
     */
    com.za.youth.ui.profile.view.ProfileDataHolder model;
    ProfileLoadingView view;
    private ProfileService service;

    public ProfileEditPresenter(ProfileLoadingView view) {
        this.view = view;
        model = new ProfileDataHolder();
        service = NetworkManager.createService(ProfileService.class);
    }

    public UserProfileDetail getMyProfileData() {
        return model.getData();
    }

    public void loadMyProfile() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getMyEditProfile())
                .subscribe(new ProfileEditObserver(this));
    }

    /**
     * Maps itemType to one request key: 2 is birthday, 4 is workCity, 5 is weight and 6 is height.
     * For example, updateProfileField("170", 6) sends {height=170}. Any other type matches no
     * case, and the request still goes out with an empty map.
     */
    public void updateProfileField(String value, int itemType) {
        Map<String, String> map = new HashMap<>();
        switch (itemType) {
            case 2:
                map.put("birthday", value);
                break;
            case 4:
                map.put("workCity", value);
                break;
            case 5:
                map.put("weight", value);
                break;
            case 6:
                map.put("height", value);
                break;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.updateMyProfile(map))
                .subscribe(new ProfileUpdateObserver(this));
    }
}
