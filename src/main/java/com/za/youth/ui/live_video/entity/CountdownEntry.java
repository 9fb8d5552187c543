/*
 * Countdown record made of a label and start and end times held as longs.
 */
package com.za.youth.ui.live_video.entity;

/**
 * 每一条倒计时信息的实体类
 */
public class CountdownEntry {
    /**
     * Only the three-argument constructor sets this, since there is no setter; the no-argument
     * constructor leaves both times at 0 and the label null.
     */
    private long startTime;
    private long endTime;
    private String label;

    public CountdownEntry() {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public long getStartTime() {
        return startTime;
    }

    public CountdownEntry(String label, long startTime, long endTime) {
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
