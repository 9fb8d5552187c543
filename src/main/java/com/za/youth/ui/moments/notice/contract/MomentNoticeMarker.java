/*
 * Empty marker interface: it declares no methods, so implementing it only tags a type.
 */
package com.za.youth.ui.moments.notice.contract;

public interface MomentNoticeMarker {
}
