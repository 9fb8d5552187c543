package com.renvovia.base;

public class FragmentDelegate {
}
