/*
 * Tests the static utilities of NimHelper. These cover leveled and filtered file logging, JSON
 * conversions and LBS info stored in encoded form. They also cover CDN URL rewriting, URL
 * filtering, varint and packet marshalling, session keys, file operations and notification
 * actions. Paths are built under the app's files directory from NimTest.init.
 */
package com.netease.nimlib.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.netease.nimlib.NimTest;
import com.netease.nimlib.log.logger.DefaultLogger;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.push.packet.marshal.Packer;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.sdk.msg.constant.SessionType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NimHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = NimTest.init();
    }

    @Test
    public void linesAtOrAboveTheLevelReachTheFileOnFlush() throws Exception {
        File dir = new File(context.getFilesDir(), "logs");
        DefaultLogger logger = new DefaultLogger();
        // Log.INFO is the threshold, so the debug line below is dropped.
        NimHelper.initLogger(logger, "nim", dir.getPath(), "sdk.log", Log.INFO, 0, 0, true, null);
        NimHelper.logInfo("ui", "hello");
        NimHelper.logDebug("ui", "below level");
        NimHelper.logErrorWithThrowable("core", "boom", new IllegalStateException("bad state"));
        // runPendingTask and then drain make sure queued lines are written to the file before it
        // is read.
        NimHelper.runPendingTask();
        NimTest.drain(logger);
        String text = new String(Files.readAllBytes(new File(dir, "sdk.log").toPath()), StandardCharsets.UTF_8);
        // Each line is a timestamp with milliseconds, ": ", the tag in brackets, the module, the
        // message and CRLF.
        assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}: \\[nim\\]ui: hello\r\n.*"));
        assertFalse(text.contains("below level"));
        // A throwable is written on the line after its message.
        assertTrue(text.contains("[nim]core: boom\r\njava.lang.IllegalStateException: bad state"));

        NimTest.Capture filtered = NimTest.capture();
        // A filter that returns false suppresses every line, so the capture stays empty.
        filtered.filter = () -> false;
        NimHelper.logError("ui", "filtered out");
        assertEquals("", filtered.text());
    }

    @Test
    public void jsonConvertsToMapsAndListsAndBack() throws Exception {
        Map<String, Object> map = NimHelper.jsonToMap(new JSONObject("{\"a\":1,\"b\":[2,{\"c\":\"d\"}]}"));
        // Nested arrays become Lists, nested objects become Maps, and numbers stay Integer.
        assertEquals(Arrays.asList(2, Collections.singletonMap("c", "d")), map.get("b"));
        // A round trip through a JSON string gives back an equal map.
        assertEquals(map, NimHelper.jsonToMap(new JSONObject(NimHelper.mapToJsonString(map))));
        // An empty map converts to null rather than "{}".
        assertNull(NimHelper.mapToJsonString(new HashMap<>()));
        assertEquals(Arrays.asList("x", "y"), NimHelper.parseStringList("[\"x\",\"y\"]"));
        // Text that is not JSON is kept under the single key ext.
        assertEquals(Collections.singletonMap("ext", "not json"), NimHelper.parseExtMap("not json"));
        // Array items are joined with ';'.
        assertEquals("a;b", NimHelper.joinJsonArray(new JSONArray("[\"a\",\"b\"]")));
        assertEquals("[\"a\"]", NimHelper.listToJsonString(Collections.singletonList("a")));
    }

    @Test
    public void lbsInfoIsStoredBase64AndReadBack() {
        NimHelper.saveLbsInfo(context, "lbs", "{\"link\":1}");
        assertEquals("{\"link\":1}", NimHelper.getLbsInfo(context, "lbs"));
        // The stored value is encoded, so its plain text does not contain "link".
        assertFalse(context.getSharedPreferences("xx_NOS_LBS", Context.MODE_PRIVATE).getString("lbs", "").contains("link"));
        // Saving null clears the value, and reading it back gives null.
        NimHelper.saveLbsInfo(context, "lbs", null);
        assertNull(NimHelper.getLbsInfo(context, "lbs"));
    }

    @Test
    public void cdnUrlsTakeBucketAndObjectIntoThePattern() {
        String pattern = "cdn.example/{bucket}/{object}";
        // Host bk1.nos with "zz" gives bucket bk and object a/c.png, and the query string is kept.
        assertEquals("https://cdn.example/bk/a/c.png?x=1", NimHelper.replaceCdnHost("https://bk1.nos.example/a/c.png?x=1", "zz", pattern));
        // When the host begins with the given prefix, the bucket comes from the first path segment
        // instead.
        assertEquals("https://cdn.example/bk/a/c.png", NimHelper.replaceCdnHost("https://nos.example/bk/a/c.png", "nos", pattern));
        // Input that is not a URL comes back unchanged.
        assertEquals("no url", NimHelper.replaceCdnHost("no url", "zz", pattern));
        assertTrue(NimHelper.isValidCdnPattern(pattern));
        // A valid pattern needs {bucket} as well as {object}.
        assertFalse(NimHelper.isValidCdnPattern("cdn.example/{object}"));
    }

    @Test
    public void urlsWithLiteralIpHostsAreDropped() throws Exception {
        JSONArray urls = new JSONArray(Arrays.asList("http://127.0.0.1/a", "http://localhost/b", "not a url"));
        // Only the URL with a literal IP host is removed; localhost and the non-URL stay.
        assertEquals("[\"http:\\/\\/localhost\\/b\",\"not a url\"]", NimHelper.filterValidUrls(urls).toString());
    }

    @Test
    public void varintsAndPacketsRoundTrip() {
        // 300 is 1_0010_1100 in binary. The low seven bits 0x2C plus the continuation bit give
        // 0xAC, and the remaining 2 gives 0x02.
        assertArrayEquals(new byte[]{(byte) 0xAC, 0x02}, NimHelper.encodeVarint(300));
        // 2^30 needs 31 bits, which takes five 7-bit groups.
        assertEquals(5, NimHelper.encodeVarint(1 << 30).length);
        Packer packer = new Packer();
        packer.putVarInt(1 << 30);
        Property property = new Property();
        property.put(11, "uuid-1");
        property.putLong(7, 123L);
        // Each collection is written as a varint count followed by its items, which is why
        // readVarint then returns 1 before the packet.
        NimHelper.marshalCollection(packer, Collections.singletonList(property));
        NimHelper.marshalCollection(packer, Arrays.asList("a", "b"));
        Unpacker unpacker = new Unpacker(packer.toByteArray());
        // Reads back the value that putVarInt wrote first.
        assertEquals(1 << 30, NimHelper.readVarint(unpacker));
        assertEquals(1, NimHelper.readVarint(unpacker));
        Property read = NimHelper.createMessagePacket(unpacker);
        assertEquals("uuid-1", read.getString(11));
        assertEquals(123L, read.getLong(7));
        assertEquals(Arrays.asList("a", "b"), NimHelper.readStringList(unpacker));
    }

    @Test
    public void sessionKeysParseAndBuild() {
        assertEquals(Pair.create(SessionType.Team, "123"), NimHelper.parseSessionPair("team|123"));
        // Without a '|', the result is null with an empty id; an unknown type gives null but keeps
        // the id.
        assertEquals(Pair.create(null, ""), NimHelper.parseSessionPair("team"));
        assertEquals(Pair.create(null, "9"), NimHelper.parseSessionPair("room|9"));
        assertEquals("super_team|7", NimHelper.buildSessionKey(SessionType.SUPER_TEAM, "7"));
        // SessionType.None yields an empty key.
        assertEquals("", NimHelper.buildSessionKey(SessionType.None, "7"));
        // buildKey puts the number first, then '_' and the string.
        assertEquals("1_abc", NimHelper.buildKey("abc", 1));
    }

    @Test
    public void filesAreCreatedCopiedMovedAndDeleted() throws Exception {
        String dir = context.getFilesDir() + "/a/b";
        File file = NimHelper.createFile(dir + "/one.txt");
        assertTrue(file.exists());
        assertTrue(NimHelper.appendToFile("hi".getBytes(), file.getPath()));
        assertTrue(NimHelper.appendToFile("!".getBytes(), file.getPath()));
        // Appending zero bytes returns false.
        assertFalse(NimHelper.appendToFile(new byte[0], file.getPath()));
        // copyFile creates the missing c folder and returns the bytes copied, 3 for "hi!"; a
        // missing source gives -1.
        assertEquals(3, NimHelper.copyFile(file.getPath(), dir + "/c/two.txt", 0));
        assertEquals(-1, NimHelper.copyFile(dir + "/missing", dir + "/x", 0));
        // moveFile creates the d folder and removes the source.
        assertTrue(NimHelper.moveFile(dir + "/c/two.txt", dir + "/d/three.txt"));
        assertFalse(new File(dir + "/c/two.txt").exists());
        assertEquals("hi!", NimHelper.readStreamAsString(new java.io.FileInputStream(dir + "/d/three.txt")));
        assertTrue(NimHelper.ensureFileExists(dir + "/e/four.txt").exists());
        assertTrue(NimHelper.deleteFile(file.getPath()));
        assertFalse(file.exists());
        assertEquals(dir + "/f.txt", NimHelper.buildFilePath(dir + "/", "f.txt"));
        // A '/' is added only when the directory does not already end with one.
        assertEquals(dir + "/f.txt", NimHelper.buildFilePath(dir, "f.txt"));
        // readStreamAsString decodes UTF-8, so the two-byte é comes back whole.
        assertEquals("é", NimHelper.readStreamAsString(new ByteArrayInputStream("é".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void replyActionsDisallowGeneratedReplies() {
        Notification.Builder builder = new Notification.Builder(context, "channel");
        // Both actions are added even with null arguments.
        NimHelper.addReplyAction(builder, null);
        NimHelper.addNotificationAction(builder, null);
        Notification.Action[] actions = builder.build().actions;
        assertEquals(2, actions.length);
        assertFalse(actions[0].getAllowGeneratedReplies());
        // The second action keeps the flag in its extras under this key; the default of true
        // proves the false was actually stored.
        assertFalse(actions[1].getExtras().getBoolean("android.support.allowGeneratedReplies", true));
    }
}
