package com.talreren.album;

import android.content.Intent;

/**
 * Asked by the album before it hands a selection back: false keeps the result from counting as
 * a choice (the album answers RESULT_CANCELED).
 */
public interface AlbumCallback {

    boolean hasResultData(Intent data);
}
