package com.netease.nimlib.push.net;

import com.netease.nimlib.biz.RequestDispatcher;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.protocol.request.BaseRequest;
import com.netease.nimlib.push.packet.marshal.Packer;
import com.netease.nimlib.push.packet.marshal.Unpacker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;

/**
 * The IM link as the SDK sees it: connected or not, and where queued requests go. Once connected
 * to a server address, each request goes out as one frame: its length, then varint service id,
 * command id, serial and code, then the request's packet body; answers come back the same way.
 */
public class NetConnection {
    public volatile boolean connected;
    private Socket socket;
    private DataOutputStream out;

    public boolean isConnected() {
        return connected;
    }

    /** Connects to "host:port" (an LbsInfo address); answers are read on a thread of their own. */
    public void connect(String address) throws IOException {
        // The port is whatever follows the last colon. An address without one makes substring
        // throw before any socket opens.
        int colon = address.lastIndexOf(':');
        socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // Marked connected and registered only after both streams exist, so a failed Socket
        // constructor leaves nothing registered.
        connected = true;
        NetClient.connections.add(this);
        Thread reader = new Thread(() -> {
            try {
                // Runs until a read throws, including EOFException when the stream closes. Each
                // frame goes to RequestDispatcher on this thread.
                while (true) {
                    RequestDispatcher.instance.onFrame(readFrame(in));
                }
            } catch (IOException e) {
                connected = false;
            }
        }, "NetConnection");
        // Daemon, so this thread never keeps the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void flush(List<Object> outbox) {
        for (Object request : outbox) {
            outbox.remove(request);
            if (out != null && request instanceof BaseRequest) {
                BaseRequest r = (BaseRequest) request;
                try {
                    // Requests always go out with code 0. Entries that are not BaseRequest, or any
                    // entry before connect, leave the outbox unsent.
                    writeFrame(out, r.getServiceId(), r.getCommandId(), r.serial, 0, r.createPacket().toByteArray());
                } catch (IOException e) {
                    NimHelper.logError("NetConnection", "send failed: " + e);
                }
            }
        }
    }

    public void close(short code) {
        connected = false;
        NetClient.connections.remove(this);
        NimHelper.closeQuietly(socket);
    }

    public static void writeFrame(DataOutputStream out, int serviceId, int commandId, int serial, int code, byte[] body) throws IOException {
        Packer packer = new Packer();
        packer.putVarInt(serviceId);
        packer.putVarInt(commandId);
        packer.putVarInt(serial);
        packer.putVarInt(code);
        packer.out.writeBytes(body);
        // The frame is built before taking the lock, and frames from different threads never
        // interleave.
        synchronized (out) {
            // The length is big-endian from DataOutputStream and counts everything after it. For
            // example, 4 bytes of varints and a 10-byte body give length 14, so 18 bytes are sent.
            out.writeInt(packer.out.size());
            packer.out.writeTo(out);
            out.flush();
        }
    }

    /** A frame's bytes; the reader starts at the service id. */
    public static Unpacker readFrame(DataInputStream in) throws IOException {
        // Big-endian, matching writeInt in writeFrame.
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return new Unpacker(data);
    }
}
