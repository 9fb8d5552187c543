/*
 * Reads a whole file into memory and returns its contents as Base64 text, with the DEFAULT flag
 * breaking the output into lines.
 */
package com.za.youth.util2;

import android.util.Base64;

import com.talreren.base.util.IoUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class FileBase64Encoder {

    public static String encodeBase64(byte[] data) throws Exception {
        return new String(Base64.encode(data, Base64.DEFAULT));
    }

    public static String readFileBase64(String filePath) {
        FileInputStream fin = null;
        byte[] buffer = null;
        try {
            // 创建FileInputStream对象
            fin = new FileInputStream(filePath);
            // 创建字节数组
            buffer = new byte[fin.available()];
            // 将文件内容读取到字节数组中
            fin.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(fin);
        }

        // If opening the file fails, buffer stays null; any exception from encoding is caught here
        // and the empty string is returned.
        String result="";
        try {
            result = encodeBase64(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
