/*
 * Lifecycle-owning callback that a publish service implements, with one start notification.
 */
package com.za.youth.ui.moments.publish.manager;

import com.talreren.base.service.LifecycleProviderOwner;

public interface PublishStateCallback extends LifecycleProviderOwner {

    void onPublishStart();
}
