/*
 * Drives the playback screen. Taps go through a status machine that tells the model to play, pause
 * or resume and then updates the view. Event-bus messages from the playback service carry
 * progress, total length, stop and finish back as view updates. Volume is shown as a percentage,
 * set in initData and refreshed by a content observer on system settings, while a timer asks the
 * view to autosave every delayTime seconds. The constructor registers the event-bus subscription,
 * the volume observer and the autosave subscription, and onDestroy releases them.
 */
package com.fenrorex.note.playlist;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.fenrorex.logger.Logger;
import com.fenrorex.note.R;
import com.fenrorex.note.activity.NoteMainActivityNew;
import com.fenrorex.note.entity.EventMessage;
import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.note.service.MainPlaybackService;
import com.fenrorex.note.util.EventBusHelper;
import com.fenrorex.note.util.FileUtils;
import com.fenrorex.travel3.common.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayPresenter extends BasePresenter<PlayContract.IPlayModel, PlayContract.IPlayView> implements PlayContract.IPlayPreseneter {

    enum Play_Status {
        NONE,
        PLAYING,
        PAUSE,
        STOP
    }

    /**
     * Static status that onDestroy resets to NONE; the playback taps use the per-instance status
     * instead.
     */
    public static Play_Status constansStatus = Play_Status.NONE;
    private Play_Status status = Play_Status.NONE;
    /**
     * Last position from a progress event or a seek, used to resume from PAUSE.
     */
    private int progress;
    private Context mContext;
    private NoteDataBean currRecordDBEntity;
    /**
     * Length reported by the service, sent with each progress update.
     */
    private int total;
    private SettingsContentObserver mSettingsContentObserver;

    public PlayPresenter(Context context, PlayContract.IPlayModel model, PlayContract.IPlayView rootView, List<NoteDataBean> recordLists) {
        super(model, rootView);
        this.mContext = context;
        // Subscribes to the event bus so onPlayEvent receives the service broadcasts; onDestroy
        // unsubscribes.
        register(this);
        ((NoteMainActivityNew) context).setBindListener(model.getBindListener());
        registerVolumeChangeReceiver();
        // Replaces the static shared list with this screen's list, which initData reads.
        PlayList.list = recordLists;
        // The first tick and each later one come 600 seconds apart, that is every ten minutes.
        interval = Observable.interval(delayTime, delayTime, TimeUnit.SECONDS);
        startAutoSave();
    }


    /**
     * @Descripation: 1. 初始化数据
     */
    public void initData() {
        Logger.i("PlaybackFragment initData current_id：" + PlayList.current_id);
        // Skips the view setup when the index is out of range, for example current_id 3 with a
        // list of 3 notes, but still shows the volume.
        if (PlayList.list != null && PlayList.list.size() > PlayList.current_id) {
            currRecordDBEntity = PlayList.list.get(PlayList.current_id);
            mView.initDataWithView(currRecordDBEntity);
        }
        initVolume();
    }

    /**
     * @Descripation: 初始化声音
     */
    private void initVolume() {
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int maxVol = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Scales the volume to 0-100 with integer division; for example, 7 of 15 gives 700 / 15 =
        // 46.
        currentVolume = (currentVolume * 100 / maxVol);
        Logger.d("currentVolume:" + currentVolume);
        mView.updataVolume(currentVolume);
    }

    /**
     * @Descripation: 暂停播放
     */
    public void stopPlay() {
        if (mModel != null) {
            mModel.pause(currRecordDBEntity);
            // Sets NONE rather than PAUSE, so the next play() goes through the file check and a
            // plain play instead of resuming at progress.
            status = Play_Status.NONE;
        }
    }

    /**
     * @Descripation: 恢复播放
     */
    public void restartPlay() {

        if (mModel != null) {
            mModel.stop();  // 恢复之前，先停止之前的播放
            mView.play();
            status = Play_Status.PLAYING;
        }
    }

    /**
     * @Descripation: 事件总线信息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(EventMessage msg) {
        if (MainPlaybackService.BROADCAST_ACTION_PROGRESS.equals(msg.getMsgcode())) { // 进度
            // The content must be a numeric String, or parseInt throws. This branch needs
            // currRecordDBEntity already set by initData or play, and a note without an id is
            // reported as -1.
            progress = Integer.parseInt((String) msg.getContent());
            mView.updateProgress(currRecordDBEntity.getId() == null ? -1 : currRecordDBEntity.getId(), progress, total); // 更新进度
        } else if (MainPlaybackService.BROADCAST_ACTION_TOTAL.equals(msg.getMsgcode())) { // 总进度
            total = Integer.parseInt((String) msg.getContent());
            mView.updataTotalProgress(total);
        } else if (MainPlaybackService.BROADCAST_ACTION_PAUSE.equals(msg.getMsgcode())) {  // 暂停事件不处理
        } else if (MainPlaybackService.BROADCAST_ACTION_STOP.equals(msg.getMsgcode())) { // 停止
            Logger.i("current_id:" + PlayList.current_id);
            mView.stopPlay();
            status = Play_Status.NONE;
        } else if (MainPlaybackService.BROADCAST_ACTION_LASHFINISH.equals(msg.getMsgcode())) {// 完成
            mView.stopPlay();
            status = Play_Status.NONE;
        }
    }


    /**
     * @Descripation: 播放
     */
    public void play(NoteDataBean noteDataBean) {
        currRecordDBEntity = noteDataBean;
        // Each tap moves by status: NONE checks the file and plays, PLAYING pauses, PAUSE resumes
        // at the saved progress, and STOP goes through restartPlay.
        if (status == Play_Status.NONE) {
            // A missing recording leaves the status at NONE and shows file_not_exist without
            // calling the model.
            if (FileUtils.existsFile(currRecordDBEntity.getRecodePath())) {
                mModel.play(currRecordDBEntity);
                status = Play_Status.PLAYING;
                mView.play();
            } else {
                status = Play_Status.NONE;
                mView.stopPlay();
                mView.showMessage(mContext.getString(R.string.file_not_exist));
            }
        } else if (status == Play_Status.PLAYING) {
            status = Play_Status.PAUSE;
            mModel.pause(currRecordDBEntity);
            mView.pause(false);
        } else if (status == Play_Status.PAUSE) {
            mModel.play(currRecordDBEntity, progress);
            status = Play_Status.PLAYING;
            mView.play(progress);
        } else if (status == Play_Status.STOP) {
            restartPlay();
        }
    }


    /**
     * @Descripation: 重置播放状态
     */
    public void resetStatus() {
        status = Play_Status.NONE;
    }


    /**
     * @Descripation: 重置为停止状态
     */
    public void stopPlaying(int curr) {
        status = Play_Status.NONE;
    }


    /**
     * @Descripation: 拖动进度条，重新播放
     */
    public void playProgress(int progress) {
        // Storing the seek position means a later pause and resume continue from here.
        this.progress = progress;
        mModel.play(currRecordDBEntity, progress);
        status = Play_Status.PLAYING;
        mView.play(progress);
    }


    /**
     * @Descripation: 暂停
     */
    public void pause() {
        // Acts only while playing, so repeated calls do nothing.
        if (status == Play_Status.PLAYING) {
            status = Play_Status.PAUSE;
            mModel.pause(currRecordDBEntity);
            mView.pause(false);
        }
    }

    /**
     * @Descripation: 暂停播放并返回主页面
     */
    public void back() {
        // Pauses regardless of status; playing becomes PAUSE so the next play() resumes.
        mModel.pause(currRecordDBEntity);
        if (status == Play_Status.PLAYING) {
            status = Play_Status.PAUSE;
        }
        Intent intent = new Intent(mContext, NoteMainActivityNew.class);
        intent.putExtra("keep", true);
        mView.launchActivity(intent);
    }

    /**
     * @Descripation: 注册事件总线
     */
    public void register(Object object) {
        EventBusHelper.register(object);
    }

    /**
     * @Descripation: 注销事件总线
     */
    public void unregister(Object object) {
        EventBusHelper.unregister(object);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * On every change under the settings it observes, this recomputes the music-stream volume as a
     * percentage on the handler's thread and sends it to the view.
     */
    public class SettingsContentObserver extends ContentObserver {
        Context context;
        AudioManager audioManager;

        public SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            context = c;
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            currentVolume = (currentVolume * 100 / maxVol);
            Logger.d("currentVolume:" + currentVolume);
            // Guards against a view already detached when a settings change arrives late.
            if (mView != null) {
                mView.updataVolume(currentVolume);
            }
        }

    }

    /**
     * 注册系统音量change监听
     */
    private void registerVolumeChangeReceiver() {

        mSettingsContentObserver = new SettingsContentObserver(mContext, new Handler());
        // Registered on the application context with descendants included; onDestroy must
        // unregister it so the presenter is released.
        mContext.getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true,
                mSettingsContentObserver);
    }

    /**
     * 解除系统音量change监听
     */
    private void unregisterVolumeChangeReceiver() {
        mContext.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }


    @Override
    public void saveNoteData(NoteDataBean noteDataBean) {
        // Results reach the view only while mIsAlice is set, so a save finishing after teardown is
        // dropped.
        mModel.saveNoteData(noteDataBean, new NoteMainCallBackAdapter() {
            @Override
            public void saveNoteDataSuccess(long id) {
                if (mIsAlice) {
                    mView.saveNoteDataSuccess(id);
                }
            }

            @Override
            public void saveNoteDataFailed() {
                if (mIsAlice) {
                    mView.saveNoteDataFailed();
                }
            }
        });
    }

    @Override
    public NoteDataBean getNoteData(long id) {
        // Returns the model's result directly; the callback may already have updated the view
        // before this returns.
        return mModel.getNoteData(id, new NoteMainCallBackAdapter() {
            @Override
            public void getNoteDataSuccess(NoteDataBean noteDataBean) {
                if (mIsAlice) {
                    mView.getNoteDataSuccess(noteDataBean);
                }
            }

            @Override
            public void getNoteDataFailed() {
                if (mIsAlice) {
                    mView.getNoteDataFailed();
                }
            }
        });
    }

    private Observable<Long> interval;
    private Disposable mDisposable;
    private static final int delayTime = 600;

    @Override
    public void startAutoSave() {
        // Returns early if a subscription exists, so repeated calls never start a second timer.
        if (mDisposable != null) {
            return;
        }
        // Ticks are delivered on the main thread, so autoSaveNoteData runs there.
        mDisposable = interval.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new InnnerConsumer(mView, this));
    }

    @Override
    public void paueOrStopAutoSave() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            // Nulling the field lets startAutoSave subscribe again later.
            mDisposable = null;
        }
    }

    @Override
    public void initData(Intent launchIntent) {
        super.initData(launchIntent);
        // Rebuilds the timer; a subscription that is already running keeps the old one.
        interval = Observable.interval(delayTime, delayTime, TimeUnit.SECONDS);
    }

    /**
     * Use to do some release work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister(this);
        constansStatus = Play_Status.NONE;
        unregisterVolumeChangeReceiver();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    /**
     * Holds the view and the presenter weakly, so the running timer does not keep them reachable.
     * A tick is dropped once either has been collected or mIsAlice is false.
     */
    private static class InnnerConsumer implements Consumer<Long> {
        private WeakReference<PlayContract.IPlayView> view;
        private WeakReference<PlayPresenter> presenter;

        public InnnerConsumer(PlayContract.IPlayView view, PlayPresenter presenter) {
            this.view = new WeakReference<>(view);
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void accept(Long aLong) throws Exception {
            if (view.get() == null || presenter.get() == null
                    || !presenter.get().mIsAlice) {
                return;
            }
            view.get().autoSaveNoteData();
        }
    }
}
