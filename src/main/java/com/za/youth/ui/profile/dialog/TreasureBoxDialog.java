/*
 * Dialog that pages through treasure boxes in a ViewPager and lets the user dig or read about the
 * box on screen. initData creates an OrchardPresenter with this dialog as its view and asks it for
 * box info with initialIndex. The presenter answers through showMedia, which installs a
 * TreasureBoxAdapter, and through showAlbum, which refreshes the optional WebView page, opens an
 * UnlockOrchardDialog and closes this one. Dig and detail clicks arrive through the
 * TreasureBoxListener callbacks given to the adapter.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.smtt.sdk.WebView;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.adapter.TreasureBoxAdapter;
import com.za.youth.ui.profile.manger.GameInfo;
import com.za.youth.ui.profile.model.MeteorBox;
import com.za.youth.ui.profile.model.MeteorBoxList;
import com.za.youth.ui.profile.model.SeedAwardInfo;
import com.za.youth.ui.profile.presenter.OrchardPresenter;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.profile.view.ProfileMediaView;
import com.za.youth.ui.profile.widget.UnlockOrchardDialog;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import org.json.JSONObject;

public class TreasureBoxDialog extends CommonDialog
        implements View.OnClickListener, ProfileMediaView, TreasureBoxAdapter.TreasureBoxListener {
    private ImageView closeView;
    private ImageView prevView;
    private ImageView nextView;
    private ViewPager viewPager;

    private OrchardPresenter presenter;
    /**
     * Null until showMedia runs; every handler that reads boxList checks it first.
     */
    private MeteorBoxList treasureInfo;
    /**
     * Optional, set only by the three-argument constructor and read by JsInvokeTask. When it is
     * null, web calls are skipped and dig clicks are reported.
     */
    WebView webView;

    /**
     * Page index driven by the arrow buttons and selected by showMedia; initialIndex goes only to
     * the presenter's load call.
     */
    private int currentIndex = 0;
    private int initialIndex = 0;

    @Override
    public void onDigClick() {
        if (treasureInfo != null) {

            int index = viewPager.getCurrentItem();

            GameInfo gameInfo = GameInfo.getInstance();
            int type = gameInfo.getGameType();
            long userId = gameInfo.getUserId();

            // Tracking fires only with a nonzero game type and user id and no WebView; the first
            // page reports category 1 and any other page reports 2.
            if ((type != 0) && (userId != 0L) && (webView == null)) {
                int category = (index == 0) ? 1 : 2;
                CastleEventReporter.reportFarmTreasureDigClick(category, userId, type);
            }

            // The box id comes from the page on screen; for example, page 1 opens
            // boxList.get(1).boxID.
            presenter.openOrchardBox(treasureInfo.boxList.get(index).boxID);
        }
    }

    public TreasureBoxDialog(@NonNull Context context) {
        super(context, false);
    }

    public TreasureBoxDialog(@NonNull Context context, WebView webView, int index) {
        super(context, false);
        this.webView = webView;
        initialIndex = index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_treasure_box_layout;
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);

        viewPager = findViewById(R.id.view_pager);

        prevView = findViewById(R.id.iv_previous);
        nextView = findViewById(R.id.iv_next);
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(prevView, this);
        ViewUtils.setOnClickListener(nextView, this);

    }

@Override
    protected int getContentWidth() {
        return DimensionUtils.dpToPx(App.getInstance(), 315.0F);
    }

    @Override
    protected void initData() {
        presenter = new OrchardPresenter(this);
        presenter.loadOrchardBoxInfo(initialIndex);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close_view:
                dismiss();
                break;
            // The previous arrow moves to a higher index and stops at the last box: with three
            // boxes, page 2 returns early and page 0 moves to 1.
            case R.id.iv_previous:
                if (treasureInfo == null) {
                    return;
                }

                currentIndex = viewPager.getCurrentItem();
                if (currentIndex == (treasureInfo.boxList.size() - 1)) {
                    return;
                }

                currentIndex++;
                if ((currentIndex >= 0) && (currentIndex < treasureInfo.boxList.size())) {
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            // The next arrow moves to a lower index and stops at page 0; for example, page 2 moves
            // to 1.
            case R.id.iv_next:
                if (treasureInfo == null) {
                    return;
                }

                currentIndex = viewPager.getCurrentItem();
                if (currentIndex == 0) {
                    return;
                }

                currentIndex--;
                if ((currentIndex >= 0) && (currentIndex < treasureInfo.boxList.size())) {
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            default:
        }
    }

    @Override
    public void showMedia(MeteorBoxList info) {
        this.treasureInfo = info;

        TreasureBoxAdapter adapter = new TreasureBoxAdapter(getContext(), info.boxList, this);
        viewPager.setAdapter(adapter);
        // On the first load currentIndex is still 0, since the arrows do nothing before
        // treasureInfo is set.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void showAlbum(SeedAwardInfo seedInfo) {
        // The seed info is tagged with source 0, and the web page is told to refresh with an empty
        // JSON object.
        seedInfo.source = 0;
        invokeWeb("event.refreshData", new JSONObject().toString());

        UnlockOrchardDialog dialog = new UnlockOrchardDialog(getContext(),
                seedInfo.picture,
                seedInfo.categoryDesc,
                seedInfo.drawDesc,
                "好的");
        dialog.show();

        // This dialog closes right after the unlock dialog is shown, so the unlock dialog takes
        // its place.
        dismiss();
    }

    @Override
    public void showStatus(String action, String s) {

    }

    @Override
    public void updateField(String field, String value) {

    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        // Returns null, so the presenter gets no lifecycle provider from this view.
        return null;
    }

    @Override
    public void onDetailClick() {
        if (treasureInfo != null) {
            MeteorBox info = treasureInfo.boxList.get(viewPager.getCurrentItem());
            // Only boxes with a non-empty intro URL open the web page, which is passed as the url
            // extra to /html/BaseHtmlActivity.
            if ((info != null) && (!StringUtils2.isEmpty(info.introH5URL))) {
                com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                postcard.withString("url", info.introH5URL);
                postcard.navigation(getContext());
            }
        }
    }

    private void invokeWeb(String action, String data) {
        Log.i("rade3", "invokeWeb:" + data);
        // The script runs later on the main handler, and only when a WebView was supplied.
        if (webView != null) {
            App.mainHandler.post(new JsInvokeTask(this, action, data));
        }
    }
}
