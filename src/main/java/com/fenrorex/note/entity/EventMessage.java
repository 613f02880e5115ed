/*
 * Carries one event as a string code plus an untyped payload; the constants list the codes in use,
 * and a receiver decides how to cast content by comparing msgcode against them.
 */
package com.fenrorex.note.entity;

public class EventMessage {
    private String msgcode;
    /**
     * Any object or null; nothing here checks that its type fits the code.
     */
    private Object content;

    /**
     * Codes are compared as plain strings, so each constant needs a distinct value.
     */
    public static final String MSGCODE_ASR = "msg_asr";
    public static final String MSGCODE_TRANS = "msg_trans";
    public static final String MSGCODE_VOLUME = "msg_volume";
    public static final String MSGCODE_STTCOMPLETE = "msg_sttcomplete";
    public static final String MSGCODE_ASR_NETWORERROR = "msg_asr_networkerror";
    public static final String MSGCODE_TRANS_NETWORERROR = "msg_trams_networkerror";
    public static final String MSGCODE_FINAL_FILE = "msg_final_file";//获得最终文件路径
    public static final String MSGCODE_LOCATION_CHANGE = "msg_location_change"; //笔记切换
    public static final String MSGCODE_NO_CAP = "msgcode_no_cap"; //电量不足
    public static final String MSGCODE_STOP_RECORD = "msgcode_stop_record"; //true 开始录制，false 停止录制
    public static final String MSGCODE_CLOUD_FAIL = "msg_CLOUD_fail"; //到云端的语音转文字失败
    public static final String MSGCODE_TTS_SPEAK_START = "msg_tts_speak_start"; //tts speak start
    public static final String MSGCODE_TTS_SPEAK_STOP = "msg_tts_speak_stop"; //tts speaking stop


    public String getMsgcode() {
        return msgcode;
    }

    /**
     * Both fields are stored as given, and either may be null.
     */
    public EventMessage(String msgcode, Object content) {
        this.msgcode = msgcode;
        this.content = content;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
