/*
 * Drives GameCenter from a Robolectric test: it builds one Activity, initializes the SDK, then
 * runs each semicolon-separated command from the calls system property in turn, echoing the
 * command and printing every callback it triggers.
 */
package com.quasalin.channelhuawei;

import android.app.Activity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.quasalin.unitybase.AndroidCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Stand-in for Unity (can't run here): an Activity for the game's, initSdk, then the calls in -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCenter game = GameCenter.instance;
        AndroidCallback cb = (code, message) -> System.out.println("callback " + code + ": " + message);
        // Both initSdk overloads run, the Application first and the Activity second, in the same
        // order GameCenterTest uses.
        game.initSdk(activity.getApplication());
        game.initSdk(activity);
        // With calls unset, the split yields one empty command, which is echoed and matches no
        // case.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] a = call.trim().split(" +");
            System.out.println("> " + call.trim());
            switch (a[0]) {
                // Sets HMSAgent.Game.player from three words; for example, "player p1 Alice 1"
                // gives id p1, name Alice and isAuth 1, and too few words throw
                // ArrayIndexOutOfBoundsException.
                case "player": HMSAgent.Game.player = new GameUserData(a[1], a[2], Integer.parseInt(a[3])); break;
                case "login": game.login(cb); break;
                // Takes six words in buy's argument order, the fourth parsed as a float, so no
                // argument can contain a space.
                case "buy": game.buy(a[1], a[2], a[3], Float.parseFloat(a[4]), a[5], a[6], cb); break;
                case "pause": game.pauseGame(Boolean.parseBoolean(a[1])); break;
                case "exit": System.out.println("hasExitGame: " + game.hasExitGame()); break;
                case "destroy": game.destroy(); break;
                case "verify":
                    game.getVerificationIntent();
                    // The shadow hands back the next activity started for a result, or null if
                    // getVerificationIntent started none.
                    var started = shadowOf(activity).getNextStartedActivityForResult();
                    if (started != null) System.out.println("started " + started.intent + " for " + started.requestCode);
                    break;
            }
        }
    }
}
