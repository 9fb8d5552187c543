package com.talreren.base.service;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Something that hands out the lifecycle that requests made for it are bound to.
 */
public interface LifecycleProviderOwner {

    LifecycleProvider getLifecycleProvider();
}
