/*
 * Builds image requests by chaining option setters into one shared ImageRequest2.Builder; an into
 * call then builds the request and takes one of two paths. With only an ImageView, displayImage
 * turns the options into a Fresco controller and drawee hierarchy, keeps the DraweeHolder in the
 * view's tag and shows its top-level drawable. With a BitmapTarget, loadWithTarget fetches a
 * decoded image from the pipeline and BitmapSubscriber delivers the bitmap. Options must be set
 * before into, since into builds from the builder as it stands at that moment.
 */
package com.talreren.lib.image.loader.integration.fresco;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.talreren.lib.image.loader.ImageRequest2;
import com.talreren.lib.image.loader.api.LoadListener;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.lib.image.loader.target.BitmapTarget;
import com.talreren.lib.image.loader.target.LoadingTarget;
import com.talreren.log.Logger;

import java.io.File;

public class FrescoImageLoader implements RequestBuilder {

	private static final String TAG = "d";
	/**
	 * Holds every option set so far; all setters write here and each into builds a request from
	 * it.
	 */
	private ImageRequest2.Builder requestBuilder = new ImageRequest2.Builder();

	FrescoImageLoader() {
	}

	@Override
	public RequestBuilder load(String url) {
		// Null is treated as an empty string, so parsing never sees null.
		String uri = url == null ? "" : url;
		if (uri.startsWith("/")) {
			load(new File(uri));
		} else {
			requestBuilder.setUri(Uri.parse(uri));
		}
		return this;
	}

	@Override
	public RequestBuilder load(File file) {
		// A null file or an empty absolute path leaves the URI empty rather than null.
		String realUrl = "";
		if (file != null) {
			String absPath = file.getAbsolutePath();
			if (!TextUtils.isEmpty(absPath)) {
				realUrl = "file://" + absPath;
			}
		}
		requestBuilder.setUri(Uri.parse(realUrl));
		return this;
	}

	@Override
	public RequestBuilder load(Uri uri) {
		// Null becomes an empty Uri, so the builder never receives a null source from this
		// overload.
		if (uri == null) {
			uri = Uri.parse("");
		}
		requestBuilder.setUri(uri);
		return this;
	}

	@Override
	@Deprecated
	public RequestBuilder bindTo(Context context) {
		// The bindTo overloads store nothing; view lifetime is checked instead by isViewAlive and
		// by the attach listener added in displayImage.
		return this;
	}

	@Override
	@Deprecated
	public RequestBuilder bindTo(Activity activity) {
		return this;
	}

	@Override
	@Deprecated
	public RequestBuilder bindTo(Fragment fragment) {
		return this;
	}

	@Override
	public RequestBuilder loadRes(int resId) {
		requestBuilder.setUri(Uri.parse("res:///" + resId));
		return this;
	}

	@Override
	public RequestBuilder error(@DrawableRes int errorRes) {
		requestBuilder.setErrorRes(errorRes);
		return this;
	}

	@Override
	public RequestBuilder roundedCorners(int radius) {
		// Rounding mode 1 tells displayImage to use corner radii; this overload gives all four
		// corners the same radius.
		requestBuilder.setRounding(1);
		requestBuilder.setCornerRadii(new ImageRequest2.Insets(radius));
		return this;
	}

	@Override
	public RequestBuilder placeholderRes(@DrawableRes int placeholderRes) {
		requestBuilder.setPlaceholderRes(placeholderRes);
		return this;
	}

	@Override
	public RequestBuilder placeholder(Drawable drawable) {
		requestBuilder.setPlaceholder(drawable);
		return this;
	}

	@Override
	public RequestBuilder scaleType(int scaleType) {
		// Codes 1 to 7 are interpreted by the switch in displayImage; other values leave the
		// hierarchy's default.
		requestBuilder.setScaleType(scaleType);
		return this;
	}

	@Override
	public RequestBuilder listener(LoadListener loadListener) {
		requestBuilder.setListener(loadListener);
		return this;
	}

	@Override
	public RequestBuilder resize(int width, int height) {
		// A zero or negative side is ignored, leaving any earlier size in place.
		if (width > 0 && height > 0) {
			requestBuilder.setSize(new ImageRequest2.Size(width, height));
		}
		return this;
	}

	@Override
	public RequestBuilder blur(int radius) {
		requestBuilder.setBlurConfig(new ImageRequest2.BlurConfig(radius));
		return this;
	}

	@Override
	public RequestBuilder thumbnail(float multiplier) {
		// A multiplier of zero or less is ignored, keeping any earlier value; displayImage only
		// checks that it is positive to enable local thumbnail previews.
		if (multiplier > 0) {
			requestBuilder.setMultiplier(multiplier);
		}
		return this;
	}

