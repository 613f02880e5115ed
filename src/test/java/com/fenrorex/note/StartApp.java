/*
 * Starts the app under Robolectric and saves what each screen draws as a PNG. The launcher comes
 * first; then the bound service is prepared, the launcher's "text" click yields an intent, and the
 * activity that intent names is built and drawn. Last, the whiteboard test screen is built and
 * drawn. Native graphics mode is set so drawing to a Canvas produces real pixels.
 */
package com.fenrorex.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenrorex.note.service.MainPlaybackService;
import com.fenrorex.note.test.TestWhiteboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, as the README says: the launcher, the note screen its "text"
 * opens, and the whiteboard test screen, each drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        NoteTestActivity launcher = Robolectric.buildActivity(NoteTestActivity.class).setup().get();
        save(launcher, "launcher");

        // The host's part: Robolectric hands the bound service's own binder to the note screen.
        Intent service = new Intent(launcher, MainPlaybackService.class);
        // Must come before the note screen is built, because its onCreate calls bindService with
        // an intent for this component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(launcher, MainPlaybackService.class),
                Robolectric.buildService(MainPlaybackService.class).create().get().onBind(service));
        launcher.findViewById(R.id.text).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Builds whatever activity the started intent names, with that intent, so the run follows
        // the launcher instead of a fixed class.
        Activity note = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        save(note, "note");

        save(Robolectric.buildActivity(TestWhiteboardActivity.class).setup().get(), "whiteboard");
    }

    private static void save(Activity activity, String name) throws Exception {
        // Runs posted layout and drawing work, so the decor view has its final size before it is
        // measured here.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the bitmap matches the screen as Robolectric
        // sized it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshotDir system property picks the base folder, and "target" is used when it is
        // unset.
        File dir = new File(System.getProperty("screenshotDir", "target"), "screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png"));
    }
}
