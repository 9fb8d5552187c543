package com.talreren.album;

public class AlbumLauncher {
}
