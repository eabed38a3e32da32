/*
 * Stand-in for the app's own backend, which cannot be reached from here: the API host
 * (NovaHttpClient.APIURL), the shop host and the web pages the app opens (help, about). A small
 * HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that does the work of each call the app
 * makes (see Backend) and answers with the envelope {"isSuccess","message","data","errorCode"};
 * business errors are HTTP 200 with isSuccess false. Paths are matched without regard to case and
 * parameters are merged from the query, a form, a multipart body or a JSON body (see Params);
 * when they name no phoneNumber, the user signed in with the Authentication header's token is taken.
 * The app is pointed at it by the system properties controller.api, controller.shop and
 * controller.web. Start it alone with:
 *   java -cp target/classes:<dependencies> server.ApiServer [port] [data.json] [state.json]
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

public class ApiServer {

    /** The data file that ships beside this class, relative to the project's root. */
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private final Backend backend;
    private final Map<String, BiFunction<Params, String, Backend.Reply>> routes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public ApiServer() throws IOException {
        this(Paths.get(DEFAULT_DATA), null);
    }

    /** stateFile may be null: then all state stays in memory. */
    public ApiServer(Path dataFile, Path stateFile) throws IOException {
        backend = new Backend(dataFile, stateFile);
        Backend b = backend;
        route("api/v2/Account/GetCode", (p, base) -> b.getCode(p));
        route("api/v2/Account/Register", (p, base) -> b.register(p));
        route("api/v2/Account/Login", (p, base) -> b.login(p));
        route("api/v2/account/SMSLogin", (p, base) -> b.smsLogin(p));
        route("api/v2/account/ExternalLogin", (p, base) -> b.externalLogin(p));
        route("api/v2/externalLogin", (p, base) -> b.externalLogin(p));
        route("api/v2/Account/GetBackPwd", (p, base) -> b.getBackPwd(p));
        route("api/v2/account/ModifyPassword", (p, base) -> b.modifyPassword(p));
        route("api/v2/Account/PersonDetail", (p, base) -> b.personDetail(p));
        route("api/v2/account/ModifyPerson", (p, base) -> b.modifyPerson(p));
        route("api/v2/Account/UpdateAvatar", (p, base) -> b.updateAvatar(p));
        route("api/v2/Account/UploadImg", (p, base) -> b.uploadImages(p));
        route("api/v2/account/BindExternalAccount", (p, base) -> b.bindExternal(p));
        route("api/v2/account/CancelBindExternalAccount", (p, base) -> b.cancelBind(p));
        route("api/v2/getCategories", (p, base) -> b.categories());
        route("api/v2/Brand/GetBrands", (p, base) -> b.brands(p));
        route("api/v2/brand/Add", (p, base) -> b.addBrand(p));
        route("api/v2/Solution/GetSolutions", (p, base) -> b.solutions(p));
        route("api/v2/solution/SmartSearch", (p, base) -> b.smartSearch(p));
        route("api/v2/solution/SearchSolutions", (p, base) -> b.searchSolutions(p));
        route("api/v2/solution/GetSoution", (p, base) -> b.solution(p));
        route("api/v2/solution/GetSoutionLike", (p, base) -> b.likes(p));
        route("api/v2/solution/SolutionPraise", (p, base) -> b.praise(p));
        route("api/v2/solution/UploadSolution", (p, base) -> b.uploadSolution(p));
        route("api/v2/Article/List", b::articles);
        route("api/v2/Article/GetByKey", (p, base) -> b.articleByKey(p.text("key"), base));
        route("api/v2/Feedback/Submit", (p, base) -> b.feedback(p));
        route("api/v2/messagecenter/SnsGroups", (p, base) -> b.snsGroups(p));
        route("api/v2/messagecenter/SnsMessages", (p, base) -> b.snsMessages(p));
        route("api/v2/Solution/SyncUserUserScens", (p, base) -> b.syncScenes(p));
        route("api/v2/Solution/SyncUserSolutions", (p, base) -> b.syncRemotes(p));
        route("api/v2/hdevice/BindHdDevice", (p, base) -> b.bindDevice(p));
        route("api/v2/settings/GetSysSettingByKey", b::setting);
        route("shop.php/ebapi/public_api/index.html", (p, base) -> b.shop(base));
    }

    private void route(String path, BiFunction<Params, String, Backend.Reply> handler) {
        routes.put("/" + path.toLowerCase(), handler);
    }

    /** The verification code last sent to a phone number and not yet used (what the SMS would carry), or null. */
    public String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    /** The base address, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase().replaceAll("/+$", "");
            byte[] body = readAll(ex.getRequestBody());
            Params p = Params.of(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            String signedIn = backend.phoneOf(ex.getRequestHeaders().getFirst("Authentication"));
            if (signedIn != null && p.text("phoneNumber").isEmpty()) {
                p.put("phoneNumber", signedIn);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host;
            BiFunction<Params, String, Backend.Reply> handler = routes.get(lower);
            if (handler != null) {
                reply(ex, handler.apply(p, base));
            } else if (lower.startsWith("/api/v2/article/getbyid/")) {
                reply(ex, backend.articleById(URLDecoder.decode(path.substring("/api/v2/article/getbyid/".length()), StandardCharsets.UTF_8), base));
            } else if (lower.startsWith("/upload/")) {
                byte[] file = backend.file(lower);
                send(ex, file == null ? 404 : 200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg",
                        file == null ? new byte[0] : file);
            } else if (lower.startsWith("/img/") || lower.startsWith("/shop/img/")) {
                send(ex, 200, "image/png", png(lower));
            } else if (lower.startsWith("/sound/") && lower.endsWith(".wav")) {
                int[] sound = backend.sound(path.substring("/sound/".length(), path.length() - 4));
                send(ex, sound == null ? 404 : 200, "audio/wav", sound == null ? new byte[0] : wav(sound[0], sound[1]));
            } else if (lower.equals("/mobilearticle/help")) {
                page(ex, "常见问题", backend.articlesOf(3));
            } else if (lower.equals("/mobilearticle/detailbykey") || lower.equals("/api/videoroute")) {
                JSONObject a = backend.articleWithKey(lower.equals("/api/videoroute") ? "videoroute" : p.text("key"));
                if (a == null) {
                    send(ex, 404, "text/html; charset=utf-8", html("页面不存在", "<p>页面不存在</p>"));
                } else {
                    page(ex, a.getString("title"), List.of(a));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, Backend.Reply r) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("isSuccess", r.ok);
        envelope.put("message", r.message);
        envelope.put("data", r.data);
        envelope.put("errorCode", r.ok ? 0 : 1);
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange ex, String title, List<JSONObject> articles) throws IOException {
        StringBuilder body = new StringBuilder();
        for (JSONObject a : articles) {
            body.append("<h2>").append(escape(a.getString("title"))).append("</h2>\n").append(a.getString("content")).append('\n');
        }
        send(ex, 200, "text/html; charset=utf-8", html(title, body.toString()));
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head>\n<body>\n" + body + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A plain picture for a path (article icons, avatars, shop pictures): a colour of its own with a lighter band. */
    private static byte[] png(String path) throws IOException {
        int hue = path.hashCode();
        int rgb = java.awt.Color.HSBtoRGB((hue & 0xffff) / 65536f, 0.45f, 0.85f);
        int light = java.awt.Color.HSBtoRGB((hue & 0xffff) / 65536f, 0.2f, 0.95f);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, y > 32 && y < 64 ? light : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A button sound: a sine tone of the given pitch and length, 16-bit mono 44.1 kHz, fading out. */
    private static byte[] wav(int hz, int ms) {
        int rate = 44100;
        int samples = rate * ms / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double fade = 1.0 - (double) i / samples;
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 12000 * fade));
        }
        return b.array();
    }

    /** Starts the server alone: [port (0 = free port)] [data file] [state file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        Path state = args.length > 2 ? Paths.get(args[2]) : null;
        ApiServer server = new ApiServer(data, state);
        server.start(port);
        System.out.println(server.url());
        System.out.println("Point the app at it with -Dcontroller.api=" + server.url() + " -Dcontroller.shop=" + server.url()
                + " -Dcontroller.web=" + server.url());
    }
}
