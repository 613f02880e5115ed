/*
 * Drives NoteMainActivityNew under Robolectric with MainPlaybackService bound through the shadow
 * application. open() registers the service's binder, builds the screen and runs its posted work;
 * stroke() draws a three-point line by touch; savedNotes() reads the database back. Tests cover
 * save and reopen, playback progress and pause, rebinding, a missing recording, timer saves driven
 * by a TestScheduler, note lookup by id, and cached audio events on the EventBus. Every screen and
 * service opened is torn down after each test, along with the Rx scheduler hooks.
 */
package com.fenrorex.note.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrorex.note.R;
import com.fenrorex.note.constant.Constants;
import com.fenrorex.note.dao.database.NoteDataBeanHelpler;
import com.fenrorex.note.entity.EventMessage;
import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.note.playlist.PlayModel;
import com.fenrorex.note.playlist.PlayPresenter;
import com.fenrorex.note.presenter.NoteMainPresenterImp;
import com.fenrorex.note.service.MainPlaybackService;
import com.fenrorex.note.util.EventBusHelper;
import com.fenrorex.note.whiteboard.handwrite.HandWriteView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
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
 * The note screen as the launcher opens it, with the playback service bound.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteScreenTest {
    /**
     * One application instance per test; the database and cache files the tests write live under
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen opened is kept so close() can tear it down, which makes its onDestroy unbind
     * the service.
     */
    private final List<ActivityController<NoteMainActivityNew>> screens = new ArrayList<>();
    private final List<ServiceController<MainPlaybackService>> services = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<NoteMainActivityNew> screen : screens) {
            // Pause, stop and destroy follow the lifecycle order, so the screen unbinds and
            // destroys its presenter before the services go.
            screen.pause().stop().destroy();
        }
        for (ServiceController<MainPlaybackService> service : services) {
            service.destroy();
        }
        // Clears the scheduler handlers that timersSaveThePage installs, so later tests use the
        // real schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Each call creates a new service and a new screen, so reopening in one test gives a second
     * screen reading the same database.
     */
    private NoteMainActivityNew open() {
        // The host's part: Robolectric hands the service's own binder to bindService.
        Intent intent = new Intent(app, MainPlaybackService.class);
        ServiceController<MainPlaybackService> service = Robolectric.buildService(MainPlaybackService.class).create();
        services.add(service);
        // Registers the binder before building the screen, because onCreate binds right away.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MainPlaybackService.class), service.get().onBind(intent));
        ActivityController<NoteMainActivityNew> screen = Robolectric.buildActivity(NoteMainActivityNew.class).setup();
        screens.add(screen);
        // Runs work posted during setup, including the service connection callback and the
        // presenter's initial load.
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    /**
     * A MotionEvent at time 0 with the given action and position, recycled after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down at (x,y), move to (x+20,y+20), up at (x+40,y+40): from (10,20) that gives
     * (10,20),(30,40),(50,60).
     */
    private static void stroke(View page, int x, int y) {
        touch(page, MotionEvent.ACTION_DOWN, x, y);
        touch(page, MotionEvent.ACTION_MOVE, x + 20, y + 20);
        touch(page, MotionEvent.ACTION_UP, x + 40, y + 40);
    }

    private static String toastText() {
        // The toast uses a custom layout, so the text is read from its toast_msg_tv view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tv)).getText().toString();
    }

    private List<NoteDataBean> savedNotes() {
        return new NoteDataBeanHelpler(app).getAll();
    }

    private long saveNote(String recodePath) {
        NoteDataBean note = new NoteDataBean();
        note.setRecodePath(recodePath);
        // Returns the new row id from the helper's insert.
        return new NoteDataBeanHelpler(app).insert(note);
    }

    /** Saves a note whose 6 s recording the media player can play. */
    private void savePlayableNote(String name) throws Exception {
        // 64 zero bytes are enough for the file to exist; the 6000 ms duration comes from the
        // media info registered for its path.
        File recording = cacheFile(name + Constants.VOICE_SUFFIX, 64);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        saveNote(recording.getAbsolutePath());
    }

    @Test
    public void writeSaveAndReopenKeepsStrokesInOneRow() {
        NoteMainActivityNew screen = open();
        stroke(screen.findViewById(R.id.note_hand_write_view), 10, 20);

        // Saving twice must still leave one row, because the first success gives the page its id.
        screen.autoSaveNoteData();
        assertEquals(app.getString(R.string.note_save_success), toastText());
        screen.autoSaveNoteData();
        List<NoteDataBean> notes = savedNotes();
        assertEquals(1, notes.size());
        assertTrue(notes.get(0).getRecodePath().startsWith(Constants.PATH_FILE_ADDR));
        assertTrue(notes.get(0).getRecodePath().endsWith(Constants.VOICE_SUFFIX));

        // A second screen loads the newest note, so its view should hold the stroke drawn above.
        HandWriteView reopened = open().findViewById(R.id.note_hand_write_view);
        assertEquals(1, reopened.getData().getStrokesList().size());
        // The reopened stroke keeps the three touch points exactly, in order.
        assertEquals(Arrays.asList(new Point(10, 20), new Point(30, 40), new Point(50, 60)),
                reopened.getData().getStrokesList().get(0).getPointList());
        assertEquals(1, reopened.getData().getStrokesList().get(0).getStrokesTools().getType());
    }

    @Test
    public void playShowsServiceProgressAndSecondTapPauses() throws Exception {
        savePlayableNote("play");
        NoteMainActivityNew screen = open();
        TextView play = screen.findViewById(R.id.note_play);
        SeekBar seekBar = screen.findViewById(R.id.note_seek_bar);

        play.performClick();
        assertEquals(app.getString(R.string.note_pause), play.getText().toString());
        // Advances the main looper clock 1.5 s so the player's scheduled work runs; the loop below
        // waits at most about 5 s for a progress report.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // The service posts progress and total every 500 ms from its own thread.
        for (int i = 0; i < 50 && seekBar.getProgress() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The total reported by the service becomes the seek bar's maximum: 6000 for the 6 s
        // recording.
        assertEquals(6000, seekBar.getMax());
        assertTrue(seekBar.getProgress() > 0);

        play.performClick();
        assertEquals(app.getString(R.string.note_play), play.getText().toString());
    }

    @Test
    public void pauseWhileUnboundStaysPausedWhenTheServiceBindsAgain() throws Exception {
        savePlayableNote("bind");
        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        // compareAndSet keeps only the first MediaPlayer created, so later players do not replace
        // the one being checked.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player.compareAndSet(null, created));
        NoteMainActivityNew screen = open();
        // The host's part: the service's process goes away and comes back.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        ComponentName name = new ComponentName(app, MainPlaybackService.class);
        // After this call the screen's playbackService is null until the connection comes back.
        connection.onServiceDisconnected(name);
        PlayModel model = new PlayModel(screen, screen, savedNotes());
        model.startSynthesis(savedNotes().get(0));
        model.stopSynthesis();

        TextView play = screen.findViewById(R.id.note_play);
        // Play then pause both happen while no service is bound.
        play.performClick();
        play.performClick();
        connection.onServiceConnected(name, services.get(0).get().onBind(new Intent()));
        assertNotNull(screen.getPlaybackService());
        // Rebinding must not resume the recording that was paused while unbound.
        assertFalse(player.get().isPlaying());
    }

    @Test
    public void missingRecordingShowsFileNotExist() {
        // The fresh page's recording path has no file, so play shows a toast and the label stays
        // on play.
        TextView play = open().findViewById(R.id.note_play);
        play.performClick();
        assertEquals(app.getString(R.string.file_not_exist), toastText());
        assertEquals(app.getString(R.string.note_play), play.getText().toString());
    }

    @Test
    public void timersSaveThePage() {
        TestScheduler scheduler = new TestScheduler();
        // Periodic timers use the computation scheduler, so the test moves their clock by hand;
        // main-thread work runs at once on trampoline.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        NoteMainActivityNew screen = open();
        View page = screen.findViewById(R.id.note_hand_write_view);
        stroke(page, 10, 20);

        // 599 s is one second short of the 600 s auto-save, so nothing is saved yet; the next
        // second triggers it.
        scheduler.advanceTimeBy(599, TimeUnit.SECONDS);
        assertEquals(0, savedNotes().size());
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(1, savedNotes().size());

        NoteMainPresenterImp recorder = new NoteMainPresenterImp(screen);
        // While recording, saves come every 5 s, so the second stroke is in the row after 5 s.
        recorder.startRecode();
        stroke(page, 100, 100);
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        // Each stroke stores one "pointList" key, and the JSON does not end with it, so the split
        // count minus one is the stroke count: 2 here.
        assertEquals(2, savedNotes().get(0).getPaintData().split("pointList").length - 1);

        // After recording stops, 10 more seconds save nothing, so the third stroke is not in the
        // row.
        recorder.paueOrStopRecode();
        stroke(page, 200, 200);
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(1, savedNotes().size());
        assertEquals(2, savedNotes().get(0).getPaintData().split("pointList").length - 1);
    }

    @Test
    public void getNoteDataShowsFoundNoteOrFails() {
        NoteMainActivityNew screen = open();
        long id = saveNote("/notes/found.wav");
        PlayPresenter presenter = new PlayModel(screen, screen, savedNotes()).providesPlayPresenter();

        assertEquals("/notes/found.wav", presenter.getNoteData(id).getRecodePath());
        // No row has id + 1, so the lookup returns null and the failure toast shows.
        assertNull(presenter.getNoteData(id + 1));
        assertEquals(app.getString(R.string.note_get_failed), toastText());
        presenter.onDestroy();
    }

    /**
     * Records only EventBus messages whose code contains "speak", as the code's last dot-separated
     * part, a colon and the content: a code ending ".start" with content 7 gives "start:7".
     */
    public static class EventLog {
        /**
         * Synchronized because PCM playback posts its events from another thread.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onEvent(EventMessage message) {
            if (message.getMsgcode().contains("speak")) {
                events.add(message.getMsgcode().substring(message.getMsgcode().lastIndexOf('.') + 1) + ":" + message.getContent());
            }
        }
    }

    private static File cacheFile(String name, int bytes) throws Exception {
        // Files go into PATH_FILE_ADDR, the folder the app plays recordings from; missing parent
        // folders are created.
        File file = new File(Constants.PATH_FILE_ADDR, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void cachedAudioPlaysMp3AndPcmWithTheirSession() throws Exception {
        NoteMainActivityNew screen = open();
        PlayModel model = new PlayModel(screen, screen, savedNotes());
        EventLog log = new EventLog();
        EventBusHelper.register(log);
        try {
            File mp3 = cacheFile("cache.mp3", 64);
            // A 1000 ms duration lets a one-second idle of the main looper reach the end of
            // playback.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            model.playCacheAudio(mp3.getAbsolutePath(), 7);
            assertEquals(Arrays.asList("start:7"), log.events);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Completion of the MP3 posts the stop event with the same session number, 7.
            assertEquals(Arrays.asList("start:7", "stop:7"), log.events);

            // 3200 bytes of PCM play off the main thread, so the loop waits up to about 5 s for
            // both of its events.
            model.playCacheAudio(cacheFile("cache.pcm", 3200).getAbsolutePath(), 8);
            for (int i = 0; i < 50 && log.events.size() < 4; i++) {
                Thread.sleep(100);
            }
            assertEquals(Arrays.asList("start:7", "stop:7", "start:8", "stop:8"), log.events);

            model.playCacheAudio(mp3.getAbsolutePath(), 9);
            // Stopping straight after starting must still post stop for session 9.
            model.stopPlayCacheAudio();
            assertEquals(Arrays.asList("start:7", "stop:7", "start:8", "stop:8", "start:9", "stop:9"), log.events);
        } finally {
            EventBusHelper.unregister(log);
        }
    }
}
