/*
 * Shows the user's coin balance and the coin products on sale. init creates the presenter;
 * initViewData loads the rounded header image and calls loadWallet. Each result comes back through
 * showWallet, which fills the balance text and rebinds the product rows. Taps go through
 * CoinItemClickListener to the pay dialog, and a purchase recorded in selectedProduct is reported
 * once when the activity is destroyed. The intent's source string tags the page events and the pay
 * report.
 */
package com.za.youth.ui.mywallet;

import android.widget.ImageView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.CoinBalanceEvent;
import com.za.youth.ui.html.mvp.HtmlPayResultHelper;
import com.za.youth.ui.mywallet.contract.MyWalletView;
import com.za.youth.ui.mywallet.model.WalletInfo;
import com.za.youth.ui.mywallet.presenter.MyWalletPresenter;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.MyWalletCoinItemLinearLayout;
import com.za.youth.widget.PayTypeBottomDialog;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

public class MyWalletActivity extends BaseTitleActivity implements MyWalletView {
    private ImageView headerBg;
    private MyWalletCoinItemLinearLayout coinItemLayout;
    private TextView amountText;
    private MyWalletPresenter presenter;
    /**
     * Created per tap by CoinItemClickListener and dismissed by CoinPurchaseListener; null until
     * the first tap.
     */
    PayTypeBottomDialog buyDialog;
    /**
     * Null until a pay dialog's onDismissed runs; after that, its amount follows each later
     * balance, and onDestroy reports it.
     */
    WalletInfo.CoinProduct selectedProduct;
    String source;

    final void showPaySuccessDialog(){
        final AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText("支付成功，恭喜你！");
        dialog.hideCancel();
        dialog.setSureText("确定");
        dialog.show();
    }

    /**
     * Package-private so CoinPurchaseListener can refresh after a purchase; it needs the presenter
     * that init creates.
     */
    final void loadWallet(){
        presenter.loadWallet();
    }

    @Override
    public void findViews() {
        headerBg = find(R.id.my_wallet_header_bg);
        coinItemLayout = find(R.id.my_wallet_coin_item_linear_layout);
        amountText = find(R.id.tv_coin_ammount);
        amountText.getPaint().setFakeBoldText(true);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void init() {
        // Null when the extra is absent; it is then passed as is to the page events and the pay
        // report.
        source = getIntent().getStringExtra("source");
        presenter = new MyWalletPresenter(this);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initViewData() {
        setTitle(R.string.my_wallet);
        // 顶部banner
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(getContext());
        request.loadRes(R.drawable.my_wallet_header_bg);
        // A 10 dp corner radius, converted to pixels for this screen's density.
        request.roundedCorners(DimensionUtils.dpToPx(getContext(),10f));
        request.into(headerBg);

        loadWallet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A report is sent only if a purchase was recorded; its amount is the balance copied in by
        // the last showWallet.
        if(selectedProduct !=null) {
            VipCenterData.VipProduct product = new VipCenterData.VipProduct();
            product.amount = selectedProduct.amount;
            product.id = selectedProduct.id;
            product.cost = selectedProduct.cost;
            HtmlPayResultHelper.reportPayResult(true, source, "购买成功", product);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        PageEvent.createViewEvent()
                .setPageName("MyWalletPage")
                .setElementName("PageView")
                .setSource(source)
                .report();
    }

    /**
     * Each load copies the balance into the selected product's amount, posts it as CoinBalanceEvent, and
     * rebinds the items with a listener over this fresh product list.
     */
    @Override
    public void showWallet(WalletInfo walletInfo) {
        amountText.setText(String.valueOf(walletInfo.balance));
        // 缓存最新值
        if(selectedProduct!=null) selectedProduct.amount = walletInfo.balance;
        EventBusUtil.post(new CoinBalanceEvent(walletInfo.balance));

        coinItemLayout.setCoinItems(walletInfo.products);
        coinItemLayout.setOnItemClickListener(new CoinItemClickListener(this, walletInfo));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }
}
