/*
 * Two-tab screen showing followed users and fans in a ViewPager linked to a TabLayout.
 * initViewData picks the starting tab, builds the pager adapter from the two titles, links the
 * tabs to the pager and then calls setupTabs. setupTabs gives every tab a custom title view,
 * styles the starting one as selected and registers the tab and page listeners. selectTab and
 * unselectTab hold the two title styles, and getSource exposes the launch source for the hosted
 * fragments' analytics.
 */
package com.za.youth.ui.followed;

import android.graphics.Typeface;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.MineRedPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.followed.adapter.FollowAndFansViewPagerAdapter;
import com.za.youth.widget.indicator.TabIndicatorUtils;
import com.talreren.base.frame.activity.BaseFragmentActivity;

import java.util.ArrayList;

public class FollowAndFansActivity extends BaseFragmentActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Index of the first tab shown: 0 for followed and 1 for fans, following the title order in
     * initViewData.
     */
    int initialPage = 0;
    FollowAndFansViewPagerAdapter pagerAdapter;
    private ArrayList<String> titles;
    /**
     * After setupTabs this holds the last tab built, which is not always the selected one.
     */
    TabViewHolder selectedTab;

    String source;

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    private void setupTabs() {
        selectedTab = null;
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Relies on setupWithViewPager having already created the tabs, which initViewData
            // does first; otherwise getTabAt returns null.
            tab.setCustomView(R.layout.tab_layout_item_follow_and_fans);
            selectedTab = new TabViewHolder(tab.getCustomView());
            selectedTab.titleView.setText(titles.get(i));
            
            // Only the starting tab is styled here; the other tabs keep the layout's default look
            // and do not get unselectTab's style.
            if (i == initialPage) {
                selectTab(selectedTab);
                viewPager.setCurrentItem(initialPage);
                tab.select();
            }
        }

        //观察标签切换
        tabLayout.addOnTabSelectedListener(new FollowAndFansTabListener(this));

        viewPager.addOnPageChangeListener(new FollowAndFansPageListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_followed;
    }

    @Override
    public void findViews() {
        viewPager = (ViewPager) find(R.id.view_pager_follow_and_fans);
        tabLayout = (TabLayout) find(R.id.tab_layout_follow_and_fans);
    }

    @Override
    public void init() {
        ZARouter.inject(this);
        // Reads the same extra the generated injector copies, so source is filled straight from
        // the intent either way.
        source = getIntent().getStringExtra("source");
    }

    @Override
    public void initViewData() {
        // A launch with source Push always opens the fans tab (1); otherwise the
        // followed_and_fans_selected_page extra decides, with 0 as the default.
        if (source != null && source.equals("Push")) {
            initialPage = 1;
        } else {
            initialPage = getIntent().getIntExtra("followed_and_fans_selected_page", 0);
        }

        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.my_followed));
        titles.add(getResources().getString(R.string.fans));
        pagerAdapter = new FollowAndFansViewPagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 设置tablayout切换的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        setupTabs();

        // Posts a MineRedPointEvent with arguments 1 and 0 every time the view data is set up.
        EventBusUtil.post(new MineRedPointEvent(1, 0));
    }

    @Override
    public void bindListener() {
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home also falls through to the base handler, and that handler's result is reported to
        // VdsAgent and returned.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置tablayout的指示器下划线宽度
        TabIndicatorUtils.setupIndicator(tabLayout, 2);
    }

    public String getSource() {
        return source;
    }


    static class TabViewHolder {
        TextView titleView;

        public TabViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_tab_name);
        }

    }
    final void unselectTab(TabViewHolder unSelectedTab) {
        unSelectedTab.titleView.setSelected(false);
        // Unselected titles use text size 18 at normal weight; selectTab uses 23 in bold.
        unSelectedTab.titleView.setTextSize(18);
        unSelectedTab.titleView.setTextColor(getResources().getColor(R.color.tab_layout_item_not_selected));
        unSelectedTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    final void selectTab(TabViewHolder unSelectedTab) {
        unSelectedTab.titleView.setSelected(true);
        unSelectedTab.titleView.setTextSize(23);
        unSelectedTab.titleView.setTextColor(getResources().getColor(R.color.tab_layout_item_selected));
        unSelectedTab.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        
    }
}
