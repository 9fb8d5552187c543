/*
 * Checks, after a five-second sleep, whether the last run crashed.
 */
package com.za.youth.framework.log.upload;

import com.talreren.log.Logger;
import com.talreren.zaloggo.api.Loggo;

final class CrashCheckTask implements Runnable{
   @Override
   public final void run() {
      try {
         Thread.sleep(5000);

         long sessionId = Loggo.getSessionId();
         // A positive id counts as a crash and is reported; zero or negative registers the
         // callback instead.
         boolean crashed = sessionId > 0;

         Logger.info("LOGGO_BUSINESS", "检测上次是否奔溃: " + crashed);
         if (crashed) {
            LogHelper.reportDate(sessionId);
         } else {
            LogHelper.registerCallback();
         }
      } catch (Exception e) {
         // Interruption during the sleep lands here, so neither branch runs.
         e.printStackTrace();
      }
   }

   public final static CrashCheckTask INSTANCE = new CrashCheckTask();
}
