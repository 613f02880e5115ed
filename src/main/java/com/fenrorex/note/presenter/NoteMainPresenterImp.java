/*
 * Runs a periodic auto-save for the note screen. The constructor keeps a weak reference to the
 * view, reads the launching Intent when the view is an Activity, and builds a 5-second interval
 * Observable in initData. startRecode disposes any running subscription before subscribing again,
 * so at most one ticker runs. Each tick asks the view to auto-save only while the view and
 * presenter are still reachable and the inherited mIsAlice flag is true. paueOrStopRecode and
 * onDestroy cancel the ticker, and saveNoteData and getNoteData do nothing here.
 */
package com.fenrorex.note.presenter;

import android.app.Activity;
import android.content.Intent;

import com.fenrorex.note.contract.NoteMainContract;
import com.fenrorex.note.entity.NoteDataBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class NoteMainPresenterImp extends NoteMainContract.NoteMainPresenterApi {

    private WeakReference<NoteMainContract.NoteMainActivityApi> view;
    private Disposable mDisposable;
    /**
     * Used as both the initial delay and the period, so the first auto-save comes 5 s after
     * startRecode, not at once.
     */
    private final static int delayTime = 5;// 每5s进行一次轮询查询
    private Observable<Long> interval;

    public NoteMainPresenterImp(NoteMainContract.NoteMainActivityApi view) {
        this.view = new WeakReference<>(view);
        Intent intent = null;
        if (view instanceof Activity){
            intent = ((Activity)view).getIntent();
        }
        // initData must run here because startRecode subscribes to the interval it builds; intent
        // stays null when the view is not an Activity.
        initData(intent);
    }

    @Override
    public void saveNoteData(NoteDataBean dataBean) {
    }

    @Override
    public NoteDataBean getNoteData(long id) {
        return null;
    }

    @Override
    public void startRecode() {
        // 启动轮询
        paueOrStopRecode();
        // Ticks are delivered on a computation thread because of observeOn, so autoSaveNoteData is
        // called off the main thread.
        mDisposable = interval.observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .subscribe(new InnnerConsumer(view, this));
    }

    @Override
    public void paueOrStopRecode() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            // Clearing the field lets the null check above treat the presenter as having no ticker
            // until the next startRecode.
            mDisposable = null;
        }
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        interval = Observable.interval(delayTime, delayTime, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private class InnnerConsumer implements Consumer<Long> {
        private WeakReference<NoteMainContract.NoteMainActivityApi> view;
        private WeakReference<NoteMainPresenterImp> presenter;

        public InnnerConsumer(WeakReference<NoteMainContract.NoteMainActivityApi> view, NoteMainPresenterImp presenter) {
            this.view = view;
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void accept(Long aLong) throws Exception {
            // Either weak reference can be cleared between ticks; when one is gone the tick is
            // ignored and the subscription keeps running until disposed.
            if (view.get() != null && presenter.get() != null) {
                if (presenter.get().mIsAlice) {
                    view.get().autoSaveNoteData();
                }
            }
        }
    }
}
