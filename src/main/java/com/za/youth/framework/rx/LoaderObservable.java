package com.za.youth.framework.rx;

import f.a.t;
import f.a.u;

class LoaderObservable implements u {
    final ResultLoader loader;
    final ObservableRequest owner;

    LoaderObservable(ObservableRequest owner, ResultLoader loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void subscribe(t emitter) throws Exception {
        try {
            Object result = loader.load();
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("Result is null!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
