// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface LoginHandler {
    void onResult(int rst, GameUserData userData);

    void onChange();
}
