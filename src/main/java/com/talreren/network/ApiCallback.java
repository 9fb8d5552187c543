package com.talreren.network;

public abstract class ApiCallback<T> {

	public void onStart() {
	}

	public abstract void onSuccess(T result);

	/**
	 * Receives each item of the stream; a subclass may sort it before onSuccess.
	 */
	public void onNext(T result) {
		onSuccess(result);
	}

	public void onError(Throwable e) {
	}

	public void onComplete() {
	}

	public void onCancel() {
	}
}
