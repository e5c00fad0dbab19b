// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {
    /** The stand-in's own result codes. */
    public static final int NO_ACTIVITY = 9001, NOT_SIGNED_IN = 9002, UNPAID = 9003;
    private static Activity activity;

    public static void init(Application application, Activity activity) { HMSAgent.activity = activity; }

    public static void destroy() { activity = null; }

    /** ok, or NO_ACTIVITY before init and after destroy. */
    static int code(int ok) { return activity == null ? NO_ACTIVITY : ok; }

    public static void connect(Activity activity, ConnectHandler handler) { handler.onConnect(code(0)); }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) { handler.onResult(code(0)); }

    public static final class Game {
        /** What a person would enter at HMS's sign-in screen: the host or a test sets it; null is nobody. */
        public static GameUserData player;
        public static boolean floatWindowShown;

        /**
         * Answers at once from the static player and ignores forceLogin; HMS instead shows its
         * sign-in screen.
         */
        public static void login(LoginHandler handler, int forceLogin) {
            int rst = code(player == null ? NOT_SIGNED_IN : 0);
            handler.onResult(rst, rst == 0 ? player : null);
        }

        public static void showFloatWindow(Activity activity) { floatWindow(true); }

        public static void hideFloatWindow(Activity activity) { floatWindow(false); }

        private static void floatWindow(boolean shown) {
            if (activity != null) {
                floatWindowShown = shown;
                Log.d("HMSAgent", "float window " + (shown ? "shown" : "hidden"));
            }
        }

        public static void getCertificationIntent(GetCertificationIntentHandler handler) {
            int rst = code(0);
            handler.onResult(rst, rst != 0 ? null : player == null ? new CertificateIntentResult(NOT_SIGNED_IN, null)
                    : new CertificateIntentResult(0, new Intent("com.huawei.hms.stub.CERTIFICATION")));
        }
    }

    public static final class Pay {
        /** null: unpaid. Only a test sets a private key here, to answer paid. */
        public static String paidSignKey;

        /**
         * Answers at once with no payment screen, unlike HMS, and counts the payment as paid only
         * when paidSignKey is set, signing the result with that key.
         */
        public static void pay(PayReq req, PayHandler handler) {
            Log.d("HMSAgent", "pay request: " + PaySignUtil.getStringForSign(req) + " | signed: " + (req.sign != null));
            PayResultInfo result = new PayResultInfo();
            result.requestId = req.requestId;
            result.amount = req.amount;
            result.returnCode = code(paidSignKey == null ? UNPAID : 0);
            if (result.returnCode != 0) {
                result.errMsg = "not paid";
            } else {
                result.orderID = "order-" + System.currentTimeMillis();
                result.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(result), paidSignKey);
            }
            handler.onResult(result.returnCode, result);
        }
    }
}
