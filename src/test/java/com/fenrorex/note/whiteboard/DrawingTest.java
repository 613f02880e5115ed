/*
 * Robolectric tests, run with native graphics so drawn pixels can be read back, that drive the
 * drawing views with synthetic touch events and check the recorded strokes, callback states, saved
 * images and rendered pixels. The helper touch builds single-pointer events, and layout gives a
 * view a fixed 100 by 100 size, which the image tests need before anything can be rendered. Tool
 * tests draw a fixed diagonal from (10,10) to (90,90) onto a bitmap and sample its midpoint
 * (50,50). The utility tests check stroke-point linking, coordinate scaling and deep copies of
 * recorded data.
 */
package com.fenrorex.note.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.fenrorex.note.SketchView;
import com.fenrorex.note.constant.Constants;
import com.fenrorex.note.entity.PointBean;
import com.fenrorex.note.entity.PointData;
import com.fenrorex.note.entity.RecordData;
import com.fenrorex.note.entity.StrokesData;
import com.fenrorex.note.util.WhiteboardUtils;
import com.fenrorex.note.whiteboard.handwrite.HandWriteView;
import com.fenrorex.note.whiteboard.tools.ClearTools;
import com.fenrorex.note.whiteboard.tools.CustomEraserTools;
import com.fenrorex.note.whiteboard.tools.EraserTools;
import com.fenrorex.note.whiteboard.tools.LaserPenTools;
import com.fenrorex.note.whiteboard.tools.NormalPenTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

