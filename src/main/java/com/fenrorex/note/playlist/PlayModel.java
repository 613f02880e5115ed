/*
 * Carries out playback requests by forwarding them to MainPlaybackService, which it fetches from
 * the hosting NoteMainActivityNew. It also plays cached mp3 or pcm clips with its own lazily built
 * players. When no service is bound yet, the last note is remembered, and onSucc starts it once
 * binding finishes, but only if the last request was a play. Note saves and loads go through
 * NoteDataBeanHelpler and report through a NoteMainCallBack. It is also a Dagger module whose
 * provider builds a PlayPresenter wired to this model.
 */
package com.fenrorex.note.playlist;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.fenrorex.logger.Logger;
import com.fenrorex.note.activity.NoteMainActivityNew;
import com.fenrorex.note.dao.database.NoteDataBeanHelpler;
import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.note.service.MainPlaybackService;
import com.fenrorex.note.util.EventBusHelper;
import com.fenrorex.note.util.FileUtils;
import com.fenrorex.travel3.common.initmanager.CommonInitManager;
import com.fenrorex.universal.entity.language.Language;
import com.fenrorex.universal.player.AACPlayer;
import com.fenrorex.universal.player.AudioData;
import com.fenrorex.universal.player.IPlayerCallback;
import com.fenrorex.universal.player.PCMPlayer;

import dagger.Module;
import dagger.Provides;

import java.util.List;

@Module
public class PlayModel implements PlayContract.IPlayModel, NoteMainActivityNew.onBindSuccessListener {
    private Context mContext;
    private PlayContract.IPlayView mRootView;
    private MainPlaybackService service;
    private NoteDataBeanHelpler mDataHelper = new NoteDataBeanHelpler(CommonInitManager.Companion.getApplication());
    private List<NoteDataBean> recordLists;
    private NoteDataBean currRecordDBEntity;
    // Whether the last request was to play, so a late bind plays only then.
    private boolean playOnBind;


    public PlayModel(Context context, PlayContract.IPlayView mRootView, List<NoteDataBean> recordLists) {
        this.mContext = context;
        this.mRootView = mRootView;
        // The context must be a NoteMainActivityNew or this cast throws; the service can still be
        // null here if binding has not finished.
        service = ((NoteMainActivityNew) mContext).getPlaybackService();
        this.recordLists = recordLists;
    }

