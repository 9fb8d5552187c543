package com.talreren.permission;

public interface Action<T> {
}
