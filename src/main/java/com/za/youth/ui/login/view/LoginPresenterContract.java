/*
 * Marker interface with no methods, implemented by LoginPresenter.
 */
package com.za.youth.ui.login.view;

public interface LoginPresenterContract {
}
