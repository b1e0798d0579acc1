// Replacement for the mail API that AndroidLauncher.sendMail posts to: POST /mail/send with a Basic
// Authorization header and a JSON body writes the mail (to, subject, body) as one file in the outbox.
// Run: java stubs/mail/lockmail/LockMailServer.java PORT OUTBOX_DIR
package lockmail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LockMailServer {
    private final HttpServer server;
    private final Path outbox;
    private final AtomicInteger count = new AtomicInteger();

    public LockMailServer(int port, Path outbox) throws IOException {
        this.outbox = Files.createDirectories(outbox);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mail/send", this::send);
    }

    public static void main(String[] args) throws IOException {
        LockMailServer mailServer = new LockMailServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        mailServer.start();
        System.out.println("Mail replacement listening on http://127.0.0.1:" + mailServer.port() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void send(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        if (auth == null || !auth.startsWith("Basic ")) {
            answer(exchange, 401, "{\"error\":\"unauthorized\"}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String to = field(body, "to");
        if (to == null) {
            answer(exchange, 400, "{\"error\":\"missing to\"}");
            return;
        }
        String subject = field(body, "subject");
        String message = field(body, "message");
        String mail = "To: " + to + "\nSubject: " + (subject == null ? "" : subject) + "\n\n"
                + (message == null ? "" : message) + "\n";
        Path file = outbox.resolve("mail-" + count.incrementAndGet() + ".txt");
        Files.write(file, mail.getBytes(StandardCharsets.UTF_8));
        answer(exchange, 200, "{\"status\":\"sent\",\"id\":\"" + file.getFileName() + "\"}");
    }

    /** The string value of a top-level JSON field, unescaped, or null. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:\\\\.|[^\"\\\\])*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        String raw = m.group(1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = raw.charAt(++i);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'u': out.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16)); i += 4; break;
                default: out.append(e);
            }
        }
        return out.toString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
