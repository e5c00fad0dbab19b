// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName, productDesc, applicationID, requestId, amount, merchantId, serviceCatalog,
            merchantName, currency, country, urlVer, extReserved, sign;
    public int sdkChannel;
}
