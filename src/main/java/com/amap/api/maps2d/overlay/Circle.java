/*
 * Wraps an ICircle delegate and forwards each getter and setter to it; a null delegate turns
 * setters into no-ops and getters into fixed defaults (empty id, 0 for colors and width, not
 * visible). A RemoteException from the delegate is handed to cm.a and rethrown unchecked as
 * RuntimeRemoteException, so callers handle no checked exception. Equality and hashing are
 * delegated too, so two wrappers match when their delegates report the same circle.
 */
package com.amap.api.maps2d.overlay;

import android.os.RemoteException;

import com.amap.api.mapcore2d.cm;

import com.amap.api.interfaces.ICircle;

public final class Circle {
	/**
	 * Final and set only by the constructor, so a Circle built with null stays inert for its whole
	 * life.
	 */
	private final ICircle delegate;

	public Circle(ICircle delegate) {
		this.delegate = delegate;
	}

	public void setCenter(LatLng center) {
		try {
			// The null check comes before any delegate call, so an unset circle never raises
			// RuntimeRemoteException.
			if (this.delegate == null) {
				return;
			}
			this.delegate.setCenter(center);
		} catch (RemoteException e) {
			cm.a(e, "Circle", "setCenter");
			throw new RuntimeRemoteException(e);
		}
	}

	public String getId() {
		try {
			if (delegate == null) {
				// An empty string, not null, stands for a missing delegate.
				return "";
			}
			return this.delegate.getId();
		} catch (RemoteException e) {
			cm.a(e, "Circle", "getId");
			throw new RuntimeRemoteException(e);
		}
	}

	public int getStrokeColor() {
		try {
			if (delegate == null) {
				return 0;
			}
			return this.delegate.getStrokeColor();
		} catch (RemoteException e) {
			cm.a(e, "Circle", "getStrokeColor");
			throw new RuntimeRemoteException(e);
		}
	}

	public float getStrokeWidth() {
		try {
			if (this.delegate == null) {
				return 0.0F;
			}
			return this.delegate.getStrokeWidth();
		} catch (RemoteException e) {
			cm.a(e, "Circle", "getStrokeWidth");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 判断当前设置的圆是否可见
	 * 
	 * @return boolean类型的值 true为可见 false不可见.
	 */
	public boolean isVisible() {
		try {
			if (delegate == null) {
				return false;
			}
			return this.delegate.isVisible();
		} catch (RemoteException e) {
			cm.a(e, "Circle", "isVisible");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 判断当前设置的圆是否与指定的对象代表的是同一个圆.
	 * 
	 * @param o
	 *            当前需要判断是否同一个圆对象.
	 */
	@Override
	public boolean equals(Object o) {
		// A null argument fails instanceof, so equals(null) is false without reaching the
		// delegate.
		if (!(o instanceof Circle)) {
			return false;
		}
		try {
			// A circle without a delegate equals nothing, not even itself.
			if (this.delegate == null) {
				return false;
			}
			// The other circle's delegate may be null; it is passed on unchanged.
			return this.delegate.equalsRemote(((Circle) o).delegate);
		} catch (RemoteException e) {
			cm.a(e, "Circle", "equals");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回圆的hashcode值
	 * 
	 * @return hashcode值.
	 */
	@Override
	public int hashCode() {
		try {
			if (this.delegate == null) {
				// Since a circle without a delegate never equals anything, returning 0 here keeps
				// the equals and hashCode contract.
				return 0;
			}
			return this.delegate.hashCodeRemote();
		} catch (RemoteException e) {
			cm.a(e, "Circle", "hashCode");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆半径
	 * 
	 * @param radius
	 *            圆半径.
	 */
	public void setRadius(double radius) {
		try {
			if (this.delegate == null) {
				return;
			}
			// The radius is passed on with no range check.
			this.delegate.setRadius(radius);
		} catch (RemoteException e) {
			cm.a(e, "Circle", "setRadius");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置画笔颜色.
	 * 
	 * @param color
	 *            画笔的颜色值.
	 */
	public void setStrokeColor(int color) {
		try {
			if (this.delegate == null) {
				return;
			}
			this.delegate.setStrokeColor(color);
		} catch (RemoteException e) {
			cm.a(e, "Circle", "setStrokeColor");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置线条宽带.
	 * 
	 * @param width
	 *            画笔宽度.
	 */
	public void setStrokeWidth(float width) {
		try {
			if (this.delegate == null) {
				return;
			}
			this.delegate.setStrokeWidth(width);
		} catch (RemoteException e) {
			cm.a(e, "Circle", "setStrokeWidth");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆的填充颜色
	 * 
	 * @param color
	 *            颜色值
	 */
	public void setFillColor(int color) {
		try {
			if (this.delegate == null) {
				return;
			}
			this.delegate.setFillColor(color);
		} catch (RemoteException e) {
			cm.a(e, "Circle", "setFillColor");
			throw new RuntimeRemoteException(e);
		}
	}

	/*
	 * 获取圆的填充颜色
	 */
	public int getFillColor() {
		try {
			if (this.delegate == null) {
				// A 0 here cannot be told apart from a transparent black fill, which is also ARGB
				// 0.
				return 0;
			}
			return this.delegate.getFillColor();
		} catch (RemoteException e) {
			cm.a(e, "Circle", "getFillColor");
			throw new RuntimeRemoteException(e);
		}
	}

	public void setVisible(boolean visible) {
		try {
			if (this.delegate == null) {
				return;
			}
			this.delegate.setVisible(visible);
		} catch (RemoteException e) {
			cm.a(e, "Circle", "setVisible");
			throw new RuntimeRemoteException(e);
		}
	}
}
