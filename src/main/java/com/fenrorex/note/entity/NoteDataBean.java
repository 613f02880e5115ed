/*
 * Holds one note record as a serializable bean of getters and setters: its recording path and
 * transcribed text, sync and paint data, editing properties, note type and handwriting data.
 * NoteDataBeanHelpler stores and reads these through the greenDAO note DAO, keyed by id and looked
 * up by recording path.
 */
package com.fenrorex.note.entity;

import java.io.Serializable;

/**
 * 笔记bean
 */
public class NoteDataBean implements Serializable {
    /**
     * A fixed value keeps previously serialized beans readable as long as it is not changed along
     * with the fields.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Boxed so it can be null before the row exists; NoteDataBeanHelpler.insert sets it to an
     * existing row's id when the recording path is already stored.
     */
    private Long id;

    private String title;//笔记标题
    private int recordLanguage;//笔记对应语言
    private String recordTime;//笔记对应的录音时间
    /**
     * NoteDataBeanHelpler uses this as the match key in insert and deletes the file it names in
     * delete.
     */
    private String recodePath;//笔记录音保存地址
    private String recodeText;//笔记录音转文本
    private String syncData;//笔记同步到云端的数据-second
    private String paintData;//笔记同步到本地的数据-second

    private String imageUrl;//笔记同步到云端的数据-first
    private String noteProperties;// 笔记本编辑的属性

    private int noteType; // 笔记类型：1 手写笔记，2 手写转文字笔记

    public String getHandToTextNoteData() {
        return handToTextNoteData;
    }

    public void setHandToTextNoteData(String handToTextNoteData) {
        this.handToTextNoteData = handToTextNoteData;
    }

    public String getHandWritingNoteData() {
        return handWritingNoteData;
    }

    public void setHandWritingNoteData(String handWritingNoteData) {
        this.handWritingNoteData = handWritingNoteData;
    }

    private String handToTextNoteData;// 笔记转文字数据（手写笔记本，手写转文字笔记本）
    private String handWritingNoteData;// 手写笔记本

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public String getNoteProperties() {
        return noteProperties;
    }

    public void setNoteProperties(String noteProperties) {
        this.noteProperties = noteProperties;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Takes every field in one call, in the order the fields are listed, including the two
     * handwriting strings declared further down.
     */
    public NoteDataBean(Long id, String title, int recordLanguage, String recordTime, String recodePath,
                        String recodeText, String syncData, String paintData, String imageUrl, String noteProperties,
                        int noteType, String handToTextNoteData, String handWritingNoteData) {
        this.id = id;
        this.title = title;
        this.recordLanguage = recordLanguage;
        this.recordTime = recordTime;
        this.recodePath = recodePath;
        this.recodeText = recodeText;
        this.syncData = syncData;
        this.paintData = paintData;
        this.imageUrl = imageUrl;
        this.noteProperties = noteProperties;
        this.noteType = noteType;
        this.handToTextNoteData = handToTextNoteData;
        this.handWritingNoteData = handWritingNoteData;
    }

    /**
     * The no-argument form leaves id and every string null and the int fields at 0.
     */
    public NoteDataBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRecordLanguage() {
        return recordLanguage;
    }

    public void setRecordLanguage(int recordLanguage) {
        this.recordLanguage = recordLanguage;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecodePath() {
        return recodePath;
    }

    public void setRecodePath(String recodePath) {
        this.recodePath = recodePath;
    }

    public String getRecodeText() {
        return recodeText;
    }

    public void setRecodeText(String recodeText) {
        this.recodeText = recodeText;
    }

    public Long getId() {
        return id;
    }

    public String getSyncData() {
        return syncData;
    }

    public void setSyncData(String syncData) {
        this.syncData = syncData;
    }

    public String getPaintData() {
        return paintData;
    }

    public void setPaintData(String paintData) {
        this.paintData = paintData;
    }

    /**
     * Passing null clears the key; NoteDataBeanHelpler.insert calls this before update so that the
     * update targets the matched row.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
