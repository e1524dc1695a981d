/*
 * Test screen that sends two encrypted order-info requests for one fixed course id and logs the
 * replies. The first button calls the Ali pay endpoint with only the course id. The second calls
 * the WX pay endpoint and also sends the device's IPv4 address from getHostIP as mmbip. Both build
 * conditionParam, grandParam and authParam the same way as the other screens: from a JSON map, a
 * fixed string and the saved authParam.
 */
package com.welvilix.teachercast.setting.Mybuy.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.LoginAndRegister.Bean.BeanRegister;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class TestPay extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        String hostIP = getHostIP();
        myLog.e("TE",hostIP);
        initdata();
    }

    private void initdata() {
        findViewById(R.id.bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
                HttpManager m = null;
                try {
                    Map<String, String> hm = new HashMap<>();
                    // Fixed course id sent on every press; the map is turned into JSON with Gson
                    // and then encrypted into conditionParam.
                    hm.put("courseid", "60b030d1e5c14db1a6b435f7911a77d0");
                    Gson gs = new Gson();
                    String js = gs.toJson(hm);
                    HashMap<String, String> parameter = new HashMap<>();
                    String tojson = AESOperator.getInstance().encrypt(js);
                    String grandParam = AESOperator.getInstance().encrypt("aaa");
                    // If no authParam has been saved in app_config, an empty string is encrypted
                    // instead.
                    String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    parameter.put("authParam", authParam);
                    parameter.put("grandParam", grandParam);
                    parameter.put("conditionParam", tojson);
                    if (m == null)
                        m = new HttpManager();
                    m.postAsync("http://api.example:7006/webcastServer/app/annualfeeMemberPay/getAnnualFeeAliPayOrderInfo.action", parameter, MyApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply is logged and parsed into BeanRegister; its error code selects no
                // branch, so the log line is the only visible result.
                m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String data) {
                        myLog.e("TE", data);
                        BeanRegister beanRegister = new Gson().fromJson(data, BeanRegister.class);
                        int error = beanRegister.getError();
                        switch (error) {
                        }
                    }
                });
            }
        });

        findViewById(R.id.bu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
                HttpManager m = null;
                try {
                    Map<String, String> hm = new HashMap<>();
                    hm.put("courseid", "60b030d1e5c14db1a6b435f7911a77d0");
                    // Looked up again on every press, so a network change between presses is
                    // picked up; null if getHostIP finds nothing.
                    hm.put("mmbip",getHostIP());
                    Gson gs = new Gson();
                    String js = gs.toJson(hm);
                    HashMap<String, String> parameter = new HashMap<>();
                    String tojson = AESOperator.getInstance().encrypt(js);
                    String grandParam = AESOperator.getInstance().encrypt("aaa");
                    String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
                    parameter.put("authParam", authParam);
                    parameter.put("grandParam", grandParam);
                    parameter.put("conditionParam", tojson);
                    if (m == null)
                        m = new HttpManager();
                    m.postAsync("http://api.example:7006/webcastServer/app/annualfeeMemberPay/getAnnualFeeWXPayOrderInfo.action", parameter, MyApplication.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String data) {
                        myLog.e("TE", data);
                        BeanRegister beanRegister = new Gson().fromJson(data, BeanRegister.class);
                        int error = beanRegister.getError();
                        switch (error) {
                        }
                    }
                });
            }
        });
    }
    public static String getHostIP() {
        String hostIp = null;
        try {
            Enumeration<?> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (hostIp == null && nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<?> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = (InetAddress) ias.nextElement();
                    // Moves on to the next address of the same interface, so an interface holding
                    // both kinds can still supply its IPv4 address.
                    if (ia instanceof Inet6Address) {
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();
                    // 过滤掉127.0.0.1
                    if (!"127.0.0.1".equals(ip)) {
                        hostIp = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            Log.i("ip", "SocketException");
            e.printStackTrace();
        }
        return hostIp;
    }
}
