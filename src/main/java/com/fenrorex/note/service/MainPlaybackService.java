/*
 * Bound service that plays a note's recorded audio through one static MediaPlayer and reports
 * playback through EventBusHelper. onCreate builds the player and starts a background thread (run)
 * that posts position and duration every 500 ms while the player is prepared and playing. That
 * thread exits once the player reference is null, which releaseMediaPlayer sets from onDestroy.
 * Clients bind, get the service from PlayBind, then call playMusic or prepareMusic with a
 * NoteDataBean whose recording path becomes the data source. The seek and stop paths compare
 * PlayList.current_id with current_song_id to decide whether to reload, and completion posts a
 * stop or last-finish event depending on the playlist position.
 */
package com.fenrorex.note.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.fenrorex.logger.Logger;
import com.fenrorex.model.ai.synthesis.SynthesisModel;
import com.fenrorex.note.entity.EventMessage;
import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.note.playlist.PlayList;
import com.fenrorex.note.util.EventBusHelper;

import java.io.File;
import java.io.IOException;

public class MainPlaybackService extends Service implements Runnable, MediaPlayer.OnCompletionListener {

    /**
     * Event codes posted through EventBusHelper; progress and total carry MediaPlayer millisecond
     * values converted to strings.
     */
    public static String BROADCAST_ACTION_PROGRESS = "com.fenrorex.tpen.playback.progress";
    public static String BROADCAST_ACTION_TOTAL = "com.fenrorex.tpen.playback.total";
    public static String BROADCAST_ACTION_STOP = "com.fenrorex.tpen.playback.stop";
    public static String BROADCAST_ACTION_PAUSE = "com.fenrorex.tpen.playback.pause";
    public static String BROADCAST_ACTION_LASHFINISH = "com.fenrorex.tpen.playback.lastfinish";

    public static String RECORD_TRANSLATE_SYNTHESIS_COMPLETE_PCM = "com.fenrorex.kyt.record.translate.complete.pcm";
    public static String RECORD_TRANSLATE_SYNTHESIS_COMPLETE_MP3 = "com.fenrorex.kyt.record.translate.complete.mp3";
    public static String RECORD_TRANSLATE_TTS_SPEAK_START = "com.fenrorex.kyt.record.translate.speak.start";
    public static String RECORD_TRANSLATE_TTS_SPEAK_STOP = "com.fenrorex.kyt.record.translate.speak.stop";


    /**
     * Static, so the player, current entity, last loaded playlist id and prepared flag are shared
     * by every instance of this service.
     */
    private static MediaPlayer mMediaPlayer = null;
    private static NoteDataBean recordEntity;
    /**
     * Starts at -1, so the first seek or stop reloads the source unless PlayList.current_id is
     * also -1.
     */
    private static int current_song_id = -1;
    /**
     * Gates the progress loop; set after a successful prepare, cleared on init and release.
     */
    private static boolean prepared = false;


    private Play_Status playStatus;

    public enum Play_Status {
        NONE,
        PLAY,
        PAUSE,
        PAUSETOPLAY,
        PLAY_SEEK,
        STOP,
        COMPLETE

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBind();
    }

    public class PlayBind extends Binder {

        public MainPlaybackService getService() {
            return MainPlaybackService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initMediaPlayer();
        // The thread starts after initMediaPlayer so its first check sees a non-null player; a
        // null player would end the loop at once.
        new Thread(this).start();
    }

    @Override
    public void onDestroy() {
        // Nulling the static player also stops the progress thread at its next null check.
        releaseMediaPlayer();
        super.onDestroy();
    }

    private void initMediaPlayer() {
        playStatus = Play_Status.NONE;
        prepared = false;
        // An existing static player is reset and released before a new one replaces it, so only
        // one native player is held.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);

    }

    private void releaseMediaPlayer() {
        prepared = false;
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;

        }
    }

    private int sessionId;

    public void playMusic(NoteDataBean recordEntity) {
        // Play always reloads from scratch: the entity is stored in the static field, then
        // playMusic() resets, sets the source, prepares and starts.
        EventBusHelper.post(EventMessage.MSGCODE_TTS_SPEAK_START, sessionId);
        this.recordEntity = recordEntity;
        playMusic();
    }

    public void prepareMusic(NoteDataBean recordEntity) {
        this.recordEntity = recordEntity;
        prepareMusic();
    }


    /**
     * Delegates to playMusic(int), which clamps progress to the loaded duration and reloads only
     * when PlayList.current_id differs from the last loaded id.
     */
    public void playSeekMusic(NoteDataBean recordEntity, int progress) {

        playMusic(progress);
    }

