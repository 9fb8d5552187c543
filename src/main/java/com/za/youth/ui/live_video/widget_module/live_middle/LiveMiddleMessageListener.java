/*
 * Carries out the taps raised by the live message list on behalf of a LiveMiddleLayout: the notice
 * toggle opens a song list dialog or forwards to the live view, user taps open a user card or game
 * panel, name taps open an outfit view, and links go to the live view. The layout's activity is
 * expected to be a BaseLiveActivity, since the dialog path casts it without checking.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.dialog.KtvMusicListDialogFragment;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveMessageAdapter;
import com.za.youth.ui.show.FashionDialog;
import com.za.youth.ui.show.ShowUtils;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;

class LiveMiddleMessageListener implements LiveMessageAdapter.MessageActionListener {

    private final LiveMiddleLayout layout;

    LiveMiddleMessageListener(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onToggle(boolean isShowHint) {
        if (isShowHint) {
            // A layout no longer attached to an activity has nowhere to show the dialog, so the
            // toggle does nothing.
            if (layout.getActivity() == null) return;
            KtvMusicListDialogFragment ktMusicListDialogFragment = new KtvMusicListDialogFragment();
            Bundle arguments = new Bundle();
            // The room id, not the anchor id, is what gets stored under the "mAnchorId" argument
            // key.
            arguments.putInt("mAnchorId", ((BaseLiveActivity) layout.getActivity()).roomId);
            ktMusicListDialogFragment.setArguments(arguments);
            FragmentManager fm = ((BaseLiveActivity) layout.getActivity()).getSupportFragmentManager();
            ktMusicListDialogFragment.show(fm, "KtvMusicListDialogFragment");
            // Follows show with the tracker call using the same manager and tag so the dialog is
            // also recorded by the analytics agent.
            VdsAgent.showDialogFragment(ktMusicListDialogFragment, fm, "KtvMusicListDialogFragment");
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("NoticeClick")
                    .setReceiverId(layout.anchorId)
                    .report();
        } else {
            // Hiding the hint is left entirely to the live view; no event is reported on this
            // path.
            layout.liveView.onNoticeClick(false);
        }
    }

    @Override
    public void onUserLongClick(long objectId) {
        // Zero or negative ids carry no user, so a long press on such a message is ignored.
        if (objectId <= 0) return;
        layout.liveView.showUserCard(objectId);
    }

    @Override
    public void onNameClick(long objectId, String nickname) {
        SplashConfig splashConfig = UserInfoManager.getInstance().getUser();
        String dragClothUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.DRAG_CLOTH);
        String wardrobeUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.WARDROBE_V1);
        // The outfit dialog wins only when its URL is set, the user config exists and its fashion
        // window switch is on; otherwise the wardrobe page is opened, and if both URLs are empty
        // the tap does nothing.
        if (!TextUtils.isEmpty(dragClothUrl) && splashConfig != null && splashConfig.fashionWindowSwitch) {
            // Adds the isNewVersion and isClickable query values in two appendQuery calls, each
            // working on the previous result.
            String url = ShowUtils.appendQuery(dragClothUrl, "isNewVersion", String.valueOf(true));
            String fashionUrl = ShowUtils.appendQuery(url, "isClickable", String.valueOf(false));
            new FashionDialog(layout.getContext(), fashionUrl, String.valueOf(objectId), nickname).show();
        } else if (!TextUtils.isEmpty(wardrobeUrl)) {
            // The wardrobe page receives the tapped user through the objectId query value, while
            // the outfit dialog gets id and nickname as arguments.
            String url = ShowUtils.appendQuery(wardrobeUrl, "objectId", String.valueOf(objectId));
            BaseHtmlActivity.start(layout.getContext(), url);
        }
    }

    @Override
    public void onUserClick(long objectId) {
        // Only positive ids open the game player panel.
        if (objectId > 0) {
            GameManager.getInstance().showPlayerPanel(objectId);
        }
    }

    @Override
    public void onLinkClick(String linkType, String linkName, String url) {
        layout.liveView.openLink(linkType, linkName, url);
    }
}
