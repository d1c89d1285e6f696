/*
 * Keeps an on-disk tally of selected error codes and uploads it together with zipped logs.
 * recordError reads the JSON array stored in IMLogMsg.log under the log directory, merges the new
 * error into it by a key of code, account, module and file, and rewrites the whole file. uploadLog
 * reads the same tally, zips the logs and sends both as a two-part multipart form through the
 * shared HttpUploader, with a one-permit semaphore keeping uploads from overlapping. Both go
 * through readErrorList to read the file. getDeviceKey separately builds a device identifier
 * string from system values and any attached USB video device.
 */
package com.netease.nimlib.errorreport;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.LogZipHelper;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.nativelib.SystemUtils;
import com.netease.nimlib.nativelib.cache.CacheType;
import com.netease.nimlib.net.http.upload.HttpUploader;
import com.netease.nimlib.push.PushHelper;
import com.netease.nimlib.superteam.FileHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误上报管理
 */
public class ErrorReportManager {

    /**
     * Resolved once when the class loads; every log file path below is built under this directory.
     */
    public static final String LOG_DIR = FileHelper.getDirectory(CacheType.TYPE_LOG);
    /**
     * Also fixed at class load and sent as device_id in the header part of each upload.
     */
    public static final String DEVICE_ID = PushHelper.getDeviceId();

    /**
     * Nothing reads or updates this counter.
     */
    public static volatile int pendingCount = 0;

    /** 上传并发控制：同一时刻只允许一次上传 */
    public final Semaphore uploadSemaphore = new Semaphore(1);

    /**
     * One tallied error; count is the only mutable field, so recordError can add an earlier count
     * to a new entry before writing.
     */
    public static class ErrorEntry {
        public final short errorCode;
        public final String accid;
        public final long timestamp;
        public final String module;
        public final String file;
        public int count;


        /**
         * Null account, module and file become empty strings, so toKey and toJson never hold null
         * for them and match entries read back with optString.
         */
        public ErrorEntry(short errorCode, String accid, long timestamp, String module,
                          String file, int count) {
            this.errorCode = errorCode;
            this.accid = accid == null ? "" : accid;
            this.timestamp = timestamp;
            this.module = module == null ? "" : module;
            this.file = file == null ? "" : file;
            this.count = count;
        }

