/*
 * Declares the MVP pieces for the note main screen: the activity view, its presenter and the
 * model, tied together through BasePresenter's model and view type arguments. The model reports
 * results through NoteMainCallBack. Its four success and failure hooks have the same signatures as
 * the view's, so results can be forwarded one to one.
 */
package com.fenrorex.note.contract;

import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.travel3.common.activity.BaseActivity;
import com.fenrorex.travel3.common.mvp.BasePresenter;
import com.fenrorex.travel3.common.mvp.IModel;

public interface NoteMainContract {
    abstract class NoteMainActivityApi extends BaseActivity<NoteMainPresenterApi> {
        public abstract void saveNoteDataSuccess(long dataId);

        public abstract void saveNoteDataFailed();

        public abstract void getNoteDataSuccess(NoteDataBean dataBean);

        public abstract void getNoteDataFailed();

        public abstract void autoSaveNoteData();

    }
    abstract class NoteMainPresenterApi extends BasePresenter<NoteMainModelApi, NoteMainActivityApi> {
        public abstract void saveNoteData(NoteDataBean dataBean);

        public abstract NoteDataBean getNoteData(long dataId);

        public abstract void startRecode();

        public abstract void paueOrStopRecode();
    }

    abstract class NoteMainModelApi implements IModel {
        public abstract void saveNoteData(NoteDataBean dataBean, NoteMainCallBack callBack);

        /**
         * Both returns a bean and takes a callback for the same lookup.
         */
        public abstract NoteDataBean getNoteData(long dataId, NoteMainCallBack callBack);
    }

    abstract class NoteMainCallBack {

        public abstract void saveNoteDataSuccess(long dataId);

        public abstract void saveNoteDataFailed();

        public abstract void getNoteDataSuccess(NoteDataBean dataBean);

        public abstract void getNoteDataFailed();
    }
}
