package com.talreren.base.util;

/**
 * The same list as MemberList, under the name that the link-mic views use.
 */
public class DataList<T> extends MemberList<T> {
}
