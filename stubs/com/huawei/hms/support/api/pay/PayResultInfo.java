// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    public int returnCode;
    public String errMsg, orderID, requestId, amount, sign;

    public int getReturnCode() { return returnCode; }

    public String getErrMsg() { return errMsg; }
}
