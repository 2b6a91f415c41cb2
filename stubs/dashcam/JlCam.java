package dashcam;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dashcam.DashCamStandIn.Reply;

/**
 * Stand-in for the Jl (Jieli) dash cam at 192.168.1.1.
 * <p>
 * Session: TCP port 2229, one JSON object a line each way. The app sends
 * {@code {"topic":"VIDEO_CTRL","op":"PUT|GET","param":{"status":"1"}}}; the camera answers, and
 * reports changes, with {@code {"topic":"VIDEO_CTRL","op":"NOTIFY","param":{...},"errorType":0}}
 * (errorType 0 success, 1 failed), parameter values always strings. Topics: APP_ACCESS (answered,
 * then the current state of every setting topic, VIDEO_CTRL, AP_SSID_INFO and SD_STATUS {"online"}
 * follow); CTP_KEEP_ALIVE
 * (echoed); VIDEO_CTRL {"status":"1"|"0"} recording; PHOTO_CTRL (takes a photo); FORMAT;
 * SYSTEM_DEFAULT; FILES_DELETE {"path"}; AP_SSID_INFO {"ssid","pwd","status"}; TF_CAP
 * {"left","total"} in MB; FORWARD_MEDIA_FILES_LIST / BEHIND_MEDIA_FILES_LIST {"path"} naming the
 * list file on port 8080; every setting topic (VIDEO_PARAM w/h/format/fps, VIDEO_MIC mic, VIDEO_LOOP
 * cyc, GRA_SEN gra, LANGUAGE lag, ...): PUT merges the parameters, GET and PUT answer with all of
 * the topic's parameters.
 * <p>
 * HTTP on port 8080: /mnt/spiflash/res/dev_desc.txt, the settings menu JSON {@code {"menu_list":
 * [{"title","item":[{"topic","switch","options_list":[{"index","name","w","h"}]}]}]}};
 * /DCIM/forward_list.txt (and behind_list.txt, empty: no rear lens), the file list JSON
 * {@code {"file_list":[{"path":"/DCIM/1/VID_20240101_120000_001.MP4","createTime":"20240101120000",
 * "size":"4096","type":"normal|emergency|parking|photo"}]}}, newest first; the files at their path
 * (folders 1 normal, 2 emergency, 3 parking, 4 photo), thumbnails at /thumb/DCIM/....
 * <p>
 * Notifications pushed on the session: VIDEO_CTRL on recording changes, SD_STATUS {"online"} on
 * card changes, FORMAT after a format.
 */
class JlCam {

    /** Setting topics with their parameters' defaults. */
    private static final String[][] DEFAULTS = {
            {"VIDEO_PARAM", "w", "1920", "h", "1080", "format", "1", "fps", "30"},
            {"VIDEO_MIC", "mic", "1"}, {"PULL_VIDEO_STATUS", "status", "0"}, {"VIDEO_PAR_CAR", "par", "0"},
            {"VIDEO_REAR_MIRROR", "rear", "0"}, {"PHOTO_RESO", "res", "1"}, {"VIDEO_LOOP", "cyc", "3"},
            {"VIDEO_EXP", "exp", "0"}, {"SCREEN_PRO", "pro", "1"}, {"LIGHT_FRE", "fre", "0"},
            {"VIDEO_TIMEZONE", "timezone", "8"}, {"GRA_SEN", "gra", "2"}, {"LANGUAGE", "lag", "1"},
            {"VIDEO_RDER", "rder", "0"}, {"VIDEO_DATE", "dat", "1"}, {"VIDEO_ACC", "acc", "0"},
            {"VIDEO_EDOG", "edog", "0"}, {"KEY_VOICE", "kvo", "1"},
    };

    private final DashCamStandIn cam;

    JlCam(DashCamStandIn cam) {
        this.cam = cam;
    }

    /** Settings are kept as "TOPIC.param". */
    void defaults(Map<String, String> s) {
        for (String[] row : DEFAULTS) {
            for (int i = 1; i < row.length; i += 2) {
                s.put(row[0] + "." + row[i], row[i + 1]);
            }
        }
    }

