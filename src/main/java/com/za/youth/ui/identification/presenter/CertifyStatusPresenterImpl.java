/*
 * Loads the certification status for a view, binding the request to the view's lifecycle;
 * CertifyStatusObserver updates the view. loadCertifyStatus is not part of CertifyStatusPresenter,
 * so callers need this concrete class.
 */
package com.za.youth.ui.identification.presenter;

import com.za.youth.ui.identification.api.CertificateService;
import com.za.youth.ui.identification.contract.CertifyStatusPresenter;
import com.za.youth.ui.identification.contract.CertifyStatusView;

import com.talreren.network.NetworkManager;

public class CertifyStatusPresenterImpl implements CertifyStatusPresenter {
    private CertificateService certifyService;
    CertifyStatusView view;

    public CertifyStatusPresenterImpl(CertifyStatusView view) {
        this.view = view;
        certifyService = NetworkManager.createService(CertificateService.class);
    }

    public void loadCertifyStatus() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(certifyService.getCertifyStatus())
                .subscribe(new CertifyStatusObserver(this));
    }
}
