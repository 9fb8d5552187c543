package com.renvovia.base;

public class DialogFragmentHelper {
}
