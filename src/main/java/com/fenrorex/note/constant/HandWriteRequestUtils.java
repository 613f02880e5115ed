/*
 * Builds the URL and the signed headers for a form-encoded handwriting OCR request.
 * getHeaderPramas asks getOtherPramas for a Base64-encoded JSON parameter string and sends it as
 * X-Param. It then takes an MD5 of the app key, the current time in seconds and that same string,
 * and sends the result as X-CheckSum.
 */
package com.fenrorex.note.constant;

import android.util.ArrayMap;

import com.fenrorex.universal.utils.MD5;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpHeaders;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class HandWriteRequestUtils {
    public static final String BASE_URL = "http://webapi.xfyun.cn/v1/service/v1/ocr/handwriting";

    public static final String AND_FLAG = "&";

    public static final String EQUAL_FLAG ="=";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Returns BASE_URL alone; the builder adds no query parameters.
     */
    public static String getRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(BASE_URL);

        return builder.toString();
    }

    public static HttpHeaders getHeaderPramas() {
        HttpHeaders headers = new HttpHeaders();
        //http请求的通用头部
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        headers.put("X-Appid", APP_ID);
        // The time is in whole seconds, and this one reading goes into both X-CurTime and the
        // checksum, so the two always agree.
        long timestamp = System.currentTimeMillis()/1000;
        headers.put("X-CurTime", timestamp+"");
        // Built once and reused for X-Param and the checksum, so the signed text matches the
        // header exactly.
        String param = getOtherPramas();
        headers.put("X-Param", param);

        StringBuilder builder = new StringBuilder();
        // The checksum input is APP_KEY, then the seconds, then the Base64 param, joined with no
        // separators; changing the order changes the hash.
        builder.append(APP_KEY).append(timestamp).append(param);
        //获取校验和
        String md5 = MD5.INSTANCE.md5(builder.toString());
        headers.put("X-CheckSum", md5);
        return headers;
    }

    private static String md5(String oldStr) {
        MessageDigest md5 = null;
        String newStr = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] byteArr = oldStr.getBytes(Charsets.UTF_8);
            md5.update(byteArr);
            byte[] digest = md5.digest();
            newStr = new String(digest,"UTF-8") ;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newStr;
    }


    //获取 X-Param 头部的参数，JSON 后做 Base64 编码
    public static String getOtherPramas() {
        // If UTF-8 encoding fails, this stays empty and is returned empty.
        String param = "";
        Map<String, String> otherParams = new ArrayMap<>();
        //credential: {"language":"en","location":"true","imei":"1234562542332","osid":"Android","ua":"ANDROID8.0"}
        otherParams.put("language", "en");// en for english
        otherParams.put("location", "true");
        otherParams.put("imei", "1234562542332");//terminal device ID
        otherParams.put("osid", "Android");//system ID
        otherParams.put("ua", "ANDROID8.0");//terminal device model

        // Gson writes the five fixed pairs as one JSON object, in the ArrayMap's iteration order,
        // which need not be insertion order.
        String paramStr = new Gson().toJson(otherParams);
        try {
            param = new String(Base64.encodeBase64(paramStr.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }
}
