package com.talreren.network;

public abstract class ApiCallback<T> {

	public void onStart() {
	}

	public abstract void onSuccess(T result);

	public void onError(Throwable e) {
	}

	public void onComplete() {
	}

	public void onCancel() {
	}
}
