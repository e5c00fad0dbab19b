// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
