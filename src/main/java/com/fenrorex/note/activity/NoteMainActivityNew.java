/*
 * Runs the note page: a handwriting view over lined paper, with play, seek and volume controls for
 * the note's recording. onCreate binds MainPlaybackService, starts from a fresh NoteDataBean and
 * asks a PlayPresenter built from all stored notes to load data. The loaded note comes back
 * through getNoteDataSuccess, and initDataWithView turns its paintData JSON into strokes.
 * autoSaveNoteData does the reverse conversion and hands the note to the same presenter, whose
 * callbacks keep the new row id or show a toast. The remaining callbacks mirror playback state
 * into the play label, seek bar and volume text.
 */
package com.fenrorex.note.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrorex.note.R;
import com.fenrorex.note.constant.Constants;
import com.fenrorex.note.constant.NoteConstants;
import com.fenrorex.note.contract.NoteMainContract;
import com.fenrorex.note.dao.database.NoteDataBeanHelpler;
import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.note.entity.RecordData;
import com.fenrorex.note.entity.StrokPaintModel;
import com.fenrorex.note.entity.StrokesData;
import com.fenrorex.note.playlist.PlayContract;
import com.fenrorex.note.playlist.PlayModel;
import com.fenrorex.note.playlist.PlayPresenter;
import com.fenrorex.note.presenter.NoteMainPresenterImp;
import com.fenrorex.note.service.MainPlaybackService;
import com.fenrorex.note.util.ToastUtils;
import com.fenrorex.note.view.LineImageView;
import com.fenrorex.note.whiteboard.handwrite.HandWriteView;
import com.fenrorex.note.whiteboard.tools.EraserTools;
import com.fenrorex.note.whiteboard.tools.NormalPenTools;
import com.fenrorex.note.whiteboard.tools.StrokesTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The note page: handwriting on lined paper, saved as StrokPaintModel JSON, with the note's
 * recording played by the bound MainPlaybackService.
 */
public class NoteMainActivityNew extends NoteMainContract.NoteMainActivityApi implements PlayContract.IPlayView {

    /**
     * Receives the playback service once binding completes.
     */
    public interface onBindSuccessListener {
        /**
         * Called from onServiceConnected, so it runs again each time the binding reconnects.
         */
        void onSucc(MainPlaybackService service);
    }

    /**
     * Null until onServiceConnected runs and null again after onServiceDisconnected, so
     * getPlaybackService can return null.
     */
    private MainPlaybackService playbackService;
    /**
     * Only consulted inside onServiceConnected; a listener set after the connection has already
     * happened is not called for that connection.
     */
    private onBindSuccessListener bindListener;
    private PlayPresenter playPresenter;
    /**
     * The note that play and save act on; initDataWithView replaces it, and saveNoteDataSuccess
     * gives it its row id.
     */
    private NoteDataBean currentNote;

