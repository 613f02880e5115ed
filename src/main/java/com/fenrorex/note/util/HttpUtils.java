/*
 * Helpers that wrap a request body in a shared envelope and unpack response envelopes. Both
 * getAllParams variants add the app version name, a platform tag, the SDK level, an empty token
 * and the body under fixed keys; they differ only in how the language value is chosen and return
 * null if the package lookup fails. Responses are parsed with org.json: checkHttp compares the
 * code field, and the body getters read the field under the same body key used for requests,
 * converting it with Gson when a type is given. check gates a call on a live view reference and a
 * network connection.
 */
package com.fenrorex.note.util;

import android.content.pm.PackageManager;

import com.fenrorex.bridge.arouterservice.setting.SystemLanguageService;
import com.fenrorex.logger.Logger;
import com.fenrorex.note.constant.HttpParamConstant;
import com.fenrorex.travel3.common.initmanager.CommonInitManager;
import com.fenrorex.travel3.common.utils.NetUtils;
import com.fenrorex.universal.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils<T> {

    /**
     * The caller's map is stored by reference under the body key, so later changes to it appear in
     * the envelope.
     */
    public static Map<String, Object> getAllParams(Map<String, Object> param) {
        Map<String, Object> params = new HashMap<>();
        try {
            // versionName comes from the app's own package info; a NameNotFoundException makes the
            // method return null rather than a partial map.
            params.put(HttpParamConstant.HTTP_REQUEST_VER_KEY, CommonInitManager.Companion.getApplication().getPackageManager()
                    .getPackageInfo(CommonInitManager.Companion.getApplication().getPackageName(), 0).versionName);
            params.put(HttpParamConstant.HTTP_REQUEST_SYS_KEY, "andriod");
            params.put(HttpParamConstant.HTTP_REQUEST_SYSVER_KEY, String.valueOf(android.os.Build.VERSION.SDK_INT));
            params.put(HttpParamConstant.HTTP_REQUEST_TOKEN_KEY, "");
            params.put(HttpParamConstant.HTTP_REQUEST_BODY_KEY, param);
            params.put(HttpParamConstant.HTTP_REQUEST_SYSTEM_LANGE_KEY, Utils.INSTANCE.getSystemLanguage());
            return params;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("包名没有找到");
        }
        return null;
    }


    public static Map<String, Object> getAllParamsTour(Map<String, Object> param) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put(HttpParamConstant.HTTP_REQUEST_VER_KEY, CommonInitManager.Companion.getApplication().getPackageManager()
                    .getPackageInfo(CommonInitManager.Companion.getApplication().getPackageName(), 0).versionName);
            params.put(HttpParamConstant.HTTP_REQUEST_SYS_KEY, "andriod");
            params.put(HttpParamConstant.HTTP_REQUEST_SYSVER_KEY, String.valueOf(android.os.Build.VERSION.SDK_INT));
            params.put(HttpParamConstant.HTTP_REQUEST_TOKEN_KEY, "");
            params.put(HttpParamConstant.HTTP_REQUEST_BODY_KEY, param);
            // 只适配中英文，其他统一转英文
            if ("0".equals(SystemLanguageService.getSystemLanguage()) || "1".equals(SystemLanguageService.getSystemLanguage()))
                params.put(HttpParamConstant.HTTP_REQUEST_SYSTEM_LANGE_KEY, "zh");
            else
                params.put(HttpParamConstant.HTTP_REQUEST_SYSTEM_LANGE_KEY, "en");

            return params;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("包名没有找到");
        }
        return null;
    }

    /**
     * Success needs a parseable JSON object whose code equals suceessCode; optInt reads a missing
     * code as 0, so such a response passes when suceessCode is 0.
     */
    public static boolean checkHttp(String response, int suceessCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt(HttpParamConstant.HTTP_RESPONSE_CODE);
            if (code != suceessCode) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("http请求，转成JsonObject失败");
            return false;
        }
        return true;
    }

    /**
     * Returns whatever sits under the body key (object, array, string or number), or null when it
     * is absent or the response does not parse.
     */
    public static Object getBodyJsonData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.opt(HttpParamConstant.HTTP_REQUEST_BODY_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("http请求，转成JsonObject失败");
        }
        return null;
    }


    /**
     * Static generic method whose T is separate from the class's T; a body that is an array or a
     * scalar yields null.
     */
    public static <T> T getBeanFromBody(String response, Class<T> clazz) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The body must be a JSON object; otherwise the result is null.
            JSONObject object = jsonObject.optJSONObject(HttpParamConstant.HTTP_REQUEST_BODY_KEY);
            if (object == null) {
                return null;
            }
            // Gson maps the body's JSON names onto the fields of clazz.
            return new Gson().fromJson(object.toString(), clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Instance method, so it needs a HttpUtils<T> object; the class's T ties the Class argument to
     * the element type of the returned list.
     */
    public List<T> getBeanListFromBody(String response, Class<T> clazz) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The body must be a JSON array; otherwise the result is null.
            JSONArray object = jsonObject.optJSONArray(HttpParamConstant.HTTP_REQUEST_BODY_KEY);
            if (object == null) {
                return null;
            }
            // getParameterized builds the List<clazz> type at runtime so Gson creates clazz
            // elements instead of generic maps.
            return new Gson().fromJson(object.toString(), TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Only a live view and an active connection give true; a null reference, a collected view or
     * no network all give false.
     */
    public static boolean check(WeakReference mView) {

        if (mView == null || mView.get() == null) {
            return false;
        }
        if (!NetUtils.isConnected(CommonInitManager.Companion.getApplication())) {
            return false;
        }

        return true;
    }

}
