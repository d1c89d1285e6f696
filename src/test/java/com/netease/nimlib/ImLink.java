/*
 * Starts an ImServer on a free loopback port, connects a NetConnection to it and installs that
 * connection as PushCore's link, so SDK code under test talks to the in-process server. Tests wait
 * for requests the server recorded with received. They build canned responses with cmd and fill,
 * send tracked requests with track and read the first reply with result. close undoes the setup so
 * the class can be used in try-with-resources.
 */
package com.netease.nimlib;

import com.netease.nimlib.biz.RequestDispatcher;
import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.push.PushCore;
import com.netease.nimlib.push.net.NetConnection;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.service.Invocation;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import imserver.ImServer;

/** Test helper: the IM server replacement on loopback with the SDK's link connected to it. */
public class ImLink implements AutoCloseable {
    /**
     * Port 0 lets the OS choose a free port, and address() reports the one actually bound.
     */
    public final ImServer server = new ImServer(0);
    private final NetConnection connection = new NetConnection();

    public ImLink() throws IOException {
        connection.connect(server.address());
        // PushCore's link is replaced only after connect returns, so a failed connect leaves it
        // untouched.
        PushCore.instance.netConnection = connection;
    }

    public ImServer.Received received(int serviceId, int commandId, int index) {
        Predicate<ImServer.Received> ids = r -> r.serviceId == serviceId && r.commandId == commandId;
        // Waits until more than index matching requests have arrived: index 0 waits for the first,
        // index 1 for the second.
        await(() -> server.received.stream().filter(ids).count() > index);
        return server.received.stream().filter(ids).skip(index).findFirst().get();
    }

    public static void await(BooleanSupplier done) {
        // Checks the condition every 10 ms for up to 5 s; the check comes before the deadline
        // test, so a condition already true returns at once.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); LockSupport.parkNanos(10_000_000)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    public static <T extends BaseResponse> T cmd(T response, int command, int code) {
        // Only the command id is set, narrowed to a byte; the service id stays 0.
        response.header = new PacketHeader((byte) 0, (byte) command);
        response.resCode = (short) code;
        return response;
    }

    public static <T extends Property> T fill(T p, Object... tagsAndValues) {
        // Arguments come in tag, value pairs; an odd count throws on the last tag, and a
        // non-Integer tag throws ClassCastException.
        for (int i = 0; i < tagsAndValues.length; i += 2) {
            p.put((Integer) tagsAndValues[i], tagsAndValues[i + 1]);
        }
        return p;
    }

    /** Sends the request as the SDK does (tracked) and returns the replies to it. */
    public static List<Object> track(Request request, BaseResponse response) {
        // The serial from the dispatcher is stored on the response so a reply built from it
        // matches the tracked request; replies arrive as events named after that serial.
        response.serial = RequestDispatcher.instance.send(request, null);
        return NimTest.events("Reply/" + response.serial);
    }

    public static Invocation.Result result(List<Object> replies) {
        // Expects at least one reply and casts the first to a Result.
        return (Invocation.Result) replies.get(0);
    }

    @Override
    public void close() throws IOException {
        // Closes the link before clearing PushCore's reference and then stops the server.
        connection.close((short) 0);
        PushCore.instance.netConnection = null;
        server.close();
    }
}