	@Override
	public RequestBuilder placeholderCenterInside() {
		requestBuilder.setPlaceholderCenterInside();
		return this;
	}

	@Override
	public RequestBuilder fitCenter() {
		// 6 maps to FIT_CENTER in displayImage's switch.
		requestBuilder.setScaleType(6);
		return this;
	}

	@Override
	public RequestBuilder centerCrop() {
		// 5 maps to CENTER_CROP in displayImage's switch.
		requestBuilder.setScaleType(5);
		return this;
	}

	@Override
	public RequestBuilder borderWidth(int borderWidth) {
		requestBuilder.setBorderWidth(borderWidth);
		return this;
	}

	@Override
	public RequestBuilder circle() {
		// Rounding mode 2 makes displayImage round the image as a circle, in which case no corner
		// radii are applied.
		requestBuilder.setRounding(2);
		return this;
	}

	@Override
	public RequestBuilder forceStaticImage() {
		requestBuilder.setForceStaticImage(true);
		return this;
	}

	@Override
	public RequestBuilder progressiveRendering() {
		requestBuilder.setProgressiveRendering(true);
		return this;
	}

	@Override
	public RequestBuilder blur(int radius, float scale) {
		requestBuilder.setBlurConfig(new ImageRequest2.BlurConfig(radius, scale));
		return this;
	}

	@Override
	public RequestBuilder roundedCorners(int topLeft, int bottomLeft, int topRight, int bottomRight) {
		// Arguments are stored in the order given; displayImage reorders them to Fresco's
		// top-left, top-right, bottom-right, bottom-left.
		requestBuilder.setRounding(1);
		requestBuilder.setCornerRadii(new ImageRequest2.Insets(topLeft, bottomLeft, topRight, bottomRight));
		return this;
	}

	@Override
	public RequestBuilder borderColor(int color) {
		requestBuilder.setBorderColor(color);
		return this;
	}

	@Override
	public void into(ImageView imageView) {
		// The view is stored in the request so that displayImage can read it back along with the
		// other options.
		requestBuilder.setTarget(imageView);
		displayImage(requestBuilder.build());
	}

	@Override
	public void into(LoadingTarget target) {
		// No view is given, so the bitmap only reaches the callback.
		loadWithTarget(null, target, requestBuilder.build());
	}

	@Override
	public void into(BitmapTarget target) {
		loadWithTarget(null, target, requestBuilder.build());
	}

	@Override
	public void into(ImageView imageView, BitmapTarget target) {
		// The bitmap goes to the target, which is then asked to show it in this view.
		loadWithTarget(imageView, target, requestBuilder.build());
	}

