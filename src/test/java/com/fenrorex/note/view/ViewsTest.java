/*
 * Tests the custom views by placing each one in a RelativeLayout inside a fresh activity. The
 * views are driven with synthesized touch and hover events, drawn into bitmaps with native
 * graphics, and stepped with the paused main looper. Pixel checks sample those bitmaps. Animation
 * checks draw a view and then ask whether the main looper has another task scheduled. The drag
 * tests read the RelativeLayout margins and child positions that the touch handlers write.
 */
package com.fenrorex.note.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.note.R;
import com.fenrorex.note.customlayoutmanager.CustomGridLayoutManager;
import com.fenrorex.note.customview.AudioPlayView;
import com.fenrorex.note.customview.RecodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The custom views, each in a window of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.fenrorex.note.customview") // their clock is Robolectric's
public class ViewsTest {
    /**
     * Opaque ARGB value expected at the sampled pixels wherever the line drawable is drawn.
     */
    private static final int LINE_COLOR = 0xFF648FC8;

    /**
     * Idling the looper runs the first layout pass, so getWidth, getHeight and the parent's
     * measured size are real before the test touches or draws the view.
     */
    private <T extends View> T show(T view, int width, int height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(view, new RelativeLayout.LayoutParams(width, height));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        return view;
    }

    /**
     * A single-pointer event at time 0; it returns whether dispatch consumed the event, and
     * recycles the event afterwards.
     */
    private static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /**
     * Needs a laid-out view: Bitmap.createBitmap rejects a width or height of 0.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether drawing the view, once the redraws due have run, schedules another. */
    private static boolean animating(View view) {
        // Runs redraws that are already due first, so tasks left over from earlier steps don't
        // count as a new schedule.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(view);
        return !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
    }

