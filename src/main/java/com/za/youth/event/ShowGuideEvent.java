package com.za.youth.event;

public class ShowGuideEvent {
    public int position;
    public boolean showClique;
    /**
     * The constructor never sets showInvite, so it starts false until assigned.
     */
    public boolean showInvite;

    public ShowGuideEvent(int position, boolean showClique) {
        this.position = position;
        this.showClique = showClique;
    }
}
