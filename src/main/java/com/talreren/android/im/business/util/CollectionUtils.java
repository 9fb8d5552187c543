package com.talreren.android.im.business.util;

import java.util.Collection;

public class CollectionUtils {
	/**
	 * 判断集合是否为空（null或者无元素）
	 *
	 * @param collection 集合
	 * @return 空返回true，非空返回false
	 */
	public static boolean isEmpty(Collection collection) {
		// Null counts as empty, so callers need no separate null check.
		return collection == null || collection.isEmpty();
	}

	/**
	 * 判断集合是否为非空（非null且有元素）
	 *
	 * @param collection 集合
	 * @return 非空返回true，空返回false
	 */
	public static boolean isNotEmpty(Collection collection) {
		return !isEmpty(collection);
	}
}
