/*
 * Builds BitmapDescriptor objects from a caller's Bitmap or from a PNG decoded off the class path
 * under /assets/; each method hands failures to cm.a and returns null instead of throwing.
 */
package com.amap.api.maps2d.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.mapcore2d.cm;

import java.io.InputStream;

/**
 * 创建BitmapDescriptor的工厂类
 */

public final class BitmapDescriptorFactory {
	/**
	 * 默认图标
	 */
	public static com.amap.api.maps2d.overlay.BitmapDescriptor createDefaultMarker() {
		try {
			// The asset name is the enum constant's name() with ".png" appended.
			return loadAsset(com.amap.api.mapcore2d.ai.a.b.name()+ ".png");
		} catch (Throwable e) {
			cm.a(e, "BitmapDescriptorFactory", "defaultMarker");
		}
		return null;
	}

	/**
	 * 根据Bitmap对象返回BitmapDescriptor
	 */
	public static com.amap.api.maps2d.overlay.BitmapDescriptor createFromBitmap(Bitmap bitmap) {
		// Null in gives null out; no empty descriptor is built.
		if (bitmap == null) {
			return null;
		}
		try {
			return new com.amap.api.maps2d.overlay.BitmapDescriptor(bitmap);
		} catch (Throwable e) {
			cm.a(e, "BitmapDescriptorFactory", "fromBitmap");
		}
		return null;
	}

	/**
	 * 从assets目录加载图片，流关闭失败时返回null
	 */
	public static com.amap.api.maps2d.overlay.BitmapDescriptor loadAsset(String fileName){
		InputStream inputStream = null;
		try {
			// A missing resource gives a null stream, decodeStream then yields null, and
			// createFromBitmap returns null.
			inputStream = BitmapDescriptorFactory.class
					.getResourceAsStream("/assets/" + fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			return createFromBitmap(bitmap);
		} catch (Throwable e) {
			cm.a(e, "BitmapDescriptorFactory", "fromAsset");
		}finally{
			try {
				if(inputStream!=null){
					inputStream.close();
				}
			} catch (Throwable e) {
				cm.a(e, "BitmapDescriptorFactory", "fromAsset");
				// Returning from finally replaces the try block's result, so a decoded image is
				// dropped when close fails.
				return null;
			}
		}
		return null;
	}

}