        /**
         * Serialises all six fields, including timestamp and count; a JSONException is only
         * printed, so the returned string may lack the fields after the failing put.
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", errorCode);
                jsonObject.put("accid", accid);
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("module", module);
                jsonObject.put("file", file);
                jsonObject.put("count", count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        // 生成唯一标识key
        public String toKey() {
            // Leaves out timestamp and count, so two entries with the same code, account, module
            // and file map to one key and are merged by recordError.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode", errorCode);
                jsonObject.put("accid", accid);
                jsonObject.put("module", module);
                jsonObject.put("file", file);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Removes any leftover JsonBody.log and makes sure IMLogMsg.log exists; a failure to create it
     * is only printed, and later calls try again through getLogFile.
     */
    public ErrorReportManager() {
        File of = new File(LOG_DIR, "JsonBody.log");
        if (of.exists()) {
            of.delete();
        }
        try {
            getLogFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static volatile ErrorReportManager instance = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock makes sure only one constructor call runs.
     */
    public static ErrorReportManager getInstance() {
        if (instance == null) {
            synchronized (ErrorReportManager.class) {
                if (instance == null) {
                    instance = new ErrorReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Joins SDK id, board and OS id with '#', e.g. "s#b#o", and appends "#vendorId:productId" when
     * a USB video device is found, giving e.g. "s#b#o#1133:2085".
     */
    public static String getDeviceKey(){
        String sdkId = SystemUtils.getSdkId();
        String board = Build.BOARD;
        String osId = SystemUtils.getOsId();
        String deviceKey = sdkId 	+ "#" + board + "#" + osId ;
        UsbDevice usbDevice = null;
        String usbCameraId ="";
        Context tmpContext = NimCore.getContext();
        // With no context or no USB service the key keeps its three parts.
        if(tmpContext !=null) {
            UsbManager musbManager = (UsbManager) tmpContext.getSystemService(android.content.Context.USB_SERVICE);
            if (musbManager != null) {
                HashMap<String, UsbDevice> deviceList = null;
                try {
                    deviceList = musbManager.getDeviceList();
                }catch (Exception e){
                    e.printStackTrace();
                    NimHelper.logError("IMLogManager","getDeviceList Exception, " + e);
                }
                if(deviceList != null && deviceList.size() != 0){

                    for (UsbDevice tmpUsbDevice : deviceList.values()) {
                        // 设备类为 0xEF 或 0x0E，且含有类为 0x0E 的接口；多个匹配时取最后一个
                        boolean ret = tmpUsbDevice.getDeviceClass() == UsbConstants.USB_CLASS_MISC || tmpUsbDevice.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO;

                        if (ret) {
                            int numberOfInterface = tmpUsbDevice.getInterfaceCount();
                            // break only leaves this interface loop; the outer loop goes on, which
                            // is why a later matching device overwrites usbDevice.
                            for (int indexInterface = 0; indexInterface < numberOfInterface; indexInterface++) {
                                // Get the interface of the device
                                UsbInterface usbInterface = tmpUsbDevice.getInterface(indexInterface);
                                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                                    usbDevice = tmpUsbDevice;
                                    break;
                                }
                            }
                        }
                    }

                    if(usbDevice !=null) {
                        // Vendor and product ids are written as decimal ints separated by a colon.
                        usbCameraId =usbDevice.getVendorId() + ":" + usbDevice.getProductId();
                    }
                }
            }
        }

        if(usbCameraId !=null && !usbCameraId.isEmpty()){
            deviceKey = deviceKey + "#" + usbCameraId;
        }
        return deviceKey;
    }

    public void recordError(short errorCode, byte module, byte file) {
        // Because && binds tighter than ||, this returns when reporting is off or when the code is
        // not 408, 415 or 500; only those three codes are ever tallied.
        if (!NimCore.getOptions().reportErrors || errorCode != 408 && errorCode != 415 && errorCode != 500) {
            return;
        }
        // The whole tally is reloaded on every call; an unreadable or malformed file yields an
        // empty array, so the rewrite below then keeps only the new error.
        JSONArray errorList = readErrorList();
        ConcurrentHashMap<String, ErrorEntry> map = new ConcurrentHashMap<>();
        for (int i = 0; i < errorList.length(); i++) {
            Object item = errorList.opt(i);
            // Items that are not objects are dropped and are not written back.
            if (item instanceof JSONObject) {
                JSONObject stored = (JSONObject) item;
                ErrorEntry entry = new ErrorEntry((short) stored.optInt("errorCode"),
                        stored.optString("accid"), stored.optLong("timestamp"), stored.optString("module"),
                        stored.optString("file"), stored.optInt("count"));
                map.put(entry.toKey(), entry);
            }
        }
        // module and file bytes are stored as their signed decimal text, so byte -1 becomes "-1".
        ErrorEntry newEntry = new ErrorEntry(errorCode, NimCore.getAccount(), System.currentTimeMillis(), "" + module, "" + file, 1);
        String key = newEntry.toKey();
        ErrorEntry entry = map.get(newEntry.toKey());
        if (entry == null) {
            map.put(key, newEntry);
        } else {
            // Merging keeps the new timestamp and adds the stored count: a stored count of 2 plus
            // this 1 writes back 3 with the current time.
            newEntry.count += entry.count;
            map.replace(key, newEntry);
        }

        File logFile;
        try {
            logFile = getLogFile();
            // If the file cannot be obtained, the error is dropped without any log.
            logFile.setWritable(true);
        } catch (Exception e) {
            return;
        }
        // FileOutputStream without append truncates, so after each call the file holds exactly the
        // merged array.
        try (OutputStreamWriter outputStream = new OutputStreamWriter(new FileOutputStream(logFile))) {
            JSONArray json = new JSONArray();
            for (String entryKey : map.keySet()) {
                ErrorEntry merged = map.get(entryKey);
                if (merged == null) {
                    continue;
                }
                json.put(new JSONObject(merged.toJson()));
            }
            outputStream.write(json.toString());
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the parent path through NimHelper.buildFilePath before createNewFile and marks a new
     * file readable and writable; an existing file is returned unchanged.
     */
    public final File getLogFile() throws IOException {
        File f = new File(LOG_DIR, "IMLogMsg.log");
        if (!f.exists()) {
            NimHelper.buildFilePath(LOG_DIR, "IMLogMsg.log");
            f.createNewFile();
            f.setReadable(true);
            f.setWritable(true);
        }
        return f;
    }

    public final void uploadLog() {
        // Nothing is uploaded when the tally is empty.
        if (readErrorList().length() == 0) {
            return;
        }
        // Only one upload proceeds at a time. A concurrent call returns without waiting. The
        // permit is released here when nothing is sent, otherwise by the UploadCallback.
        if (!uploadSemaphore.tryAcquire()) {
            return;
        }
        HttpUploader httpClient = HttpUploader.getInstance();
        NimCore.getContext();
        httpClient.init();
        httpClient = HttpUploader.getInstance();
        // This one boundary string separates both parts and closes the body with a trailing "--".
        String boundary = "----WebKitFormBoundaryyEePCbPKpBvrs9OE";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        StringBuilder builder = new StringBuilder();
        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"reporterHeader\"");
        builder.append("\r\n").append("\r\n");

        // zipLogs returns the archive path, or null when no archive is made; then the permit is
        // given back and nothing is sent.
        String sourcePath = LogZipHelper.zipLogs(true);
        if (sourcePath == null) {
            uploadSemaphore.release();
            return;
        }

        File sourceFile = new File(sourcePath);
        JSONObject jsonObject = new JSONObject();
        try {
            // The first part is this JSON: common carries sdk_type and device_id, and
            // event.logReport carries the zip's MD5 and a fresh read of the error tally.
            jsonObject.put("common", new JSONObject().put("sdk_type", "IM").put("device_id", DEVICE_ID))
                    .put("event", new JSONObject().put("logReport",
                            new JSONObject().put("fileMD5", FileHelper.getFileMd5(sourcePath)).put("errorList", readErrorList()))
                    );
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Appended in finally, so a failed put still sends whatever JSON was built up to that
            // point.
            builder.append(jsonObject.toString());
            builder.append("\r\n");
        }
        builder.append("--").append(boundary);
        builder.append("\r\n");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
        // The pattern gives twelve digits, year through minute, so uploads within the same minute
        // get the same file name.
        String sourceFileName = "logs_" + format.format(new Date()) + ".zip";
        builder.append("Content-Disposition: form-data; name=\"logReport\"; filename=\"")
                .append(sourceFileName).append("\"");
        builder.append("\r\n");
        builder.append("Content-Type: application/octet-stream");
        builder.append("\r\n").append("\r\n");

        byte[] body = null;
        try {
            try (FileInputStream inputStream = new FileInputStream(sourceFile)) {
                // Header text is encoded with the platform default charset, then the zip is copied
                // in 4 KiB chunks and the closing boundary is added.
                outStream.write(builder.toString().getBytes());
                byte[] fileBytes = new byte[4 * 1024];
                int read;
                while ((read = inputStream.read(fileBytes)) != -1) {
                    outStream.write(fileBytes, 0, read);
                }
                outStream.write(("\r\n" + "--" + boundary + "--").getBytes());
                body = outStream.toByteArray();
                outStream.flush();
            } catch (Exception e) {
                NimHelper.logError("IMLogManager", "buildBody exception = " + e);
            }
        } finally {
            try {
                outStream.close();
            } catch (Exception e) {
                NimHelper.logError("IMLogManager", "buildBody close outStream Exception, " + e);
            }
        }
        // The zip is deleted whether or not reading it succeeded.
        sourceFile.delete();
        // If building the body failed, an empty body is still handed to the uploader.
        if (body == null) {
            body = new byte[0];
        }
        UploadCallback callback = new UploadCallback(this);
        // The task is queued only if the uploader finished init; otherwise the permit is given back.
        if (httpClient.initialized) {
            httpClient.executor.execute(httpClient.new UploadTask("https://report.example/statics/report/common/form", headers, body, callback));
        } else {
            uploadSemaphore.release();
        }
    }

    /**
     * Lines are joined without separators before parsing, so a pretty-printed array still parses;
     * a missing, unreadable, empty or malformed file yields an empty array instead of an
     * exception.
     */
    public final JSONArray readErrorList() {
        File file;
        try {
            file = getLogFile();
        } catch (Exception e) {
            return new JSONArray();
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuilder fileContentBuilder = new StringBuilder();
            String line = reader.readLine();
            while (line != null) {
                fileContentBuilder.append(line);
                line = reader.readLine();
            }
            String fileContent = fileContentBuilder.toString();
            return fileContent.isEmpty() ? new JSONArray() : new JSONArray(fileContent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("@DEV/文件不存在", e.getMessage());
            return new JSONArray();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("@DEV/读写异常", e.getMessage());

            return new JSONArray();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("@DEV/字符串转JSONArray异常", e.getMessage());
            return new JSONArray();
        }
    }
}
