package com.talreren.cropview;

public class CropView {
}
