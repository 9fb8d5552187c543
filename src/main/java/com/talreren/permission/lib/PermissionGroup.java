package com.talreren.permission.lib;

public class PermissionGroup {
}
