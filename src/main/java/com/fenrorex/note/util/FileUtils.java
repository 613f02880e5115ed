/*
 * Small static file helpers for existence checks, deletion and whole-file reads.
 */
package com.fenrorex.note.util;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers for the note folder and recordings.
 */
public class FileUtils {

    public static boolean existsFile(String path) {
        // A null or empty path counts as missing without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return existsFile(path) && new File(path).delete();
    }

    //删除文件夹及其中所有文件
    public static boolean deleteDirWihtFile(File dir) {
        // listFiles returns null when dir is not a directory or cannot be read, which skips
        // straight to deleting dir itself.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirWihtFile(file);
                } else {
                    file.delete();
                }
            }
        }
        // The directory's own delete only succeeds once it is empty, so any child that failed to
        // delete makes this return false.
        return dir.delete();
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] fileToBytes(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readFully throws EOFException, an IOException, if the file holds fewer bytes than
            // length reported, and the catch then returns null.
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
