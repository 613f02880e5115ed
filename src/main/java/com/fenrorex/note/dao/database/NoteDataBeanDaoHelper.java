package com.fenrorex.note.dao.database;

import android.content.Context;

import com.fenrorex.note.dao.DaoMaster;

/**
 * Opens the note database; an upgrade drops and recreates its tables.
 */
public class NoteDataBeanDaoHelper extends DaoMaster.DevOpenHelper {

    public NoteDataBeanDaoHelper(Context context, String name) {
        super(context, name);
    }
}
