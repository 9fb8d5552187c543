package com.za.youth.event;

/**
 * photoUrl, photoId and position are independent and none of them is validated.
 */
public class DeletePhotoEvent {
    public String photoUrl;
    public String photoId;
    public int position;

    public DeletePhotoEvent(String photoUrl, String photoId, int position) {
        this.photoUrl = photoUrl;
        this.photoId = photoId;
        this.position = position;
    }
}
