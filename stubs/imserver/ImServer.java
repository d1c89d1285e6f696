// IM server replacement: the IM server can't be had, so this small server on loopback (127.0.0.1
// only) takes the frames of the library's link (push.net.NetConnection: a length, then varint
// service id, command id, serial and code, then the body, read with push.packet.marshal) and
// keeps every request it is sent, decoded: the login sync request (5/1) as its time-tag property,
// the sync ack (7/15) as its id list, get-user-info (3/7) as its account list. It answers
// get-user-info with the user-info properties it holds (tag 1 = account), or 404 when it holds
// none of them. Run: java -cp <classpath> imserver.ImServer [port], then connect the link with
// new NetConnection().connect("127.0.0.1:<port>").
package imserver;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.push.net.NetConnection;
import com.netease.nimlib.push.packet.marshal.Packer;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.Property;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImServer implements Closeable {
    /** One request as received. */
    public static class Received {
        public final int serviceId, commandId, serial;
        public final Object body;

        Received(int serviceId, int commandId, int serial, Object body) {
            this.serviceId = serviceId;
            this.commandId = commandId;
            this.serial = serial;
            this.body = body;
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    public final Map<String, Property> users = new ConcurrentHashMap<>();
    private final ServerSocket server;

    public ImServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    Thread client = new Thread(() -> serve(socket), "ImServer-client");
                    client.setDaemon(true);
                    client.start();
                }
            } catch (IOException e) {
                // closed
            }
        }, "ImServer");
        accept.setDaemon(true);
        accept.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void addUser(Property info) {
        users.put(info.readString(1), info);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                Unpacker frame = NetConnection.readFrame(in);
                int sid = NimHelper.readVarint(frame);
                int cid = NimHelper.readVarint(frame);
                int serial = NimHelper.readVarint(frame);
                NimHelper.readVarint(frame);
                Object body = null;
                if (sid == 5 && cid == 1) {
                    body = NimHelper.createMessagePacket(frame);
                } else if (sid == 7 && cid == 15) {
                    List<Long> ids = new ArrayList<>();
                    for (int n = NimHelper.readVarint(frame); n > 0; n--) {
                        ids.add(frame.getLong());
                    }
                    body = ids;
                } else if (sid == 3 && cid == 7) {
                    body = NimHelper.readStringList(frame);
                }
                received.add(new Received(sid, cid, serial, body));
                if (sid == 3 && cid == 7) {
                    List<Property> found = new ArrayList<>();
                    for (Object account : (List<?>) body) {
                        if (users.containsKey(account)) {
                            found.add(users.get(account));
                        }
                    }
                    Packer answer = new Packer();
                    NimHelper.marshalCollection(answer, found);
                    NetConnection.writeFrame(out, sid, cid, serial, found.isEmpty() ? 404 : 200, answer.toByteArray());
                }
            }
        } catch (IOException e) {
            // the link went away
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        ImServer server = new ImServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("IM server replacement on " + server.address());
        Thread.currentThread().join();
    }
}
