/**
 * Stand-in for the ad report server (api.host.example, not reachable): a small working replacement that
 * runs on this machine. It takes POSTs on any path (the app uses /api/ad/pushD and
 * /api/tool_user/uninstallLogD), decrypts each body with the protocol's 3DES key (Base64 of
 * DESede/ECB/PKCS5Padding over UTF-8 JSON), keeps it (in memory, and one line per body in a file when
 * run on its own) and answers {"code":0,"msg":"ok"}; a body it cannot decrypt gets 400.
 * Run: java -cp target/classes example.host.api.AdServer [port, default 8089] [settings JSON, default src/main/assets/ads_settings.json: its ad_server.des_key]
 */
package example.host.api;

import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each instance owns one HTTP server bound to the loopback address. Build it, call start, read the
 * port, and call stop when done.
 */
public class AdServer {

    /** Each body received, decrypted: {path, json}. */
    public final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    private final HttpServer server;
    private final byte[] key;
    /**
     * Null for instances made by the constructor, so keep only queues the body. Main sets it, so
     * each body is also appended to this file and printed.
     */
    private String keepFile;

    /** Listens on 127.0.0.1 at port (0: any free port). */
    public AdServer(int port, String desKey) throws Exception {
        // If DESede rejects these bytes as a key, cipher.init throws inside the handler for every
        // request, and every body then gets 400.
        key = desKey.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The context "/" matches every request path, so one handler serves all paths.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String json = null;
            try {
                // Any failure in Base64 decoding, key setup or padding leaves json null. The trim
                // drops a trailing newline before decoding.
                Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
                json = new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // answered 400 below
            }
            byte[] out = (json != null ? "{\"code\":0,\"msg\":\"ok\"}" : "{\"code\":400,\"msg\":\"bad body\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The exact length is given, so the reply carries a fixed Content-Length.
            exchange.sendResponseHeaders(json != null ? 200 : 400, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            // The body is queued only after the reply is written. A caller that has just read the
            // reply should wait on received with take or poll rather than expect the entry to be
            // there already.
            if (json != null) {
                keep(path, json);
            }
        });
    }

    /**
     * Synchronized so that, for concurrent exchanges, queue order matches the order of lines in
     * the file.
     */
    private synchronized void keep(String path, String json) throws java.io.IOException {
        received.add(new String[]{path, json});
        if (keepFile != null) {
            // Opened in append mode, so bodies from earlier runs stay in the file.
            try (FileWriter w = new FileWriter(keepFile, true)) {
                w.write(path + " " + json + "\n");
            }
            System.out.println(path + " " + json);
        }
    }

    public AdServer start() {
        server.start();
        return this;
    }

    /**
     * Returns the port actually bound, which is the only way to learn it when the constructor got
     * 0.
     */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String settings = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : "src/main/assets/ads_settings.json")),
                StandardCharsets.UTF_8);
        // Takes the first "des_key" string value anywhere in the file, whatever object it sits in.
        // For example, "des_key": "abc" yields abc. An escaped quote inside the value ends the
        // match early.
        Matcher m = Pattern.compile("\"des_key\"\\s*:\\s*\"([^\"]*)\"").matcher(settings);
        if (!m.find()) {
            throw new IllegalArgumentException("no des_key in the settings file");
        }
        AdServer s = new AdServer(port, m.group(1));
        // Set before start, so the first body received is already written to the file.
        s.keepFile = "ad-server-received.txt";
        s.start();
        System.out.println("ad server on http://127.0.0.1:" + s.port() + ", bodies kept in " + s.keepFile);
    }
}
