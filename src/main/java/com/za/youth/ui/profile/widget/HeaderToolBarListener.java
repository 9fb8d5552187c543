package com.za.youth.ui.profile.widget;

import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.LeaveCastleEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.tracking.CastleEventReporter;

/**
 * Toolbar actions for the profile header. Fans and charm value react only on the user's own
 * profile.
 */
class HeaderToolBarListener implements ProfileToolBar.ToolBarListener {
    final ProfileHeaderView owner;

    HeaderToolBarListener(ProfileHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onGoOutClick(boolean needReport) {
        // Inside ProfileActivity, the activity's own back handling takes over and nothing else
        // here runs.
        if (owner.getContext() instanceof ProfileActivity) {
            ((ProfileActivity) owner.getContext()).handleBack();
            return;
        }
        // With needReport, the owner reports, stops animations and goes out. Otherwise, animations
        // stop, the main activity route gets show_tab_position 0, LeaveCastleEvent is posted and
        // the exit is tracked.
        if (needReport) {
            owner.reportGoOut();
            owner.releaseLayouts();
            owner.backToHome();
        } else {
            owner.releaseLayouts();
            ZARouter.getInstance().getARouter("/framework/mainActivity")
                    .withInt("show_tab_position", 0)
                    .navigation();
            EventBusUtil.post(new LeaveCastleEvent());
            CastleEventReporter.reportFloatingFireworkClick(owner.getSource(), owner.userId, owner.castleGrade);
        }
    }

    @Override
    public void onFansClick() {
        if (!owner.isSelf()) {
            return;
        }
        ZARouter.getInstance().getARouter("/followed/followAndFansActivity")
                .withInt("followed_and_fans_selected_page", 1)
                .withString("source", "MyPage")
                .navigation(owner.getContext());
    }

    @Override
    public void onCharmValueClick() {
        if (!owner.isSelf()) {
            return;
        }
        String liveUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.LIVE);
        ZARouter.getInstance().getARouter("/mine/myLiveHtmlActivity")
                .withString("url", liveUrl)
                .withString("title", owner.getContext().getString(R.string.my_live))
                .navigation(owner.getContext());
    }
}
