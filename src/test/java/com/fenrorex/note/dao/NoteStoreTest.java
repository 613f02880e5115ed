/*
 * Runs the note store against a Robolectric application and checks what it returns. Each test
 * makes notes whose recording files really exist under Constants.PATH_FILE_ADDR, inserts them, and
 * reads the rows back through the store's queries. The first test covers insert-or-update keyed by
 * recording path, newest-first listing, lookups by id and by path, and a field update. The second
 * test checks that each delete removes the recording files as well as the rows.
 */
package com.fenrorex.note.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrorex.note.constant.Constants;
import com.fenrorex.note.dao.database.NoteDataBeanHelpler;
import com.fenrorex.note.entity.NoteDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/**
 * The greenDAO note store, keyed by the recording path.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteStoreTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own helper built
     * on the Robolectric application.
     */
    private final NoteDataBeanHelpler store = new NoteDataBeanHelpler(RuntimeEnvironment.getApplication());

    /**
     * Creates an empty file, making its parent directories first, so the delete tests can see the
     * file disappear; only the path and title are set on the note.
     */
    private static NoteDataBean note(String path, String title) throws Exception {
        File file = new File(Constants.PATH_FILE_ADDR, path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        NoteDataBean note = new NoteDataBean();
        note.setRecodePath(file.getPath());
        note.setTitle(title);
        return note;
    }

    @Test
    public void insertUpdatesByPathAndQueriesNewestFirst() throws Exception {
        NoteDataBean first = note("first.wav", "a");
        long firstId = store.insert(first);
        NoteDataBean second = note("second.wav", "b");
        long secondId = store.insert(second);
        // A null note is answered with -1 rather than an exception.
        assertEquals(-1, store.insert(null));

        // A second note with the first one's path: insert returns the existing id (firstId), so
        // the row is updated in place and the row count stays at 2.
        NoteDataBean samePath = note("first.wav", "c");
        samePath.setNoteType(2);
        assertEquals(firstId, store.insert(samePath));
        assertEquals(2, store.getAll().size());
        // getAll lists the newest row first: second was inserted later, so it sits at index 0.
        assertEquals(Long.valueOf(secondId), store.getAll().get(0).getId());
        assertEquals("c", store.getDataWithId(firstId).getTitle());
        assertEquals(2, store.getDataWithId(firstId).getNoteType());
        assertEquals(secondId, store.queryWitchPath(second.getRecodePath()));
        // An unknown path gives -1, and an id past the last row gives null.
        assertEquals(-1, store.queryWitchPath("/missing.wav"));
        assertNull(store.getDataWithId(secondId + 1));

        // getLastOne returns the newest row, which is second, so it shows the paint data just
        // written by update.
        second.setPaintData("{\"strokesList\":[]}");
        store.update(second);
        assertEquals("{\"strokesList\":[]}", store.getLastOne().getPaintData());
    }

    @Test
    public void deletesRemoveFilesThenRows() throws Exception {
        NoteDataBean first = note("one.wav", "a");
        NoteDataBean second = note("two.wav", "b");
        store.insert(first);
        store.insert(second);

        // delete returns true and also removes the recording file from disk.
        assertTrue(store.delete(first));
        assertFalse(new File(first.getRecodePath()).exists());
        assertEquals(1, store.getAll().size());
        // An empty list deletes nothing and returns false.
        assertFalse(store.deleteList(Collections.emptyList()));
        assertTrue(store.deleteList(Collections.singletonList(second)));
        assertNull(store.getLastOne());

        store.insert(note("three.wav", "c"));
        // deleteAll removes the whole PATH_FILE_ADDR directory, not just the files inside it.
        assertTrue(store.deleteAll());
        assertFalse(new File(Constants.PATH_FILE_ADDR).exists());
        assertTrue(store.getAll().isEmpty());
    }
}
