/*
 * Decides for each error whether to retry. With no network it fails at once. Without backup hosts
 * it retries unknown-host, socket and HTTP errors up to maxRetries times, each after delaySeconds.
 * With backup hosts it retries such errors once, after asking RetrofitManager to check the spare
 * domain, and the observer's cancelled flag marks that retry as spent.
 */
package com.talreren.network;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import com.talreren.network.manager.RetrofitManager;
import com.talreren.network.util.NetworkUtils;

import retrofit2.HttpException;

class RetryOnError implements Function<Throwable, Observable<?>> {
  final RetryFunction owner;

  RetryOnError(RetryFunction owner) {
    this.owner = owner;
  }

  @Override
  public Observable<?> apply(Throwable throwable) {
    //检查是否有网络
    boolean isNetAvailable = NetworkUtils.isNetworkAvailable(NetworkManager.getAppContext());
    if (!isNetAvailable) {
      // Emitting an error ends retryWhen and passes the original failure downstream.
      return Observable.error(throwable);
    }

    if (NetworkManager.getConfig().getBackupHosts() == null || NetworkManager.getConfig().getBackupHosts().length == 0) {
      if (owner.retryCount < owner.maxRetries && (throwable instanceof UnknownHostException
              || throwable instanceof SocketException
              || throwable instanceof HttpException)) {

        // With maxRetries 2, the first and second matching errors retry and the third fails.
        owner.retryCount++;
        //retry
        return Observable.timer(owner.delaySeconds, TimeUnit.SECONDS);
      } else {
        return Observable.error(throwable);
      }
    } else {
      if (throwable instanceof UnknownHostException
              || throwable instanceof SocketException
              || throwable instanceof HttpException) {

        if (owner.observer.getCancelled()) {
          return Observable.error(throwable);
        }

        // Set before switching domains, so a second failure on this observer ends the chain.
        owner.observer.setCancelled(true);

        RetrofitManager.getInstance().checkSpareDomain();

        // The timer's single item makes retryWhen resubscribe once the delay has passed.
        return Observable.timer(owner.delaySeconds, TimeUnit.SECONDS);
      }
    }

    // Some unexpected error.
    return Observable.error(throwable);
  }
}
