package com.za.youth.ui.html.register;

import android.os.Bundle;
import android.text.TextUtils;

import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.login.navigation.LoginNavigator;

import java.util.ArrayList;

public class TagInterceptHtmlActivity extends BaseHtmlActivity {

    protected ArrayList<Integer> interceptList;
    protected String sourceName;
    private boolean shouldGotoLiveStart;

    @Override
    protected void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        super.loadUrl(url);
    }

    /**
     * Live start takes priority over the intercept list. With exactly two entries, the first is
     * dropped and navigation continues with the rest. Any other non-empty size opens the main
     * screen, and an empty list does nothing.
     */
    public void doFinish() {
        if (shouldGotoLiveStart) {//开直播
            ZARouter.getInstance().gotoActivityAndFinish(getActivity(), "/live/liveStartActivity");
        } else if (!interceptList.isEmpty()) {
            if (interceptList.size() == 2) {
                interceptList.remove(0);
                LoginNavigator.navigateAfterLogin(this, interceptList, false, false, null);
            } else {
                ZARouter.getInstance().gotoActivity(getActivity(), "/framework/mainActivity");
            }
        }
    }

    @Override
    public void init() {
        super.init();
        setTitleBarVisible(true);
        Bundle args = getIntent().getExtras();
        interceptList = args.getIntegerArrayList("extra_intercept_list");
        sourceName = args.getString("source");
        shouldGotoLiveStart = getIntent().getBooleanExtra("shouldGotoLiveStart", false);
        getBaseTitleBar().showRightText(R.string.skip, new SkipClickListener(this));
        if (!shouldGotoLiveStart)
            getBaseTitleBar().hideBackButton();
    }

    /**
     * Back does not simply close the page; it takes the same exit as skip.
     */
    @Override
    public void onBackPressed() {
        doFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
