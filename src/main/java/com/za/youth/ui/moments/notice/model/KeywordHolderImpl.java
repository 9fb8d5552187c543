/*
 * Keeps one cursor string in memory, initially empty, shared by the presenter and its callbacks;
 * setKeyword replaces it.
 */
package com.za.youth.ui.moments.notice.model;

import com.za.youth.ui.moments.notice.contract.KeywordHolder;

public class KeywordHolderImpl implements KeywordHolder {
    private String sid = "";

    @Override
    public String getKeyword() {
        return sid;
    }

    @Override
    public void setKeyword(String id) {
        sid = id;
    }
}
