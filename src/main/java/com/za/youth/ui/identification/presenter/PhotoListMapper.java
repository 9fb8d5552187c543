/*
 * Bridges upload and verification. It joins the uploaded paths into one comma-separated string and
 * returns the face verification Observable, which flatMap subscribes to next.
 */
package com.za.youth.ui.identification.presenter;

import com.za.youth.framework.network.ApiResponse;

import com.talreren.log.Logger;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.List;

class PhotoListMapper implements Function<List<String>, ObservableSource<ApiResponse.ApiResponseData>> {
    final IdentificationPresenter presenter;
    final String livenessFilePath;
    final String username;
    final String certNo;

    PhotoListMapper(IdentificationPresenter presenter, String livenessFilePath, String filename, String certNo) {
        this.presenter = presenter;
        this.livenessFilePath = livenessFilePath;
        this.username = filename;
        this.certNo = certNo;
    }

    @Override
    public ObservableSource<ApiResponse.ApiResponseData> apply(List<String> paths) throws Exception {
        StringBuilder photoListStr = new StringBuilder();
        for (String path : paths) {
            photoListStr.append(path + ",");
        }
        String value;
        // Example: ["p1", "p2"] builds "p1,p2,", and the trailing comma is cut to give "p1,p2". An
        // empty list has length 0, so it stays "" with no cut.
        if (photoListStr.length() > 0) {
            value = photoListStr.substring(0, photoListStr.length() - 1);
        } else {
            value = photoListStr.toString();
        }
        Logger.error("twj124", "[uploadAction] final photoListStr:" + value + " livenessFile: " + livenessFilePath);
        return presenter.verifyFace(value, livenessFilePath, username, certNo);
    }
}
