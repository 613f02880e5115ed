package com.fenrorex.note.constant;

/**
 * description：存取 sp 文件使用到的key统一管理 防止出现多处重复使用相同 key 值
 */
public class PrefsKeyConstant {

    /************************************************* note 模块键值信息定义 ****************************************************/

    public static final String NOTE_PROPERTIES_KEY = "note_module_note_properties_key";

}