/**
 * HandWriteView, SketchView, both versions of the whiteboard tools and WhiteboardUtils.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    /**
     * The Robolectric application is the Context for every view built in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a one-pointer MotionEvent at (x, y) with the given tool type, since SketchView tells
     * finger from stylus by it. It dispatches the event through the view, recycles it, and returns
     * whether the view handled it.
     */
    private static boolean touch(View view, int action, float x, float y, int toolType) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = toolType;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        // Down time, event time, meta state, button state, device, edge flags, source and flags
        // are all zero and both precisions are 1. The pointer count of 1 matches the single
        // properties and coords entries.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, 0, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /**
     * Measures and lays out the view at exactly 100 by 100 pixels, the size the bitmap and image
     * tests sample from.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
    }

    /**
     * An eraser stroke made from down, move and up keeps all three points in order, and the
     * callback sees states 0, 1 and 2 for them.
     */
    @Test
    public void handWriteTouchesMakeStrokeAndCallbackHearsEachState() {
        HandWriteView view = new HandWriteView(context);
        view.setStrokesTools(new EraserTools());
        List<Integer> states = new ArrayList<>();
        view.setCallback((x, y, state, tools) -> states.add(state));

        touch(view, MotionEvent.ACTION_DOWN, 10, 10, MotionEvent.TOOL_TYPE_FINGER);
        touch(view, MotionEvent.ACTION_MOVE, 20, 20, MotionEvent.TOOL_TYPE_FINGER);
        touch(view, MotionEvent.ACTION_UP, 30, 30, MotionEvent.TOOL_TYPE_FINGER);

        assertEquals(1, view.getData().getStrokesList().size());
        StrokesData stroke = view.getData().getStrokesList().get(0);
        assertTrue(stroke.getStrokesTools() instanceof EraserTools);
        assertEquals(Arrays.asList(new Point(10, 10), new Point(20, 20), new Point(30, 30)), stroke.getPointList());
        assertEquals(Arrays.asList(0, 1, 2), states);

        // With touch disabled, the view is expected to return false from dispatch and keep the
        // stroke count at 1.
        view.setCanTouchEnable(false);
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 40, 40, MotionEvent.TOOL_TYPE_FINGER));
        assertEquals(1, view.getData().getStrokesList().size());
    }

    /**
     * Before layout, getImagePath reports "view is not inited" and there is no bitmap. After
     * layout and a stroke from (10,10) to (90,90), it writes a PNG under
     * HAND_WRITE_IMAGE_FILE_PATH and calls onSuccess.
     */
    @Test
    public void handWriteImagePathNeedsLayoutThenWritesPng() throws Exception {
        HandWriteView view = new HandWriteView(context);
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<String> path = new AtomicReference<>();
        CountDownLatch written = new CountDownLatch(1);
        HandWriteView.LoadImagePathCallBack callBack = new HandWriteView.LoadImagePathCallBack() {
            @Override
            public void onSuccess(String filePath) {
                path.set(filePath);
                written.countDown();
            }

            @Override
            public void onFailed(String error) {
                failure.set(error);
            }
        };
        view.getImagePath(callBack);
        // The failure is read right after the call, so onFailed must run synchronously when the
        // view has no size.
        assertEquals("view is not inited", failure.get());
        assertNull(view.getBitmap());

        layout(view);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10, MotionEvent.TOOL_TYPE_FINGER);
        touch(view, MotionEvent.ACTION_UP, 90, 90, MotionEvent.TOOL_TYPE_FINGER);
        view.getImagePath(callBack);
        // onSuccess may arrive on another thread, so the test waits up to five seconds on the
        // latch before reading the path.
        assertTrue(written.await(5, TimeUnit.SECONDS));
        assertTrue(path.get().startsWith(Constants.HAND_WRITE_IMAGE_FILE_PATH));
        byte[] png = Files.readAllBytes(new File(path.get()).toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(100, image.getWidth());
        // (50,50) lies on the drawn diagonal and must be black. (90,10) is off it and must be
        // white, so the saved image has a white background rather than a transparent one.
        assertEquals(Color.BLACK, image.getPixel(50, 50));
        assertEquals(Color.WHITE, image.getPixel(90, 10));
        // Removes the written file so that runs leave no images behind.
        new File(path.get()).delete();
    }

    /**
     * setDataWithScal keeps the given RecordData object and scales it in place. The point
     * (100,200) by 0.5 becomes (50,100), and width 10 becomes 5.
     */
    @Test
    public void handWriteSetDataWithScalScalesByTheFloat() {
        StrokesData stroke = new StrokesData();
        stroke.getPointList().add(new Point(100, 200));
        stroke.getStrokesTools().setStrokesWidth(10f);
        RecordData data = new RecordData();
        data.getStrokesList().add(stroke);
        HandWriteView view = new HandWriteView(context);

        view.setDataWithScal(data, 0.5f);

        assertSame(data, view.getData());
        assertEquals(new Point(50, 100), stroke.getPointList().get(0));
        assertEquals(5f, stroke.getStrokesTools().getStrokesWidth(), 0f);
    }

    /**
     * SketchView ignores finger touches and records only stylus strokes. A CustomEraserTools
     * stroke carries colour "#ff0000" and renders red.
     */
    @Test
    public void sketchDrawsOnlyWithStylusAndCustomEraserIsRed() throws Exception {
        SketchView sketch = new SketchView(context);
        sketch.setStrokesTools(new CustomEraserTools());
        List<Integer> states = new ArrayList<>();
        sketch.setCallback((x, y, state, tools) -> states.add(state));

        // A finger down is expected to go unhandled and record nothing.
        assertFalse(touch(sketch, MotionEvent.ACTION_DOWN, 10, 10, MotionEvent.TOOL_TYPE_FINGER));
        assertTrue(sketch.getRecordData().getStrokesList().isEmpty());

        assertTrue(touch(sketch, MotionEvent.ACTION_DOWN, 10, 10, MotionEvent.TOOL_TYPE_STYLUS));
        touch(sketch, MotionEvent.ACTION_MOVE, 50, 50, MotionEvent.TOOL_TYPE_STYLUS);
        touch(sketch, MotionEvent.ACTION_UP, 90, 90, MotionEvent.TOOL_TYPE_STYLUS);
        // SketchView reports 4, 5 and 6 for down, move and up, unlike HandWriteView's 0, 1 and 2.
        assertEquals(Arrays.asList(4, 5, 6), states);
        StrokesData stroke = sketch.getRecordData().getStrokesList().get(0);
        assertEquals("#ff0000", stroke.getStrokesTools().getStrokesColor());
        assertEquals(3, stroke.getPointList().size());

        layout(sketch);
        AtomicReference<Bitmap> result = new AtomicReference<>();
        CountDownLatch drawn = new CountDownLatch(1);
        // getBitmap delivers its result through a callback, so the latch waits for it. (50,50) is
        // the stroke's middle point, so it must be red.
        sketch.getBitmap(bitmap -> {
            result.set(bitmap);
            drawn.countDown();
        });
        assertTrue(drawn.await(5, TimeUnit.SECONDS));
        assertEquals(Color.RED, result.get().getPixel(50, 50));

        // addClearPoint is expected to empty the stroke list.
        sketch.addClearPoint();
        assertTrue(sketch.getRecordData().getStrokesList().isEmpty());

        sketch.setStrokesTools(new NormalPenTools());
        // Two widths are set by slot: the pen stroke below takes slot 1's 12 and the eraser stroke
        // takes slot 2's 30.
        sketch.setPaintSize(1, 12f);
        sketch.setPaintSize(2, 30f);
        sketch.setPaintColor("#0000ff");
        touch(sketch, MotionEvent.ACTION_DOWN, 10, 10, MotionEvent.TOOL_TYPE_STYLUS);
        StrokesData pen = sketch.getRecordData().getStrokesList().get(0);
        assertEquals(12f, pen.getStrokesTools().getStrokesWidth(), 0f);
        assertEquals("#0000ff", pen.getStrokesTools().getStrokesColor());
        sketch.setStrokesTools(new EraserTools());
        touch(sketch, MotionEvent.ACTION_DOWN, 20, 20, MotionEvent.TOOL_TYPE_STYLUS);
        // Index 1 is the eraser stroke, because the pen stroke from the earlier down is still at
        // index 0.
        assertEquals(30f, sketch.getRecordData().getStrokesList().get(1).getStrokesTools().getStrokesWidth(), 0f);
        sketch.reset();
        assertTrue(sketch.getRecordData().getStrokesList().isEmpty());
    }

    /**
     * Builds a stroke whose path runs from (10,10) to (90,90), passing through the sampled pixel
     * (50,50). Each call gives a new StrokesData with a new Path.
     */
    private static StrokesData diagonal() {
        StrokesData data = new StrokesData();
        Path path = new Path();
        path.moveTo(10, 10);
        path.lineTo(90, 90);
        data.setStrokesPath(path);
        return data;
    }

    /**
     * Runs a fixed drawing order on a fresh, transparent 100 by 100 bitmap. The pen paints the
     * midpoint black, clear leaves it black, and the eraser makes it transparent again. The laser
     * draws nothing until the stroke has a laser point and state 5, when it paints red; with state
     * 6 and a point it still draws nothing.
     */
    private static void assertToolsDraw(BiConsumer<Canvas, StrokesData> pen, BiConsumer<Canvas, StrokesData> eraser,
                                        BiConsumer<Canvas, StrokesData> laser, BiConsumer<Canvas, StrokesData> clear) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pen.accept(canvas, diagonal());
        assertEquals(Color.BLACK, bitmap.getPixel(50, 50));
        clear.accept(canvas, diagonal());
        assertEquals(Color.BLACK, bitmap.getPixel(50, 50));
        eraser.accept(canvas, diagonal());
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));

        StrokesData point = diagonal();
        laser.accept(canvas, point);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
        point.setLaserPoint(new Point(50, 50));
        point.getStrokesTools().setStrokeState(6);
        laser.accept(canvas, point);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
        point.getStrokesTools().setStrokeState(5);
        laser.accept(canvas, point);
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }

    /**
     * The tool classes of both packages must produce the same pixels. Then createNew copies colour
     * and width into a new Paint, and ClearTools and LaserPenTools both create NormalPenTools.
     */
    @Test
    public void toolsOfBothVersionsDrawPenEraserLaserAndClear() {
        assertToolsDraw(new NormalPenTools()::drawStrokes, new EraserTools()::drawStrokes,
                new LaserPenTools()::drawStrokes, new ClearTools()::drawStrokes);
        assertToolsDraw(new com.fenrorex.whiteboard.ui.widget.whiteboard.tools.NormalPenTools()::drawStrokes,
                new com.fenrorex.whiteboard.ui.widget.whiteboard.tools.EraserTools()::drawStrokes,
                new com.fenrorex.whiteboard.ui.widget.whiteboard.tools.LaserPenTools()::drawStrokes,
                new com.fenrorex.whiteboard.ui.widget.whiteboard.tools.ClearTools()::drawStrokes);

        NormalPenTools pen = new NormalPenTools();
        pen.setStrokesColor("#00ff00");
        pen.setStrokesWidth(10f);
        NormalPenTools copy = pen.createNew();
        assertEquals("#00ff00", copy.getStrokesColor());
        assertEquals(10f, copy.getStrokePaint().getStrokeWidth(), 0f);
        // createNew builds its own Paint, while clone keeps the same Paint object, so changing a
        // clone's paint changes the original's.
        assertNotSame(pen.getStrokePaint(), copy.getStrokePaint());
        assertSame(pen.getStrokePaint(), pen.clone().getStrokePaint());
        assertTrue(new ClearTools().createNew() instanceof NormalPenTools);
        assertTrue(new LaserPenTools().createNew() instanceof NormalPenTools);
    }

    /**
     * createUpdatePoint links the beans of one stroke through a shared tid and a pre point. It
     * gives null when there is no open stroke to add to.
     */
    @Test
    public void createUpdatePointLinksStrokePoints() {
        NormalPenTools pen = new NormalPenTools();
        pen.setStrokesWidth(10f);
        WhiteboardUtils utils = WhiteboardUtils.INSTANCE;
        // A move (state 5) with no stroke begun is expected to give null.
        assertNull(utils.createUpdatePoint("m", "p", "w", 1, 2, 5, pen));

        PointBean start = utils.createUpdatePoint("m", "p", "w", 1, 2, 4, pen);
        PointBean move = utils.createUpdatePoint("m", "p", "w", 3, 4, 5, pen);
        pen.setStrokesWidth(6f);
        PointBean end = utils.createUpdatePoint("m", "p", "w", 5, 6, 6, pen);

        assertEquals(start.getTid(), move.getTid());
        assertEquals(start.getTid(), end.getTid());
        // pre holds the previous point: the start holds its own (1,2), the move holds the start's
        // (1,2), and the end holds the move's (3,4).
        assertEquals(Arrays.asList(1, 2), start.getPre());
        assertEquals(Arrays.asList(1, 2), move.getPre());
        assertEquals(Arrays.asList(3, 4), end.getPre());
        // The bean widths differ from the pen's: width 10 gives 8 at the start, and width 6 gives
        // 9 at the end.
        assertEquals(8f, start.getStrokeWidth(), 0f);
        assertEquals(9f, end.getStrokeWidth(), 0f);
        assertEquals(1, end.getStrokeType());
        // Once state 6 has ended the stroke, another end gives null because no stroke is open.
        assertNull(utils.createUpdatePoint("m", "p", "w", 7, 8, 6, pen));

        PointBean sameUid = new PointBean();
        sameUid.setUid(move.getUid());
        // A bean that shares move's uid and nothing else collapses with it in a HashSet. The uid
        // alone is therefore enough for equals and hashCode to match.
        assertEquals(1, new HashSet<>(Arrays.asList(move, sameUid)).size());
    }

    @Test
    public void coordinatesScaleAndCopiesStandApart() {
        // getCurrentX(960, 1920, 1280) gives 960 * 1280 / 1920 = 640. A zero source height gives 0
        // rather than a division result.
        assertEquals(640f, WhiteboardUtils.INSTANCE.getCurrentX(960, 1920, 1280), 0f);
        assertEquals(0f, WhiteboardUtils.INSTANCE.getCurrentY(540, 0, 720), 0f);
        PointData pointData = new PointData();
        // An empty PointData gives 0. With a 1000 by 500 canvas and point (200,100), x scales to
        // 200 * 500 / 1000 = 100 and y to 100 * 250 / 500 = 50.
        assertEquals(0f, pointData.getCurrentX(500), 0f);
        pointData.getCanvasSize().addAll(Arrays.asList(1000, 500));
        pointData.getPoint().addAll(Arrays.asList(200, 100));
        assertEquals(100f, pointData.getCurrentX(500), 0f);
        assertEquals(50f, pointData.getCurrentY(250), 0f);

        StrokesData stroke = diagonal();
        stroke.getPointList().add(new Point(1, 2));
        RecordData record = new RecordData();
        record.getStrokesList().add(stroke);
        // creatNew copies deeply: setting the copy's first x to 9 leaves the original (1,2)
        // unchanged, and the copy has its own tools object.
        RecordData copy = record.creatNew();
        copy.getStrokesList().get(0).getPointList().get(0).x = 9;
        assertEquals(new Point(1, 2), stroke.getPointList().get(0));
        assertNotSame(stroke.getStrokesTools(), copy.getStrokesList().get(0).getStrokesTools());
    }
}
