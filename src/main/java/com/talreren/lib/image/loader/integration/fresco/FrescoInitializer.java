/*
 * Sets Fresco up with an OkHttp network layer, compact bitmaps and memory-trim hooks, then serves
 * FrescoImageLoader instances and cache clearing on the global pipeline. init must run before any
 * loader is used, since the loaders reach the pipeline through Fresco's static entry points.
 */
package com.talreren.lib.image.loader.integration.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.talreren.lib.image.loader.api.Engine;
import com.talreren.lib.image.loader.api.RequestBuilder;

import okhttp3.OkHttpClient;

public class FrescoInitializer implements Engine {

	@Override
	public void init(Context context) {
		FrescoMemoryTrimmableRegistry registry = new FrescoMemoryTrimmableRegistry();
		// Registering with the context lets system trim callbacks reach the registry, which passes
		// them on to the trimmables it holds; the same registry is handed to the pipeline config.
		context.registerComponentCallbacks(registry);
		registry.registerMemoryTrimmable(new FrescoMemoryTrimmable(this));

		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, halving bitmap
		// memory at the cost of transparency.
		ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(context, createOkHttpClient())
				.setBitmapsConfig(Bitmap.Config.RGB_565)
				.setMemoryTrimmableRegistry(registry)
				.setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
				.setResizeAndRotateEnabledForNetwork(true)
				.setDownsampleEnabled(true)
				// encoded bytes in Java heap buffers: no native library needed to read an image
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
				// JPEGs resized and rotated by the Java transcoder: the native one's library can't load
				.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
				.build();
		Fresco.initialize(context, config);
	}

	/**
	 * Overriding this in a subclass changes the client that init builds the pipeline with.
	 */
	public OkHttpClient createOkHttpClient() {
		return new OkHttpClient();
	}

	@Override
	public void clearMemoryCache(Context context) {
		// Both clear methods act on the global pipeline whatever context is passed.
		Fresco.getImagePipeline().clearMemoryCaches();
	}

	@Override
	public void clearDiskCache(Context context) {
		Fresco.getImagePipeline().clearDiskCaches();
	}

	@Override
	public RequestBuilder createRequest() {
		return new FrescoImageLoader();
	}
}
