package com.talreren.cropview;

public class CropUtils {
}
