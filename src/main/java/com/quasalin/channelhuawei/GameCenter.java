/*
 * Binds the ICenter contract to the HMS agent for a game: setup, login, payment, the floating
 * window and certification. initSdk(Activity) must run first, since it stores the activity and
 * reads the app id, merchant id and both pay keys that login, buy and getVerificationIntent use
 * later. Each SDK call reports back through an anonymous handler, which maps the outcome onto
 * AndroidCallback codes: 1 for success with a JSON payload, 2 for failure with a message.
 */
package com.quasalin.channelhuawei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.huawei.android.hms.agent.HMSAgent;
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
import com.quasalin.unitybase.AndroidCallback;
import com.quasalin.unitybase.ICenter;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenter extends ICenter {
    /**
     * Single shared instance, built when the class loads; the player id, user name and pay keys
     * set on it by later calls stay on this one object.
     */
    public static GameCenter instance = new GameCenter();
    private String userName;
    private String playerId;
    /**
     * Both pay keys are read whole, unlike appId and appCp; the private key signs each request in
     * createPayReq and the public key checks each payment result in buy.
     */
    private String pay_pub_key;
    private String pay_priv_key;
	@Override
	public void initSdk(Application application) {
        log("init_app");
	}

	@Override
	public void initSdk(Activity activity) {
        log("init_activity");
        this.activity = activity;
        HMSAgent.init(null,activity);
        // The resource must contain '=': only the segment after the first '=' is kept, so
        // "appid=12345" yields "12345".
        appId = getResourceStr(activity, "huawei_appid").split("=")[1];
        appCp = getResourceStr(activity, "huawei_appcp").split("=")[1];
        pay_pub_key = getResourceStr(activity, "huawei_pay_pub_key");
        pay_priv_key= getResourceStr(activity, "huawei_pay_pri_key");
        // Connection and update results are only logged, and nothing here waits for them before
        // login or buy may be called.
        HMSAgent.connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                log("HMS connect end:" + rst);
            }
        });

        HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
            @Override
            public void onResult(int rst) {
              log("check app update end:"+rst);
            }
        });
	}

	@Override
	public void exitGame() {

	}

	@Override
	public boolean hasExitGame() {
		return false;
	}

    /**
     * true hides the floating window and false shows it; before initSdk(Activity) has stored an
     * activity the call does nothing.
     */
    public void pauseGame(boolean state) {
        if (activity != null) {
            if (state) {
                HMSAgent.Game.hideFloatWindow(activity);
                log("浮标隐藏");
            } else {
                HMSAgent.Game.showFloatWindow(activity);
                log("浮标显示");
            }
        }
    }

	@Override
	public void destroy() {
        HMSAgent.destroy();
        log("destroy");
	}

	@Override
	public void login(final AndroidCallback cb) {
        LoginHandler hwLogin = new LoginHandler() {
            @Override
            public void onChange() {

            }
            @Override
            public void onResult(int rst, GameUserData gameUserData) {
                // Only a zero code with user data goes on; any other code reports failure code 2
                // with the raw code in the message.
                if(rst == 0 && gameUserData!=null){
                    // Only an authenticated user (getIsAuth equal to 1) goes on to the id checks.
                    if (gameUserData.getIsAuth() == 1) {
                        playerId = gameUserData.getPlayerId();
                        userName = gameUserData.getDisplayName();
                        log("华为登录结果:" + playerId + "|" + userName);

                        // Both the player id and the display name must be non-empty to report
                        // success; the payload is a JSON object such as
                        // {"userID":"p1","nickName":"n","platform":5,"imageUrl":""}.
                        if(!playerId.isEmpty() && !userName.isEmpty()){
                            JSONObject ret = new JSONObject();
                            try{
                                ret.put("userID", playerId);
                                ret.put("nickName", userName);
                                ret.put("platform", 5);
                                ret.put("imageUrl", "");
                                cb.onResult(1, ret.toString());
                                //恢复浮标 显示
                                HMSAgent.Game.showFloatWindow(activity);
                            }
                            catch(JSONException e){
                                cb.onResult(2, "登录失败: e" + e);
                            }
                        }
                        else{
                             cb.onResult(2, "华为登录失败:playerId.isEmpty");
                        }
                    }
                  }else{
                     cb.onResult(2, "登录失败: code = " + rst);
                }
            }
        };
        // Login is asynchronous: this returns at once and cb is called later from the handler's
        // onResult.
        HMSAgent.Game.login(hwLogin,1);
	}

    @Override
    public void queryMissingOrder(AndroidCallback cb) {
    }

    @Override
    public void buy(final String goodsId, String goodsNm, String desc, float price, String openid, String ext, final AndroidCallback cb) {
        // The request is fully built and signed before the pay call; openid travels in its
        // extReserved field.
        PayReq payParams = createPayReq(goodsId, goodsNm, desc, price, openid);
        PayHandler payHandler = new PayHandler() {
            @Override
            public void onResult(int payCode, PayResultInfo payInfo) {
                // success only when the codes agree and the signature checks out
                if ((payInfo != null) && (payInfo.getReturnCode() == payCode) && (payCode == 0)
                        && PaySignUtil.checkSign(payInfo, pay_pub_key)) {
                    // On success the whole PayResultInfo is serialized with fastjson and passed
                    // back as the payload.
                    String info = JSON.toJSONString(payInfo);
                    log("支付info:" + info);
                    cb.onResult(1, info);
                } else {
                    cb.onResult(2, "购买失败: code = " + payCode + "| msg = " + (payInfo != null ? payInfo.getErrMsg() : null));
                }
            }
        };
        // Payment is asynchronous; cb is called from payHandler.onResult, not before this returns.
        HMSAgent.Pay.pay (payParams, payHandler);
    }
    private PayReq createPayReq(String goodsId, String goodsNm, String desc, float price, String openid) {
        PayReq payReq = new PayReq();
        // Timestamp part of the bill number: 17 digits, year through milliseconds.
        DateFormat dateformat = new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.US);
        // Java's % keeps the sign, so the remainder lies in -99999..99999; the next line flips
        // negatives, giving 0..99999.
        int random = new SecureRandom().nextInt() % 100000;
        random = random < 0 ? -random : random;
        // The bill number is the 17-digit timestamp followed by the random part zero-padded to
        // five digits, e.g. a remainder of -42 becomes 42 and then "00042", for 22 characters in
        // all.
        String billno = String.format(Locale.US, "%s%05d", dateformat.format(new Date()), random);

        payReq.productName = goodsNm;
        payReq.productDesc = desc;
        payReq.applicationID = this.appId;
        // The fresh bill number is the request id, so each order carries its own.
        payReq.requestId = billno;
        // The amount is text with exactly two decimals in the US locale, so 6.0f becomes "6.00"
        // with a dot, never a comma.
        payReq.amount = String.format(Locale.US, "%.2f", price);
        payReq.merchantId= this.appCp;

        payReq.serviceCatalog = "X6";
        payReq.merchantName = "示例商户";
        payReq.sdkChannel = 1;
        payReq.currency = "CNY";
        payReq.country = "CN";
        payReq.urlVer = "2";
        payReq.extReserved = openid;

        // Signing comes last because the sign string is built from the fields set above; changing
        // any field after this line would leave a signature that no longer matches it.
        payReq.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(payReq), pay_priv_key);
        return payReq;
    }

	@Override
	public void getVerificationIntent() {
        // Asks the SDK for a certification screen and opens it only when both the outer return
        // code and the inner status code are 0; every other outcome is only logged.
        HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
            @Override
            public void onResult(int rtnCode, CertificateIntentResult result) {
                if(rtnCode== 0 && result!=null){
                    int code = result.getStatus().getStatusCode();
                    if(code == 0){
                        log("GetCtfIntent success, Start intent");
                        Intent intent = result.getCertificationIntent();
                        // The outcome comes back through the activity's onActivityResult with
                        // request code 1000.
                        activity.startActivityForResult(intent, 1000);
                    }
                    else{
                         log("getPlayerCertificationIntent onResult:"+code);
                    }
                }
                else{
                    log("getPlayerCertificationIntent resultCode:"+rtnCode); 

                }

            }
        });

	}

}
