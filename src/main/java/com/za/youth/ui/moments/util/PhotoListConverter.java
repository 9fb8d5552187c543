/*
 * Maps moment photos to profile PhotoEntry objects. Each entry keeps only the photo URL and gets
 * an ID built from its position.
 */
package com.za.youth.ui.moments.util;

import com.za.youth.ui.moments.entity.MomentPhoto;
import com.za.youth.ui.profile.model.PhotoEntry;

import java.util.ArrayList;
import java.util.List;

public class PhotoListConverter {

    public static ArrayList<PhotoEntry> convertPhotos(List<MomentPhoto> photoList) {
        // A null input returns null, while an empty list returns an empty list.
        if (photoList == null) {
            return null;
        }
        ArrayList<PhotoEntry> photoEntries = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            MomentPhoto item = photoList.get(i);
            PhotoEntry photoItem = new PhotoEntry();
            photoItem.photoURL = item.photoURL;
            // The ID comes from the list position, so the third photo gets "id2". IDs are
            // therefore unique only within one call.
            photoItem.photoID = "id" + i;
            photoEntries.add(photoItem);
        }
        return photoEntries;
    }
}
