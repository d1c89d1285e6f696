/*
 * Runs the HTTP helpers and upload jobs against an UploadServer on loopback. setUp points two host
 * names at it through system properties. Each test triggers SDK code and inspects the server's
 * received queue and saved folder. tearDown stops the server and resets the static upload state
 * the tests change. The cases are httpPost bodies, headers, gzip and failures, file uploads, the
 * log upload task and its channels, the error-report form, the device report after login, and
 * quitApp.
 */
package com.netease.nimlib.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Process;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimSdkState;
import com.netease.nimlib.NimTest;
import com.netease.nimlib.biz.statistics.DeviceInfoReporter;
import com.netease.nimlib.e.c.upload.UploadLogTask;
import com.netease.nimlib.errorreport.ErrorReportManager;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.nativelib.cache.CacheType;
import com.netease.nimlib.net.nos.upload.NosUploadManager;
import com.netease.nimlib.net.transfer.http.HttpResponse;
import com.netease.nimlib.net.transfer.upload.config.UploadConfig;
import com.netease.nimlib.net.transfer.upload.exception.UploadException;
import com.netease.nimlib.net.transfer.upload.model.UploadCallback;
import com.netease.nimlib.net.transfer.upload.model.UploadInfo;
import com.netease.nimlib.protocol.highavailable.HighAvailableManager;
import com.netease.nimlib.protocol.message.BaseRequest;
import com.netease.nimlib.protocol.message.misc.UploadLogRequest;
import com.netease.nimlib.push.login.LoginResponseHandler;
import com.netease.nimlib.push.net.NetClient;
import com.netease.nimlib.push.net.NetConnection;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.protocol.response.LoginResponse;
import com.netease.nimlib.sdk.LoginStatus;
import com.netease.nimlib.service.NimReceiver;
import com.netease.nimlib.service.NimService;
import com.netease.nimlib.superteam.FileHelper;
import com.netease.nimlib.tracking.ResourceEventTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import nimserver.UploadServer;

