/*
 * Holds the shared note list and selected index that PlayPresenter.initData reads.
 */
package com.fenrorex.note.playlist;

import com.fenrorex.note.entity.NoteDataBean;

import java.util.ArrayList;
import java.util.List;

public class PlayList {
    public static List<NoteDataBean> list = new ArrayList<NoteDataBean>();
    public static int current_id = 0;
}
