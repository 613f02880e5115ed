/*
 * Checks the small helper classes under Robolectric. The tests cover signed request headers, the
 * HTTP request envelope and response parsing, the network check, and toast display with throttling
 * of repeated errors. They also cover media scanning, which goes through a content provider the
 * test registers under the media authority, and the note-property merge. Tests that change global
 * state (the default Locale, the active network) either restore it in finally or set it last. The
 * scan test polls a static set because the scan results arrive on other threads.
 */
package com.fenrorex.note.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrorex.note.R;
import com.fenrorex.note.constant.HandWriteRequestUtils;
import com.fenrorex.note.entity.NotePropertes;
import com.lzy.okgo.model.HttpHeaders;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The request, HTTP, toast, media-scan and note-property helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void requestHeadersAreSignedWithTimeAndParam() throws Exception {
        // The request URL is the constant BASE_URL with nothing added to it.
        assertEquals(HandWriteRequestUtils.BASE_URL, HandWriteRequestUtils.getRequestUrl());
        HttpHeaders headers = HandWriteRequestUtils.getHeaderPramas();

        assertEquals(HandWriteRequestUtils.APP_ID, headers.get("X-Appid"));
        String time = headers.get("X-CurTime");
        // X-CurTime is in epoch seconds; the delta of 1 allows for a second boundary between the
        // header call and this check.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(time), 1);
        String param = headers.get("X-Param");
        // X-Param is Base64-encoded UTF-8 JSON; the test decodes it to check the language and osid
        // fields.
        JSONObject json = new JSONObject(new String(Base64.decodeBase64(param), StandardCharsets.UTF_8));
        assertEquals("en", json.getString("language"));
        assertEquals("Android", json.getString("osid"));
        // X-CheckSum must equal the lower-case hex MD5 of APP_KEY, then time, then the encoded
        // param, joined in that order with no separators.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((HandWriteRequestUtils.APP_KEY + time + param).getBytes(StandardCharsets.UTF_8));
        StringBuilder checkSum = new StringBuilder();
        for (byte b : digest) {
            checkSum.append(String.format("%02x", b));
        }
        assertEquals(checkSum.toString(), headers.get("X-CheckSum"));
    }

    /**
     * Bean target for the body parsers; its field name matches the JSON key "name".
     */
    public static class Item {
        String name;
    }

    @Test
    public void httpEnvelopesAndResponses() {
        Map<String, Object> body = new HashMap<>();
        Locale locale = Locale.getDefault();
        try {
            // A Traditional Chinese locale gives lang "zh" in both envelopes. A French locale
            // gives "en" in the Tour variant, so at least that locale falls back to English.
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            Map<String, Object> params = HttpUtils.getAllParams(body);
            assertEquals("1.0", params.get("ver"));
            // assertSame shows that the body map goes into the envelope as-is, not as a copy.
            assertSame(body, params.get("body"));
            assertEquals("zh", params.get("lang"));
            assertEquals("zh", HttpUtils.getAllParamsTour(body).get("lang"));
            Locale.setDefault(Locale.FRANCE);
            assertEquals("en", HttpUtils.getAllParamsTour(body).get("lang"));
        } finally {
            Locale.setDefault(locale);
        }

        // checkHttp is true only when code equals the expected value; unparseable text gives false
        // rather than throwing.
        assertTrue(HttpUtils.checkHttp("{\"code\":8000}", 8000));
        assertFalse(HttpUtils.checkHttp("{\"code\":1}", 8000));
        assertFalse(HttpUtils.checkHttp("not json", 8000));
        // getBodyJsonData returns the body value as its JSON type, here a JSONArray, and null when
        // the text is not JSON.
        assertTrue(HttpUtils.getBodyJsonData("{\"body\":[1]}") instanceof JSONArray);
        assertNull(HttpUtils.getBodyJsonData("not json"));
        assertEquals("a", HttpUtils.getBeanFromBody("{\"body\":{\"name\":\"a\"}}", Item.class).name);
        List<Item> items = new HttpUtils<Item>().getBeanListFromBody("{\"body\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", Item.class);
        assertEquals("b", items.get(1).name);
        // A missing body, or a body that is a string where a list is expected, yields null.
        assertNull(HttpUtils.getBeanFromBody("{\"code\":1}", Item.class));
        assertNull(new HttpUtils<Item>().getBeanListFromBody("{\"body\":\"error\"}", Item.class));

        // A null reference gives false. A live reference gives true while a network is active, and
        // false once the active network info is cleared.
        assertFalse(HttpUtils.check(null));
        assertTrue(HttpUtils.check(new WeakReference<>(this)));
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(HttpUtils.check(new WeakReference<>(this)));
    }

    /**
     * Because the class is instrumented, ToastUtils reads Robolectric's clock, which
     * ShadowSystemClock.advanceBy moves forward below.
     */
    @Test
    @Config(instrumentedPackages = "com.fenrorex.note.util") // its clock is Robolectric's
    public void toastsUseTheLayoutAndRepeatedErrorsWait30Seconds() {
        ToastUtils toastUtils = ToastUtils.getInstance(app);
        toastUtils.showToast("saved");
        // showToast uses a custom layout whose text view is toast_msg_tv.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tv);
        assertEquals("saved", message.getText().toString());

        int shown = ShadowToast.shownToastCount();
        toastUtils.showErrorToast("failed");
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        // Repeating the same error within the window shows nothing: the toast count rises by only
        // 1.
        toastUtils.showErrorToast("failed");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // After 31 s, past the 30-second window, the same error is shown again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        toastUtils.showErrorToast("failed");
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        // The text view taken from the first toast now reads "failed", so both kinds of toast
        // share that one view.
        assertEquals("failed", message.getText().toString());
    }

    /**
     * The host's media provider: records each file that MediaScannerConnection hands it.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can read what the provider instance recorded; synchronized because
         * scan calls arrive off the test thread.
         */
        static final Set<String> scanned = Collections.synchronizedSet(new HashSet<>());

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // arg carries the scanned file path; a non-null Bundle is returned for every call.
            scanned.add(arg);
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mediaScannerScansFileTreeAndList() throws Exception {
        // Registers the provider under the "media" authority so that the scan requests reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File root = new File(app.getCacheDir(), "scan");
        File sub = new File(root, "sub");
        sub.mkdirs();
        File first = new File(root, "a.mp3");
        File second = new File(sub, "b.mp3");
        first.createNewFile();
        second.createNewFile();

        RecordAldomMediaScanner scanner = RecordAldomMediaScanner.getInstance(app);
        // Scanning a directory walks into subdirectories; its files arrive as canonical paths.
        scanner.scanfile(root);
        // The list form passes paths through as given; the file need not exist.
        scanner.scanfile(Arrays.asList("/sdcard/c.mp3"));
        Set<String> expected = new HashSet<>(Arrays.asList(first.getCanonicalPath(), second.getCanonicalPath(), "/sdcard/c.mp3"));
        // Polls for up to 5 s (50 × 100 ms) because scans complete asynchronously.
        for (int i = 0; i < 50 && !MediaProvider.scanned.containsAll(expected); i++) {
            Thread.sleep(100);
        }
        // Exact equality: directories are not recorded, only the three files.
        assertEquals(expected, MediaProvider.scanned);
        scanner.release();
        // Disconnected, a path is not scanned, and the caller goes on.
        scanner.scanfile("/sdcard/d.mp3");
    }

    @Test
    public void notePropertiesMergeOnlySetValues() {
        NotePropertes kept = new NotePropertes();
        kept.setPaintSize(5);
        kept.setLanguageName("en");
        kept.setTextLineNumberVisible(false);
        NotePropertes temp = new NotePropertes();
        temp.setEraserSize(8);

        // clon takes the eraser size that temp set and keeps kept's paint size and language. The
        // line-number flag, set to false only on kept, reads true after the merge.
        kept.clon(temp);
        assertEquals(5, kept.getPaintSize());
        assertEquals(8, kept.getEraserSize());
        assertEquals("en", kept.getLanguageName());
        assertTrue(kept.getTextLineNumberVisible());
        // A null source leaves every value as it was.
        kept.clon(null);
        assertEquals(8, kept.getEraserSize());
    }
}