	/**
	 * Returns false for a null view or context, and for an Activity that is destroyed or
	 * finishing. Before API 17 isDestroyed does not exist, so any Activity counts as alive;
	 * non-Activity contexts always do.
	 */
	private boolean isViewAlive(ImageView target) {
		if (target == null) {
			return false;
		}
		Context context = target.getContext();
		if (context == null) {
			return false;
		}
		if (context instanceof Activity) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return true;
			} else {
				return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
			}
		}
		return true;
	}

	/**
	 * Turns WRAP_CONTENT in either dimension into MATCH_PARENT and keeps fixed sizes; a view
	 * without params gets MATCH_PARENT both ways. setLayoutParams runs for every non-null view,
	 * which also requests a new layout.
	 */
	private void fixLayoutParams(ImageView target) {
		if (target == null) {
			return;
		}
		ViewGroup.LayoutParams params = target.getLayoutParams();
		if (params != null) {
			if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		} else {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		target.setLayoutParams(params);
	}

	private void loadWithTarget(final ImageView target, final BitmapTarget callback, ImageRequest2 loaderOptions) {
		// The view is optional here, so it is only checked when given; a null callback or uri
		// cancels with a log line and no callback at all.
		if (target != null && !isViewAlive(target)) {
			Log.e(TAG, "Context of imageView lifecycle is finish! Load image cancel.");
			return;
		}
		if (callback == null) {
			Log.e(TAG, "Params error! Load image cancel.");
			return;
		}
		Uri uri = loaderOptions.getUri();
		if (uri == null) {
			Log.e(TAG, "Uri is null! Load image cancel.");
			return;
		}
		// Only size and blur from the options shape the fetched bitmap; placeholder, rounding and
		// scale settings are applied only on the view path.
		ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
		if (loaderOptions.getSize() != null) {
			imageRequestBuilder.setResizeOptions(new ResizeOptions(loaderOptions.getSize().getWidth(), loaderOptions.getSize().getHeight()));
		}
		if (loaderOptions.getBlurConfig() != null) {
			imageRequestBuilder.setPostprocessor(new TransformPostprocessor(loaderOptions.getBlurConfig()));
		}

		PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(!loaderOptions.isForceStaticImage());

		Uri thumbnailUri = loaderOptions.getThumbnailUri();
		if (thumbnailUri != null) {
			builder.setLowResImageRequest(ImageRequest.fromUri(thumbnailUri));
		}
		final ImageRequest imageRequest = imageRequestBuilder.build();
		builder.setImageRequest(imageRequest);
		ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
		// The fetch starts right away; subscribing with the UI-thread immediate executor runs
		// BitmapSubscriber's callbacks on the main thread, directly when already on it.
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
		BitmapSubscriber dataSubscriber = new BitmapSubscriber(this, callback, target);
		dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
	}

	private void displayImage(ImageRequest2 loaderOptions) {
		ImageView target = loaderOptions.getTarget();
		// isViewAlive also rejects a null view, so into(ImageView) with null stops here before the
		// view is used.
		if (!isViewAlive(target)) {
			Log.e(TAG, "Context of imageView lifecycle is finish! Load image cancel.");
			return;
		}
		Uri uri = loaderOptions.getUri();
		if (uri == null) {
			Log.e(TAG, "Uri is null! Load image cancel.");
			return;
		}
		// Layout params are changed even if the load later fails, because this runs before the
		// request is built.
		fixLayoutParams(target);
		ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
		// Progressive rendering is turned on only when its flag is set.
		if (loaderOptions.isProgressiveRendering()) {
			imageRequestBuilder.setProgressiveRenderingEnabled(loaderOptions.isProgressiveRendering());
		}
		if (loaderOptions.getSize() != null) {
			imageRequestBuilder.setResizeOptions(new ResizeOptions(loaderOptions.getSize().getWidth(), loaderOptions.getSize().getHeight()));
		}
		if (loaderOptions.getBlurConfig() != null) {
			imageRequestBuilder.setPostprocessor(new TransformPostprocessor(loaderOptions.getBlurConfig()));
		}

		if (loaderOptions.getMultiplier() > 0) {
			imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
		}
		// The force-static-image flag forces a static decode and also disables animation autoplay, so
		// animated images show a single frame.
		if (loaderOptions.isForceStaticImage()) {
			ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder().setForceStaticImage(true).build();
			imageRequestBuilder.setImageDecodeOptions(imageDecodeOptions);
		}

		PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(!loaderOptions.isForceStaticImage());

		Uri thumbnailUri = loaderOptions.getThumbnailUri();
		if (thumbnailUri != null) {
			builder.setLowResImageRequest(ImageRequest.fromUri(thumbnailUri));
		}
		builder.setImageRequest(imageRequestBuilder.build());
		// The listener reports the final success or failure to the request's LoadListener.
		builder.setControllerListener(new ImageLoadListener(this, loaderOptions, uri));

		GenericDraweeHierarchyBuilder draweeHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(target.getContext().getResources());
		RoundingParams roundingParams = new RoundingParams();
		// Rounding 1 uses the corner radii and 2 rounds as a circle; other
		// values leave corners square. The callers pass (top-left, bottom-left, top-right,
		// bottom-right), so roundedCorners(r, 0, r, 0) rounds the top corners.
		int rounding = loaderOptions.getRounding();
		if (rounding == 1) {
			ImageRequest2.Insets insets = loaderOptions.getCornerRadii();
			if (insets != null) {
				roundingParams.setCornersRadii(insets.getTopLeft(), insets.getTopRight(), insets.getBottomRight(), insets.getBottomLeft());
			}
		} else if (rounding == 2) {
			roundingParams.setRoundAsCircle(true);
		}
		// A border color of 0 is treated as unset, so a fully transparent border color is never
		// applied.
		if (loaderOptions.getBorderColor() != 0) {
			roundingParams.setBorderColor(loaderOptions.getBorderColor());
		}
		if (loaderOptions.getBorderWidth() > 0) {
			roundingParams.setBorderWidth(loaderOptions.getBorderWidth());
		}
		draweeHierarchyBuilder.setRoundingParams(roundingParams);
		int scaleType = loaderOptions.getScaleType();

		// Codes 1 to 4 use FOCUS_CROP with the focus on the middle of the left, top, right or
		// bottom edge; for example, (0, 0.5) is the left edge, halfway down. 5 to 7 are plain
		// CENTER_CROP, FIT_CENTER and FIT_XY; any other code leaves the hierarchy's default.
		switch (scaleType) {
			case 1:
				draweeHierarchyBuilder.setActualImageFocusPoint(new PointF(0, 0.5F));
				draweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
				break;
			case 2:
				draweeHierarchyBuilder.setActualImageFocusPoint(new PointF(0.5F, 0));
				draweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
				break;
			case 3:
				draweeHierarchyBuilder.setActualImageFocusPoint(new PointF(1f, 0.5F));
				draweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
				break;
			case 4:
				draweeHierarchyBuilder.setActualImageFocusPoint(new PointF(0.5F, 1f));
				draweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
				break;
			case 5:
				draweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				break;
			case 6:
				draweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
				break;
			case 7:
				draweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
				break;
			default:
				break;
		}
		// A placeholder Drawable wins over a resource id, and an id must be positive to count; the
		// same order holds for the failure image below, and both use the placeholder scale type.
		if (loaderOptions.getPlaceholder() != null) {
			draweeHierarchyBuilder.setPlaceholderImage(loaderOptions.getPlaceholder());
			applyScaleType(loaderOptions.getPlaceholderScaleType(), draweeHierarchyBuilder, false);
		} else if (loaderOptions.getPlaceholderRes() > 0) {
			draweeHierarchyBuilder.setPlaceholderImage(loaderOptions.getPlaceholderRes());
			applyScaleType(loaderOptions.getPlaceholderScaleType(), draweeHierarchyBuilder, false);
		}
		if (loaderOptions.getErrorDrawable() != null) {
			draweeHierarchyBuilder.setFailureImage(loaderOptions.getErrorDrawable());
			applyScaleType(loaderOptions.getPlaceholderScaleType(), draweeHierarchyBuilder, true);
		} else if (loaderOptions.getErrorRes() > 0) {
			draweeHierarchyBuilder.setFailureImage(loaderOptions.getErrorRes());
			applyScaleType(loaderOptions.getPlaceholderScaleType(), draweeHierarchyBuilder, true);
		}
		GenericDraweeHierarchy hierarchy = draweeHierarchyBuilder.build();
		// The holder lives in the view's tag, so a later load into the same view reuses it.
		DraweeHolder mDraweeHolder = (DraweeHolder) target.getTag(R.id.fresco_drawee);
		DraweeController mDraweeController;
		if (mDraweeHolder == null) {
			mDraweeHolder = DraweeHolder.create(hierarchy, target.getContext());
			mDraweeController = builder.build();
			// The attach listener is added only when the holder is first created, so each view
			// gets one listener for its holder.
			target.addOnAttachStateChangeListener(new AttachStateListener(mDraweeHolder));
		} else {
			// Passing the old controller lets the builder reuse it for the new request.
			builder.setOldController(mDraweeHolder.getController());
			mDraweeController = builder.build();
			// A fresh holder already got the hierarchy from create; a reused one is given it
			// directly.
			mDraweeHolder.setHierarchy(hierarchy);
		}
		mDraweeHolder.setController(mDraweeController);
		// The listener only fires on future attach events, so a view that is already attached must
		// be attached to the holder now.
		if (ViewCompat.isAttachedToWindow(target)) {
			mDraweeHolder.onAttach();
		}
		target.setTag(R.id.fresco_drawee, mDraweeHolder);
		// The ImageView is not a drawee view, so it shows the holder's top-level drawable, which
		// switches between the placeholder, the image and the failure image.
		target.setImageDrawable(mDraweeHolder.getTopLevelDrawable());
		Logger.debug("setImageDrawable " + " Thread:" + Thread.currentThread());
	}

	/**
	 * Maps placeholderScaleType to the placeholder or failure scale type. 3 and any value outside 1 to 9
	 * give FIT_CENTER; Java still matches 4 to 9 to their own labels even though default sits
	 * above them.
	 */
	private void applyScaleType(int placeholderScaleType, GenericDraweeHierarchyBuilder draweeHierarchyBuilder, boolean isErrorType) {
		switch (placeholderScaleType) {
			case 1:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
				}
				break;
			case 2:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_START);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_START);
				}
				break;
			case 3:
			default:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
				}
				break;
			case 4:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_END);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_END);
				}
				break;
			case 5:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER);
				}
				break;
			case 6:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
				}
				break;
			case 7:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				}
				break;
			case 8:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
				}
				break;
			case 9:
				if (isErrorType) {
					draweeHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_BOTTOM_START);
				} else {
					draweeHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_BOTTOM_START);
				}
				break;
		}
	}

	/**
	 * Forwards the view's window attach and detach events to its DraweeHolder, so the holder is
	 * attached only while the view is in a window.
	 */
	public static class AttachStateListener implements View.OnAttachStateChangeListener {

		private DraweeHolder holder;

		public AttachStateListener(DraweeHolder holder) {
			this.holder = holder;
		}

		//实现接口
		@Override
		public void onViewAttachedToWindow(View v) {
			holder.onAttach();
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			holder.onDetach();
		}
	}
}
