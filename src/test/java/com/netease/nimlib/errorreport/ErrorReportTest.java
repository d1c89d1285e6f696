/*
 * Checks several behaviours. recordError writes only while reportErrors is on, merges repeats and
 * leaves some codes out. getDeviceKey joins ids and appends a USB video device. Load and JSON
 * failures go to the log instead of being thrown. Request and response headers come from the
 * service and command ids. Each test starts from NimTest.init.
 */
package com.netease.nimlib.errorreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Parcelable;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.biz.request.sync.SyncAckRequest;
import com.netease.nimlib.friend.FriendInfo;
import com.netease.nimlib.nativelib.NativeLoader;
import com.netease.nimlib.nativelib.SystemUtils;
import com.netease.nimlib.packet.response.UploadIMDetectResponse;
import com.netease.nimlib.push.packet.PacketHeader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    @Before
    public void setUp() {
        NimTest.init();
    }

    /**
     * Linear scan that returns the first entry whose errorCode matches, or null if there is none.
     */
    private static JSONObject entry(JSONArray list, int code) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("errorCode") == code) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void reportableErrorsAreMergedByCodeAccountModuleAndFile() throws Exception {
        ErrorReportManager manager = ErrorReportManager.getInstance();
        // Deleting the log file empties the stored list, so counts start from zero.
        manager.getLogFile().delete();
        manager.recordError((short) 408, (byte) 1, (byte) 2);
        // reportErrors is still off here, so the call records nothing.
        assertEquals(0, manager.readErrorList().length());
        NimCore.getOptions().reportErrors = true;
        manager.recordError((short) 408, (byte) 1, (byte) 2);
        manager.recordError((short) 408, (byte) 1, (byte) 2);
        // Module byte 200 read as a signed byte is -56, which is the module string expected below.
        manager.recordError((short) 500, (byte) 200, (byte) 2);
        // 404 is recorded while reporting is on, yet it never appears. The list ends with two
        // entries: 408 and 500.
        manager.recordError((short) 404, (byte) 1, (byte) 2);
        JSONArray list = manager.readErrorList();
        assertEquals(2, list.length());
        JSONObject timeout = entry(list, 408);
        // The two identical 408 calls are merged into one entry with count 2; the call made before
        // reporting was enabled does not count.
        assertEquals(2, timeout.getInt("count"));
        assertEquals("me", timeout.getString("accid"));
        assertEquals("1", timeout.getString("module"));
        assertEquals("-56", entry(list, 500).getString("module"));
        assertNull(entry(list, 404));
    }

    @Test
    public void deviceKeyJoinsSdkBoardOsAndAUsbCamera() {
        // With no USB device attached, the key is the SDK id, the board and the OS id joined by
        // '#'.
        String key = SystemUtils.getSdkId() + "#" + Build.BOARD + "#" + SystemUtils.getOsId();
        assertEquals(key, ErrorReportManager.getDeviceKey());
        // Interface class 0x0E is the USB video class, which marks this device as a camera.
        UsbInterface video = new UsbInterface(0, 0, "camera", 0x0E, 0, 0);
        video.setEndpoints(new Parcelable[0]);
        UsbConfiguration configuration = new UsbConfiguration(1, "c", 0, 0);
        configuration.setInterfaces(new Parcelable[]{video});
        UsbDevice camera = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0xEF, 2, 1, "maker", "cam", "1",
                new UsbConfiguration[]{configuration}, "sn", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        return "sn";
                    }
                });
        shadowOf((UsbManager) NimCore.getContext().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(camera, true);
        // Vendor 0x1234 and product 0x5678 appear in decimal as 4660:22136, after a fourth '#'.
        assertEquals(key + "#4660:22136", ErrorReportManager.getDeviceKey());
    }

    @Test
    public void failuresAreLoggedNotThrown() throws Exception {
        NimTest.Capture log = NimTest.capture();
        // A missing native library must not throw; the failure only shows up in the log.
        NativeLoader.loadLibrary("no_such_lib");
        FriendInfo friend = new FriendInfo();
        friend.setExtension("{not json");
        // Text that is not valid JSON is kept as the raw extension string.
        assertEquals("{not json", friend.extension);
        friend.setExtension("{\"a\":1}");
        String text = log.text();
        assertTrue(text, text.contains("kLoad no_such_lib: load library no_such_lib failed"));
        assertTrue(text, text.contains("FriendHelper getMapFromJsonString exception"));
        // Counting split pieces shows the JSON error was logged exactly once, so the valid
        // extension logged nothing.
        assertEquals(1, text.split("getMapFromJsonString").length - 1);
    }

    @Test
    public void packetHeadersComeFromTheIds() throws Exception {
        SyncAckRequest request = new SyncAckRequest();
        request.serviceId = 7;
        request.commandId = 15;
        // getHeader takes commandId from the request and returns the same object on later calls.
        PacketHeader header = request.getHeader();
        assertEquals(15, header.commandId);
        assertTrue(header == request.getHeader());
        assertEquals("Request [SID 7 , CID 15]", request.toString());

        NimTest.Capture log = NimTest.capture();
        UploadIMDetectResponse response = new UploadIMDetectResponse();
        response.header = new PacketHeader((byte) 6, (byte) 32);
        // A null body unpacks to null and logs the header's service and command ids with code 200.
        assertNull(response.unpackBody(null));
        assertTrue(log.text().contains("SID 6, CID 32: code = 200"));
    }
}
