/*
 * Compresses each selected photo into a 750x750 box under 600 KB and replaces its entry in the
 * list in place; the same list is then returned to the subscriber.
 */
package com.za.youth.framework.upload.task;

import android.text.TextUtils;

import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.framework.upload.camera.ImageCompressor;

import java.io.File;
import java.util.ArrayList;

/**
 * 压缩图片，压缩成功则替换为压缩后的路径
 */
class CompressImagesTask extends ResultLoader<ArrayList<String>> {

    final ArrayList photos;
    final UploadPresenter presenter;

    CompressImagesTask(UploadPresenter presenter, ArrayList photos) {
        this.presenter = presenter;
        this.photos = photos;
    }

    @Override
    public ArrayList<String> load() {
        for (int i = 0; i < photos.size(); i++) {
            String photo = (String) photos.get(i);
            String compress = ImageCompressor.getInstance().compress(
                    photo, 750, 750, 600);
            // Only a non-empty path to a file that exists replaces the entry, so a null result
            // keeps the original photo.
            if (!TextUtils.isEmpty(compress) && new File(compress).exists()) {
                photos.set(i, compress);
            }
        }
        return photos;

    }
}
