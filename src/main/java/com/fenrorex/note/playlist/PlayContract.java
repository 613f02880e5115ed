/*
 * Declares the playback screen's contract. The model drives the playback service, the cached-audio
 * players and note storage. The view shows playback state, volume and the results of saves and
 * loads. The presenter starts saves and loads and runs a timed autosave. Storage results come back
 * through NoteMainCallBack, and PlayPresenter forwards them to the view's matching methods.
 */
package com.fenrorex.note.playlist;

import com.fenrorex.note.activity.NoteMainActivityNew;
import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.travel3.common.mvp.IModel;
import com.fenrorex.travel3.common.mvp.IView;
import com.fenrorex.universal.entity.language.Language;

public interface PlayContract {
    interface IPlayModel extends IModel {


        /**
         * Returns the listener the activity calls once its playback service is bound; PlayModel
         * returns itself.
         */
        NoteMainActivityNew.onBindSuccessListener getBindListener();

        /**
         * 播放指定笔记的录音
         */
        void play(NoteDataBean currRecordDBEntity);

        /**
         * Plays the note's recording from the given progress; the presenter uses it both to resume
         * from pause and to seek.
         */
        void play(NoteDataBean noteDataBean, int progress);

        /**
         * 暂停播放
         */
        void pause(NoteDataBean currRecordDBEntity);

        /**
         * 停止播放
         */
        void stop();

        void prepare(NoteDataBean recordData);

        void startSynthesis(NoteDataBean noteDataBean);

        void stopSynthesis();

        void playCacheAudio(String path, int session);

        void stopPlayCacheAudio();

        void startStreamSTT(Language language, byte[] audioByte);

        /**
         * 插入笔记数据库
         */
        void saveNoteData(NoteDataBean noteDataBean, NoteMainCallBack callback);

        /**
         * Reports through the callback and also returns the loaded note; in PlayModel the return
         * value is null when loading fails.
         */
        NoteDataBean getNoteData(long id, NoteMainCallBack callback);
    }

    interface IPlayView extends IView {
        /**
         * 初始化数据信息
         */
        void initDataWithView(NoteDataBean noteDataBean);

        void refresh();

        /**
         * 更新声音总进度
         */
        void updataTotalProgress(int total);

        /**
         * 根据当前播放状态改变当前列表下的播放状态
         */
        void updateProgress(long pid, int progress, int total);

        /**
         * 更新声音视图
         */
        void updataVolume(int volume);

        /**
         * 根据播放状态，对当前播放界面的按钮进行更新
         */
        void stopPlay();

        void play();

        void play(int progress);

        void saveNoteDataSuccess(long id);

        void saveNoteDataFailed();

        void getNoteDataSuccess(NoteDataBean noteDataBean);

        void getNoteDataFailed();

        /**
         * The presenter always passes false here.
         */
        void pause(boolean isFinishPlay);

        /**
         * The presenter's autosave timer calls this on each tick, and the view does the saving.
         */
        void autoSaveNoteData();


    }

    interface NoteMainCallBack {

        void saveNoteDataSuccess(long id);

        void saveNoteDataFailed();

        void getNoteDataSuccess(NoteDataBean noteDataBean);

        void getNoteDataFailed();
    }

    interface IPlayPreseneter {
        void saveNoteData(NoteDataBean noteDataBean);

        NoteDataBean getNoteData(long id);

        /**
         * 开始自动保存笔记
         */
        void startAutoSave();

        void paueOrStopAutoSave();

    }
}
