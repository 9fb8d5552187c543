package com.talreren.album.ui;

public class MatisseActivity {
}
