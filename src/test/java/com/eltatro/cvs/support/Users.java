package com.eltatro.cvs.support;

import android.content.Context;

import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.data.bean.NewAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.AppDataManager;
import unnamed.LoginRequest;
import unnamed.ParamUtil;
import unnamed.SharedPrefs;
import unnamed.SignUtils;
import unnamed.SmsCodeRequest;

/**
 * Test helper: a user signed in by SMS code through the app's request classes (token stored as
 * the app stores it), and addresses saved and read through the app's ApiService.
 */
public final class Users {
    private Users() {
    }

    /** Signs in (creating the user), stores DeviceToken and returns it. */
    public static String signIn(HostActivity host, String mobile) {
        final List<Object> done = new ArrayList<>();
        SmsCodeRequest sms = new SmsCodeRequest(() -> done.add("sms"));
        sms.attachView(host);
        sms.requestSmsCode(mobile);
        Net.await(() -> !done.isEmpty());
        LoginRequest login = new LoginRequest(done::add);
        login.attachView(host);
        login.loginByVcode("mobile", mobile, Net.backend().smsCode(mobile));
        Net.await(() -> done.size() == 2);
        String token = ((com.eltatro.cvs.data.bean.Login) done.get(1)).getToken();
        SharedPrefs.put(host, "DeviceToken", token);
        return token;
    }

    /** Makes store id the app's nearby store, as the home screen keeps it, and returns it. */
    public static NearbyStore nearStore(int id) {
        NearbyStore store = new NearbyStore();
        store.setId(id);
        NearbyInfo nearby = new NearbyInfo();
        nearby.setStore(store);
        AppDataManager.getInstance().saveNearbyInfo(nearby);
        return store;
    }

    /** Saves a new address of the signed-in user. */
    public static void addAddress(Context context, String name, String addressName, double lat, double lng) {
        NewAddress a = new NewAddress();
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", "1001");
        p.put("time", ParamUtil.getTime());
        p.put("coordtype", "gcj02ll");
        p.put("id", "");
        p.put("lat", "" + lat);
        p.put("lng", "" + lng);
        p.put("area_code", "440104");
        p.put("address_name", addressName);
        p.put("address", "Room 1");
        p.put("name", name);
        p.put("sex", "1");
        p.put("mobile", "13710000099");
        p.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
        p.put("sign", SignUtils.sign(ParamUtil.joinParams(p)));
        a.setAppid(p.get("appid"));
        a.setTime(p.get("time"));
        a.setCoordtype(p.get("coordtype"));
        a.setId("");
        a.setLat(p.get("lat"));
        a.setLng(p.get("lng"));
        a.setArea_code(p.get("area_code"));
        a.setAddress_name(addressName);
        a.setAddress(p.get("address"));
        a.setName(name);
        a.setSex("1");
        a.setMobile(p.get("mobile"));
        a.setToken(p.get("token"));
        a.setSign(p.get("sign"));
        ApiResult<Object> result = new ApiService().addAddress(context, a).toBlocking().first();
        if (!result.isSuccess()) {
            throw new AssertionError(result.getMessage());
        }
    }

    /** The signed-in user's addresses as the backend now holds them. */
    public static List<MyAddress> addresses(Context context) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", "1001");
        p.put("time", ParamUtil.getTime());
        p.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
        p.put("sign", SignUtils.sign(ParamUtil.buildSignString(p)));
        return new ApiService().getAddressList(context, p).toBlocking().first().getData();
    }
}
