/*
 * Holds an Android Bitmap with its width and height, recorded at construction; it parcels them as
 * bitmap, width, height and clones by copying the pixels into a new Bitmap.
 */
package com.amap.api.maps2d.overlay;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.mapcore2d.cm;

/**
 * 对Bitmap封装
 */
public final class BitmapDescriptor implements Parcelable, Cloneable {
	Bitmap bitmap;
	int width = 0;
	int height = 0;

	/**
	 * A null bitmap leaves no bitmap and both sizes at 0.
	 */
	BitmapDescriptor(Bitmap bitmap) {
		if (bitmap != null) {
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
			this.bitmap = bitmap;
		}
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	public int getHeight() {
		return this.height;
	}

	public int getWidth() {
		return this.width;
	}

	/**
	 * Nulling the field makes a second call a no-op; width and height keep their old values.
	 */
	public void recycle() {
		if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeParcelable(this.bitmap, flag);
		parcel.writeInt(this.width);
		parcel.writeInt(this.height);
	}

	@Override
	public BitmapDescriptor clone() {
		try {
			// A null bitmap makes createBitmap throw; the throwable goes to cm.a and clone returns
			// null instead of a copy.
			return new BitmapDescriptor(Bitmap.createBitmap(this.bitmap),
					this.width, this.height);
		} catch (Throwable e) {
			cm.a(e, "BitmapDescriptor", "clone");
		}
		return null;
	}

	public static final BitmapDescriptorCreator CREATOR = new BitmapDescriptorCreator();

	/**
	 * Lets clone keep the recorded size rather than re-reading it from the copy.
	 */
	private BitmapDescriptor(Bitmap bitmap, int width, int height) {
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
	}
}
