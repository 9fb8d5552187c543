/*
 * Shows the first-run guide as a swipeable ViewPager of GuideAdapter pages with a circle
 * indicator. init logs the first page view, records through SessionStore that the guide was shown,
 * creates the adapter and adjusts the window. bindListener and initViewData both use that adapter,
 * so init must run before them. Page changes are logged by GuidePageListener, and the last page's
 * button leaves through GuideNavigator.
 */
package com.za.youth.ui.guide;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.guide.adapter.GuideAdapter;
import com.za.youth.ui.guide.widget.CirclePageIndicator;
import com.za.youth.util2.SessionStore;
import com.talreren.base.frame.activity.BaseActivity;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private GuideAdapter adapter;


    @Override
    public void bindListener() {
        adapter.setListener(new GuideNavigator(this));
        viewPager.addOnPageChangeListener(new GuidePageListener(this));
    }

    @Override
    public void findViews() {
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.circle_indicator);
    }

    @Override
    public void init() {
        // locId 1 stands for the first page, which is on screen at start without any page change.
        PageEvent.createViewEvent()
                .setPageName("IntroducePage")
                .setElementName("PageView")
                .setLocId(1)
                .flush();
        SessionStore.markGuideShown();
        adapter = new GuideAdapter(this);
        setFullScreen();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        viewPager.setAdapter(adapter);
        // The indicator starts at page 0 to match the pager's first page.
        indicator.setViewPager(viewPager, 0);
    }

    protected void setFullScreen() {
        // Below API 19 the navigation and status bars are hidden with system UI flags; from 19 on,
        // only a translucent navigation flag is added to the window.
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isKeyboardEnable() {
        // This true value reaches ImmersionBar.keyboardEnable in initImmersionBar.
        return true;
    }


}