/** The HTTP and upload jobs against the upload/report server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private UploadServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = NimTest.init();
        // Port 0 picks a free port, and files the server receives are saved under a temporary
        // folder.
        server = new UploadServer(0, tmp.newFolder("server").toPath());
        // These properties send requests for the report and stats host names to the loopback
        // server.
        System.setProperty("nim.host.report.example", server.url());
        System.setProperty("nim.host.stats.example", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nim.host.report.example");
        System.clearProperty("nim.host.stats.example");
        // These singletons keep their state between tests. The scene tokens, endpoint, large-file
        // threshold (10 MiB) and high-availability address are restored here.
        NosUploadManager.Holder.INSTANCE.sceneTokens.clear();
        UploadConfig.endpoint = null;
        NosUploadManager.Holder.INSTANCE.largeFileThreshold = 10 * 1024 * 1024;
        HighAvailableManager.instance.uploadUrl = null;
    }

    private UploadServer.Received next() throws InterruptedException {
        // Waits up to 10 s for the next request and fails if none arrives.
        UploadServer.Received request = server.received.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing reached the server", request);
        return request;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms up to 100 times, about 5 s, then asserts once more so a timeout fails
        // the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> zipNames(byte[] zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // Collects entry names only; entry contents are not read.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    /** A loopback address nothing listens on. */
    private static String deadUrl() throws IOException {
        // The port was free when bound and is released on return, so a connection to it is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** The log folder holding just one log file. */
    private static File logsWith(String text) throws IOException {
        // Empties the log folder; a null text leaves it empty, otherwise the text is written to
        // nim.log.
        File logs = new File(FileHelper.getDirectory(CacheType.TYPE_LOG));
        for (File file : logs.listFiles()) {
            file.delete();
        }
        if (text != null) {
            Files.write(new File(logs, "nim.log").toPath(), text.getBytes());
        }
        return logs;
    }

    @Test
    public void httpPostSendsHeadersAndEachBodyKindAndGzipsBothWays() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-App", "app");
        headers.put("X-Empty", "");
        HttpResponse<String> response = NimHelper.httpPost("http://report.example/a", headers, "text é");
        assertEquals(200, response.code);
        // "text é" is 7 bytes in UTF-8 because é takes two bytes.
        assertTrue(response.body, response.body.contains("\"size\":7"));
        UploadServer.Received request = next();
        assertEquals("/a", request.path);
        assertEquals("text é", request.text());
        assertEquals("NIM-Android-SDK-V9.10.1", request.headers.getFirst("User-Agent"));
        assertEquals("app", request.headers.getFirst("X-App"));
        // A header with an empty value is not sent.
        assertNull(request.headers.getFirst("X-Empty"));

        NimHelper.httpPost("http://report.example/j", null, new JSONArray("[1,2]"));
        request = next();
        // A JSONArray body is sent as application/json.
        assertEquals("application/json", request.headers.getFirst("Content-Type"));
        assertEquals("[1,2]", request.text());

        headers.put("Content-Encoding", "gzip");
        headers.put("Accept-Encoding", "gzip");
        byte[] bytes = {0, 1, 2, (byte) 255};
        response = NimHelper.httpPost("http://report.example/bin", headers, bytes);
        // With both gzip headers set, the server ends up with the original four bytes and the
        // reply is still readable JSON.
        assertArrayEquals(bytes, next().body);
        assertTrue(response.body, response.body.startsWith("{\"code\":200,\"size\":4"));
        assertArrayEquals(bytes, Files.readAllBytes(server.folder.resolve("bin")));

        HttpURLConnection connection = NimHelper.openPostConnection(server.url() + "/t", null, "x");
        // openPostConnection sets 30 s connect and read timeouts; getResponseCode then reads the
        // reply.
        assertEquals(30000, connection.getConnectTimeout());
        assertEquals(30000, connection.getReadTimeout());
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void httpPostKeepsFailuresInTheResponse() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("Content-Type", "multipart/form-data; boundary=b");
        // A multipart body without its closing boundary gets a 400. The response keeps the code,
        // with no body and no exception.
        HttpResponse<String> response = NimHelper.httpPost("http://report.example/f", form, "--b\r\nno end");
        assertEquals(400, response.code);
        assertNull(response.body);
        assertNull(response.exception);

        System.setProperty("nim.host.report.example", deadUrl());
        // Even over https, the host now maps to the dead address; the refused connection gives
        // code 0 with the IOException kept in the response.
        response = NimHelper.httpPost("https://report.example/f", null, "x");
        assertEquals(0, response.code);
        assertTrue(String.valueOf(response.exception), response.exception instanceof IOException);
    }

    @Test
    public void uploadFileStoresTheObjectUnderItsBucketAndName() throws Exception {
        // Uploads go to this endpoint, and the object lands at bucket/objectName on it.
        UploadConfig.endpoint = server.url();
        File file = tmp.newFile("photo.jpg");
        Files.write(file.toPath(), "jpeg".getBytes());
        UploadInfo info = new UploadInfo();
        info.token = "tok";
        info.bucket = "b";
        info.objectName = "o/photo.jpg";
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        UploadCallback callback = new UploadCallback() {
            public void onSuccess(String url) {
                results.add(url);
            }

            public void onFailure(int code, String message) {
                results.add("failed " + code);
            }
        };
        NimHelper.uploadFile(context, file, "p2p|you", "r1", info, callback);
        assertEquals(server.url() + "/b/o/photo.jpg", results.poll(10, TimeUnit.SECONDS));
        // The upload token travels in the x-nos-token header.
        assertEquals("tok", next().headers.getFirst("x-nos-token"));
        assertEquals("jpeg", new String(Files.readAllBytes(server.folder.resolve("b/o/photo.jpg"))));

        info.token = null;
        // Without a token, uploadFile throws instead of calling the callback.
        assertThrows(UploadException.class, () -> NimHelper.uploadFile(context, file, "p2p|you", "r3", info, callback));
    }

    @Test
    public void uploadLogTaskZipsTheLogsAndUploadsThemWithTheSceneToken() throws Exception {
        NimTest.Capture log = NimTest.capture();
        UploadLogRequest request = new UploadLogRequest();
        BaseRequest notification = new BaseRequest();
        notification.header = new PacketHeader((byte) 6, (byte) 0);
        // The header url is where the zipped logs are uploaded.
        notification.header.url = server.url() + "/logs/device.zip";
        File zip = new File(FileHelper.getDirectory(CacheType.TYPE_TEMP), "logs.zip");

        logsWith(null);
        // With no log files there is no zip, and nothing is sent.
        new UploadLogTask(request, notification).run();
        assertTrue(log.text().contains("upload log zip file is null"));

        logsWith("line one");
        new UploadLogTask(request, notification).run();
        // With no scene token yet, the upload fails with code 5 and the zip is removed.
        assertTrue(log.text().contains("upload log failed, code=5"));
        assertFalse(zip.exists());

        // Supplying the scene token lets the upload go through.
        NosUploadManager.Holder.INSTANCE.sceneTokens.put("nim_system_nos_scene", "tok");
        new UploadLogTask(request, notification).run();
        UploadServer.Received upload = next();
        assertEquals("/logs/device.zip", upload.path);
        assertEquals("tok", upload.headers.getFirst("x-nos-token"));
        assertEquals(List.of("nim.log"), zipNames(upload.body));
        // The zip's MD5 as 32 hex digits is the key of this upload's tracker event.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(upload.body)));
        assertEquals("me", ResourceEventTracker.Holder.INSTANCE.events.get(md5).account);
        // The zip is deleted after success, possibly on another thread, hence the wait.
        await(() -> !zip.exists());
        assertTrue(log.text().contains("upload log success"));

        // A large file waits under its md5 until its request goes out; the high-availability
        // channel, once it has an address, takes precedence over both.
        NosUploadManager.Holder.INSTANCE.largeFileThreshold = 1;
        new UploadLogTask(request, notification).run();
        assertEquals("/logs/device.zip", next().path);
        // The pending task filed under the md5 is removed once its request has gone out.
        assertTrue(NosUploadManager.Holder.INSTANCE.pendingTasks.isEmpty());
        await(() -> !zip.exists());
        // Once set, the high-availability address replaces the header url as the target.
        HighAvailableManager.instance.uploadUrl = server.url() + "/fcs/log.zip";
        new UploadLogTask(request, notification).run();
        assertEquals("/fcs/log.zip", next().path);
        await(() -> !zip.exists());
        // Each run sent exactly one request, so nothing is left over.
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void uploadLogSendsTheZippedLogsAndErrorListAsAFormOnce() throws Exception {
        logsWith("line one");
        NimCore.getOptions().reportErrors = true;
        ErrorReportManager manager = ErrorReportManager.getInstance();
        manager.getLogFile().delete();
        manager.uploadLog();
        manager.recordError((short) 408, (byte) 1, (byte) 2);

        // A zip that can't be written sends nothing and leaves the next upload free to start.
        File temp = new File(FileHelper.getDirectory(CacheType.TYPE_TEMP));
        for (File file : temp.listFiles()) {
            file.delete();
        }
        // Replacing the temp folder with a plain file makes writing the zip fail.
        assertTrue(temp.delete() && temp.createNewFile());
        manager.uploadLog();
        // Restores the folder before the real upload.
        assertTrue(temp.delete() && temp.mkdir());

        manager.uploadLog();
        UploadServer.Received upload = next();
        assertEquals("/statics/report/common/form", upload.path);
        // The form carries a logReport file part and a reporterHeader JSON part.
        byte[] zip = upload.parts.get("logReport");
        assertTrue(zipNames(zip).contains("nim.log"));
        // The file name is logs_, twelve digits and .zip.
        assertTrue(upload.fileNames.get("logReport"), upload.fileNames.get("logReport").matches("logs_\\d{12}\\.zip"));
        JSONObject report = new JSONObject(new String(upload.parts.get("reporterHeader"), StandardCharsets.UTF_8));
        JSONObject event = report.getJSONObject("event").getJSONObject("logReport");
        // fileMD5 matches the digest of the zip that was uploaded.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))), event.getString("fileMD5"));
        assertEquals(408, event.getJSONArray("errorList").getJSONObject(0).getInt("errorCode"));
        assertEquals("IM", report.getJSONObject("common").getString("sdk_type"));
        assertTrue(Files.exists(server.folder.resolve("statics/report/common/form/" + upload.fileNames.get("logReport"))));
        assertTrue(server.received.isEmpty());
        // The single upload permit comes back once the upload finishes, and by then the error list
        // and temp folder are empty.
        await(() -> manager.uploadSemaphore.availablePermits() == 1);
        assertEquals(0, manager.readErrorList().length());
        assertEquals(0, temp.list().length);
    }

    @Test
    public void aPushLoginReportsTheDeviceOnceAndRetriesAfterAFailure() throws Exception {
        // With enableStatistics on and reportState 0, the login handler sends a device report.
        NimSdkState.loginStatus = LoginStatus.UNLOGIN;
        NimCore.getOptions().enableStatistics = true;
        DeviceInfoReporter.reportState = 0;
        LoginResponse response = new LoginResponse();
        new LoginResponseHandler(true).handle(response);
        UploadServer.Received report = next();
        assertEquals("/statics/report/common/form", report.path);
        JSONObject body = new JSONObject(report.text());
        assertEquals(DeviceInfoReporter.deviceId, body.getJSONObject("common").getString("device_id"));
        JSONObject device = body.getJSONObject("event").getJSONObject("deviceinfo");
        assertEquals("key", device.getString("app_key"));
        assertEquals(context.getPackageName(), device.getString("pkgName"));
        // The server stores the same body as form.json.
        assertEquals(report.text(), Files.readString(server.folder.resolve("statics/report/common/form.json")).trim());
        // State 3 marks success; the next login sends nothing, as the final empty check confirms.
        await(() -> DeviceInfoReporter.reportState == 3);
        new LoginResponseHandler(true).handle(response);

        System.setProperty("nim.host.stats.example", deadUrl());
        DeviceInfoReporter.reportState = 0;
        new LoginResponseHandler(true).handle(response);
        // With the stats host dead, the state ends at 2 after the failure, and the next login
        // resets it to 0 so a later login retries.
        await(() -> DeviceInfoReporter.reportState == 2);
        new LoginResponseHandler(true).handle(response);
        assertEquals(0, DeviceInfoReporter.reportState);
        assertTrue(server.received.isEmpty());
    }

    /** Records the kill as Robolectric does, then ends quitApp there instead of at System.exit. */
    @Implements(Process.class)
    public static class ProcessEnd extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // Delegating keeps the kill record for wasKilled; the exception then stops quitApp
            // before it reaches System.exit.
            ShadowProcess.killProcess(pid);
            throw new IllegalStateException("process killed");
        }
    }

    @Test
    @Config(shadows = ProcessEnd.class)
    public void quitAppStopsJobsServiceReceiverAndLinksBeforeKillingTheProcess() throws Exception {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // A pending job that quitApp must cancel.
        scheduler.schedule(new JobInfo.Builder(1, new ComponentName(context, NimService.Aux.class)).setMinimumLatency(60000).build());
        NimService.Aux service = Robolectric.setupService(NimService.Aux.class);
        NimReceiver receiver = new NimReceiver();
        context.registerReceiver(receiver, new IntentFilter("nim.test"), Context.RECEIVER_NOT_EXPORTED);
        NimReceiver.registered = receiver;
        NetConnection link = new NetConnection();
        link.connected = true;
        // A connected link in NetClient's list that quitApp must close and remove.
        NetClient.connections.add(link);

        // The exception thrown by ProcessEnd shows that quitApp reached the kill step.
        IllegalStateException end = assertThrows(IllegalStateException.class, () -> NimHelper.quitApp(context));
        assertEquals("process killed", end.getMessage());
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(NimReceiver.registered);
        assertTrue(shadowOf((Application) context).getRegisteredReceivers().stream().noneMatch(w -> w.getBroadcastReceiver() == receiver));
        assertFalse(link.connected);
        assertTrue(NetClient.connections.isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clears the static service reference so later tests start without it.
        NimService.stickyService = null;
    }
}
