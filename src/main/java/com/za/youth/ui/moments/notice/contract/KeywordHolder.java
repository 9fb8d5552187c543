/*
 * Contract for an object that stores one keyword string and returns it.
 */
package com.za.youth.ui.moments.notice.contract;

public interface KeywordHolder {
    void setKeyword(String keyword);
    String getKeyword();
}
