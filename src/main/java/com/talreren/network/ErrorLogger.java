/*
 * Logs throwables that RxJava cannot deliver, with message and stack trace, skipping null.
 */
package com.talreren.network;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class ErrorLogger implements Consumer<Throwable> {
  @Override
  public void accept(Throwable error) throws Exception {
    if (error != null) {
      // String.valueOf turns a null message into the text "null".
      Log.e("RxJavaPlugins", String.valueOf(error.getLocalizedMessage()));
      error.printStackTrace();
    }
  }
}
