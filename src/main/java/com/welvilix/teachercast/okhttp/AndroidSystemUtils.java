/*
 * Fetches the backend configuration on each initConfig call and caches it in the app_config
 * SharedPreferences. initConfig opens that store lazily through static fields, sends an
 * asynchronous post with paraType=1 to URL_AppSystemInfo, and registers a success callback that
 * parses the reply. Values are written and committed only when the reply's httpCode is the string
 * 200, after which isFlag reports true.
 */
package com.welvilix.teachercast.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.utils.myLog;
import com.welvilix.teachercast.welcome.AndroidSystemBean;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 获取后台配置的数据
 */

public class AndroidSystemUtils {

    private static  String TAG = "AndroidSystemUtils";

    /**
     * The shared store and its one editor are created on the first initConfig call and reused
     * afterwards; every callback writes through this same editor.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Set to true only after a successful write and never reset, so once any fetch succeeds,
     * isFlag stays true for the life of the process.
     */
    private static boolean flag = false;

    //拉取后台配置并保存到本地
    public  synchronized static void initConfig() {
        // synchronized keeps two concurrent first calls from each opening the store. The lock does
        // not extend into the callback body, which runs whenever HttpsPayManager invokes it.
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getContext()
                    .getSharedPreferences("app_config", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }

        HttpsPayManager httpsPayManager = null;
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("paraType", "1");


        // The local always starts as null, so each call builds a fresh HttpsPayManager and a fresh
        // callback.
        if (httpsPayManager == null) {
            httpsPayManager = new HttpsPayManager();
        }
        httpsPayManager.postAsyncForInit(Address_net_New.URL_AppSystemInfo, parameter, MyApplication.getContext());


        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String JSONConfig) {
                //利用alibaba解析json串
                myLog.e(TAG, JSONConfig);
                if (JSONConfig != null){
                    try {
                        Gson gson = new Gson();
                        AndroidSystemBean beanRegister = gson.fromJson(
                                JSONConfig, AndroidSystemBean.class);
                        // The reply is first mapped with Gson to read httpCode; a null code or any
                        // code other than 200 leaves the store and flag untouched.
                        if (beanRegister.getHttpCode() != null) {
                            if (beanRegister.getHttpCode().equals("200")){
                                //拿到配置数据
                                JSONObject jsonObject = JSONObject.parseObject(JSONConfig);
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                String NF002 = jsonObjectData.getString("SY001");
                                // The raw SY001 text is kept under the key NF002, and its entries
                                // are then flattened into suffixed keys below.
                                editor.putString("NF002", NF002);
                                JSONArray NF002JsonArray = JSONArray.parseArray(NF002);
                                int sizeArrayNf = NF002JsonArray.size();
                                // Entries whose no is 001 to 004 are copied to no, name, price and
                                // indate keys ending in that number; for example, no 002 fills
                                // name002 and price002. Other numbers are skipped, and a repeated
                                // number overwrites the earlier one. An entry without no makes
                                // no.equals throw, which the catch turns into a log line with
                                // nothing committed.
                                for (int j = 0; j <sizeArrayNf ; j++) {
                                    JSONObject jb = NF002JsonArray.getJSONObject(j);
                                    String no = jb.getString("no");
                                    if (no.equals("001")) {
                                        editor.putString("no001", no);
                                        editor.putString("name001", jb.getString("name"));
                                        editor.putString("price001", jb.getString("price"));
                                        editor.putString("indate001", jb.getString("indate"));
                                    }
                                    if (no.equals("002")) {
                                        editor.putString("no002", no);
                                        editor.putString("name002", jb.getString("name"));
                                        editor.putString("price002", jb.getString("price"));
                                        editor.putString("indate002", jb.getString("indate"));
                                    }
                                    if (no.equals("003")) {
                                        editor.putString("no003", no);
                                        editor.putString("name003", jb.getString("name"));
                                        editor.putString("price003", jb.getString("price"));
                                        editor.putString("indate003", jb.getString("indate"));
                                    }
                                    if (no.equals("004")) {
                                        editor.putString("no004", no);
                                        editor.putString("name004", jb.getString("name"));
                                        editor.putString("price004", jb.getString("price"));
                                        editor.putString("indate004", jb.getString("indate"));
                                    }
                                }
                                // Three zeros are appended to the banner text, so a value of 5 is
                                // stored as 5000.
                                editor.putString("bannerTime", beanRegister.getData().getBanner()+"000");
                                editor.putString("liveShow", beanRegister.getData().getLiveShow());
                                editor.putString("liveImg", beanRegister.getData().getLiveImg());
                                editor.putString("HZJ1", beanRegister.getData().getHZJ001());
                                editor.putString("HYF1", beanRegister.getData().getHYF001());
                                editor.putString("NF001", beanRegister.getData().getNF001());
                                editor.putString("recomNum", beanRegister.getData().getRecomNum());
                                editor.putString("appidAt3rd", beanRegister.getData().getAppidAt3rd());
                                editor.putString("accountType", beanRegister.getData().getAccountType());
                                //获取分享配置信息
                                editor.putString("shareCover",beanRegister.getData().getShareCover());
                                editor.putString("shareTitle",beanRegister.getData().getShareTitle());
                                editor.putString("shareUrl",beanRegister.getData().getShareUrl());
                                editor.putString("shareDescript",beanRegister.getData().getShareDescript());
                                // commit writes all the pending values at once and synchronously;
                                // flag is raised only after it returns.
                                editor.commit();
                                flag = true;
                            }
                        }

                    } catch (Exception e) {
                        myLog.e(TAG, "配置数据解析出错");
                    }

                }

            }
        });
    }

    public static boolean isFlag() {
        return flag;
    }
}
