/*
 * Supplies the retryWhen handler, which maps each upstream error through RetryOnError to either a
 * delayed retry signal or a terminal error. The retry count lives here, and only the constructor
 * resets it, so an instance reused across requests carries its count over.
 */
package com.talreren.network;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.talreren.network.manager.CallbackObserver;

public class RetryFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
  CallbackObserver observer;
  int              maxRetries;      //重试总次数
  int              retryCount;      //当前重试次数
  long             delaySeconds;    //重试间隔

  public RetryFunction(CallbackObserver observer, int maxRetries) {
    // Defaults the delay to 3, which RetryOnError passes to Observable.timer in seconds.
    this(observer, 3L, maxRetries);
  }

  public RetryFunction(CallbackObserver observer, long delaySeconds, int maxRetries) {
    this.observer = observer;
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
