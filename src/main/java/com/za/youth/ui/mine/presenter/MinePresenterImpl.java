/*
 * Presenter for the personal page. The constructor builds MineFragmentService once; each load
 * method sends a request tied to the view's lifecycle and subscribes a small observer class that
 * calls back into the shared view field. The open methods build router postcards with extras and
 * navigate with view.getContext(). loadMineInfo starts two independent requests, so their results
 * can arrive in either order. Both submitSignIn overloads call the same endpoint and differ only
 * in which observer and listener get the outcome.
 */
package com.za.youth.ui.mine.presenter;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.mine.SignInDialog;
import com.za.youth.ui.mine.StarSignInDialog;
import com.za.youth.ui.mine.api.MineFragmentService;
import com.za.youth.ui.mine.view.MinePresenter;
import com.za.youth.ui.mine.view.MineView;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.user.UserInfoManager;
import com.talreren.network.NetworkManager;

/**
 * 个人中心我页面presenter
 */

public class MinePresenterImpl implements MinePresenter {

    /**
     * Created once in the constructor and reused by every request method except loadOrchardTip.
     */
    private MineFragmentService fragmentService;
    /**
     * Package-private so the observer classes in this package can call the view directly.
     */
    MineView view;

    public MinePresenterImpl(MineView model) {
        view = model;
        fragmentService = NetworkManager.createService(MineFragmentService.class);
    }

    private void loadFashionEffects() {
        // Asks for the current member's dress-up data with showDefault set to 1; results go to
        // FashionObserver, which ignores empty effect lists.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(fragmentService.getUserFashion(UserInfoManager.getInstance().getMemberId(), 1))
                .subscribe(new FashionObserver(this));
    }

    @Override
    public void openWallet() {
        // Adds source=MyPage as a string extra on the wallet route.
        ZARouter.getInstance().getARouter("/mywallet/myWalletActivity")
                .withString("source", "MyPage")
                .navigation(this.view.getContext());
    }

    @Override
    public void openQueenHeart() {
        ZARouter.getInstance().getARouter("/queen_heart/queenHeartActivity")
                .navigation(this.view.getContext());
    }

    @Override
    public void openFollowers() {
        // Uses the same route as openFans; the followed_and_fans_selected_page extra is 0 here and
        // 1 there, which chooses the selected page.
        ZARouter.getInstance().getARouter("/followed/followAndFansActivity")
                .withInt("followed_and_fans_selected_page", 0)
                .withString("source", "MyPage")
                .navigation(this.view.getContext());
    }

    /**
     * 打开资料编辑页
     */
    @Override
    public void openProfileEdit() {
        // Unlike the other routes, the source extra here is ReviewTipsLabel instead of MyPage.
        ZARouter.getInstance().getARouter("/profile/myProfileEditActivity")
                .withString("source", "ReviewTipsLabel")
                .navigation(view.getContext());
    }

    @Override
    public void openMyMoment() {
        ZARouter.getInstance().getARouter("/moment/MyMomentActivity")
                .navigation(view.getContext());

        // The analytics event is reported right after navigation is requested, whatever the
        // navigation result.
        AccessPointEvent.newInstance()
                .setResourceKey("SFMyMoment")
                .setAccessPoint(1).setAccessPointDesc("我页面我的瞬间入口点击")
                .report();
    }

    @Override
    public void openProfile() {
        // Opens the member's own profile by passing the current member id as user_id, with
        // profile_source set to 1.
        Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        postcard.withLong("user_id", UserInfoManager.getInstance().getMemberId());
        postcard.withInt("profile_source", 1);
        postcard.navigation(this.view.getContext());

        // 打点
        PageEvent.createClickEvent()
                .setPageName("MyPage")
                .setElementName("SlefInfLabelClick")
                .report();
    }

    @Override
    public void openFans() {
        ZARouter.getInstance().getARouter("/followed/followAndFansActivity")
                .withInt("followed_and_fans_selected_page", 1)
                .withString("source", "MyPage")
                .navigation(this.view.getContext());
    }

    /**
     * 打开系统反馈页
     */
    @Override
    public void openFeedback() {
        ZARouter.getInstance().getARouter("/feedback/feedbackActivity").navigation(view.getContext());
    }

    @Override
    public void openSettings() {
        ZARouter.getInstance().getARouter("/setting/settingActivity").navigation(view.getContext());
    }

    @Override
    public void loadSignInInfo() {
        // Results go to SignInInfoObserver, which hands non-null data to showSignInInfo.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(fragmentService.getSignInData())
                .subscribe(new SignInInfoObserver(this));
    }

    @Override
    public void loadMineInfo() {
        // The dress-up request is sent before the page-info request, but both are asynchronous, so
        // showFashion may run before or after showUserInfo.
        this.loadFashionEffects();
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(fragmentService.getMineFragmentPageInfo())
                .subscribe(new UserInfoObserver(this));
    }

    @Override
    public void loadOrchardTip(long userId) {
        // Builds a new ProfileService on every call instead of keeping it in a field like
        // fragmentService.
        ProfileService service = NetworkManager.createService(ProfileService.class);
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getOrchardGrowingTip(userId))
                .subscribe(new OrchardTipObserver(this));
    }

    @Override
    public void openVipCenter(String nickName, String vipTypeStr) {
        // Only nickName and source=MyPage are set as extras on the VIP centre route.
        Postcard routePost = ZARouter.getInstance().getARouter("/vipcenter/vipCenterActivity");
        routePost.withString("nickName", nickName);
        routePost.withString("source", "MyPage");
        routePost.navigation(view.getContext());
    }

    @Override
    public void submitSignIn(SignInDialog.SignInListener listener) {
        // Sends the check-in submission and reports the result through SignInDialogObserver to the
        // SignInDialog listener.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(fragmentService.submitSignIn())
                .subscribe(new SignInDialogObserver(this, listener));
    }

    @Override
    public void submitSignIn(StarSignInDialog.StarSignInListener callback) {
        // Same check-in request, but the result goes through SignInSheetObserver to the
        // StarSignInDialog listener.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(fragmentService.submitSignIn())
                .subscribe(new SignInSheetObserver(this, callback));
    }


    @Override
    public void openLiveHtml(String url, String type) {
        // url and type are passed as the url and title extras of the web page route.
        Postcard postcard = ZARouter.getInstance().getARouter("/mine/myLiveHtmlActivity");
        postcard.withString("url", url);
        postcard.withString("title", type);
        postcard.navigation(view.getContext());
    }

    @Override
    public void openIdentification() {
        ZARouter.getInstance().getARouter("/identification/identityCertificationActivity")
                .withString("source", "MyPage")
                .navigation(view.getContext());
    }
}