    @Test
    public void audioPlayViewMeasuresAndAnimatesUntilStopped() {
        AudioPlayView view = new AudioPlayView(Robolectric.buildActivity(Activity.class).get());
        // A desired size of 200: AT_MOST 150 caps it at 150, EXACTLY 300 returns 300 even though
        // that is larger, and UNSPECIFIED returns the desired 200.
        assertEquals(150, view.measureDimension(200, View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.AT_MOST)));
        assertEquals(300, view.measureDimension(200, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)));
        assertEquals(200, view.measureDimension(200, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)));

        show(view, 100, 50);
        view.setmImageArray(new int[]{R.drawable.note_module_line_one});
        // Nothing is drawn before start, so the sampled pixel is transparent.
        assertEquals(Color.TRANSPARENT, draw(view).getPixel(1, 1));
        view.start();
        ShadowLooper.idleMainLooper();
        assertEquals(LINE_COLOR, draw(view).getPixel(1, 1));
        assertTrue(animating(view));
        // After stop, a draw no longer schedules another frame.
        view.stop();
        assertFalse(animating(view));
    }

    @Test
    public void recodeViewStartsPausesResumesStopsAndResets() {
        // A 300 × 12 strip; the sample pixel (250, 6) is 50 px from the right edge, in the middle
        // row.
        RecodeView view = show(new RecodeView(Robolectric.buildActivity(Activity.class).get()), 300, 12);
        view.setmImageArray(new int[]{R.drawable.note_module_line_one});
        view.start();
        ShadowLooper.idleMainLooper();
        // Each frame adds an image to the strip, drawn from the right edge leftward.
        for (int i = 0; i < 3; i++) {
            draw(view);
        }
        // Three frames of images laid from the right edge are enough to cover x = 250.
        assertEquals(LINE_COLOR, draw(view).getPixel(250, 6));
        assertTrue(animating(view));

        // pause stops frame scheduling, and resume restarts it once the looper runs.
        view.pause();
        assertFalse(animating(view));
        view.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(animating(view));

        view.stop();
        assertFalse(animating(view));
        // reset clears the strip, so the same pixel reads transparent again.
        view.reset();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.TRANSPARENT, draw(view).getPixel(250, 6));

        // A second array is decoded as well, and so are the images a detach frees.
        view.setmImageArray(new int[]{R.drawable.note_module_line_one, R.drawable.note_module_line_one});
        view.start();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 4; i++) {
            draw(view);
        }
        // Removing the view and adding it back to the same parent runs detach and then attach; the
        // pixel check after that shows the strip still draws.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        parent.addView(view);
        for (int i = 0; i < 3; i++) {
            draw(view);
        }
        assertEquals(LINE_COLOR, draw(view).getPixel(250, 6));

        // start works again after a reset.
        view.reset();
        view.start();
        ShadowLooper.idleMainLooper();
        assertTrue(animating(view));
    }

    @Test
    public void dragContainsViewMovesByItsTopStripInsideTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        DragContainsView view = new DragContainsView(activity);
        view.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(100, 60));
        view.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(100, 100));
        // The children are 60 and 100 px tall, which fills the 160 px height; the first child is
        // the top strip.
        show(view, 100, 160);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

        // y = 100 lies in the second child, below the strip, so moving does not drag and the
        // margin stays 0.
        touch(view, MotionEvent.ACTION_DOWN, 10, 100);
        touch(view, MotionEvent.ACTION_MOVE, 60, 150);
        assertFalse(view.isDrag());
        assertEquals(0, params.leftMargin);

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 60, 40);
        // A move of (50, 30) from a touch inside the strip sets the margins to 50 and 30, and the
        // UP event is consumed.
        assertTrue(touch(view, MotionEvent.ACTION_UP, 60, 40));
        assertTrue(view.isDrag());
        assertEquals(50, params.leftMargin);
        assertEquals(30, params.topMargin);
        ShadowLooper.idleMainLooper();

        // Once laid out at its new place, a further drag moves on from there.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 30, 10);
        // The new move of 20 px builds on the laid-out margin of 50, which gives 70.
        assertEquals(70, params.leftMargin);
        ShadowLooper.idleMainLooper();

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 10000, 10);
        // The margin is clamped so the view stays on screen: Robolectric's default display is 320
        // px wide, minus the view's 100 gives 220.
        assertEquals(320 - 100, params.leftMargin);
    }

    @Test
    public void dragImageViewFiresPastTheMiddleAndSnapsBack() {
        DragImageView view = new DragImageView(Robolectric.buildActivity(Activity.class).get());
        show(view, 100, 50);
        List<View> dragged = new ArrayList<>();
        view.setmListener(dragged::add);
        int right = ((View) view.getParent()).getMeasuredWidth();
        // Halfway along the horizontal travel: (parent width − view width) / 2.
        int middle = (right - 100) / 2;

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // While dragging, the view follows the finger exactly: its left edge equals the distance
        // moved.
        touch(view, MotionEvent.ACTION_MOVE, 10 + middle - 20, 10);
        assertEquals(middle - 20, view.getLeft());
        // Released 20 px short of the middle: no callback fires and the view snaps back to left 0.
        touch(view, MotionEvent.ACTION_UP, 10 + middle - 20, 10);
        assertTrue(dragged.isEmpty());
        assertEquals(0, view.getLeft());

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 10 + middle + 20, 10);
        // Released 20 px past the middle: the listener fires once, and the view still snaps back
        // to 0.
        touch(view, MotionEvent.ACTION_UP, 10 + middle + 20, 10);
        assertEquals(1, dragged.size());
        assertEquals(0, view.getLeft());
    }

    @Test
    public void customLinearLayouotTellsLeftAndRightTaps() {
        CustomLinearLayouot layout = new CustomLinearLayouot(Robolectric.buildActivity(Activity.class).get());
        List<String> taps = new ArrayList<>();
        layout.setMCallBack(new CustomLinearLayouot.OnCustomClickListener() {
            @Override
            public void onPreviousClick(View v) {
                taps.add("left");
            }

            @Override
            public void onNextClick(View v) {
                taps.add("right");
            }
        });
        // Before it is shown the layout has zero width; the tap is consumed but fires neither
        // callback, since the final list holds only the two later taps.
        assertTrue(touch(layout, MotionEvent.ACTION_UP, 10, 10));
        show(layout, 100, 50);
        // At a width of 100, x = 50 counts as the left half and x = 51 as the right.
        touch(layout, MotionEvent.ACTION_UP, 50, 10);
        touch(layout, MotionEvent.ACTION_UP, 51, 10);
        assertEquals(List.of("left", "right"), taps);
    }

    @Test
    public void interceptLayoutKeepsHoverFromChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CustomInterceptRelativelaout layout = new CustomInterceptRelativelaout(activity);
        View child = new View(activity);
        List<Integer> hovers = new ArrayList<>();
        child.setOnHoverListener((v, event) -> hovers.add(event.getAction()));
        layout.addView(child, new RelativeLayout.LayoutParams(100, 100));
        show(layout, 100, 100);

        // A mouse-source hover sent to the layout never reaches the child; sending the same event
        // straight to the child does call its listener, so the listener itself works.
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 50, 50, 0);
        hover.setSource(InputDevice.SOURCE_MOUSE);
        layout.dispatchGenericMotionEvent(hover);
        assertTrue(hovers.isEmpty());
        child.dispatchGenericMotionEvent(hover);
        assertNotEquals(0, hovers.size());
    }

    @Test
    public void customGridLayoutManagerSwallowsLayoutErrors() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RecyclerView recyclerView = new RecyclerView(activity);
        // A two-column grid; with three items, layout has to try to create view holders.
        recyclerView.setLayoutManager(new CustomGridLayoutManager(activity, 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every holder creation throws. The layout pass inside show does not let the
                // exception out, and the RecyclerView ends up with no children.
                throw new IllegalStateException("no holder");
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        show(recyclerView, 100, 100);
        assertEquals(0, recyclerView.getChildCount());
    }
}