    Reply http(String path) {
        switch (path) {
            case "/mnt/spiflash/res/dev_desc.txt":
                return DashCamStandIn.json(DEV_DESC);
            case "/DCIM/behind_list.txt":
                return DashCamStandIn.json("{\"file_list\":[]}");
            case "/DCIM/forward_list.txt":
                StringBuilder sb = new StringBuilder("{\"file_list\":[");
                for (String category : DashCamStandIn.CATEGORIES) {
                    for (File f : cam.files(category)) {
                        sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append("{\"path\":\"").append(path(f))
                                .append("\",\"createTime\":\"").append(DashCamStandIn.stamp(f)).append("\",\"size\":\"")
                                .append(f.length()).append("\",\"type\":\"").append(category).append("\"}");
                    }
                }
                return DashCamStandIn.json(sb.append("]}").toString());
            default:
                return null;
        }
    }

    /** The camera path, "/DCIM/1/VID_20240101_120000_001.MP4". */
    String path(File f) {
        String c = DashCamStandIn.category(f);
        int dir = c.equals("normal") ? 1 : c.equals("emergency") ? 2 : c.equals("parking") ? 3 : 4;
        return "/DCIM/" + dir + "/" + cam.displayName(f);
    }

    /** Reads commands until the app closes the session, answering each. */
    void session(InputStream in, OutputStream out) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        cam.addChannel("jl", out);
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) {
                    command(new Json(line), out);
                }
            }
        } finally {
            cam.removeChannel(out);
        }
    }

    private void command(Json request, OutputStream out) throws IOException {
        String topic = request.topic;
        Map<String, String> p = request.param;
        boolean ok = true;
        switch (topic) {
            case "APP_ACCESS":
                send(out, topic, p, true);
                for (String[] row : DEFAULTS) {
                    send(out, row[0], params(row[0]), true);
                }
                send(out, "VIDEO_CTRL", Map.of("status", cam.recording ? "1" : "0"), true);
                send(out, "AP_SSID_INFO", Map.of("ssid", cam.wifiName, "pwd", cam.wifiPassword), true);
                send(out, "SD_STATUS", Map.of("online", cam.sdCard ? "1" : "0"), true);
                return;
            case "VIDEO_CTRL":
                if (request.op.equals("PUT")) {
                    boolean on = "1".equals(p.get("status"));
                    if (on != cam.recording && cam.setRecording(on)) {
                        return; // the change is notified by the event
                    }
                    ok = on == cam.recording;
                }
                send(out, topic, Map.of("status", cam.recording ? "1" : "0"), ok);
                return;
            case "PHOTO_CTRL":
                ok = cam.takePhoto();
                break;
            case "FORMAT":
                if (!cam.format()) {
                    send(out, topic, p, false); // done, it is notified by the event
                }
                return;
            case "SYSTEM_DEFAULT":
                cam.resetSettings();
                break;
            case "FILES_DELETE":
                ok = cam.delete(p.get("path"));
                break;
            case "AP_SSID_INFO":
                if (request.op.equals("PUT")) {
                    cam.wifiName = p.getOrDefault("ssid", cam.wifiName);
                    cam.wifiPassword = p.getOrDefault("pwd", cam.wifiPassword);
                }
                p = Map.of("ssid", cam.wifiName, "pwd", cam.wifiPassword);
                break;
            case "TF_CAP":
                p = Map.of("left", String.valueOf(cam.freeSpace() >> 20), "total", String.valueOf(DashCamStandIn.SD_TOTAL >> 20));
                ok = cam.sdCard;
                break;
            case "FORWARD_MEDIA_FILES_LIST":
                p = Map.of("path", "/DCIM/forward_list.txt");
                break;
            case "BEHIND_MEDIA_FILES_LIST":
                p = Map.of("path", "/DCIM/behind_list.txt");
                break;
            case "CTP_KEEP_ALIVE":
                break;
            default:
                if (request.op.equals("PUT")) {
                    for (Map.Entry<String, String> e : p.entrySet()) {
                        cam.settings.put(topic + "." + e.getKey(), e.getValue());
                    }
                }
                p = params(topic);
                ok = !p.isEmpty();
        }
        send(out, topic, p, ok);
    }

    private Map<String, String> params(String topic) {
        Map<String, String> p = new LinkedHashMap<>();
        synchronized (cam.settings) {
            for (Map.Entry<String, String> e : cam.settings.entrySet()) {
                if (e.getKey().startsWith(topic + ".")) {
                    p.put(e.getKey().substring(topic.length() + 1), e.getValue());
                }
            }
        }
        return p;
    }

    private static void send(OutputStream out, String topic, Map<String, String> param, boolean ok) throws IOException {
        byte[] line = line(topic, param, ok);
        synchronized (out) {
            out.write(line);
            out.flush();
        }
    }

    private static byte[] line(String topic, Map<String, String> param, boolean ok) {
        StringBuilder sb = new StringBuilder("{\"topic\":\"").append(topic).append("\",\"op\":\"NOTIFY\",\"param\":{");
        for (Map.Entry<String, String> e : param.entrySet()) {
            sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ",").append(DashCamStandIn.jsonString(e.getKey())).append(':')
                    .append(DashCamStandIn.jsonString(e.getValue()));
        }
        return sb.append("},\"errorType\":").append(ok ? 0 : 1).append("}\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The session line for an event, or null. */
    byte[] notification(String event) {
        switch (event) {
            case "record-on":
            case "record-off":
                return line("VIDEO_CTRL", Map.of("status", event.equals("record-on") ? "1" : "0"), true);
            case "sd-in":
            case "sd-out":
                return line("SD_STATUS", Map.of("online", event.equals("sd-in") ? "1" : "0"), true);
            case "format":
                return line("FORMAT", Map.of(), true);
            default:
                return null;
        }
    }

    /** A command line: "topic", "op", and every other string or number member as a parameter. */
    private static class Json {
        private static final Pattern MEMBER = Pattern.compile(
                "\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[\\w.]+))");
        String topic = "";
        String op = "";
        final Map<String, String> param = new LinkedHashMap<>();

        Json(String line) {
            Matcher m = MEMBER.matcher(line);
            while (m.find()) {
                String key = unescape(m.group(1));
                String value = m.group(2) != null ? unescape(m.group(2)) : m.group(3);
                if (key.equals("topic")) {
                    topic = value;
                } else if (key.equals("op")) {
                    op = value;
                } else if (!key.equals("errorType")) {
                    param.put(key, value);
                }
            }
        }

        private static String unescape(String s) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    c = s.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if (c == 'n' || c == 't') {
                        c = c == 'n' ? '\n' : '\t';
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        }
    }

    private static final String DEV_DESC = "{\"menu_list\":["
            + "{\"title\":\"Video\",\"item\":["
            + "{\"topic\":\"VIDEO_PARAM\",\"switch\":\"0\",\"options_list\":["
            + "{\"index\":\"0\",\"name\":\"720P\",\"w\":\"1280\",\"h\":\"720\"},"
            + "{\"index\":\"1\",\"name\":\"1080P\",\"w\":\"1920\",\"h\":\"1080\"},"
            + "{\"index\":\"2\",\"name\":\"1440P\",\"w\":\"2560\",\"h\":\"1440\"}]},"
            + "{\"topic\":\"VIDEO_LOOP\",\"switch\":\"0\",\"options_list\":["
            + "{\"index\":\"1\",\"name\":\"1MIN\"},{\"index\":\"3\",\"name\":\"3MIN\"},{\"index\":\"5\",\"name\":\"5MIN\"}]},"
            + "{\"topic\":\"VIDEO_EXP\",\"switch\":\"0\",\"options_list\":["
            + "{\"index\":\"0\",\"name\":\"0\"},{\"index\":\"1\",\"name\":\"+1\"},{\"index\":\"2\",\"name\":\"-1\"}]},"
            + "{\"topic\":\"VIDEO_MIC\",\"switch\":\"1\",\"options_list\":[]},"
            + "{\"topic\":\"VIDEO_DATE\",\"switch\":\"1\",\"options_list\":[]}]},"
            + "{\"title\":\"System\",\"item\":["
            + "{\"topic\":\"GRA_SEN\",\"switch\":\"0\",\"options_list\":["
            + "{\"index\":\"0\",\"name\":\"OFF\"},{\"index\":\"1\",\"name\":\"LOW\"},{\"index\":\"2\",\"name\":\"MIDDLE\"},{\"index\":\"3\",\"name\":\"HIGH\"}]},"
            + "{\"topic\":\"LANGUAGE\",\"switch\":\"0\",\"options_list\":["
            + "{\"index\":\"0\",\"name\":\"Chinese\"},{\"index\":\"1\",\"name\":\"English\"}]},"
            + "{\"topic\":\"LIGHT_FRE\",\"switch\":\"0\",\"options_list\":["
            + "{\"index\":\"0\",\"name\":\"50Hz\"},{\"index\":\"1\",\"name\":\"60Hz\"}]},"
            + "{\"topic\":\"AP_SSID_INFO\",\"switch\":\"0\",\"options_list\":[]},"
            + "{\"topic\":\"FORMAT\",\"switch\":\"0\",\"options_list\":[]},"
            + "{\"topic\":\"SYSTEM_DEFAULT\",\"switch\":\"0\",\"options_list\":[]}]}]}";
}
