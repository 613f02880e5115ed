/*
 * Names the JSON keys used in requests to the note server, and the code value that marks a
 * successful response.
 */
package com.fenrorex.note.constant;

public class HttpParamConstant {

    //服务器响应成功的code码
    public static final int HTTP_RESPONSE_SUCCESS_CODE = 8000;

    //服务器响应的code标号
    public static final String HTTP_RESPONSE_CODE = "code";

    //请求的body标签
    public static final String HTTP_REQUEST_BODY_KEY = "body";

    //请求的版本号
    public static final String HTTP_REQUEST_VER_KEY = "ver";

    //请求的控制码  eg: android
    public static final String HTTP_REQUEST_SYS_KEY = "sys";

    //系统的版本号 android8.0
    public static final String HTTP_REQUEST_SYSVER_KEY = "sysVer";

    //请求的token
    public static final String HTTP_REQUEST_TOKEN_KEY = "token";

    /**
     * Key under which a request carries the system language.
     */
    public static final String HTTP_REQUEST_SYSTEM_LANGE_KEY="lang";
}
