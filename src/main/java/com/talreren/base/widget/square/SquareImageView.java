package com.talreren.base.widget.square;

public class SquareImageView {
}
