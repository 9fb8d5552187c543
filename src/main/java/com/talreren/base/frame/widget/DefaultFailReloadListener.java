/*
 * Click handler for DefaultFailLayout's reload area: it reports the click to VdsAgent, then casts
 * the layout's context to BaseActivity, as checked by the caller, and calls onReload.
 */
package com.talreren.base.frame.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.base.frame.activity.BaseActivity;

class DefaultFailReloadListener implements View.OnClickListener {
	final DefaultFailLayout layout;

	DefaultFailReloadListener(DefaultFailLayout layout) {
		this.layout = layout;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		((BaseActivity)layout.getContext()).onReload();
	}
}
