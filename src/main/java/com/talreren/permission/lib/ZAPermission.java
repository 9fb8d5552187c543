package com.talreren.permission.lib;

public class ZAPermission {
}
