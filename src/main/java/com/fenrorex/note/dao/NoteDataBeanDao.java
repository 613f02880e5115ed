/*
 * Maps NoteDataBean to the NOTE_DATA_BEAN table for greenDAO. Properties gives each field an
 * ordinal, and that ordinal ties together the column order in createTable, the statement index in
 * bindValues (ordinal plus one) and the cursor offset in readEntity (offset plus ordinal). Inserts
 * leave the key unbound when the id is null, and updateKeyAfterInsert then copies SQLite's row id
 * back into the entity. Reading and binding treat null strings as SQL NULL in both directions.
 */
package com.fenrorex.note.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrorex.note.entity.NoteDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTE_DATA_BEAN": one column for each field of NoteDataBean.
 */
public class NoteDataBeanDao extends AbstractDao<NoteDataBean, Long> {

    /**
     * The table name also appears quoted inside the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "NOTE_DATA_BEAN";

    /**
     * Properties of entity NoteDataBean, in column order.
     */
    public static class Properties {
        /**
         * The only key property: ordinal 0, Long so it can be null before insert, and stored in
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * Declared as primitive int, so the column is NOT NULL and no null check is needed when it
         * is read.
         */
        public final static Property RecordLanguage = new Property(2, int.class, "recordLanguage", false, "RECORD_LANGUAGE");
        public final static Property RecordTime = new Property(3, String.class, "recordTime", false, "RECORD_TIME");
        public final static Property RecodePath = new Property(4, String.class, "recodePath", false, "RECODE_PATH");
        public final static Property RecodeText = new Property(5, String.class, "recodeText", false, "RECODE_TEXT");
        public final static Property SyncData = new Property(6, String.class, "syncData", false, "SYNC_DATA");
        public final static Property PaintData = new Property(7, String.class, "paintData", false, "PAINT_DATA");
        public final static Property ImageUrl = new Property(8, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property NoteProperties = new Property(9, String.class, "noteProperties", false, "NOTE_PROPERTIES");
        public final static Property NoteType = new Property(10, int.class, "noteType", false, "NOTE_TYPE");
        public final static Property HandToTextNoteData = new Property(11, String.class, "handToTextNoteData", false, "HAND_TO_TEXT_NOTE_DATA");
        public final static Property HandWritingNoteData = new Property(12, String.class, "handWritingNoteData", false, "HAND_WRITING_NOTE_DATA");
    }

    public NoteDataBeanDao(DaoConfig config) {
        super(config);
    }

    public NoteDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means SQLite never reuses the id of a deleted row; only the two int
        // columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_DATA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT," +
                "\"RECORD_LANGUAGE\" INTEGER NOT NULL ," +
                "\"RECORD_TIME\" TEXT," +
                "\"RECODE_PATH\" TEXT," +
                "\"RECODE_TEXT\" TEXT," +
                "\"SYNC_DATA\" TEXT," +
                "\"PAINT_DATA\" TEXT," +
                "\"IMAGE_URL\" TEXT," +
                "\"NOTE_PROPERTIES\" TEXT," +
                "\"NOTE_TYPE\" INTEGER NOT NULL ," +
                "\"HAND_TO_TEXT_NOTE_DATA\" TEXT," +
                "\"HAND_WRITING_NOTE_DATA\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteDataBean entity) {
        // Statements are reused, so old bindings are cleared first; otherwise a null field would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound passes NULL to the INTEGER PRIMARY KEY, so SQLite picks the
        // row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Index is ordinal plus one: Title has ordinal 1 and binds to parameter 2,
        // HandWritingNoteData (12) to 13.
        bindString(stmt, 2, entity.getTitle());
        stmt.bindLong(3, entity.getRecordLanguage());
        bindString(stmt, 4, entity.getRecordTime());
        bindString(stmt, 5, entity.getRecodePath());
        bindString(stmt, 6, entity.getRecodeText());
        bindString(stmt, 7, entity.getSyncData());
        bindString(stmt, 8, entity.getPaintData());
        bindString(stmt, 9, entity.getImageUrl());
        bindString(stmt, 10, entity.getNoteProperties());
        stmt.bindLong(11, entity.getNoteType());
        bindString(stmt, 12, entity.getHandToTextNoteData());
        bindString(stmt, 13, entity.getHandWritingNoteData());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteDataBean entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * A null value is simply not bound, which leaves NULL after clearBindings.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column may be NULL, so Long is used rather than a primitive.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public NoteDataBean readEntity(Cursor cursor, int offset) {
        NoteDataBean entity = new NoteDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoteDataBean entity, int offset) {
        // Offsets are relative to the first column of this entity in the cursor, so offset + n
        // reads the property with ordinal n.
        entity.setId(readKey(cursor, offset));
        entity.setTitle(readString(cursor, offset + 1));
        // RECORD_LANGUAGE and NOTE_TYPE are NOT NULL, so getInt is read without a null check.
        entity.setRecordLanguage(cursor.getInt(offset + 2));
        entity.setRecordTime(readString(cursor, offset + 3));
        entity.setRecodePath(readString(cursor, offset + 4));
        entity.setRecodeText(readString(cursor, offset + 5));
        entity.setSyncData(readString(cursor, offset + 6));
        entity.setPaintData(readString(cursor, offset + 7));
        entity.setImageUrl(readString(cursor, offset + 8));
        entity.setNoteProperties(readString(cursor, offset + 9));
        entity.setNoteType(cursor.getInt(offset + 10));
        entity.setHandToTextNoteData(readString(cursor, offset + 11));
        entity.setHandWritingNoteData(readString(cursor, offset + 12));
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(NoteDataBean entity, long rowId) {
        // After this, hasKey is true and later saves of the same entity address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteDataBean entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NoteDataBean entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back into the entity after insert.
        return true;
    }
}
