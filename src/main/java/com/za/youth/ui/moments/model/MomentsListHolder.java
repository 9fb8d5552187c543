package com.za.youth.ui.moments.model;

import com.za.youth.ui.moments.callback.EmptyMarker;
import com.za.youth.ui.moments.entity.Moment;

import java.util.ArrayList;

public class MomentsListHolder implements EmptyMarker {

    /**
     * 0 means no page has been stored yet; MomentListCallback treats it as the first page.
     */
    private long momentID = 0;
    private String content = "";
    private ArrayList<Moment> moments;

    public MomentsListHolder() {
        moments = new ArrayList<>();
    }

    public void setMomentID(long momentID) {
        this.momentID = momentID;
    }

    public long getMomentID() {
        return this.momentID;
    }

    public ArrayList<Moment> getMoments() {
        return moments;
    }

    /**
     * Keeps a copy: the list itself goes on to the adapter, which appends the later pages to it.
     */
    public void setMoments(ArrayList<Moment> moments) {
        this.moments = new ArrayList<>(moments);
    }

    public void addMoments(ArrayList<Moment> moments) {
        this.moments.addAll(moments);
    }

}
