/*
 * Gives empty bodies for all four NoteMainCallBack methods, so a caller overrides only the success
 * or failure pair it needs.
 */
package com.fenrorex.note.playlist;

import com.fenrorex.note.entity.NoteDataBean;

public class NoteMainCallBackAdapter implements PlayContract.NoteMainCallBack {
    @Override
    public void saveNoteDataSuccess(long id) {

    }

    @Override
    public void saveNoteDataFailed() {

    }

    @Override
    public void getNoteDataSuccess(NoteDataBean dataBean) {

    }

    @Override
    public void getNoteDataFailed() {

    }

}
