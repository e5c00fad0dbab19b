// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String playerId, displayName;
    private final int isAuth;

    public GameUserData(String playerId, String displayName, int isAuth) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.isAuth = isAuth;
    }

    public String getPlayerId() { return playerId; }

    public String getDisplayName() { return displayName; }

    public int getIsAuth() { return isAuth; }
}
