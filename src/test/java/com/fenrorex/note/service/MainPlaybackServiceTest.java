/*
 * Drives the playback service through a whole session with Robolectric's MediaPlayer shadow. The
 * test writes a small recording, gives the shadow a 6-second duration for it, and puts two entries
 * for it into the static PlayList. It also captures the player the service creates in onCreate. An
 * EventBus subscriber records each message code the service posts, so the test can check for the
 * progress, pause, stop and last-finish events alongside the player's state. The finally block
 * unregisters the subscriber, destroys the service and resets the static list index.
 */
package com.fenrorex.note.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.fenrorex.note.constant.Constants;
import com.fenrorex.note.entity.EventMessage;
import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.note.playlist.PlayList;
import com.fenrorex.note.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The bound playback service's calls and the events it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPlaybackServiceTest {

    /**
     * Collects the codes of posted messages; the list is synchronized because the test polls it
     * from its own thread while posts may come from another.
     */
    public static class EventLog {
        final List<String> codes = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onEvent(EventMessage message) {
            codes.add(message.getMsgcode());
        }
    }

    @Test
    public void playsPausesResumesSeeksRewindsAndReportsCompletion() throws Exception {
        File recording = new File(Constants.PATH_FILE_ADDR, "service" + Constants.VOICE_SUFFIX);
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // The bytes are never decoded: the shadow plays whatever MediaInfo is registered for
            // this path.
            out.write(new byte[64]);
        }
        // MediaInfo(duration, preparationDelay): a 6000 ms recording that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        NoteDataBean note = new NoteDataBean();
        note.setRecodePath(recording.getPath());
        // Two entries, so index 0 is not the last one; later, setting current_id to 1 makes the
        // note the last entry.
        PlayList.list = new ArrayList<>(Arrays.asList(note, note));
        PlayList.current_id = 0;
        AtomicReference<MediaPlayer> created = new AtomicReference<>();
        // The listener must be set before buildService so that it catches the player constructed
        // in onCreate.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.set(player));
        ServiceController<MainPlaybackService> controller = Robolectric.buildService(MainPlaybackService.class).create();
        MainPlaybackService service = controller.get();
        MediaPlayer player = created.get();
        EventLog log = new EventLog();
        EventBusHelper.register(log);
        try {
            service.prepareMusic(note);
            assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());
            service.playMusic(note);
            assertTrue(player.isPlaying());
            // Waits up to 2 s (20 × 100 ms) for the total-duration event. The loop never fails by
            // itself; the assertion after it does.
            for (int i = 0; i < 20 && !log.codes.contains(MainPlaybackService.BROADCAST_ACTION_TOTAL); i++) {
                Thread.sleep(100);
            }
            assertTrue(log.codes.contains(MainPlaybackService.BROADCAST_ACTION_PROGRESS));

            service.pausePlay();
            assertFalse(player.isPlaying());
            assertTrue(log.codes.contains(MainPlaybackService.BROADCAST_ACTION_PAUSE));
            service.pause2Play(note);
            assertTrue(player.isPlaying());

            // The shadow completes the seek on the main looper, so it must be idled before the
            // position reads 4000.
            service.playSeekMusic(note, 4000);
            ShadowLooper.idleMainLooper();
            assertEquals(4000, player.getCurrentPosition());
            // stopPlay stops the player and rewinds it to position 0.
            service.stopPlay();
            ShadowLooper.idleMainLooper();
            assertEquals(0, player.getCurrentPosition());
            assertFalse(player.isPlaying());
            service.pause2Play(note);

            // Advancing 6 s covers the full 6000 ms, so playback completes; with current_id 0,
            // which is not the last entry, the service posts STOP.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertTrue(log.codes.contains(MainPlaybackService.BROADCAST_ACTION_STOP));
            PlayList.current_id = 1;
            // With current_id on the last entry, a negative seek position still plays to the end,
            // and completion posts LASHFINISH instead.
            service.playSeekMusic(note, -5);
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertTrue(log.codes.contains(MainPlaybackService.BROADCAST_ACTION_LASHFINISH));

            // The synthesis calls are only checked to run without throwing.
            service.startSynthesis(note);
            service.stopSynthesis();
        } finally {
            // The cleanup matters because PlayList is static and EventBus registration outlives
            // the test.
            EventBusHelper.unregister(log);
            controller.destroy();
            PlayList.current_id = 0;
        }
    }
}
