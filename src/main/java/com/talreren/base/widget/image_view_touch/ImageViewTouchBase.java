package com.talreren.base.widget.image_view_touch;

public class ImageViewTouchBase {
}
