/*
 * Upload stream source: on subscribe it ties a new listener to the emitter, stores it in the
 * presenter's uploadListener, registers it with the shared UploadQueue and starts the queue.
 */
package com.za.youth.ui.identification.presenter;

import com.za.youth.framework.upload.queue.UploadQueue;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ImageUploadSource implements ObservableOnSubscribe<List<String>> {
    final IdentificationPresenter presenter;
    final List paths;

    ImageUploadSource(IdentificationPresenter presenter, List paths) {
        this.presenter = presenter;
        this.paths = paths;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
        presenter.uploadListener = new ImageUploadListener(this, emitter);
        // The listener is registered before start() so that callbacks raised after starting find
        // it.
        UploadQueue.getInstance().addListener(presenter.uploadListener);
        UploadQueue.getInstance().start();
    }
}
