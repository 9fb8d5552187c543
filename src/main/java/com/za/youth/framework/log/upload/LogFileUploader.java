/*
 * Uploads log files handed over by Loggo, one multipart POST per file to monitor/upload.do on the
 * collector host. Each request gets its own UploadFileCallback, which deletes the file on success
 * and reports its size back through reportUploadSizeTo; all callbacks of one batch share a success
 * counter.
 */
package com.za.youth.framework.log.upload;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.datasystem.api.DataSystemService;
import com.talreren.base.util.CollectionUtils;
import com.talreren.log.Logger;
import com.talreren.network.NetworkManager;
import com.talreren.network.call.RequestCall;
import com.talreren.network.config.NetworkConfig;
import com.talreren.network.manager.RetrofitManager;
import com.talreren.zaloggo.core.LogUploadCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public  final  class LogFileUploader extends LogUploadCallback {

   /**
    * When true, every upload adds the form field isBackhaul=1 and the size report carries "true".
    */
   private final boolean backhaul;

   @Override
   public   void uploadFiles(ArrayList<String> filePathList) {
      if (!CollectionUtils.isEmpty(filePathList)) {
         // One counter for the whole batch, shared by every callback so each success increments
         // the same value.
         final Ref.IntRef successCount = new Ref.IntRef();
         successCount.element = 0;
         Iterator<String> iterator = filePathList.iterator();

         while(iterator.hasNext()) {
            String filePath = iterator.next();
            final File file = new File(filePath);
            // Zero-length files are skipped without a log line, as are missing paths and
            // directories.
            if (file.exists() && file.isFile() && file.length() > 0L) {
               Logger.info("LOGGO_BUSINESS", "待上传日志文件： " + filePath);
               MultipartBody.Builder builder = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
               builder.addFormDataPart(
                       "file",
                       file.getName(),
                       RequestBody.create(MediaType.parse("application/octet-stream"), file));
               builder.addFormDataPart("bt", "sf");
               builder.addFormDataPart("pf", "android");
               if (this.backhaul) {
                  builder.addFormDataPart("isBackhaul", String.valueOf(1));
               }

               NetworkConfig config = NetworkManager.getConfig();
               String uploadUrl = RetrofitManager.buildBaseUrl("collector.example", config != null && config.isHttpsEnabled()) +
                       "monitor/upload.do";
               RequestCall requestCall = NetworkManager.newRequestBuilder().createCall( NetworkManager.createCacheService( DataSystemService.class).uploadLogFile(uploadUrl, builder.build()));
               requestCall.withSync( true );
               requestCall.subscribe(
                       new UploadFileCallback( this, filePath, file, successCount ));
            }
         }
      }
   }


   private final void reportUploadSize(long uploadSize) {
      // ExtInt1 takes the size cast to int, which wraps above Integer.MAX_VALUE: 2147483648 bytes
      // becomes -2147483648, while ExtString2 keeps the full value as text.
      AccessPointEvent.create().setResourceKey("zaloggo").setAccessPoint(1).setAccessPointDesc("日志文件大小").setExtInt1((int)uploadSize).setExtString1(String.valueOf(this.backhaul)).setExtString2(String.valueOf(uploadSize)).report();
   }

   public LogFileUploader(boolean backhaul) {
                this.backhaul = backhaul;
   }

   /**
    * Static entry point so UploadFileCallback can reach the private report method.
    */
   public static final void reportUploadSizeTo(LogFileUploader uploader, long uploadSize) {
      uploader.reportUploadSize(uploadSize);
   }

   public LogFileUploader(boolean backhaul, int mask, DefaultConstructorMarker marker) {
      // If bit 0 of mask is set, backhaul is forced to false: mask 1 gives false whatever is
      // passed, mask 0 with true gives true.
      this((mask & 1) != 0 ? false : backhaul);
   }
}
