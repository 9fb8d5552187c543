/*
 * Wraps an IMarker delegate and forwards position, icon, anchor, visibility and rotation calls to
 * it, doing nothing or returning null or false when the delegate is null. Only getIcons and
 * setRotateAngle catch RemoteException and rethrow it as RuntimeRemoteException; remove and
 * destroy swallow any Exception after handing it to cm.a, and the other methods call the delegate
 * without a try.
 */
package com.amap.api.maps2d.overlay;

import android.os.RemoteException;

import com.amap.api.mapcore2d.cm;

import java.util.ArrayList;

import com.amap.api.interfaces.IMarker;

/**
 * 2D下的Marker
 */
public final class Marker {
	/**
	 * Package-private and not final, so code in this package can replace or clear the delegate
	 * after construction.
	 */
	IMarker delegate;

	public Marker(IMarker delegate) {
		this.delegate = delegate;
	}

	public void setPosition(LatLng position) {
		if (this.delegate != null)
			this.delegate.setPosition(position);
	}

	public ArrayList<BitmapDescriptor> getIcons() {
		try {
			if (delegate == null)
				return null;
			return delegate.getIcons();
		} catch (RemoteException e) {
			cm.a(e, "Marker", "getIcons");
			throw new RuntimeRemoteException(e);
		}
	}

	public LatLng getPosition() {
		if (this.delegate == null)
			return null;
		return this.delegate.getPosition();
	}

	public boolean isVisible() {
		if (this.delegate == null)
			return false;
		return this.delegate.isVisible();
	}

	/**
	 * 从地图上删除当前的用户的Marker.
	 */
	public void remove() {
		try {
			if (delegate != null) {
				delegate.remove();
			}
		} catch (Exception e) {
			cm.a(e, "Marker", "remove");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Marker))
			return false;
		if (this.delegate == null)
			return false;
		return this.delegate.equalsRemote(((Marker) obj).delegate);
	}

	@Override
	public int hashCode() {
		// Falls back to identity hashing; a marker without a delegate equals nothing, so any hash
		// keeps the contract.
		if (this.delegate == null)
			return super.hashCode();
		return this.delegate.hashCodeRemote();
	}

	/**
	 * 销毁当前Marker.
	 */
	public void destroy() {
		try {
			if (delegate != null) {
				delegate.destroy();
			}
		} catch (Exception e) {
			cm.a(e, "Marker", "destroy");
		}
	}
	public void setIcon(BitmapDescriptor icon) {
		// A null icon is ignored, leaving the current icon in place.
		if (this.delegate == null || icon == null)
			return;
		this.delegate.setIcon(icon);
	}
	
	/**
	 * 设置Marker在View上的锚点.
	 *
	 * @param u u是锚点的横坐标比例.
	 * @param v v是锚点的纵坐标比例.
	 */
	public void setAnchor(float u, float v) {
		if (this.delegate == null)
			return;
		this.delegate.setAnchor(u, v);
	}

	public void setVisible(boolean visible) {
		if (this.delegate == null)
			return;
		this.delegate.setVisible(visible);
	}
	
	/**
	 * 设置Marker旋转角度
	 * @param rotate 旋转角度数值
	 */
	public void setRotateAngle(float rotate)
	{
		try {
			if (delegate == null)
				return;
			delegate.setRotateAngle(rotate);
		} catch (RemoteException e) {
			cm.a(e, "Marker", "setRotateAngle");
			throw new RuntimeRemoteException(e);
		}
	}
}
