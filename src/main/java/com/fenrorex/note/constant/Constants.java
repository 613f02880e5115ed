/*
 * Fixed values for the note module: storage folders under the shared root path, file suffixes,
 * recording and device limits, and the record database name.
 */
package com.fenrorex.note.constant;

import com.fenrorex.universal.common.Constant;

/**
 * The shot and handwrite paths are joined from PATH_FILE_ADDR once, when the class loads, so
 * assigning that non-final field later does not move them.
 */
public class Constants {
    //文件存储路径
    public static String PATH_FILE_ADDR = Constant.ROOT_PATH + "/note/";

    //音频格式
    public static final String VOICE_SUFFIX = ".wav";

    //每个录音最长录制时间
    public static final int MAX_RECORD_TIME = 24;

    //存储空间的最小选项
    public static final int STORAGE_LOW = 1024;

    //电池最小电量
    public static final int MIN_BATTRARY = 3;

    //录音的本地存取数据库
    public static final String RECORD_DB_NAME = "note_record.db";

    //截图图片的存放路径
    public static String VIEW_SHOT_PATH = PATH_FILE_ADDR + "shot/";

    //截图图片的格式
    public static String SHOT_IMAGE_SUFFIX = ".png";

    //手写图片的存放路径
    public static String HAND_WRITE_IMAGE_FILE_PATH = PATH_FILE_ADDR + "handwrite/";

    //手写图片的格式
    public static String HAND_WRITE_IMAGE_FORMAT_SUFFIX =".png";
}