    public void pausePlay() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            // PAUSE is posted only when the player was actually playing, so a repeated pause sends
            // nothing.
            EventBusHelper.post(BROADCAST_ACTION_PAUSE, null);
        }
    }

    public void pause2Play(NoteDataBean recordEntity) {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()){
            // Resumes from the paused position without resetting or reloading the source.
            mMediaPlayer.start();
        }
    }

    public void stopPlay() {
        if (mMediaPlayer != null) {
            // Rewinds through resetMusic(int), which seeks to 0 and stays paused.
            mMediaPlayer.pause();
            // When the playlist position changed since the last load, resetMusic first reloads the
            // stored entity's file before seeking.
            resetMusic(0);
        }
    }

    private SynthesisModel synthesisModel = new SynthesisModel();

    /**
     * synchronized serialises concurrent calls on this instance; a null entity returns before the
     * shared entity or the model is touched.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public synchronized void startSynthesis(NoteDataBean recordEntity) {
        if (recordEntity == null) {
            return;
        }
        this.recordEntity = recordEntity;
        synthesisModel.start();
    }

    public void stopSynthesis() {
        if (synthesisModel != null) {
            synthesisModel.stop();
        }
    }


    //准备播放
    protected void prepareMusic() {
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        try {
            mMediaPlayer.reset();
            // With no entity or path, no source is set, prepare fails in the catch below and
            // prepared is left as it was.
            if (recordEntity != null && recordEntity.getRecodePath() != null) {
                mMediaPlayer.setDataSource(recordEntity.getRecodePath());
            }
            mMediaPlayer.prepare();
            prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放
    protected void playMusic() {
        // Play new music
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        try {
            // reset returns the player to its idle state so a new data source can be set even
            // after an earlier track.
            mMediaPlayer.reset();
            if (recordEntity != null && recordEntity.getRecodePath() != null) {
                mMediaPlayer.setDataSource(recordEntity.getRecodePath());
            }
            mMediaPlayer.prepare();
            prepared = true;
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void playMusic(int position) {
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        // Example: -200 becomes 0; 90000 on a 60000 ms clip becomes 60000.
        int seekPosition = position;
        if (seekPosition < 0) {
            seekPosition = 0;
        }
        try {
            // The clamp uses the duration of whatever is loaded now, before any reload below; if
            // reading it throws, the log notes the player is not ready and nothing plays.
            if (seekPosition > mMediaPlayer.getDuration()) {
                seekPosition = mMediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger.i("note_module:状态异常，播放器还没有预加载完成");
            return;
        }
        // Reload only when the playlist moved to another entry; otherwise seek within the source
        // already prepared.
        if (PlayList.current_id != current_song_id) {
            current_song_id = PlayList.current_id;
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(recordEntity.getRecodePath());
                mMediaPlayer.prepare();
                prepared = true;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        mMediaPlayer.seekTo(seekPosition);
        mMediaPlayer.start();
    }

    private void resetMusic(int position) {
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }

        int seekPosition = position;
        if (seekPosition < 0) {
            seekPosition = 0;
        }
        // Same clamp and reload rule as playMusic(int), but the player ends paused at the target
        // position instead of playing.
        if (seekPosition > mMediaPlayer.getDuration()) {
            seekPosition = mMediaPlayer.getDuration();
        }
        if (PlayList.current_id != current_song_id) {
            current_song_id = PlayList.current_id;
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(recordEntity.getRecodePath());
                mMediaPlayer.prepare();
                prepared = true;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        mMediaPlayer.seekTo(seekPosition);
        mMediaPlayer.pause();
    }

    @Override
    public void run() {
        // The 500 ms sleep runs even when nothing plays, so an idle service still polls twice a
        // second.
        while (true) {
            if (mMediaPlayer != null) {
                try {
                    if (prepared && mMediaPlayer.isPlaying()) {
                        EventBusHelper.post(BROADCAST_ACTION_PROGRESS, String.valueOf(mMediaPlayer.getCurrentPosition()));
                        EventBusHelper.post(BROADCAST_ACTION_TOTAL, String.valueOf(mMediaPlayer.getDuration()));
                    }
                    Thread.sleep(500);// 每500毫秒更新一次
                } catch (InterruptedException | IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Example: with 3 entries and current_id 1, 1 < 2 posts STOP; at current_id 2 the last
        // entry finished and LASHFINISH is posted.
        if (PlayList.current_id < PlayList.list.size() - 1) {
            EventBusHelper.post(BROADCAST_ACTION_STOP, null);
        } else {
            EventBusHelper.post(BROADCAST_ACTION_LASHFINISH, null);
        }
    }

    private boolean isCurrentSongExist() {
        //当前音乐是否存在

        NoteDataBean entity = PlayList.list.get(PlayList.current_id);
        String filePath = entity.getRecodePath();

        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);

            if (file.exists()) {
                return true;
            }

        }
        return false;
    }

}
