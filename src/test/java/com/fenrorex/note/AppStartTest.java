/*
 * Checks app start, the launcher and the whiteboard screen under Robolectric. The first test
 * checks that a device UUID is stored at start and survives a second onCreate. The second checks
 * that the launcher's "text" view starts NoteMainActivityNew and "back" finishes the launcher. The
 * third checks that the whiteboard screen draws at least one line.
 */
package com.fenrorex.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import com.fenrorex.intercom.test.NoteTextApplication;
import com.fenrorex.note.activity.NoteMainActivityNew;
import com.fenrorex.note.test.TestWhiteboardActivity;
import com.fenrorex.note.util.ChatPreferencesUtils;
import com.fenrorex.note.view.LineImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, its launcher and the whiteboard test screen, as the manifest joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartKeepsOneDeviceUuid() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof NoteTextApplication);
        // Runs work posted to the main looper during start, so any UUID written there is stored
        // before it is read.
        ShadowLooper.idleMainLooper();
        String uuid = ChatPreferencesUtils.getInstances(application).getUUID();
        assertFalse(uuid.isEmpty());

        // A second start must reuse the stored UUID rather than write a new one.
        application.onCreate();
        ShadowLooper.idleMainLooper();
        assertEquals(uuid, ChatPreferencesUtils.getInstances(application).getUUID());
    }

    @Test
    public void launcherOpensNoteScreenAndBackCloses() {
        ActivityController<NoteTestActivity> controller = Robolectric.buildActivity(NoteTestActivity.class).setup();
        NoteTestActivity activity = controller.get();

        // Robolectric records the started intent instead of launching the screen, so the test
        // reads it back from the shadow.
        activity.findViewById(R.id.text).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteMainActivityNew.class.getName(), started.getComponent().getClassName());
        // Opening the note screen must leave the launcher open; only back finishes it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whiteboardScreenShowsLines() {
        TestWhiteboardActivity activity = Robolectric.buildActivity(TestWhiteboardActivity.class).setup().get();
        // Lets layout and posted work finish, since line count is checked after the view has been
        // laid out.
        ShadowLooper.idleMainLooper();
        LineImageView lineImageView = activity.findViewById(R.id.line_image_view);
        assertTrue(lineImageView.getLineCount() > 0);
    }
}
