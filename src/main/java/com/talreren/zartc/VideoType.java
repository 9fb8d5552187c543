/*
 * Defines a typesafe enum of video pixel formats, each constant holding a name and an int code.
 * Codes come from a counter in declaration order, so kUnknown is 0 and kBGRA is 15. swigToEnum
 * maps an int code back to its constant.
 */
package com.talreren.zartc;

public final class VideoType {

	public static final VideoType kUnknown = new VideoType("kUnknown");
	public static final VideoType kI420 = new VideoType("kI420");
	public static final VideoType kIYUV = new VideoType("kIYUV");
	public static final VideoType kRGB24 = new VideoType("kRGB24");
	public static final VideoType kABGR = new VideoType("kABGR");
	public static final VideoType kARGB = new VideoType("kARGB");
	public static final VideoType kARGB4444 = new VideoType("kARGB4444");
	public static final VideoType kRGB565 = new VideoType("kRGB565");
	public static final VideoType kARGB1555 = new VideoType("kARGB1555");
	public static final VideoType kYUY2 = new VideoType("kYUY2");
	public static final VideoType kYV12 = new VideoType("kYV12");
	public static final VideoType kUYVY = new VideoType("kUYVY");
	public static final VideoType kMJPG = new VideoType("kMJPG");
	public static final VideoType kNV21 = new VideoType("kNV21");
	public static final VideoType kNV12 = new VideoType("kNV12");
	public static final VideoType kBGRA = new VideoType("kBGRA");

	public final int swigValue() {
		return swigValue;
	}

	public String toString() {
		return swigName;
	}

	/**
	 * Tries a direct index first and then falls back to a linear scan. Example: 3 gives
	 * swigValues[3], kRGB24 with code 3, which is returned at once. For -1 the range check fails,
	 * the scan finds no match, and the method throws.
	 */
	public static VideoType swigToEnum(int swigValue) {
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (int i = 0; i < swigValues.length; i++)
			if (swigValues[i].swigValue == swigValue)
				return swigValues[i];
		throw new IllegalArgumentException("No enum " + VideoType.class + " with value " + swigValue);
	}

	private VideoType(String swigName) {
		this.swigName = swigName;
		this.swigValue = swigNext++;
	}

	/**
	 * Sets an explicit code and moves the counter to code + 1, so the next counter-built constant
	 * follows it.
	 */
	private VideoType(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
		swigNext = swigValue + 1;
	}

	/**
	 * Reuses another constant's code, so two names share one value, and restarts the counter after
	 * it.
	 */
	private VideoType(String swigName, VideoType swigEnum) {
		this.swigName = swigName;
		this.swigValue = swigEnum.swigValue;
		swigNext = this.swigValue + 1;
	}

	/**
	 * Listed in code order, so a constant's position in this array matches its code and the fast
	 * path in swigToEnum works.
	 */
	private static VideoType[] swigValues = { kUnknown, kI420, kIYUV, kRGB24, kABGR, kARGB, kARGB4444, kRGB565,
			kARGB1555, kYUY2, kYV12, kUYVY, kMJPG, kNV21, kNV12, kBGRA };
	/**
	 * This initializer runs after the constants are built and resets the counter to 0, which does
	 * not change the codes they already hold.
	 */
	private static int swigNext = 0;
	private final int swigValue;
	private final String swigName;
}