    @Provides
    public PlayPresenter providesPlayPresenter() {
        // Passes the same context, view and list to the presenter, which registers this model as
        // the activity's bind listener.
        return new PlayPresenter(mContext, this, mRootView, recordLists);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onSucc(MainPlaybackService service) {
        this.service = service;
        Logger.i("bindService succ");
        // Only a pending play is replayed; a pause, stop or prepare before binding cleared
        // playOnBind, so nothing starts.
        if (currRecordDBEntity != null && playOnBind) {
            Logger.i("bindService succ and play");
            play(currRecordDBEntity);
        }

    }

    @Override
    public void play(NoteDataBean entity) {
        Logger.i(" play");
        currRecordDBEntity = entity;
        playOnBind = true;
        // Asks the activity again when no service is held; if it is still null, the request waits
        // for onSucc.
        if (service == null) {
            service = ((NoteMainActivityNew) mContext).getPlaybackService();
        }
        if (service != null) {
            Logger.d("PlayModel play:");
            service.playMusic(entity);
        }
    }

    @Override
    public void play(NoteDataBean noteDataBean, int progress) {
        currRecordDBEntity = noteDataBean;
        playOnBind = true;
        // This overload does not re-fetch the service, so without a bound service the seek is
        // skipped and onSucc later calls the plain play(NoteDataBean) without the progress.
        if (service != null) {
            Logger.d("PlayModel play:");
            service.playSeekMusic(noteDataBean, progress);
        }
    }

    @Override
    public void pause(NoteDataBean currRecordDBEntity) {
        this.currRecordDBEntity = currRecordDBEntity;
        // Clearing the flag keeps a later bind from starting a note that was paused.
        playOnBind = false;
        if (service != null) {
            Logger.d("PlayModel pause:");
            service.pausePlay();
        }
    }


    @Override
    public void stop() {
        playOnBind = false;
        if (service != null) {
            Logger.d("PlayModel stop:");
            service.stopPlay();
        }
    }

    @Override
    public void prepare(NoteDataBean recordData) {
        currRecordDBEntity = recordData;
        playOnBind = false;
        if (service == null) {
            service = ((NoteMainActivityNew) mContext).getPlaybackService();
        }
        if (null != service) {
            Logger.d("PlayModel prepare:");
            service.prepareMusic(recordData);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void startSynthesis(NoteDataBean noteDataBean) {
        if (service != null) {
            service.startSynthesis(noteDataBean);
        }
    }

    @Override
    public void stopSynthesis() {
        if (service != null) {
            service.stopSynthesis();
        }
    }

    private AACPlayer player;
    private PCMPlayer pcmPlayer;

    @Override
    public void playCacheAudio(String filePath, int session) {
        // Picks the player by whether the path contains .mp3 or .pcm anywhere in it, checking .mp3
        // first; empty paths and other paths play nothing.
        if (!TextUtils.isEmpty(filePath) && filePath.contains(".mp3")) {
            Logger.i("replay mp3 file:" + filePath);
            playMP3(filePath, session);
        } else if (!TextUtils.isEmpty(filePath) && filePath.contains(".pcm")) {
            Logger.i("replay pcm file:" + filePath);
            playPCM(filePath, session);
        }
    }

    private void playMP3(String filePath, int session) {
        // Built once and reused. Start and finish are posted on the event bus with the session
        // number, so listeners can match them to a request; failures post nothing.
        if (player == null) {
            player = new AACPlayer();
            player.setCallback(new IPlayerCallback() {
                @Override
                public void onPlayerStarted(int session) {
                    EventBusHelper.post(MainPlaybackService.RECORD_TRANSLATE_TTS_SPEAK_START, session);
                }

                @Override
                public void onPlayerFinished(int session) {
                    EventBusHelper.post(MainPlaybackService.RECORD_TRANSLATE_TTS_SPEAK_STOP, session);
                }

                @Override
                public void onPlayerFailure(int session, int errorCode) {

                }
            });
        }
        player.playByFile(session, filePath);
    }

    private void playPCM(String filePath, int session) {
        if (pcmPlayer == null) {
            pcmPlayer = new PCMPlayer();
            pcmPlayer.callback(new IPlayerCallback() {
                @Override
                public void onPlayerStarted(int session) {
                    EventBusHelper.post(MainPlaybackService.RECORD_TRANSLATE_TTS_SPEAK_START, session);
                }

                @Override
                public void onPlayerFinished(int session) {
                    EventBusHelper.post(MainPlaybackService.RECORD_TRANSLATE_TTS_SPEAK_STOP, session);
                }

                @Override
                public void onPlayerFailure(int session, int errorCode) {

                }
            });
        }
        // The player is started before any data is written. The whole file is then read off the
        // main thread and handed over as one AudioData chunk tagged with the session.
        pcmPlayer.startPlay();
        // 在子线程读取文件并写入播放器
        new Thread(new Runnable() {
            @Override
            public void run() {

                byte[] audio = FileUtils.fileToBytes(filePath);
                AudioData data = new AudioData(0, audio);
                data.setSession(session);
                pcmPlayer.writeAudio(data);
            }
        }).start();

    }

    @Override
    public void stopPlayCacheAudio() {
        // Stops both players because either one may be sounding; players never created are
        // skipped.
        if (player != null) {
            player.stopPlay();
        }
        if (pcmPlayer != null) {
            pcmPlayer.stopPlay();
        }
    }

    @Override
    public void startStreamSTT(Language language, byte[] audioByte) {

    }

    @Override
    public void saveNoteData(NoteDataBean noteDataBean, PlayContract.NoteMainCallBack callback) {
        // The id stays -1 when insert throws, so an exception and a returned -1 both end in
        // saveNoteDataFailed.
        long id = -1;
        try {
            id = mDataHelper.insert(noteDataBean);
        } catch (Exception e) {

        }
        // The callback runs synchronously on the calling thread before this method returns; a null
        // callback drops the result.
        if (callback != null) {
            if (id != -1) {
                callback.saveNoteDataSuccess(id);
            } else {
                callback.saveNoteDataFailed();
            }
        }

    }

    @Override
    public NoteDataBean getNoteData(long id, PlayContract.NoteMainCallBack callback) {
        // null means failure, reported like a failed save.
        NoteDataBean noteDataBean = null;
        try {
            noteDataBean = mDataHelper.getDataWithId(id);
        } catch (Exception e) {

        }
        // The callback fires before the value is returned, so the caller sees the result both
        // ways.
        if (callback != null) {
            if (noteDataBean != null) {
                callback.getNoteDataSuccess(noteDataBean);
            } else {
                callback.getNoteDataFailed();
            }
        }
        return noteDataBean;
    }

    public void onDestroy() {
    }

    @Override
    public NoteMainActivityNew.onBindSuccessListener getBindListener() {
        // The model itself is the bind listener, so onSucc updates this instance's service.
        return this;
    }
}
