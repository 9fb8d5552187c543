package com.talreren.network;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.talreren.network.manager.CallbackObserver;

/**
 * retryCount lives on this object, so one instance counts retries across all resubscriptions.
 */
public class RetryFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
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
  public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
    return observable
            .flatMap(new RetryOnError(this));
  }
}
