package com.talreren.album;

public class AlbumResultParser {
}
