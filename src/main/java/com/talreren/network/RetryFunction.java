package com.talreren.network;

import f.a.c.n;
import f.a.r;

import com.talreren.network.manager.CallbackObserver;

/**
 * retryCount lives on this object, so one instance counts retries across all resubscriptions.
 */
public class RetryFunction implements n<r<? extends Throwable>, r<?>> {
  CallbackObserver policy;
  int              maxRetries;      //重试总次数
  int              retryCount;      //当前重试次数
  long             delaySeconds;    //重试间隔

  public RetryFunction(CallbackObserver policy, int maxRetries) {
    // Default delay is 3 seconds.
    this(policy, 3L, maxRetries);
  }

  public RetryFunction(CallbackObserver policy, long delaySeconds, int maxRetries) {
    this.policy = policy;
    this.delaySeconds = delaySeconds;
    this.maxRetries = maxRetries;
    this.retryCount = 0;
  }

  @Override
  public r<?> apply(r<? extends Throwable> observable) throws Exception {
    return observable
            .flatMap(new RetryOnError(this));
  }
}
