package com.talreren.base.service;

public class BaseLifecycleService {
}
