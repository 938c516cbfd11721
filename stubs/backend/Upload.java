/*
 * Replacement of the app's backend for this project: uploads. upload/token hands out STS-style
 * temporary credentials (raw JSON, not an envelope) that the server remembers; the server's OSS
 * endpoint (a second port) takes the Aliyun OSS SDK's object PUT (path style /<bucket>/<key> or
 * /<key>, or the bucket in the Host header), checks the AccessKeyId loosely, keeps the bytes in
 * memory and answers as OSS does (ETag, x-oss-request-id, x-oss-hash-crc64ecma); GET/HEAD of the
 * same path, on either port, serves them back (the app's images).
 */
package backend;

import backend.BackendServer.Raw;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Function;

import static backend.Store.map;

final class Upload {
    /** the app's OSS bucket (OssConfig.OSS_BUCKET_NAME) */
    static final String BUCKET = "file-bucket";
    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            CRC_TABLE[n] = c;
        }
    }

    private final BackendServer srv;

    Upload(BackendServer srv) {
        this.srv = srv;
        srv.on("GET", "upload/token", q -> {
            if (q.me == null) return json(map("StatusCode", 401, "ErrorCode", "InvalidToken", "ErrorMessage", "登录已失效"));
            Store.Sts sts = new Store.Sts();
            sts.keyId = "STS." + Accounts.random(24);
            sts.secret = Accounts.random(40);
            sts.token = Accounts.random(96);
            sts.expires = System.currentTimeMillis() + 3600_000L;
            q.store.keys.put(sts.keyId, sts);
            return json(map("StatusCode", 200, "AccessKeyId", sts.keyId, "AccessKeySecret", sts.secret,
                    "SecurityToken", sts.token, "Expiration", DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(sts.expires))));
        });
    }

    private static Raw json(Object o) {
        return new Raw(200, "application/json; charset=utf-8", BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** one answer of the object store; header names spelled as OSS spells them */
    private static final class Reply {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;

        Reply(int status, byte[] body) {
            this.status = status;
            this.body = body == null ? new byte[0] : body;
        }
    }

    /** every request outside /v1/ on the main port: stored objects (images, pages) and OSS calls */
    void object(HttpExchange ex) throws IOException {
        Reply r = handle(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestHeaders()::getFirst,
                ex.getRequestBody().readAllBytes());
        r.headers.forEach(ex.getResponseHeaders()::set);
        BackendServer.send(ex, r.status, null, r.body);
    }

    /**
     * The OSS endpoint: a plain HTTP/1.1 listener, because the JDK server rewrites header names
     * ("Etag") and the SDK looks them up as OSS spells them ("ETag", "x-oss-request-id",
     * "x-oss-hash-crc64ecma"). One request per connection.
     */
    int listen(ExecutorService pool) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!server.isClosed() && !pool.isShutdown()) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException | RejectedExecutionException e) {
                    break;
                }
            }
        });
        closer = server;
        return server.getLocalPort();
    }

    private ServerSocket closer;

    void close() throws IOException {
        if (closer != null) closer.close();
    }

    private void serve(Socket socket) {
        try (Socket sk = socket) {
            sk.setSoTimeout(15_000);
            InputStream in = new BufferedInputStream(sk.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
            String path = URI.create(line[1]).getPath();
            Reply r = handle(line[0], path, headers::get, body);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Error") + "\r\n");
            r.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
            // A HEAD reply carries Content-Length 0 and no body, while OSS's HeadObject reports
            // the object's full size in Content-Length.
            head.append("Content-Length: ").append(line[0].equals("HEAD") ? 0 : r.body.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = sk.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!line[0].equals("HEAD")) out.write(r.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[backend] OSS connection failed: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("connection closed");
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    /** PUT, GET and HEAD of /<bucket>/<key>, /<key>, or /<key> with the bucket in the Host header */
    private Reply handle(String method, String path, Function<String, String> header, byte[] body) {
        String host = String.valueOf(header.apply("Host")).replaceFirst(":\\d+$", "");
        String bucket = BUCKET, key;
        int dot = host.indexOf('.');
        if (dot > 0 && (host.endsWith(".127.0.0.1") || host.endsWith(".localhost"))) {
            bucket = host.substring(0, dot);
            key = path.substring(1);
        } else if (path.startsWith("/" + BUCKET + "/")) {
            key = path.substring(BUCKET.length() + 2);
        } else {
            key = path.substring(1);
        }
        String requestId = Accounts.random(24).toUpperCase(Locale.ROOT);
        Store s = srv.store();
        Reply r;
        if (method.equals("PUT")) {
            String error = null;
            synchronized (s) {
                String auth = String.valueOf(header.apply("Authorization"));
                // Only the AccessKeyId is read from the Authorization header; the signature after
                // the last colon is never checked, whereas OSS recomputes the signature and
                // refuses a request whose signature does not match.
                String keyId = auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "";
                Store.Sts sts = s.keys.get(keyId);
                // A PUT that sends no x-oss-security-token is still accepted when the key is
                // known; OSS requires the security token on every request signed with STS
                // credentials.
                String token = header.apply("x-oss-security-token");
                String md5 = header.apply("Content-MD5");
                if (sts == null || sts.expires < System.currentTimeMillis()) error = "InvalidAccessKeyId";
                else if (token != null && !token.equals(sts.token)) error = "InvalidSecurityToken";
                else if (key.isEmpty()) error = "InvalidObjectName";
                else if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(body)))) error = "InvalidDigest";
                else s.objects.put(bucket + "/" + key, body);
            }
            if (error != null) {
                r = new Reply(error.startsWith("InvalidAccess") || error.equals("InvalidSecurityToken") ? 403 : 400, errorXml(error, requestId));
                r.headers.put("Content-Type", "application/xml");
            } else {
                r = new Reply(200, null);
                r.headers.put("ETag", etag(body));
                r.headers.put("Content-MD5", Base64.getEncoder().encodeToString(md5(body)));
                r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
            }
            System.out.println("[backend] OSS PUT /" + bucket + "/" + key + " -> " + (error == null ? "200 (" + body.length + " bytes)" : error));
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] data;
            synchronized (s) {
                data = s.objects.get(bucket + "/" + key);
            }
            System.out.println("[backend] " + method + " " + path + " -> " + (data == null ? 404 : 200));
            if (data == null) {
                r = new Reply(404, errorXml("NoSuchKey", requestId));
                r.headers.put("Content-Type", "application/xml");
            } else {
                r = new Reply(200, data);
                // The Content-Type is guessed from the first bytes (PNG, JPEG, HTML, else
                // octet-stream) because the Content-Type sent with the PUT is not kept; OSS stores
                // that header and returns it on GET and HEAD.
                r.headers.put("Content-Type", type(data));
                r.headers.put("ETag", etag(data));
                r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
            }
        } else {
            // Every other method, DELETE and POST included, gets 405 here, while OSS serves them
            // as object deletion, form upload and other calls.
            r = new Reply(405, errorXml("MethodNotAllowed", requestId));
        }
        r.headers.put("x-oss-request-id", requestId);
        r.headers.put("Server", "AliyunOSS");
        r.headers.put("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.now().atZone(ZoneOffset.UTC)));
        return r;
    }

    /** CRC-64/ECMA-182 as OSS computes it (reflected, init and xorout all ones) */
    static long crc64(byte[] data) {
        long c = ~0L;
        for (byte b : data) c = CRC_TABLE[(int) ((c ^ b) & 0xff)] ^ (c >>> 8);
        return ~c;
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String etag(byte[] data) {
        StringBuilder sb = new StringBuilder("\"");
        for (byte b : md5(data)) sb.append(String.format("%02X", b));
        return sb.append('"').toString();
    }

    private static String type(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "image/jpeg";
        if (new String(b, 0, Math.min(b.length, 15), StandardCharsets.UTF_8).startsWith("<!DOCTYPE html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static byte[] errorXml(String code, String requestId) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
