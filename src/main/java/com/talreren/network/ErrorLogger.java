package com.talreren.network;

import android.util.Log;

import f.a.c.f_2;

/**
 * Registered in NetworkManager.init; logs non-null errors with their stack trace.
 */
final class ErrorLogger implements f_2<Throwable> {
  @Override
  public void accept(Throwable error) throws Exception {
    if (error != null) {
      Log.e("RxJavaPlugins", error.getLocalizedMessage());
      error.printStackTrace();
    }
  }
}
