// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.hms.support.api.game;

import android.content.Intent;

public class CertificateIntentResult {
    private final int statusCode;
    private final Intent certificationIntent;

    public CertificateIntentResult(int statusCode, Intent certificationIntent) {
        this.statusCode = statusCode;
        this.certificationIntent = certificationIntent;
    }

    public Status getStatus() { return new Status(); }

    public Intent getCertificationIntent() { return certificationIntent; }

    public class Status {
        public int getStatusCode() { return statusCode; }
    }
}
