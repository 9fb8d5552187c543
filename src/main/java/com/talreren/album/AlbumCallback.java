package com.talreren.album;

public interface AlbumCallback {
}
