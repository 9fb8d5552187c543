/*
 * Listens for Loggo commands and writes each command and its code to the LOGGO_BUSINESS log,
 * shared as one INSTANCE.
 */
package com.za.youth.framework.log.upload;

import com.talreren.log.Logger;
import com.talreren.zaloggo.core.LogListener;

final class CloggoLogListener implements LogListener {

   @Override
   public final void onCommand(String cmd, int code) {
      Logger.info("LOGGO_BUSINESS", "cloggo > cmd : " + cmd + " | code : " + code);
   }

   public static final CloggoLogListener INSTANCE = new CloggoLogListener();
}
