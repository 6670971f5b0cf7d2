// Stand-in for the app's content server and order server (not reachable from here): a small
// HTTP/1.1 server on 127.0.0.1 serving the files under stubs/contentserver/files (read from the
// working directory, the project root), one zip per folder under stubs/contentserver/templates
// (built at start), solid-colour PNG covers (/ae/cover/RRGGBB.png) and the order endpoints of
// com.xvx.sdk.payment.utils.Urls: an order with money, pay_for_what and combined_id gets an order
// string whose out_trade_no is its combined_id; a payment is verified only when the Alipay answer
// says code 10000 for such an order and its amount.
// "${base}" in served .json and .html files becomes http://<Host of the request>.
// Port: system property content.server.port, default 18080.
package contentserver;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ContentServer {
    public static final File ROOT = new File("stubs/contentserver");
    static final String ORDER_PATH = "/pay/alipay/build_order";
    static final String VERIFY_PATH = "/pay/alipay/query_order";

    private static final Pattern COVER = Pattern.compile("/ae/cover/([0-9a-fA-F]{6})\\.png");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private static ServerSocket serverSocket;
    private static Thread acceptThread;
    private static final Map<String, byte[]> zips = new HashMap<>();
    /**
     * Orders live only in this in-memory map, keyed by combined_id: a new process starts with
     * none, a second build_order with the same combined_id replaces the first, and query_order for
     * an unknown out_trade_no answers 402.
     */
    private static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("content.server.port", 18080));
        System.out.println("content server on http://127.0.0.1:" + serverSocket.getLocalPort());
        acceptThread.join();
    }

    public static synchronized void start(int port) throws IOException {
        // A start while already running is ignored, even for another port; the template zips are
        // built once per start, so changes under templates show only after stop and start.
        if (serverSocket != null) return;
        zips.clear();
        File[] templates = new File(ROOT, "templates").listFiles();
        if (templates != null) {
            for (File dir : templates) {
                if (dir.isDirectory()) zips.put("/ae/zip/" + dir.getName() + ".zip", zip(dir));
            }
        }
        final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        serverSocket = socket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(client);
                            }
                        }).start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "content-server");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public static synchronized void stop() {
        if (serverSocket == null) return;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    /**
     * The folder's files, with paths relative to the folder, in name order.
     */
    static byte[] zip(File dir) throws IOException {
        TreeMap<String, File> files = new TreeMap<>();
        collect(dir, "", files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(Files.readAllBytes(e.getValue().toPath()));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void collect(File dir, String prefix, Map<String, File> into) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) collect(f, prefix + f.getName() + "/", into);
            else into.put(prefix + f.getName(), f);
        }
    }

    /**
     * Reads one request per connection and never reads a body; every answer says Connection:
     * close, so a client makes a new connection for each request.
     */
    private static void handle(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8");
            Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
            OutputStream out = s.getOutputStream();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(out, method, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            String host = headers.containsKey("host") ? headers.get("host") : "127.0.0.1:" + s.getLocalPort();
            route(out, method, path, query, headers.get("range"), host);
        } catch (IOException e) {
            // client went away
        }
    }

    private static void route(OutputStream out, String method, String path, Map<String, String> query,
                              String range, String host) throws IOException {
        if (path.equals(ORDER_PATH)) {
            Map<String, Object> data = decodeData(query.get("data"));
            String orderInfo = null;
            // Only the presence of these three keys is checked; id may be missing, and
            // String.valueOf then writes the text null into app_id.
            if (data != null && data.get("money") != null && data.get("pay_for_what") != null && data.get("combined_id") != null) {
                orders.put(data.get("combined_id").toString(), data);
                orderInfo = "app_id=" + URLEncoder.encode(String.valueOf(data.get("id")), "UTF-8")
                        + "&out_trade_no=" + URLEncoder.encode(data.get("combined_id").toString(), "UTF-8")
                        + "&total_amount=" + URLEncoder.encode(data.get("money").toString(), "UTF-8");
            }
            send(out, method, 200, "text/plain; charset=utf-8", answer(orderInfo == null ? 400 : 200, orderInfo), null);
            return;
        }
        if (path.equals(VERIFY_PATH)) {
            Map<String, Object> data = decodeData(query.get("data"));
            String paid = data == null || data.get("alipay_response") == null ? null : verify(data.get("alipay_response").toString());
            send(out, method, 200, "text/plain; charset=utf-8", paid == null ? answer(402, null) : answer(200, paid), null);
            return;
        }
        Matcher cover = COVER.matcher(path);
        if (cover.matches()) {
            send(out, method, 200, "image/png", png(Integer.parseInt(cover.group(1), 16)), range);
            return;
        }
        byte[] zip = zips.get(path);
        if (zip != null) {
            send(out, method, 200, "application/zip", zip, range);
            return;
        }
        File file = new File(new File(ROOT, "files"), path);
        if (path.contains("..") || !file.isFile()) {
            send(out, method, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = contentType(file.getName());
        if (type.startsWith("application/json") || type.startsWith("text/html")) {
            body = new String(body, StandardCharsets.UTF_8).replace("${base}", "http://" + host).getBytes(StandardCharsets.UTF_8);
        }
        send(out, method, 200, type, body, range);
    }

    /**
     * Answers a satisfiable Range with 206 and Content-Range, an unsatisfiable one with 416.
     */
    private static void send(OutputStream out, String method, int status, String type, byte[] body,
                             String range) throws IOException {
        int from = 0;
        int to = body.length - 1;
        StringBuilder extra = new StringBuilder();
        if (status == 200) {
            extra.append("Accept-Ranges: bytes\r\n");
            Matcher m = range == null ? null : RANGE.matcher(range.trim());
            // Only one range of the form bytes=a-b is honoured; a list such as bytes=0-1,4-5 fails
            // the pattern and gets the whole body with 200. On a 60-byte body, bytes=-100 gives
            // from = max(0, 60 - 100) = 0 and answers 206 with bytes 0-59/60, while any range on
            // an empty body gives 416.
            if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    from = Math.max(0, body.length - Integer.parseInt(m.group(2)));
                } else {
                    from = Integer.parseInt(m.group(1));
                    if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
                }
                if (from >= body.length || from > to) {
                    status = 416;
                    extra.append("Content-Range: bytes */").append(body.length).append("\r\n");
                    body = new byte[0];
                    from = 0;
                    to = -1;
                } else {
                    status = 206;
                    extra.append("Content-Range: bytes ").append(from).append('-').append(to).append('/').append(body.length).append("\r\n");
                }
            }
        }
        int length = to - from + 1;
        String head = "HTTP/1.1 " + status + " " + reason(status) + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + length + "\r\n"
                + extra
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!method.equals("HEAD")) out.write(body, from, length);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 416: return "Range Not Satisfiable";
            default: return "Error";
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /**
     * The request data of the order endpoints: URL-safe Base64 of a JSON object (see XMBSign).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> decodeData(String data) {
        if (data == null) return null;
        try {
            return new Gson().fromJson(new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8), Map.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The orders to store, as a JSON array, when alipayResponse is Alipay's success answer for an
     * order made here and its amount; otherwise null.
     */
    private static String verify(String alipayResponse) {
        try {
            Map<?, ?> pay = (Map<?, ?>) new Gson().fromJson(alipayResponse, Map.class).get("alipay_trade_app_pay_response");
            Map<String, Object> order = orders.get(String.valueOf(pay.get("out_trade_no")));
            // Compares by plain equals on the parsed values: stored money "9.90" accepts
            // total_amount "9.90" but not "9.9", and money sent as a JSON number comes back from
            // Gson as a Double, which never equals a total_amount given as a string. Nothing else
            // in the answer, such as a signature, is checked.
            boolean paid = order != null && "10000".equals(pay.get("code")) && order.get("money").equals(pay.get("total_amount"));
            return paid ? new Gson().toJson(Collections.singletonList(order)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * An answer with the given code and result data (none when null), encoded as XMBSign reads it back.
     */
    private static byte[] answer(int code, String data) {
        Map<String, Object> result = new HashMap<>();
        result.put("result_code", code);
        result.put("result_data", data);
        String json = new Gson().toJson(result);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.US_ASCII);
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') sb.append((char) c);
        }
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }
}
