/*
 * Groups the contracts for the recording screens. IRecordView takes the start, pause and stop of
 * recording, the volume level, dialogs, activity launches and data refreshes. IMainRecordView
 * chooses which mix of recording, speech recognition and translation to show for a note.
 * IMainRecordModel, ITransView and ILocalView add nothing beyond their base interfaces.
 */
package com.fenrorex.note.playlist;

import android.content.Intent;

import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.travel3.common.mvp.IModel;
import com.fenrorex.travel3.common.mvp.IView;

public interface RecordContract {

interface IMainRecordModel extends IModel {

}

/**
 * View 用来更新主界面视图
 */
interface IRecordView extends IView {

    /**
     * @param noteDataBean 笔记信息
     * @Descripation: 1. 初始化视图
     */
    void initView(NoteDataBean noteDataBean);

    /**
     * @param dbEntity 录音信息
     * @Descripation: 1. 刷新视图
     */
    void refreshView(NoteDataBean dbEntity);

    /**
     * @Descripation: 1. 获取当前fragment的数目
     */
    int getFragmentCount();

    /**
     * @Descripation: 1. 开始录音
     */
    void startRecord();

    /**
     * @Descripation: 1. 暂停录音
     */
    void pauseRecord();



    /**
     * Ends recording, alongside startRecord and pauseRecord.
     */
    void stopRecord();

    /**
     * @Descripation: 1. 显示退出对话框
     */
    void showExitDialog();


    void showJumpConvDialog();

    /**
     * @param count 分贝数
     * @Descripation: 1. 更新声音
     */
    void updateVolume(int count);

    /**
     * @param boo 展示无网提示框
     * @Descripation: 1. 展示无网提示框
     */
    void shownoCapDialog(boolean boo);

    /**
     * @Descripation: 1. 显示修改录音名称对话框
     */
    void showEditNameDialog();

    /**
     * @Descripation: 1. 显示对讲跳转对话框
     */
    void showJumpIntercomDialog();

    /**
     * The finish flag travels with the intent so the view decides whether to close itself after
     * launching.
     */
    void launchActivity(Intent intent, boolean finish);

    void showConvDialog();

    void showIntercomDialog();

    /**
     * Refreshes the view's data; resetMarker and fileName pass straight through to the
     * implementation.
     */
    void updateData(boolean resetMarker, String fileName);
}

interface IMainRecordView extends IView {

    void showASRAndRecord(NoteDataBean infoEntity);

    void showOnlyRecord(NoteDataBean infoEntity);

    void shwoTransAndaRecord(NoteDataBean infoEntity);

    void showASRAndRecordAndTrans(NoteDataBean currRecordDBEntity);
}

interface ITransView extends IView {

}

interface ILocalView extends IView {

}
}
