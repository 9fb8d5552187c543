/*
 * Sends one edited profile field to the server and records the page name, nickname and optional
 * event on the presenter itself. UpdateProfileCallback reads that state when the reply arrives.
 * Each updateField call overwrites the state before the request goes out.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.event.ProfileUpdatedEvent;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileContentView;
import com.za.youth.ui.profile.view.ProfileFieldUpdater;
import com.talreren.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class EditProfilePresenter implements ProfileFieldUpdater {

    /**
     * Set to an empty string for any type other than 1, 3 or 7.
     */
    String pageName;
    String nickname;
    ProfileUpdatedEvent eventTrack;
    ProfileContentView view;
    private ProfileService service;

    public EditProfilePresenter(ProfileContentView view) {
        this.view = view;
        this.service = NetworkManager.createService(ProfileService.class);
    }

    @Override
    public void updateField(String content, int type) {
        eventTrack = null;
        Map<String, String> params = new HashMap<>();
        pageName = "";
        nickname = null;
        // Example: updateField("abc", 1) sends {nickname=abc}, sets pageName to EditNickNamePage
        // and sets nickname to abc. Type 7 also creates a school update event. Any other type
        // sends an empty map with no page name.
        switch (type) {
            case 1:
                params.put("nickname", content);
                pageName = "EditNickNamePage";
                nickname = content;
                break;
            case 3:
                params.put("introduction", content);
                pageName = "EditSloganPage";
                break;
            case 7:
                params.put("school", content);
                pageName = "EditSchoolPage";
                eventTrack = new ProfileUpdatedEvent("school");
                break;
            default:
                break;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.updateMyProfile(params))
                .subscribe(new UpdateProfileCallback(this));
    }
}
