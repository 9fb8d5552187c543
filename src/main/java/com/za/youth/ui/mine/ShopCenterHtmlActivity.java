/*
 * Hosts a web page on top of BaseHtmlActivity. It ignores empty or null URLs, enables cookie sync
 * and reports a page-view event named QueenHeartPage on every resume; the other overrides only
 * call the base class.
 */
package com.za.youth.ui.mine;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.html.BaseHtmlActivity;

/**
 * 关于商城的H5界面
 */
public class ShopCenterHtmlActivity extends BaseHtmlActivity {

	@Override
	public void initViewData() {
		super.initViewData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageEvent.createViewEvent().setPageName("QueenHeartPage")
				.setElementName("PageView").report();
	}

	@Override
	protected void loadUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		super.loadUrl(url);
	}

	@Override
	protected boolean isCookieSyncEnabled() {
		return true;
	}


}
