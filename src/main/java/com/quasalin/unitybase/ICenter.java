/*
 * Defines the contract each channel back end implements for the game, plus shared state and
 * helpers. Subclasses fill appId, appCp and activity during initSdk, report through
 * AndroidCallback, and use log, getResourceStr and join for debug output and string resources.
 */
package com.quasalin.unitybase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public  abstract class ICenter {
	protected String appCp;
	protected String appId;
    protected String appKey;
    protected static String TAG="zccgame";
    protected Application application;
    protected Activity activity;

    public   class UserGraph{
        public  String userID;
        public  String nickName;
        public  int platform = 4 ;
        public  String imageUrl;
    }
    abstract  public void initSdk(Application application);
	abstract  public void initSdk(Activity activity);
	abstract  public void exitGame();
	abstract  public boolean  hasExitGame();
	abstract  public void destroy();
    abstract  public void pauseGame(boolean show);
    abstract  public void queryMissingOrder(AndroidCallback cb);
	abstract  public void login(AndroidCallback cb);
    abstract  public void getVerificationIntent();
	abstract  public void buy(String goodsId,String goodsNm,String desc,float price,String openid, String ext,AndroidCallback cb) ;


    public  void log(String message){
        Log.d (TAG, message);
    }

    /**
     * Looks a string resource up by name at run time; an unknown name gives identifier 0,
     * getString then throws, and the catch logs the key and returns "".
     */
    public static String getResourceStr(Context context, String key) {
        try {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            return context.getString(id);
        } catch (Exception e) {
            Log.d(TAG, "没有这个键值对:"+key);
        }
        return "";
    }

    /**
     * Concatenates the array with the separator between items but not after the last, e.g.
     * join(",", {"a","b","c"}) gives "a,b,c"; an empty array gives "".
     */
    static public String join(String separator, String[] strArr){
        String records = "";
        for(int i = 0; i < strArr.length; i++){
            // Clearing the local separator on the last pass is what drops the trailing one; the
            // caller's string is unaffected.
            if(i == strArr.length - 1){
                separator = "";
            }
            records += strArr[i] + separator;
        }
        return records;
    }
}
