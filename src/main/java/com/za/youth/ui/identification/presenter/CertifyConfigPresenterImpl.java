/*
 * Requests the liveness detection config for a view, binding the call to the view's lifecycle. The
 * reply goes to CertifyConfigObserver, which reaches the view through the package-private field.
 */
package com.za.youth.ui.identification.presenter;

import com.za.youth.ui.identification.api.CertificateService;
import com.za.youth.ui.identification.contract.CertifyConfigPresenter;
import com.za.youth.ui.identification.contract.CertifyConfigView;

import com.talreren.network.NetworkManager;

public class CertifyConfigPresenterImpl implements CertifyConfigPresenter {
    private CertificateService certifyService;

    CertifyConfigView view;

    public CertifyConfigPresenterImpl(CertifyConfigView view) {
        this.view = view;
        certifyService = NetworkManager.createService(CertificateService.class);
    }

    @Override
    public void getCertifyConfig() {
        // Each call subscribes a new request with a new observer.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(certifyService.getCertifyConfig())
                .subscribe(new CertifyConfigObserver(this));
    }
}
