/*
 * Keeps the loaded hot moments and a paging cursor. setMoments replaces the list, and addMoments
 * appends a page to it.
 */
package com.za.youth.ui.moments.model;

import com.za.youth.ui.moments.callback.CommentMarker;
import com.za.youth.ui.moments.entity.Moment;

import java.util.ArrayList;

public class HotMomentsHolder implements CommentMarker {

    private long momentID = 0;
    private String cursor = "";
    private ArrayList<Moment> moments;

    public HotMomentsHolder() {
        moments = new ArrayList<>();
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getCursor() {
        return this.cursor;
    }

    public ArrayList<Moment> getMoments() {
        return moments;
    }

    /**
     * The given list itself is stored, not a copy, so later addMoments calls append to the
     * caller's list.
     */
    public void setMoments(ArrayList<Moment> moments) {
        this.moments = moments;
    }

    public void addMoments(ArrayList<Moment> moments) {
        this.moments.addAll(moments);
    }

}
