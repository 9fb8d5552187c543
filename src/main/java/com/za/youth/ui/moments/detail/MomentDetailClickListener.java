/*
 * Click handler that records the tap, then asks the moment detail activity to load the moment
 * detail again.
 */
package com.za.youth.ui.moments.detail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MomentDetailClickListener implements View.OnClickListener {
	final MomentDetailActivity activity;

	MomentDetailClickListener(MomentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		// Tracking runs before the reload call.
		VdsAgent.onClick(this, view);
		activity.loadMomentDetail();
	}

}
