/*
 * Receives the decoded bitmap fetched by FrescoImageLoader.loadWithTarget and hands a copy to the
 * BitmapTarget. When an ImageView was given, it also asks the target to show the bitmap there;
 * failures are reported only if the target is also a LoadingTarget.
 */
package com.talreren.lib.image.loader.integration.fresco;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.talreren.lib.image.loader.target.BitmapTarget;
import com.talreren.lib.image.loader.target.LoadingTarget;

class BitmapSubscriber extends BaseBitmapDataSubscriber {

	final FrescoImageLoader host;
	final BitmapTarget callback;
	final ImageView target;

	BitmapSubscriber(FrescoImageLoader host, BitmapTarget callback, ImageView target) {
		this.host = host;
		this.callback = callback;
		this.target = target;
	}

	@Override
	protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
		if (callback instanceof LoadingTarget) {
			((LoadingTarget) callback).onLoadingFailed(new Exception("get bitmap fail"));
		}
	}

	@Override
	protected void onNewResultImpl(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			// The base subscriber only guarantees the bitmap during this callback, so the target
			// gets its own copy; a null copy counts as a failure.
			Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
			if (newBitmap != null && !newBitmap.isRecycled()) {
				callback.onResourceReady(newBitmap);
				if (target != null) {
					callback.showBitmap(target, newBitmap);
				}
				return;
			}
		}
		if (callback instanceof LoadingTarget) {
			((LoadingTarget) callback).onLoadingFailed(new Exception("get bitmap fail"));
		}
	}

}
