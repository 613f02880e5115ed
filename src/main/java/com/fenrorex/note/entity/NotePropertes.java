/*
 * Keeps a note's editor settings as one serializable object. Every int setting starts at -1 to
 * mean unset, and clon merges another instance into this one by copying only the settings that are
 * set there, so a partial update leaves the other stored values alone.
 */
package com.fenrorex.note.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 笔记本属性记忆
 */

public class NotePropertes implements Serializable {
    /**
     * A fixed value keeps serialized instances readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private int languageId = -1;//笔记最后的对应的笔记语言
    private String languageName;//笔记最后对应的笔记名称
    private int paintSize = -1;//画笔大小
    private int eraserSize = -1; //橡皮大小
    private int pagerBg = -1;//分页显示背景色
    private int noteBgSytle = -1;//笔记本背景样式
    /**
     * The only setting with a non-sentinel default, and clon never copies it, so it changes only
     * through setPaintColor.
     */
    private String paintColor = "#000000";
    /**
     * Starts true; clon copies it unconditionally because a boolean has no unset value.
     */
    private boolean textLineNumberVisible = true; // 文本行号显示
    private int writeMode = -1; // 书写模式 1 智能模式，2 标准模式
    private int tempWriteMode = -1; // 其它页面或通知栏点击进去
    private int typeface = -1; //字体
    private int fontSize = -1; //字号

    public int getTempWriteMode() {
        return tempWriteMode;
    }

    public void setTempWriteMode(int tempWriteMode) {
        this.tempWriteMode = tempWriteMode;
    }

    public String getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(String paintColor) {
        this.paintColor = paintColor;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public int getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public void setEraserSize(int eraserSize) {
        this.eraserSize = eraserSize;
    }

    public int getPagerBg() {
        return pagerBg;
    }

    public void setPagerBg(int pagerBg) {
        this.pagerBg = pagerBg;
    }

    public int getNoteBgSytle() {
        return noteBgSytle;
    }

    public void setNoteBgSytle(int noteBgSytle) {
        this.noteBgSytle = noteBgSytle;
    }
    public boolean getTextLineNumberVisible() {
        return textLineNumberVisible;
    }

    public void setTextLineNumberVisible(boolean textLineNumberVisible) {
        this.textLineNumberVisible = textLineNumberVisible;
    }

    public int getWriteMode() {
        return writeMode;
    }

    public void setWriteMode(int writeMode) {
        this.writeMode = writeMode;
    }
    public int getTypeface() {
        return typeface;
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * A null argument changes nothing. Example: with this.paintSize at 5, a temp paintSize of -1
     * leaves 5 and a temp paintSize of 8 gives 8; the same rule applies to each int field.
     */
    public void clon(NotePropertes temp){
        if (temp == null){
            return;
        }
        if (temp.getEraserSize() != -1){
            this.eraserSize = temp.getEraserSize();
        }
        if (temp.getPaintSize() != -1){
            this.paintSize = temp.getPaintSize();
        }
        if (temp.getLanguageId() != -1){
            this.languageId = temp.getLanguageId();
        }
        if (temp.getNoteBgSytle() != -1){
            this.noteBgSytle = temp.getNoteBgSytle();
        }
        if (temp.getPagerBg() != -1){
            this.pagerBg = temp.getPagerBg();
        }
        // TextUtils.isEmpty treats both null and an empty name as unset, so neither overwrites a
        // stored name.
        if (!TextUtils.isEmpty(temp.getLanguageName())){
            this.languageName = temp.getLanguageName();
        }

        // Even a temp made by the default constructor sets this to true, so merging an otherwise
        // empty instance can still turn hidden line numbers back on.
        this.textLineNumberVisible = temp.getTextLineNumberVisible();
        if (temp.getWriteMode() != -1){
            this.writeMode = temp.getWriteMode();
        }
        if (temp.getTempWriteMode() != -1){
            this.tempWriteMode = temp.getTempWriteMode();
        }
        if (temp.getTypeface() != -1){
            this.typeface = temp.getTypeface();
        }
        if (temp.getFontSize() != -1){
            this.fontSize = temp.getFontSize();
        }


    }
}
