package dashcam;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the Wi-Fi dash cams (a device these machines lack): one loopback port that the
 * app's JVM uses as its HTTP proxy ({@code -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=P}) and
 * SOCKS proxy ({@code -DsocksProxyHost=127.0.0.1 -DsocksProxyPort=P}, for raw TCP sockets). It
 * never forwards anything: each request is answered by the emulator of the camera that owns the
 * target address, and only while that camera's family is the current one (otherwise the
 * connection is closed unanswered, as when no camera is there).
 * <ul>
 * <li>Hi 192.168.0.1 (CGI, {@link HiCam}); Nova 192.168.1.254 and :8192, notifications on :3333
 * ({@link NovaCam}); Mstar 192.72.1.1 and 203.0.113.1, notifications on :5556/:5557; Gs
 * 192.168.1.1 (port 80), notifications on :5558 ({@link MstarCam}); Jl 192.168.1.1:8080 and its
 * JSON session on :2229 ({@link JlCam}). RTSP and MJPEG live streams are not served.</li>
 * <li>The sign-in server https://test.camera-service.example:8181/api/ is answered whatever the family
 * ({@link #signInKeyStore}).</li>
 * </ul>
 * State is kept for real: the data folder holds one folder per category (normal, emergency,
 * parking, photo) with the files the cameras list, serve, delete and format (sample files are
 * written on first start); settings, recording, SD card, Wi-Fi name and password and the licence
 * plate are kept in memory. Stored files are named {@code yyyy_MMdd_HHmmss_NNN.EXT} (others are
 * ignored); each family shows them under its own names and paths ({@link #displayName}).
 * <p>
 * Run: {@code java dashcam.DashCamStandIn PORT FAMILY [DATA_DIR]}, FAMILY one of hi, nova,
 * mstar, gs, jl, none.
 */
public class DashCamStandIn {

    public static final String[] CATEGORIES = {"normal", "emergency", "parking", "photo"};
    static final long SD_TOTAL = 32L * 1024 * 1024 * 1024;

    private final ServerSocket server;
    private final File dataDir;
    private volatile String family;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private SSLContext signInTls;
    /** Open notification channels: family and output stream. */
    private final List<Object[]> channels = new CopyOnWriteArrayList<>();

    final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<>());
    volatile boolean recording;
    volatile long recordStart;
    volatile boolean sdCard = true;
    volatile String wifiName = "DASHCAM_5G";
    volatile String wifiPassword = "12345678";
    volatile String licencePlate = "";
    final Map<String, String> users = Collections.synchronizedMap(new HashMap<>());
    final Map<String, String> codes = Collections.synchronizedMap(new HashMap<>());

    final HiCam hi = new HiCam(this);
    final NovaCam nova = new NovaCam(this);
    final MstarCam mstar = new MstarCam(this);
    final JlCam jl = new JlCam(this);

    private DashCamStandIn(int port, String family, File dataDir) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.family = family;
        this.dataDir = dataDir;
        resetSettings();
        for (String category : CATEGORIES) {
            if (!new File(dataDir, category).isDirectory()) {
                writeSamples(category);
            }
        }
    }

    /** Starts the stand-in on port (0 picks a free one), serving family, keeping files in dataDir. */
    public static DashCamStandIn start(int port, String family, File dataDir) throws IOException {
        DashCamStandIn standIn = new DashCamStandIn(port, family, dataDir);
        Thread thread = new Thread(standIn::acceptLoop, "dashcam-accept");
        thread.setDaemon(true);
        thread.start();
        return standIn;
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 2 ? args[2] : "dashcam-data");
        DashCamStandIn standIn = start(Integer.parseInt(args[0]), args[1], dir);
        System.out.println("dash-cam stand-in on 127.0.0.1:" + standIn.getPort() + ", family " + args[1]
                + ", files in " + dir.getAbsolutePath());
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public String getFamily() {
        return family;
    }

    /** "hi", "nova", "mstar", "gs", "jl" or "none". Open camera connections are dropped. */
    public void setFamily(String family) {
        this.family = family;
        connections.forEach(DashCamStandIn::close);
    }

    public void stop() {
        close(server);
        connections.forEach(DashCamStandIn::close);
    }

    // ---- state, for tests ----

    /** File names per category, as stored, newest first. */
    public List<String> getFiles(String category) {
        return files(category).stream().map(File::getName).collect(Collectors.toList());
    }

    public Map<String, String> getSettings() {
        synchronized (settings) {
            return new LinkedHashMap<>(settings);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean hasSdCard() {
        return sdCard;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    /** The address the Hi app registered with client.cgi, or null. */
    public String getRegisteredClient() {
        return hi.clientIp;
    }

    /** The last verification code the sign-in server sent to phone, or null. */
    public String getSentCode(String phone) {
        return codes.get(phone);
    }

    /** Inserts or removes the SD card; the current family's notification is pushed. */
    public void setSdCard(boolean inserted) {
        if (!inserted && recording) {
            setRecording(false);
        }
        sdCard = inserted;
        event(inserted ? "sd-in" : "sd-out");
    }

    // ---- behaviour shared by the families ----

    /** Starts or stops recording (as the camera's button does); stopping saves the clip as a normal video. */
    public synchronized boolean setRecording(boolean on) {
        if (on == recording) {
            return true;
        }
        if (on && !sdCard) {
            return false;
        }
        if (!on) {
            writeFile("normal", recordStart, 4096);
        }
        recordStart = System.currentTimeMillis();
        recording = on;
        event(on ? "record-on" : "record-off");
        return true;
    }

    int recordSeconds() {
        return recording ? (int) ((System.currentTimeMillis() - recordStart) / 1000) : 0;
    }

    /** Takes a photo into the photo folder; false without a card. */
    synchronized boolean takePhoto() {
        return sdCard && writeFile("photo", System.currentTimeMillis(), 0) != null;
    }

    /** Saves an emergency clip of the moment. */
    synchronized boolean lockClip() {
        if (!sdCard) {
            return false;
        }
        event("emr-begin");
        writeFile("emergency", System.currentTimeMillis(), 4096);
        event("emr-end");
        return true;
    }

    synchronized boolean format() {
        if (!sdCard) {
            return false;
        }
        for (String category : CATEGORIES) {
            for (File f : files(category)) {
                f.delete();
            }
        }
        event("format");
        return true;
    }

    /** Every family's settings back to their defaults (files stay). */
    void resetSettings() {
        synchronized (settings) {
            settings.clear();
            hi.defaults(settings);
            nova.defaults(settings);
            mstar.defaults(settings);
            jl.defaults(settings);
        }
    }

    /** The setting whose key equals key ignoring case, or key itself when there is none. */
    String settingKey(String key) {
        synchronized (settings) {
            for (String k : settings.keySet()) {
                if (k.equalsIgnoreCase(key)) {
                    return k;
                }
            }
        }
        return key;
    }

    // ---- files ----

    /** Files of a category, newest first; none without a card. */
    List<File> files(String category) {
        File[] list = new File(dataDir, category).listFiles(f -> f.getName().matches("\\d{4}_\\d{4}_\\d{6}_\\d{3}\\..+"));
        if (list == null || !sdCard) {
            return new ArrayList<>();
        }
        List<File> files = new ArrayList<>(Arrays.asList(list));
        files.sort((a, b) -> b.getName().compareTo(a.getName()));
        return files;
    }

    static String category(File f) {
        return f.getParentFile().getName();
    }

    /** "yyyyMMddHHmmss" of a stored file, from its name yyyy_MMdd_HHmmss_NNN.EXT. */
    static String stamp(File f) {
        String n = f.getName();
        return n.substring(0, 4) + n.substring(5, 9) + n.substring(10, 16);
    }

    static int seq(File f) {
        return Integer.parseInt(f.getName().substring(17, 20));
    }

    static String ext(File f) {
        String n = f.getName();
        return n.substring(n.lastIndexOf('.') + 1);
    }

    /** The file's name as the current family lists it. */
    String displayName(File f) {
        String s = stamp(f);
        String n = String.format("%03d", seq(f));
        String cat = category(f);
        switch (family) {
            case "hi":
                return s.substring(0, 4) + "_" + s.substring(4, 6) + "_" + s.substring(6, 8) + "_" + s.substring(8)
                        + "_" + n.substring(1) + "." + ext(f);
            case "mstar":
            case "gs":
                String prefix = cat.equals("photo") ? "IMG" : cat.equals("emergency") ? "EMER" : cat.equals("parking") ? "PARK" : "FILE";
                return prefix + s.substring(2, 8) + "-" + s.substring(8) + "-" + n + "." + ext(f);
            case "jl":
                return (cat.equals("photo") ? "IMG_" : "VID_") + s.substring(0, 8) + "_" + s.substring(8) + "_" + n + "." + ext(f);
            default:
                return f.getName();
        }
    }

    /** The stored file a camera path or URL names (it ends with the file's listed name), or null. */
    File find(String path) {
        if (path == null) {
            return null;
        }
        for (String category : CATEGORIES) {
            for (File f : files(category)) {
                if (path.endsWith(displayName(f))) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Deletes the file path names; false when there is none. */
    synchronized boolean delete(String path) {
        File f = find(path);
        return f != null && f.delete();
    }

    long freeSpace() {
        long used = 0;
        for (String category : CATEGORIES) {
            for (File f : files(category)) {
                used += f.length();
            }
        }
        return SD_TOTAL - used;
    }

    /**
     * A new file in category at time, numbered after every file of that second in any category
     * (so listed names stay unique across folders); size 0 makes a photo.
     */
    private File writeFile(String category, long time, int size) {
        String stamp = new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date(time));
        File dir = new File(dataDir, category);
        dir.mkdirs();
        for (int i = 1; i < 1000; i++) {
            String name = String.format("%s_%03d.", stamp, i);
            File f = new File(dir, name + (size == 0 ? "JPG" : "MP4"));
            boolean taken = false;
            for (String c : CATEGORIES) {
                String[] names = new File(dataDir, c).list((d, n) -> n.startsWith(name));
                taken |= names != null && names.length > 0;
            }
            if (!taken) {
                try {
                    Files.write(f.toPath(), size == 0 ? jpeg() : video(size));
                    return f;
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Samples: three normal clips, two photos, one clip in the others, from 2024-01-01 12:00 UTC. */
    private void writeSamples(String category) {
        int count = category.equals("normal") ? 3 : category.equals("photo") ? 2 : 1;
        for (int i = 0; i < count; i++) {
            writeFile(category, 1704110400000L + i * 180_000L, category.equals("photo") ? 0 : 4096 + i * 1024);
        }
    }

    /** A small real JPEG: photos and thumbnails. */
    static byte[] jpeg() {
        try {
            BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 9; y++) {
                    image.setRGB(x, y, (x * 16) << 16 | (y * 28) << 8 | 0x80);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A few KB standing for a clip: an MP4 "ftyp" box, then zeros. */
    private static byte[] video(int size) {
        return Arrays.copyOf("\0\0\0\030ftypmp42\0\0\0\0mp42isom".getBytes(StandardCharsets.ISO_8859_1), size);
    }

    /** The stored file or its thumbnail (a small JPEG), or null when path names no file. */
    Reply serveFile(String path, boolean thumbnail) {
        File f = find(path);
        if (f == null) {
            return null;
        }
        try {
            boolean photo = category(f).equals("photo");
            return new Reply(200, photo || thumbnail ? "image/jpeg" : "video/mp4",
                    thumbnail && !photo ? jpeg() : Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return new Reply(500, "text/plain", "read error");
        }
    }

    // ---- notifications ----

    /** Registers a camera's notification stream for family until it closes. */
    void addChannel(String family, OutputStream out) {
        channels.add(new Object[]{family, out});
    }

    void removeChannel(OutputStream out) {
        channels.removeIf(c -> c[1] == out);
    }

    /** Pushes event (record-on/off, sd-in/out, format, emr-begin/end, mode) in the family's form. */
    void event(String event) {
        String f = family;
        if (f.equals("hi")) {
            hi.push(event);
            return;
        }
        for (Object[] c : channels) {
            if (!c[0].equals(f)) {
                continue;
            }
            byte[] message = f.equals("nova") ? nova.notification(event) : f.equals("jl") ? jl.notification(event)
                    : mstar.notification(f, event);
            if (message == null) {
                continue;
            }
            try {
                OutputStream out = (OutputStream) c[1];
                synchronized (out) {
                    out.write(message);
                    out.flush();
                }
            } catch (IOException e) {
                channels.remove(c);
            }
        }
    }

    // ---- the proxy ----

    /** The family owning host:port, "signin" for the sign-in server, or null. */
    static String owner(String host, int port) {
        switch (host) {
            case "192.168.0.1": return "hi";
            case "192.168.1.254": return "nova";
            case "192.72.1.1": case "203.0.113.1": return "mstar";
            case "192.168.1.1": return port == 8080 || port == 2229 ? "jl" : "gs";
            case "test.camera-service.example": return "signin";
            default: return null;
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                connections.add(s);
                Thread t = new Thread(() -> {
                    try {
                        handle(s);
                    } catch (IOException ignored) {
                        // the client went away
                    } finally {
                        connections.remove(s);
                        close(s);
                    }
                }, "dashcam-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        int first = in.read();
        if (first != 5) {
            http(first, in, out, null, 80);
            return;
        }
        // SOCKS5, no authentication, CONNECT only
        int methods = in.read();
        in.readNBytes(methods);
        out.write(new byte[]{5, 0});
        byte[] head = in.readNBytes(4);
        String host;
        if (head[3] == 1) {
            byte[] a = in.readNBytes(4);
            host = (a[0] & 255) + "." + (a[1] & 255) + "." + (a[2] & 255) + "." + (a[3] & 255);
        } else if (head[3] == 3) {
            host = new String(in.readNBytes(in.read()), StandardCharsets.US_ASCII);
        } else {
            host = InetAddress.getByAddress(in.readNBytes(16)).getHostAddress();
        }
        byte[] p = in.readNBytes(2);
        int port = (p[0] & 255) << 8 | (p[1] & 255);
        String owner = owner(host, port);
        boolean open = head[1] == 1 && owner != null && (owner.equals("signin") || owner.equals(family))
                && port != 554;
        out.write(new byte[]{5, (byte) (open ? 0 : 5), 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
        if (!open) {
            return;
        }
        if (port == 2229) {
            jl.session(in, out);
        } else if (port == 3333 || port == 5556 || port == 5557 || port == 5558) {
            // a notification channel: the app only reads; it stays open until the app closes it
            addChannel(owner, out);
            try {
                while (in.read() != -1) {
                    // nothing comes from the app
                }
            } finally {
                removeChannel(out);
            }
        } else if (owner.equals("signin")) {
            // the sign-in server speaks HTTPS, with the certificate in signInKeyStore()
            SSLSocket tls = (SSLSocket) signInTls().getSocketFactory().createSocket(s, host, port, true);
            tls.setUseClientMode(false);
            http(tls.getInputStream().read(), tls.getInputStream(), tls.getOutputStream(), host, port);
        } else {
            http(in.read(), in, out, host, port);
        }
    }

    /**
     * The sign-in server's key and self-signed certificate for test.camera-service.example, made once by
     * the JDK's keytool in the temporary folder (password "changeit"); a client that is to reach the
     * server trusts it by -Djavax.net.ssl.trustStore=this file.
     */
    public static synchronized File signInKeyStore() throws IOException {
        File store = new File(System.getProperty("java.io.tmpdir"), "dashcam-signin.p12");
        if (!store.isFile()) {
            try {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "signin", "-keyalg", "RSA", "-validity", "3650", "-dname",
                        "CN=test.camera-service.example", "-ext", "SAN=dns:test.camera-service.example",
                        "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit")
                        .inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return store;
    }

    private synchronized SSLContext signInTls() throws IOException {
        if (signInTls == null) {
            try (InputStream in = Files.newInputStream(signInKeyStore().toPath())) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, "changeit".toCharArray());
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, "changeit".toCharArray());
                signInTls = SSLContext.getInstance("TLS");
                signInTls.init(factory.getKeyManagers(), null, null);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return signInTls;
    }

    /** Serves HTTP requests on one connection; host is the tunnel's target (null for the proxy). */
    private void http(int first, InputStream in, OutputStream out, String tunnelHost, int tunnelPort) throws IOException {
        while (first != -1) {
            String requestLine = (char) first + readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String length = headers.get("content-length");
            byte[] body = length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                return;
            }
            String target = parts[1];
            String host = tunnelHost;
            int port = tunnelPort;
            if (target.startsWith("http://")) {
                int slash = target.indexOf('/', 7);
                String authority = slash < 0 ? target.substring(7) : target.substring(7, slash);
                target = slash < 0 ? "/" : target.substring(slash);
                host = authority;
                port = 80;
            } else if (host == null) {
                host = headers.getOrDefault("host", "");
            }
            if (host.contains(":")) {
                port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
                host = host.substring(0, host.indexOf(':'));
            }
            int q = target.indexOf('?');
            String path = decode(q < 0 ? target : target.substring(0, q));
            String query = q < 0 ? "" : target.substring(q + 1);
            // the sign-in server speaks HTTPS only: a plain HTTP request to it (through the proxy) is closed unanswered
            Reply reply = tunnelHost == null && "signin".equals(owner(host, port)) ? null
                    : dispatch(host, port, path, query, new String(body, StandardCharsets.UTF_8));
            if (reply == null) {
                return;
            }
            boolean close = "close".equalsIgnoreCase(headers.get("connection"));
            String head = "HTTP/1.1 " + reply.code() + (reply.code() == 200 ? " OK" : " Error") + "\r\nContent-Type: "
                    + reply.type() + "\r\nContent-Length: " + reply.body().length + "\r\nConnection: "
                    + (close ? "close" : "keep-alive") + "\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(reply.body());
            out.flush();
            if (close) {
                return;
            }
            first = in.read();
        }
    }

    /** The answer to one HTTP request, or null to close the connection unanswered. */
    private Reply dispatch(String host, int port, String path, String query, String body) {
        String owner = owner(host, port);
        if ("signin".equals(owner)) {
            return signIn(path, pairs(body));
        }
        if (owner == null || !owner.equals(family)) {
            return null;
        }
        List<String[]> params = pairs(query);
        Reply reply;
        switch (family) {
            case "hi": reply = hi.http(path, params); break;
            case "nova": reply = nova.http(path, params); break;
            case "jl": reply = jl.http(path); break;
            default: reply = mstar.http(family, path, params);
        }
        if (reply == null) {
            boolean thumbnail = path.startsWith("/thumb") || "4001".equals(param(params, "cmd"));
            reply = serveFile(path, thumbnail);
        }
        return reply != null ? reply : new Reply(404, "text/plain", "not found");
    }

    /** The sign-in server: login, sendCode, register, resetPassword; JSON {"code","message","data"}. */
    private Reply signIn(String path, List<String[]> form) {
        String phone = param(form, "phone");
        String password = param(form, "password");
        String code = param(form, "code");
        boolean ok;
        String message;
        String data = null;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "login":
                ok = password != null && password.equals(users.get(phone));
                message = ok ? "login success" : "wrong phone or password";
                data = ok ? "token-" + Integer.toHexString((phone + password).hashCode()) : null;
                break;
            case "sendCode":
                ok = phone != null;
                codes.put(phone, String.format("%06d", (int) (Math.random() * 1_000_000)));
                message = "code sent";
                break;
            case "register":
                ok = code != null && code.equals(codes.get(phone)) && !users.containsKey(phone);
                message = ok ? "registered" : users.containsKey(phone) ? "phone already registered" : "wrong code";
                break;
            case "resetPassword":
                ok = code != null && code.equals(codes.get(phone)) && users.containsKey(phone)
                        && password != null && password.equals(param(form, "password2"));
                message = ok ? "password reset" : "wrong code or passwords differ";
                break;
            default:
                return new Reply(404, "application/json", "{\"code\":404,\"message\":\"no such call\",\"data\":null}");
        }
        if (ok && (path.endsWith("register") || path.endsWith("resetPassword"))) {
            users.put(phone, password);
            codes.remove(phone);
            data = phone;
        }
        return new Reply(200, "application/json", "{\"code\":" + (ok ? 0 : 1) + ",\"message\":\"" + message
                + "\",\"data\":" + (data == null ? "null" : "\"" + data + "\"") + "}");
    }

    // ---- helpers ----

    /** One HTTP answer. */
    record Reply(int code, String type, byte[] body) {
        Reply(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static Reply text(String body) {
        return new Reply(200, "text/plain", body);
    }

    static Reply json(String body) {
        return new Reply(200, "application/json", body);
    }

    static Reply xml(String body) {
        return new Reply(200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + body);
    }

    /** key=value pairs of a query or form, in order, decoded. */
    static List<String[]> pairs(String query) {
        List<String[]> pairs = new ArrayList<>();
        for (String part : query.split("&")) {
            if (!part.isEmpty()) {
                int eq = part.indexOf('=');
                pairs.add(new String[]{decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1))});
            }
        }
        return pairs;
    }

    static String param(List<String[]> pairs, String key) {
        for (String[] p : pairs) {
            if (p[0].equals(key)) {
                return p[1];
            }
        }
        return null;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The row of table whose first cell is key: its second cell, or null. */
    static String lookup(String[][] table, String key) {
        for (String[] row : table) {
            if (row[0].equals(key)) {
                return row[1];
            }
        }
        return null;
    }

    /** Comma-separated ids as a JSON list [{"id":..,"index":0},..]. */
    static String optionList(String ids) {
        StringBuilder sb = new StringBuilder("[");
        String[] list = ids.isEmpty() ? new String[0] : ids.split(",");
        for (int i = 0; i < list.length; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"id\":\"").append(list[i]).append("\",\"index\":").append(i).append('}');
        }
        return sb.append(']').toString();
    }

    static String jsonString(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    /** A line up to LF, without CR/LF ("" at end of stream). */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
