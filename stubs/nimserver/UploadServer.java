// Upload/report server replacement: the IM library's object storage (file uploads with an
// x-nos-token), report server (multipart/form-data log reports, report.example) and statistics
// server (JSON forms, stats.example) can't be had, so this small HTTP server on loopback (JDK
// com.sun.net.httpserver) takes their POSTs and stores them under its folder: a form's parts as
// <path>/<file name or part name>, a JSON body as one line appended to <path>.json, any other body
// as the object <path>. A gzip request body is unpacked; the answer is gzipped when the client
// accepts gzip. Answer: 200 {"code":200,"size":<bytes>,"files":[stored paths]}, 400 for a broken
// gzip body or form. Point the library at it with -Dnim.host.<host>=http://127.0.0.1:<port> (read
// by com.netease.nimlib.http.HostSetting). Run: java -cp <classpath> nimserver.UploadServer port folder
package nimserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class UploadServer {
    /** One request as it arrived, its body unpacked. */
    public static class Received {
        public final String path;
        public final com.sun.net.httpserver.Headers headers;
        public final byte[] body;
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        Received(String path, com.sun.net.httpserver.Headers headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public final Path folder;
    public final BlockingQueue<Received> received = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public UploadServer(int port, Path folder) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
            }
            Received request = new Received(exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), body);
            List<String> files = store(request, exchange.getRequestHeaders().getFirst("Content-Type"));
            received.add(request);
            answer = "{\"code\":200,\"size\":" + body.length + ",\"files\":[\"" + String.join("\",\"", files) + "\"]}";
        } catch (IOException | IllegalArgumentException e) {
            code = 400;
            answer = "{\"code\":400,\"msg\":\"" + e.getMessage() + "\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(out);
            }
            out = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private List<String> store(Received request, String type) throws IOException {
        List<String> files = new ArrayList<>();
        Path target = resolve(request.path);
        Matcher boundary = Pattern.compile("multipart/form-data;.*boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (boundary.find()) {
            // Bytes are read as ISO-8859-1 so every byte maps to one char and back.
            String[] sections = new String(request.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)), -1);
            if (sections.length < 3 || !sections[sections.length - 1].startsWith("--")) {
                throw new IllegalArgumentException("form without its closing boundary");
            }
            for (int i = 1; i < sections.length - 1; i++) {
                String section = sections[i];
                int end = section.indexOf("\r\n\r\n");
                if (!section.startsWith("\r\n") || end < 0 || !section.endsWith("\r\n")) {
                    throw new IllegalArgumentException("broken form part " + i);
                }
                String head = section.substring(2, end);
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    throw new IllegalArgumentException("form part " + i + " without a name");
                }
                byte[] content = section.substring(end + 4, section.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                request.parts.put(name.group(1), content);
                String file = fileName.find() ? fileName.group(1) : name.group(1);
                request.fileNames.put(name.group(1), file);
                files.add(write(resolve(request.path + "/" + file), content, false));
            }
        } else if (type != null && type.startsWith("application/json")) {
            files.add(write(target.resolveSibling(target.getFileName() + ".json"), (request.text() + "\n").getBytes(StandardCharsets.UTF_8), true));
        } else {
            files.add(write(target, request.body, false));
        }
        return files;
    }

    /** The request path resolved against the folder. */
    private Path resolve(String path) {
        return folder.resolve(path.replaceFirst("^/+", "")).normalize();
    }

    private String write(Path file, byte[] content, boolean append) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, content, StandardOpenOption.CREATE, append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
        return folder.relativize(file).toString().replace('\\', '/');
    }

    public static void main(String[] args) throws IOException {
        UploadServer server = new UploadServer(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("upload/report server at " + server.url() + ", storing in " + server.folder);
    }
}
