// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.CertificateIntentResult;

public interface GetCertificationIntentHandler {
    void onResult(int rtnCode, CertificateIntentResult result);
}
