/*
 * Singleton that submits files to the Android media scanner through one MediaScannerConnection,
 * tagging each with the audio/mpeg MIME type. The private constructor opens the connection with
 * the application context. scanfile(File) reconnects on a new thread if needed, then walks a
 * directory tree, giving each subdirectory its own thread. The path-based overloads scan on the
 * caller's thread, and release disconnects and drops the instance so the next getInstance builds
 * and connects a new one.
 */
package com.fenrorex.note.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.List;

public class RecordAldomMediaScanner {
    private static Context context;
    private static RecordAldomMediaScanner Instance;
    /**
     * The client only logs; no scan result is passed back to callers.
     */
    private MediaScannerConnection.MediaScannerConnectionClient client = new MediaScannerConnection.MediaScannerConnectionClient() {

        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.d("tag", "onScanCompleted");
        }

        @Override
        public void onMediaScannerConnected() {
            Log.d("tag", "onMediaScannerConnected");

        }
    };

    /**
     * 获得实例
     */
    public static RecordAldomMediaScanner getInstance(Context context) {
        if (Instance == null) {
            // The static instance is built with the application context, not the Context the
            // caller passed in.
            Instance = new RecordAldomMediaScanner(context.getApplicationContext());
        }
        return Instance;
    }

    private MediaScannerConnection mediaScannerConnection;

    /**
     * 单例模式
     */
    private RecordAldomMediaScanner(Context context) {
        mediaScannerConnection = new MediaScannerConnection(context,
                client);
        // connect returns before binding finishes; the client's onMediaScannerConnected is called
        // once it does.
        mediaScannerConnection.connect();
    }

    public void scanfile(final File f) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The reconnect check runs once per thread, before that thread's own scan.
                if (!mediaScannerConnection.isConnected()) {
                    mediaScannerConnection.connect();
                }
                scan(f);

            }
        }).start();

    }

    private void scan(final File f) {
        if (f.isDirectory()) {
            final File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {

                    if (files[i].isDirectory()) {
                        // Subdirectories go back through scanfile(File), so each directory level
                        // is scanned on a separate new thread.
                        scanfile(files[i]);
                    } else {
                        try {
                            mediaScannerConnection.scanFile(files[i]
                                    .getAbsolutePath(), "audio/mpeg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else {
            try {
                // Until the scanner is bound the scan fails; it is logged, as in the loop above.
                mediaScannerConnection.scanFile(f
                        .getAbsolutePath(), "audio/mpeg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void scanfile(final List<String> path) {
        // A null list is ignored; each path is scanned on the caller's thread with no connection
        // check.
        if (path != null) {
            for (String string : path) {
                scanfile(string);
            }
        }

    }

    public void scanfile(String f) {
        scan(f);
    }

    private void scan(String f) {
        if (mediaScannerConnection != null) {
            try {
                mediaScannerConnection.scanFile(f, "audio/mpeg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if (mediaScannerConnection != null) {
            mediaScannerConnection.disconnect();
        }
        // Later getInstance calls create and connect a new connection; a reference a caller still
        // holds points at the disconnected one.
        Instance = null;
    }
}