    private HandWriteView handWriteView;
    private TextView playView;
    private SeekBar seekBar;
    private TextView volumeView;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast expects the binder that MainPlaybackService hands out from onBind; any
            // other IBinder throws ClassCastException here.
            playbackService = ((MainPlaybackService.PlayBind) binder).getService();
            if (bindListener != null) {
                bindListener.onSucc(playbackService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playbackService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_module_activity_main);
        LineImageView lineImageView = findViewById(R.id.note_line_view);
        lineImageView.setLineStyle(R.drawable.note_module_line_one);
        handWriteView = findViewById(R.id.note_hand_write_view);
        playView = findViewById(R.id.note_play);
        seekBar = findViewById(R.id.note_seek_bar);
        volumeView = findViewById(R.id.note_volume);

        // mPresenter is inherited from the contract's activity base class.
        mPresenter = new NoteMainPresenterImp(this);
        // Binding is asynchronous, so playbackService is still null when onCreate returns;
        // BIND_AUTO_CREATE starts the service if it is not running.
        bindService(new Intent(this, MainPlaybackService.class), connection, Context.BIND_AUTO_CREATE);

        // A new page until initData shows the newest saved note.
        currentNote = new NoteDataBean();
        // The recording path is folder, millisecond clock and suffix: a clock of 1234 gives
        // PATH_FILE_ADDR + "1234" + VOICE_SUFFIX, so pages opened at different milliseconds get
        // different paths.
        currentNote.setRecodePath(Constants.PATH_FILE_ADDR + System.currentTimeMillis() + Constants.VOICE_SUFFIX);
        // The list is read once here; notes saved later are not added to it by this code.
        List<NoteDataBean> notes = new NoteDataBeanHelpler(this).getAll();
        playPresenter = new PlayModel(this, this, notes).providesPlayPresenter();

        // The lambda reads currentNote at click time, so after initDataWithView it plays the
        // loaded note rather than the fresh one.
        playView.setOnClickListener(v -> playPresenter.play(currentNote));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // updateProgress calls setProgress, which also fires this listener with fromUser
                // false; without the check every progress report from the service would seek
                // playback back to where it already is.
                if (fromUser) {
                    playPresenter.playProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Called last, after currentNote and the listeners are in place, because its result may
        // replace currentNote through getNoteDataSuccess.
        playPresenter.initData();
    }

    @Override
    protected void onDestroy() {
        // Unbinds first so the connection no longer feeds a service into this activity while the
        // presenter shuts down.
        unbindService(connection);
        playPresenter.onDestroy();
        super.onDestroy();
    }

    public MainPlaybackService getPlaybackService() {
        return playbackService;
    }

    public void setBindListener(onBindSuccessListener listener) {
        bindListener = listener;
    }

    @Override
    public void initDataWithView(NoteDataBean noteDataBean) {
        // Later saves and play taps use this bean, with its id and recording path.
        currentNote = noteDataBean;
        RecordData recordData = new RecordData();
        // Gson returns null for a null or empty JSON string, which leaves recordData empty and
        // gives the view a blank page.
        StrokPaintModel paintModel = new Gson().fromJson(noteDataBean.getPaintData(), StrokPaintModel.class);
        if (paintModel != null && paintModel.getStrokesList() != null) {
            for (StrokPaintModel.StrokesListBean bean : paintModel.getStrokesList()) {
                recordData.getStrokesList().add(toStrokesData(bean));
            }
        }
        handWriteView.setData(recordData);
    }

    /**
     * Rebuilds one stored stroke: an eraser when paintType equals WHITEBOARD_TYPE_ERASER,
     * otherwise a normal pen, plus its colour, width, state, tid, optional laser point and drawn
     * path.
     */
    private StrokesData toStrokesData(StrokPaintModel.StrokesListBean bean) {
        StrokesData strokesData = new StrokesData();
        StrokPaintModel.StrokesListBean.StrokesToolsBean toolsBean = bean.getStrokesTools();
        StrokesTools tools = toolsBean.getPaintType() == NoteConstants.WHITEBOARD_TYPE_ERASER ? new EraserTools() : new NormalPenTools();
        tools.setStrokesColor(toolsBean.getStrokesColor());
        tools.setStrokesWidth(toolsBean.getStrokesWidth());
        tools.setStrokeState(toolsBean.getStrokeState());
        strokesData.setStrokesTools(tools);
        strokesData.setTid(bean.getTid());
        if (bean.getLaserPoint() != null) {
            strokesData.setLaserPoint(new Point(bean.getLaserPoint().getX(), bean.getLaserPoint().getY()));
        }
        Path path = new Path();
        // The empty point list marks the first point, because each point is appended only after it
        // is drawn; points (10,20),(30,40),(50,60) give moveTo(10,20), lineTo(30,40),
        // lineTo(50,60).
        for (StrokPaintModel.StrokesListBean.PointListBean pointBean : bean.getPointList()) {
            if (strokesData.getPointList().isEmpty()) {
                path.moveTo(pointBean.getX(), pointBean.getY());
            } else {
                path.lineTo(pointBean.getX(), pointBean.getY());
            }
            strokesData.getPointList().add(new Point(pointBean.getX(), pointBean.getY()));
        }
        strokesData.setStrokesPath(path);
        return strokesData;
    }

    /**
     * The inverse of toStrokesData: a null paint type is stored as 0, and the width is cast to
     * int, so 4.7 is saved as 4.
     */
    private String toPaintData(RecordData recordData) {
        List<StrokPaintModel.StrokesListBean> strokesList = new ArrayList<>();
        for (StrokesData strokesData : recordData.getStrokesList()) {
            StrokPaintModel.StrokesListBean bean = new StrokPaintModel.StrokesListBean();
            StrokPaintModel.StrokesListBean.StrokesToolsBean toolsBean = new StrokPaintModel.StrokesListBean.StrokesToolsBean();
            StrokesTools tools = strokesData.getStrokesTools();
            toolsBean.setPaintType(tools.getPaintType() == null ? 0 : tools.getPaintType());
            toolsBean.setStrokesColor(tools.getStrokesColor());
            toolsBean.setStrokesWidth((int) tools.getStrokesWidth());
            toolsBean.setStrokeState(tools.getStrokeState());
            bean.setStrokesTools(toolsBean);
            bean.setTid(strokesData.getTid());
            StrokPaintModel.StrokesListBean.LaserPointBean laserPoint = new StrokPaintModel.StrokesListBean.LaserPointBean();
            laserPoint.setX(strokesData.getLaserPoint().x);
            laserPoint.setY(strokesData.getLaserPoint().y);
            bean.setLaserPoint(laserPoint);
            List<StrokPaintModel.StrokesListBean.PointListBean> points = new ArrayList<>();
            for (Point point : strokesData.getPointList()) {
                StrokPaintModel.StrokesListBean.PointListBean pointBean = new StrokPaintModel.StrokesListBean.PointListBean();
                pointBean.setX(point.x);
                pointBean.setY(point.y);
                points.add(pointBean);
            }
            bean.setPointList(points);
            strokesList.add(bean);
        }
        StrokPaintModel paintModel = new StrokPaintModel();
        paintModel.setStrokesList(strokesList);
        // The JSON ends up in NoteDataBean.paintData, which initDataWithView reads back with the
        // same model class.
        return new Gson().toJson(paintModel);
    }

    /**
     * Called by the presenters' timers, possibly off the main thread.
     */
    @Override
    public void autoSaveNoteData() {
        // Reading handWriteView and changing currentNote happen on the main thread, in order with
        // the rest of the UI work.
        runOnUiThread(() -> {
            currentNote.setPaintData(toPaintData(handWriteView.getData()));
            playPresenter.saveNoteData(currentNote);
        });
    }

    @Override
    public void saveNoteDataSuccess(long dataId) {
        // Storing the row id means the next save carries the key of the row already written.
        currentNote.setId(dataId);
        showMessage(getString(R.string.note_save_success));
    }

    @Override
    public void saveNoteDataFailed() {
        showMessage(getString(R.string.note_save_failed));
    }

    @Override
    public void getNoteDataSuccess(NoteDataBean dataBean) {
        initDataWithView(dataBean);
    }

    @Override
    public void getNoteDataFailed() {
        showMessage(getString(R.string.note_get_failed));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.getInstance(getApplicationContext()).showToast(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void refresh() {
        // postInvalidate may be called from any thread, unlike invalidate.
        handWriteView.postInvalidate();
    }

    @Override
    public void updataTotalProgress(int total) {
        // Becomes the seek bar's maximum, in the same unit as the progress values from
        // updateProgress.
        seekBar.setMax(total);
    }

    @Override
    public void updateProgress(long pid, int progress, int total) {
        // Only progress is applied; pid and total are ignored, and fromUser is false here, so no
        // seek is sent back.
        seekBar.setProgress(progress);
    }

    @Override
    public void updataVolume(int volume) {
        // The format string takes the volume as its only argument.
        volumeView.setText(getString(R.string.note_volume, volume));
    }

    @Override
    public void stopPlay() {
        playView.setText(R.string.note_play);
    }

    @Override
    public void play() {
        playView.setText(R.string.note_pause);
    }

    @Override
    public void play(int progress) {
        playView.setText(R.string.note_pause);
        seekBar.setProgress(progress);
    }

    @Override
    public void pause(boolean isFinishPlay) {
        // Whether or not playback finished, the label returns to play.
        playView.setText(R.string.note_play);
    }
}
