/*
 * Checks GameCenter against HMSAgent under Robolectric: each test drives init, login, pause, buy
 * or verification and asserts what reached the callback, the float-window flag or the started
 * activity. Static HMSAgent state is cleared before every test, and each test instance puts a
 * fresh GameCenter into GameCenter.instance, so the tests do not depend on their order.
 */
package com.quasalin.unitybase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.quasalin.channelhuawei.GameCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    /** The private half of huawei_pay_pub_key, kept among the tests alone. */
    static final String PAY_KEY = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgPAAaBKRHq4/XmynZPerJ1Lmg+GrERAj1QLB/qaTxkS71MQI4+t+UkTDfz59BtakBzGKA0c0H2hOLNuR+JH2hkP4KJK9QM8F3FgSwFm8i2O8VeAGbSM2RHzBgMH6yovI/Mz3gDIh1/tv9H5TAu9U4GpVEFvFHyv1F2okAcNGjh+PnnAXV1tOiSWOXNXhYCXauKRpSRtN8H4D/HvuAJUSlbVTb4uaoaDjY0Em6Oe0od2g534DVdXURaexPo21oOf0Qd0ki1C2Qq2RbAl51pRhJMekcJXEh9I7uFN6vl+uzod/HWgfC7/Z4waf3Dk9DJOF1CPACqDUs0GHnNC/CyUP2wvnFygNzHdwKtqrzkjIeIDQMK3ZOwIe8PjsjlqH4MTe0ifqj63seQz4KWXUk7L6+Ll+icdRPVCst5kCXXvCNF7a5rPgI5OL8Mg62qRHVpTqufJImGY6yqvYrTBeHydrgc3PhZReP9JuBAn1C7KNLej0U0OMTPCk+FYpB5dotgfSjg3XbRltQ3hAAJ2hPuERIsA4gGFhoHJYERHnILjo5d/+xw+ADY0nzl2uTCd/y8fiTtKJETPCyuwCh0bhi+QyF36cPvt+RgdbRgNO7BLH7F/YMJ3lIJOLN3JUSM7FPPi+nhBYTx4oczOmpgqAT3XvwiQh8Onic/0D4fvb97Xwk7JThzyGEGXEndCr0Z45ZNtiYBuPNXJk5Na+RMBZaJLqmwODGwVnJGcKFipKJ2RI8VBUIRxpgLxaMiWR0j2DlYvbNeUE15BPtw93bTV+68hcaXxBXiHNh5TlLjrMEezNk==";
    /**
     * Each callback is recorded as "code message", so the tests compare plain strings such as a "2
     * ..." failure.
     */
    final List<String> results = new ArrayList<>();
    final AndroidCallback cb = (code, message) -> results.add(code + " " + message);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit builds a new instance per test, so this assignment replaces the shared
     * GameCenter.instance each time.
     */
    GameCenter center = GameCenter.instance = new GameCenter();

    /**
     * HMSAgent keeps its activity, player, float-window flag and pay key in static fields that
     * outlive a test; destroy clears the activity, so HMSAgent answers NO_ACTIVITY until it is
     * initialized again.
     */
    @Before
    public void resetHms() {
        HMSAgent.destroy();
        HMSAgent.Game.player = null;
        HMSAgent.Game.floatWindowShown = false;
        HMSAgent.Pay.paidSignKey = null;
    }

    /**
     * Initializes first, then sets an authenticated player (isAuth 1) with id p1, so a later login
     * or verification sees a signed-in player.
     */
    void signIn(String name) {
        center.initSdk(activity);
        HMSAgent.Game.player = new GameUserData("p1", name, 1);
    }

    /**
     * A null payKey makes HMSAgent answer unpaid; any other key makes the payment paid and signed
     * with that key, for 6f.
     */
    void buy(String payKey) {
        HMSAgent.Pay.paidSignKey = payKey;
        center.buy("gem100", "Gems", "100 gems", 6f, "openid-1", "ext", cb);
    }

    @Test
    public void initReadsConfigAndLogs() {
        center.initSdk(activity.getApplication());
        center.initSdk(activity);
        assertEquals("100000001 890000000000000001", center.appId + " " + center.appCp);
        assertEquals("init_app", ShadowLog.getLogsForTag("zccgame").get(0).msg);
        assertFalse(center.hasExitGame());
    }

    @Test
    public void loginShowsFloatWindowAndPauseGameTogglesItAfterInitOnly() {
        // Before any init HMSAgent has no activity and ignores float-window calls, so the window
        // stays hidden.
        center.pauseGame(false);
        assertFalse(HMSAgent.Game.floatWindowShown);
        signIn("Alice");
        center.login(cb);
        // On success the message is JSON carrying the player id and display name, with platform 5
        // and an empty imageUrl.
        assertEquals("1 {\"userID\":\"p1\",\"nickName\":\"Alice\",\"platform\":5,\"imageUrl\":\"\"}", results.get(0));
        assertTrue(HMSAgent.Game.floatWindowShown);
        center.pauseGame(true);
        assertFalse(HMSAgent.Game.floatWindowShown);
        center.pauseGame(false);
        assertTrue(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void loginFailures() {
        center.initSdk(activity);
        // No player is set yet, so HMSAgent answers NOT_SIGNED_IN.
        center.login(cb);
        // An empty display name is expected to fail with the playerId.isEmpty message.
        signIn("");
        center.login(cb);
        // A player with isAuth 0 is expected to add no entry, which is why the list below holds
        // three entries for four logins.
        HMSAgent.Game.player = new GameUserData("p1", "Alice", 0);
        center.login(cb);
        center.destroy();
        // After destroy HMSAgent has no activity, so login fails with NO_ACTIVITY even though a
        // player is still set.
        center.login(cb);
        assertEquals(List.of("2 登录失败: code = " + HMSAgent.NOT_SIGNED_IN, "2 华为登录失败:playerId.isEmpty",
                "2 登录失败: code = " + HMSAgent.NO_ACTIVITY), results);
    }

    @Test
    public void buyPassesOnlyPaidResultsSignedWithThePayKey() {
        center.initSdk(activity);
        // With an Arabic default locale, the amount must still come out as "6.00".
        Locale.setDefault(new Locale("ar"));
        buy(null);
        // Signing with the resource key instead of PAY_KEY still gives returnCode 0, yet the
        // callback reports failure code 2 with a null message.
        buy(ICenter.getResourceStr(activity, "huawei_pay_pri_key"));
        // Two buys with PAY_KEY both succeed, and their 22-digit requestIds must differ.
        buy(PAY_KEY);
        buy(PAY_KEY);
        assertEquals("2 购买失败: code = " + HMSAgent.UNPAID + "| msg = not paid", results.get(0));
        assertEquals("2 购买失败: code = 0| msg = null", results.get(1));
        // substring(2) drops the "1 " prefix, leaving the JSON message.
        assertEquals("6.00", JSON.parseObject(results.get(2).substring(2)).getString("amount"));
        assertTrue(results.get(2).matches(".*\"requestId\":\"\\d{22}\".*"));
        assertNotEquals(JSON.parseObject(results.get(2).substring(2)).getString("requestId"),
                JSON.parseObject(results.get(3).substring(2)).getString("requestId"));
    }

    @Test
    public void verificationIntentStartsForSignedInPlayerOnly() {
        center.initSdk(activity);
        center.getVerificationIntent();
        // Without a player, HMSAgent answers NOT_SIGNED_IN with no intent, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        signIn("Alice");
        center.getVerificationIntent();
        // The certification intent is expected to be started with request code 1000.
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void resourceLookupAndJoin() {
        // A missing resource gives an empty string rather than null or an exception.
        assertEquals("", ICenter.getResourceStr(activity, "no_such_key"));
        assertEquals("a,b,a", ICenter.join(",", new String[]{"a", "b", "a"}));
    }
}
