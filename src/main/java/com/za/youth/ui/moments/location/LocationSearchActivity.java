/*
 * Lets the user pick a location for a post by getting a device fix from the AMap location client
 * and running paged POI searches within 2 km of it. The results fill a nearby list, and a separate
 * keyword mode fills a second list. searchMode (1 nearby, 2 keyword), the page counters and
 * keyword are shared state read by searchPoi, onPoiSearched and the error and empty views, so they
 * must be set before a search is fired. Locating runs between onResume and onPause and is stopped
 * after each POI callback. A failed fix sets locationPending, so the next network change restarts
 * locating. returnLocation sends the chosen entry back to the caller as the activity result.
 */
package com.za.youth.ui.moments.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.util2.NetworkMonitor;
import com.za.youth.ui.moments.entity.MomentLocation;
import com.za.youth.ui.moments.location.adapter.LocationPoiAdapter;
import com.za.youth.ui.moments.location.adapter.LocationSearchAdapter;
import com.za.youth.ui.moments.location.citycode.CityCodes;
import com.za.youth.ui.moments.location.widget.LinearLayoutManagerWrapper;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.NetworkUtil;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 发布动态 位置搜索
 */

public class LocationSearchActivity extends BaseTitleActivity implements View.OnClickListener, AMapLocationListener,
        PoiSearch.OnPoiSearchListener, LoadMoreListener, NetworkMonitor.NetworkStateListener {
    private View backButton;
    private View searchTitleLayout;
    private View searchEditLayout;
    private View searchResultLayout;
    private View rotateAnimationLayout;

    private DragRecyclerView poiRecyclerView;
    DragRecyclerView searchResultRecyclerView;
    private TextView searchNoResultText;
    private TextView poiNoResultText;
    private TextView locationUnavailableText;
    private ImageView rotateImage;
    private EditText searchEditText;
    EditText titleSearchEditText;
    ImageView titleClearImage;

    private LocationPoiAdapter poiAdapter;
    private LocationSearchAdapter searchAdapter;

    /**
     * Read from the intent or the saved bundle, passed to the POI adapter and echoed back in the
     * result intent.
     */
    private int source;
    /**
     * Size of the latest non-empty nearby page; showPoiList compares it with the page size of 20
     * to decide whether load-more stays on.
     */
    private int poiResultCount;
    private int searchResultCount;
    private Disposable searchDisposable;

    private AMapLocationClient locationClient;
    private MomentLocation locationEntity;
    /**
     * Pages start at 1. shownPoiPageNum is the last nearby page appended to the adapter, so a page
     * fetched twice is not added twice. Example: page 1 arrives, 1 > 0, so it is appended and
     * shownPoiPageNum becomes 1; a later fix re-runs page 1, 1 > 1 is false, and nothing is
     * appended.
     */
    private int poiPageNum = 1;
    private int shownPoiPageNum = 0;
    /**
     * searchPageNum, keyword and searchMode are package-private, so other classes in this package
     * can read and change them.
     */
    int searchPageNum = 1;
    String keyword = "";
    // 1 周边 / 2 搜索
    int searchMode = 1;

    /**
     * Holds only the page being delivered; onPoiSearched clears it before each nearby page, and
     * buildPoiList replaces it with a new list.
     */
    private MemberList<MomentLocation> poiItems = new MemberList<>();
    MemberList<MomentLocation> searchItems = new MemberList<>();

    /**
     * Taken from the last successful fix; they stay 0 until one arrives. They are the centre of
     * the search bound and fill the city-only entry.
     */
    private double latitude;
    private double longitude;
    private String city;
    private int cityCode;

    /**
     * Time of the last error-12 toast, used to show that toast at most once per 10 seconds.
     */
    private long lastToastTime;
    /**
     * Set when a fix or search fails, so onNetworkChanged knows to restart locating.
     */
    private boolean locationPending = false;

    InputMethodManager inputMethodManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_search;
    }

    @Override
    public void findViews() {
        backButton = find(R.id.rl_back);
        searchTitleLayout = find(R.id.layout_search_title);
        searchResultLayout = find(R.id.layout_search_result);
        searchResultRecyclerView = (DragRecyclerView) find(R.id.rv_search_result);
        searchNoResultText = (TextView) find(R.id.tv_search_no_result);
        poiNoResultText = (TextView) find(R.id.tv_poi_no_result);
        locationUnavailableText = (TextView) find(R.id.tv_location_unavailable);
        searchEditText = (EditText) find(R.id.et_search);
        titleSearchEditText = (EditText) find(R.id.et_search_title);
        poiRecyclerView = (DragRecyclerView) find(R.id.rv_poi_list);
        searchEditLayout = find(R.id.layout_et_search);
        rotateAnimationLayout = find(R.id.layout_rotate_animation);
        rotateImage = (ImageView) find(R.id.iv_rotate);
        titleClearImage = (ImageView) find(R.id.iv_search_title_clear);
    }


    @Override
    public void init() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取传入的实体参数
        readArguments(savedInstanceState);

        // 通过监听，重试网络定位
        NetworkMonitor.getInstance().registerNetworkListener(this, this);
        // 初始化定位功能
        initLocationClient();
    }


    @Override
    public void initViewData() {
        setTitle(R.string.location_info);
        getBaseTitleBar().setRightTextColor(getResources().getColor(R.color.common_btn_text_color_selector));
        poiAdapter = new LocationPoiAdapter(this, source);
        poiRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        poiRecyclerView.setAdapter(poiAdapter);

        //初始化列表
        MemberList<MomentLocation> initItems = new MemberList<>();
        // The "don't show location" entry is always the first row. It is checked when there was no
        // earlier selection or the earlier selectedIndex was 0.
        MomentLocation noBound = new MomentLocation();
        if (locationEntity == null) {
            noBound.isCheck = true;
        } else if (locationEntity.selectedIndex == 0) {
            noBound.isCheck = true;
        }
        noBound.notShowLocation = true;
        initItems.add(noBound);
        poiAdapter.setPois(initItems);

        // 如果选中的是其他,就是查询的才有的,如果不添加就看不到
        if (locationEntity != null && locationEntity.selectedIndex != 0) {
            // Appended after the first row so the earlier choice is visible before any search
            // returns.
            poiItems.add(locationEntity);
            poiAdapter.addPois(poiItems);
        }

        poiAdapter.setOnPoiSelectListener(new PoiSelectListener(this));

        searchAdapter = new LocationSearchAdapter(this);
        searchResultRecyclerView.setAdapter(searchAdapter);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        searchResultRecyclerView.setRefreshEnable(false);
        searchResultRecyclerView.setOnLoadListener(this);
        searchAdapter.setOnResultClickListener(new SearchResultSelectListener(this));

        // The spinner runs until the first POI callback or a location error hides it.
        startRotateAnimation();

    }


    @Override
    public void bindListener() {
        backButton.setOnClickListener(this);
        searchResultLayout.setOnClickListener(this);
        poiRecyclerView.setRefreshEnable(false);
        poiRecyclerView.setOnLoadListener(this);
        // 点击清空
        titleClearImage.setOnClickListener(this);
        // 搜索框获得焦点,则搜索需求
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        // 输入框文字变化
        searchDisposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(titleSearchEditText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SearchTextConsumer(this));
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            locationEntity = (MomentLocation) getIntent().getSerializableExtra("location_entity");
            source = getIntent().getIntExtra("source", 0);
        } else {
            locationEntity = (MomentLocation) savedInstanceState.getSerializable("location_entity");
            source = savedInstanceState.getInt("source");
        }
    }

    /**
     * Puts the chosen entry and the original source into a RESULT_OK intent and closes the screen.
     */
    public void returnLocation(MomentLocation locationEntity) {
        Intent intent = new Intent();
        intent.putExtra("location_entity", locationEntity);
        intent.putExtra("source", source);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initLocationClient() {
        // Fixes arrive in onLocationChanged, and only after startLocating is called from onResume
        // or onNetworkChanged.
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //高精度定位
        // While locating runs, fixes come every 2 seconds, so several fixes can reach
        // onLocationChanged before onPoiSearched stops the client.
        option.setInterval(2000);//单位毫秒
        option.setOnceLocationLatest(true);  //设置是否返回最新定位信息
        locationClient.setLocationOption(option);
    }

    private void startLocating() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    private void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void startRotateAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_circle_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateImage.startAnimation(rotateAnimation);
    }

    private void hideRotateAnimation() {
        // Guarded by visibility, so repeated calls after the first do nothing.
        if (rotateAnimationLayout.getVisibility() == View.VISIBLE) {
            rotateImage.clearAnimation();
            rotateAnimationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // 1是周边 2是搜索
        if (searchMode == 1) {
            // Advances only the page counter of the active mode, then re-queries with the current
            // keyword.
            poiPageNum++;
        } else if (searchMode == 2) {
            searchPageNum++;
        }
        searchPoi(keyword);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // A fix counts only when the network is up and the error code is 0. Each such fix runs
        // searchPoi again for the current page.
        if (NetworkUtil.isNetworkAvailable(this) && aMapLocation.getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            city = aMapLocation.getCity();
            cityCode = CityCodes.getCityCode(aMapLocation);
            locationUnavailableText.setVisibility(View.GONE);
            poiNoResultText.setVisibility(View.GONE);
            searchPoi(keyword);
        } else {
            // Throttled on error code 12. Example: failures at 0 s, 4 s and 11 s give toasts at 0
            // s and 11 s, because 4 - 0 < 10 and 11 - 0 >= 10.
            if (aMapLocation.getErrorCode() == 12 && System.currentTimeMillis() - lastToastTime >= 10000) {
                ToastUtils.show(App.getAppContext(), R.string.location_not_available);
                lastToastTime = System.currentTimeMillis();
            }
            showLocationError();
        }
    }

    /**
     * 展示定位失败的异常UI,这里有分两种情况 周边 搜索;
     * 并标记在网络恢复后重新定位
     */
    private void showLocationError() {
        // Any location failure sets the flag, even when no error view is shown below.
        locationPending = true;
        hideRotateAnimation();
        // The error views replace content only on the first page of the active mode; later pages
        // keep what is already listed.
        if (1 == searchMode && poiPageNum == 1) {
            locationUnavailableText.setVisibility(View.VISIBLE);
            poiRecyclerView.setLoadMoreEnable(false);
        } else if (2 == searchMode && searchPageNum == 1) {
            searchResultRecyclerView.setVisibility(View.GONE);
            searchNoResultText.setVisibility(View.VISIBLE);
            searchNoResultText.setText(getString(R.string.location_unavailable));
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        hideRotateAnimation();
        // Locating stops after any POI callback, successful or not, so a later network change or
        // onResume is needed to locate again.
        stopLocating();
        //rCode = 1000表示成功返回
        if (i != AMapException.CODE_AMAP_SUCCESS) {
            showLocationError();
            return;
        }

        //获取到了数据
        if (poiResult.getPois() != null && poiResult.getPois().size() != 0) {
            ArrayList<PoiItem> pois = poiResult.getPois();

            //记录本页结果数量用以判断是否加载完毕
            if (searchMode == 1) {
                poiResultCount = pois.size();
            } else if (searchMode == 2) {
                searchResultCount = pois.size();
            }

            //如果是第一页查询且有当前选中地址,则重新构造整个列表
            if (locationEntity != null && 1 == searchMode && poiPageNum == 1) {
                buildPoiList(pois);
                return;
            }

            //不为空则进行列表清空和数据添加
            poiItems.clear();
            searchItems.clear();

            // On the first nearby page, a city-only entry goes ahead of the POIs, but only once
            // the fix has produced a city name.
            if (1 == searchMode && poiPageNum == 1 && !TextUtils.isEmpty(city)) {
                MomentLocation entity = new MomentLocation();
                entity.longitude = longitude;
                entity.latitude = latitude;
                entity.workcitySyscode = cityCode;
                entity.city = city;
                entity.onlyShowCity = true;
                poiItems.add(entity);
            }

            //创建实体类并添加到列表中
            for (int i1 = 0; i1 < pois.size(); i1++) {
                MomentLocation locationEntity = toLocationEntity(pois.get(i1));
                if (1 == searchMode) {
                    poiItems.add(locationEntity);
                } else if (searchMode == 2) {
                    searchItems.add(locationEntity);
                }
            }

            //展示新的数据
            if (1 == searchMode) {
                showPoiList();
                // Blocks a duplicate append when several fixes re-run the same page before
                // locating stops.
                if (poiPageNum > shownPoiPageNum) {
                    poiAdapter.addPois(poiItems);
                    shownPoiPageNum = poiPageNum;
                }
            } else if (2 == searchMode) {
                showSearchResults();
                // Page 1 replaces the earlier search results; later pages are appended.
                if (searchPageNum == 1) {
                    searchAdapter.setResults(searchItems);
                } else {
                    searchAdapter.addResults(searchItems);
                }
            }
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        if (1 == searchMode) {
            // An empty first page shows the empty text. An empty later page leaves the list as it
            // is but turns off load-more.
            if (poiPageNum == 1) {
                poiNoResultText.setVisibility(View.VISIBLE);
            }
            poiRecyclerView.setLoadMoreEnable(false);
        } else if (2 == searchMode) {
            if (searchPageNum == 1) {
                searchResultRecyclerView.setVisibility(View.GONE);
                searchNoResultText.setVisibility(View.VISIBLE);
            } else {
                searchResultRecyclerView.setLoadMoreEnable(false);
            }
        }
    }

    private void showPoiList() {
        poiRecyclerView.setVisibility(View.VISIBLE);
        poiRecyclerView.refresh();
        poiNoResultText.setVisibility(View.GONE);
        locationUnavailableText.setVisibility(View.GONE);

        // 20 matches the page size set in searchPoi, so a short page means the last page. Example:
        // 20 results keep load-more on; 13 turn it off.
        if (poiResultCount < 20) {
            poiRecyclerView.setLoadMoreEnable(false);
        } else {
            poiRecyclerView.setLoadMoreEnable(true);
        }
    }

    private void showSearchResults() {
        searchResultRecyclerView.refresh();
        if (searchResultCount < 20) {
            searchResultRecyclerView.setLoadMoreEnable(false);
        } else {
            searchResultRecyclerView.setLoadMoreEnable(true);
        }
        searchNoResultText.setVisibility(View.GONE);
        searchEditLayout.setVisibility(View.VISIBLE);
        searchResultRecyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * 构造第一页的周边列表:不显示位置项、当前所在城市项、当前选中地点,
     * 之后是搜索到的周边地点
     */
    private void buildPoiList(ArrayList<PoiItem> pois) {
        // The order is: the no-location row, then the current-city row, then the earlier
        // selection, then this page's POIs. That order places the earlier selection at index 2.
        poiItems = new MemberList<>();
        // 在poi列表之前加上不显示位置的item
        MomentLocation noLocationItem = new MomentLocation();
        noLocationItem.isCheck = false;
        noLocationItem.notShowLocation = true;
        noLocationItem.isCheck = locationEntity.selectedIndex == 0;
        noLocationItem.workcitySyscode = 0;
        noLocationItem.city = "";
        noLocationItem.latitude = 0;
        noLocationItem.longitude = 0;
        poiItems.add(noLocationItem);

        //当前所在城市,如果用户之前选择了当前所在城市则为选中状态
        MomentLocation entity = new MomentLocation();
        //展示当前城市需要传递当前城市对应的经纬度和编码
        entity.longitude = longitude;
        entity.latitude = latitude;
        entity.workcitySyscode = cityCode;
        entity.city = city;
        entity.onlyShowCity = true;
        // The city row is checked when the earlier selection had selectedIndex 1 and an empty
        // title.
        entity.isCheck = locationEntity.selectedIndex == 1 && locationEntity.title.equals("");
        poiItems.add(entity);
        poiItems.add(locationEntity);

        //创建实体类并添加到列表中
        for (int i = 0; i < pois.size(); i++) {
            MomentLocation poiEntity = toLocationEntity(pois.get(i));
            poiItems.add(poiEntity);
        }

        //把原有的数据集进行覆盖重新添加
        poiAdapter.setPois(poiItems);
        //加载刷新展示新的列表
        poiRecyclerView.refresh();
        stopLocating();
    }

    //按关键字分页搜索当前位置周边的地点
    public void searchPoi(String keyword) {
        // The query has no type and no city; setCityLimit and the 2000 m bound around the last fix
        // limit where results come from. The page comes from the counter of the active mode, and
        // the result arrives later in onPoiSearched.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        if (searchMode == 1) {
            query.setPageNum(poiPageNum);
        } else if (searchMode == 2) {
            query.setPageNum(searchPageNum);
        }
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    //搜索地点时,展示的搜索框
    public void showSearchLayout() {
        Log.i("rade6", "showlayout serach");
        // The plain title bar is swapped for the search bar and the results overlay.
        setTitleBarVisible(false);
        searchTitleLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    //隐藏搜索框,恢复标题栏
    public void hideSearchLayout() {
        setTitleBarVisible(true);
        searchTitleLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_title_clear:
                // Clearing the text also emits into the debounced stream set up in bindListener.
                titleSearchEditText.setText("");
                break;

            case R.id.rl_back:
            case R.id.layout_search_result:
                // The back button and a tap on the results overlay go through the same back
                // handling.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (inputMethodManager != null && inputMethodManager.isActive()
                && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            //输入法可见时关闭输入法
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            titleSearchEditText.setFocusable(false);
        }
        // 当搜索标题栏或结果页显示时,先退出搜索状态
        if (searchTitleLayout.getVisibility() == View.VISIBLE
                || searchResultLayout.getVisibility() == View.VISIBLE) {
            hideSearchLayout();
            searchMode = 1;
            keyword = "";
            searchPageNum = 1;
            searchAdapter.setResults(null);
            // Reset after searchMode is set to 1, so the text change this emits is seen with
            // nearby mode already active.
            titleSearchEditText.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating runs only while the screen is in the foreground, and onPause stops it.
        startLocating();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the client makes the null checks in startLocating, stopLocating and
        // onNetworkChanged skip it after destruction.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient.unRegisterLocationListener(this);
            locationClient = null;
        }
        NetworkMonitor.getInstance().unregisterNetworkListener(this);
        searchDisposable.dispose();
    }

    /**
     * 实体类转换
     */
    private MomentLocation toLocationEntity(PoiItem poiItem) {
        MomentLocation entity = new MomentLocation();
        entity.title = poiItem.getTitle();
        // The snippet joins province, city, district and address. workcitySyscode comes from the
        // device's city code, not from the POI's own city.
        entity.snippet = poiItem.getProvinceName() + poiItem.getCityName()
                + poiItem.getAdName() + poiItem.getSnippet();
        entity.city = poiItem.getCityName();
        LatLonPoint point = poiItem.getLatLonPoint();
        entity.longitude = point.getLongitude();
        entity.latitude = point.getLatitude();
        entity.workcitySyscode = cityCode;
        return entity;
    }

    @Override
    public void onNetworkChanged(int networkType) {
        // A type of -1 is skipped. Locating restarts only after an earlier failure, and the flag
        // is cleared first so later network events do not restart it again.
        if (networkType != -1 && locationPending && locationClient != null) {
            locationPending = false;
            startLocating();
        }
    }
}
