package dashcam;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import dashcam.DashCamStandIn.Reply;

/**
 * Stand-in for the Hi dash cam's CGI at http://192.168.0.1/cgi-bin/hisnet/NAME.cgi?-key=value.
 * Replies are lines {@code var key="value";} (read by QueryParser), with a line "Success" when the
 * call worked and "Failure" when it did not; the two setting lists are JSON.
 * <ul>
 * <li>client.cgi -operation=register|unregister -ip [-port]; workmodecmd.cgi -cmd=start|stop|trigger
 * (first line {@code var recstatus="recording|stopped|sd not ready";}); setworkmode.cgi -workmode;
 * get/setcommparam.cgi -type [-value]; get/setworkmodeparam.cgi -workmode -type [-value]
 * (value); getworkmodeparamcapability.cgi and getcapability.cgi (capability, comma-separated);
 * getsdstatus.cgi (sdstatus 0 no card, 1 ready); switchcam.cgi, get/setpreviewcamid.cgi -camid
 * (camera, previewcamid); getrecordstatus.cgi (brecing, emrrecord "true"/"false");
 * getrecordtime.cgi (recordTimeCouter, seconds); getcamchnl.cgi (camchnl); getdeviceattr.cgi
 * (model, softversion, netctrlmodel); getwifi.cgi and setwifi.cgi -wifissid -wifikey -wifichannel;
 * sdcommand.cgi?-format; reset.cgi; setsystime.cgi -time=yyyyMMddHHmmss (kept as setting SYSTIME);
 * setremoteap.cgi; login.cgi.</li>
 * <li>getcurrentsettings.cgi: {@code {"currentValues":[{"cmd":1002,"id":"1080P30"},…]}};
 * getsettinglist.cgi: {@code {"mainTopic":[{"subTopic":…,"item":[{"cmd","name","valid","switch",
 * "option":[{"id","index"}],"recFront":[…]}]}]}}; "switch" is "1" for on/off rows
 * (shown as switches, value "1"/"0" or "ON"/"OFF"), "0" for rows with a list of values.</li>
 * <li>Files: getfilecount.cgi -dir=front_norm|front_emr|front_park|front_photo (count);
 * getfilelist.cgi -dir -start -end (one card path a line, "/sd/norm/2024_01_01_120000_01.MP4",
 * newest first, start and end inclusive); deletefile.cgi -name=path; the files themselves at
 * http://192.168.0.1/sd/..., thumbnails at /thumb/sd/....</li>
 * </ul>
 * Events: after register, each event is one JSON line {@code {"eventid":"STATEMNG_START","arg1":"0"}}
 * written on a new TCP connection to the app's MessageService at 127.0.0.1 (the phone is this
 * machine) on the registered -port, 9000 by default: STATEMNG_START/STOP (recording),
 * STATEMNG_EMR_BEGIN/END (locked clip), STORAGEMNG_DEV_UNPLUGED and STORAGEMNG_DEV_MOUNTED (card
 * out/in), STATEMNG_SD_FORMAT; STATEMNG_AUDIO_STATE (arg1 "ON"/"OFF") when AUDIO is set.
 */
class HiCam {

    /**
     * Setting command ids of the lists and the parameter each stands for, with the values the
     * app's tables hold (codec H264/H265, lapse 1/2S, 1/5S, 1S, languages en, de, ...).
     */
    private static final Object[][] TABLE = {
            {1002, "Video", "Resolution", "MEDIAMODE", "1440P30,1080P30,720P30"},
            {1003, "Video", "VideoEncode", "ENC_PAYLOAD_TYPE", "H264,H265"},
            {1004, "Video", "DistortionCorrection", "LDC", "ON,OFF"},
            {1018, "Record", "LoopRecord", "REC_SPLIT_TIME", "1MIN,3MIN,5MIN"},
            {1017, "Record", "LapseInterval", "LAPSE_INTERVAL", "OFF,1/2S,1/5S,1S"},
            {1009, "Voice", "Audio", "AUDIO", "1,0"},
            {1010, "Voice", "Volume", "VOLUME", "LOW,MIDDLE,HIGH"},
            {1013, "System", "G-Sensor sensitivity", "GSR_SENSITIVITY", "OFF,LOW,MIDDLE,HIGH"},
            {1014, "System", "ParkingMonitor", "GSR_PARKING", "OFF,LOW,MIDDLE,HIGH"},
            {1021, "System", "SCREEN_DORMANT", "SCREEN_DORMANT", "OFF,1MIN,3MIN"},
            {1025, "System", "Language", "LANGUAGE", "en,de,pl,cz,hu,sk"},
            {1027, "System", "CARNUMOSD", "CAR_NUM", ""},
            {1023, "Administration", "DateTimeSetting", "SYSTIME", ""},
            {1029, "Administration", "Format SD", "", ""},
            {1030, "Administration", "ResetSystem", "", ""},
            {1031, "Administration", "Wifi", "", ""},
            {1032, "Administration", "About", "", ""},
    };

    private static final String[][] EVENTS = {{"record-on", "STATEMNG_START"}, {"record-off", "STATEMNG_STOP"},
            {"emr-begin", "STATEMNG_EMR_BEGIN"}, {"emr-end", "STATEMNG_EMR_END"}, {"sd-out", "STORAGEMNG_DEV_UNPLUGED"},
            {"sd-in", "STORAGEMNG_DEV_MOUNTED"}, {"format", "STATEMNG_SD_FORMAT"}};

    private final DashCamStandIn cam;
    volatile String clientIp;
    private volatile int clientPort = 9000;
    private volatile int camera;
    private volatile String workMode = "NORM_REC";  // NORM_REC (live view) or PLAYBACK
    private volatile boolean emergency;

    HiCam(DashCamStandIn cam) {
        this.cam = cam;
    }

    void defaults(Map<String, String> s) {
        for (Object[] row : TABLE) {
            String options = (String) row[4];
            if (!options.isEmpty()) {
                s.put((String) row[3], options.split(",")[row[3].equals("MEDIAMODE") ? 1 : 0]);
            }
        }
        s.put("REC_SPLIT_TIME", "3MIN");
        s.put("OSD", "1");
        s.put("WDR", "OFF");
        s.put("BLACK_VIEW", "ON");
        s.put("TimeOSD", "1");
        s.put("BOOTSOUND", "1");
        s.put("KEYTONE", "1");
        s.put("APP_SET_PAGE", "0");
    }

    Reply http(String path, List<String[]> q) {
        if (!path.startsWith("/cgi-bin/hisnet/")) {
            return null;
        }
        String name = path.substring(16).replace(".cgi", "");
        String type = DashCamStandIn.param(q, "-type");
        String value = DashCamStandIn.param(q, "-value");
        switch (name) {
            case "client":
                boolean register = "register".equals(DashCamStandIn.param(q, "-operation"));
                clientIp = register ? DashCamStandIn.param(q, "-ip") : null;
                String port = DashCamStandIn.param(q, "-port");
                clientPort = port != null ? Integer.parseInt(port) : 9000;
                return ok("");
            case "workmodecmd":
                String cmd = DashCamStandIn.param(q, "-cmd");
                boolean done = "trigger".equals(cmd) ? recordingLock() : cam.setRecording("start".equals(cmd));
                String status = !cam.sdCard ? "sd not ready" : cam.recording ? "recording" : "stopped";
                return DashCamStandIn.text(var("recstatus", status) + (done ? "Success\r\n" : "Failure\r\n"));
            case "setworkmode":
                workMode = DashCamStandIn.param(q, "-workmode");
                return ok("");
            case "setcommparam":
            case "setworkmodeparam":
                set(type, value);
                return ok("");
            case "getcommparam":
            case "getworkmodeparam":
                String v = "CAR_NUM".equals(type) ? cam.licencePlate : cam.settings.get(type);
                return v == null ? fail() : ok(var("value", v));
            case "getworkmodeparamcapability":
            case "getcommparamcapability":
                String options = options(type);
                return options == null ? fail() : ok(var("capability", options));
            case "getcapability": return ok(var("capability", "front_norm,front_emr,front_park,front_photo"));
            case "getsdstatus": return ok(var("sdstatus", cam.sdCard ? "1" : "0"));
            case "switchcam": return ok(var("camera", String.valueOf(camera))); // one lens: stays
            case "getpreviewcamid": return ok(var("camera", "" + camera) + var("previewcamid", "" + camera));
            case "getrecordstatus": return ok(var("brecing", "" + cam.recording) + var("emrrecord", "" + emergency));
            case "getrecordtime": return ok(var("recordTimeCouter", String.valueOf(cam.recordSeconds())));
            case "getcamchnl": return ok(var("camchnl", "12"));
            case "getdeviceattr":
                return ok(var("model", "GS63Pro") + var("softversion", "V1.0.0_20240101") + var("netctrlmodel", "GS63Pro"));
            case "getwifi":
                return ok(var("wifissid", cam.wifiName) + var("wifikey", cam.wifiPassword) + var("wifichannel", "6"));
            case "setpreviewcamid":
                camera = Integer.parseInt(DashCamStandIn.param(q, "-camid"));
                return ok(var("camera", String.valueOf(camera)));
            case "setwifi":
                String ssid = DashCamStandIn.param(q, "-wifissid");
                String key = DashCamStandIn.param(q, "-wifikey");
                // The camera takes the name it is sent (an empty one included); the app resends the
                // name it keeps when it changes only the password.
                cam.wifiName = ssid != null ? ssid : cam.wifiName;
                cam.wifiPassword = key != null && !key.isEmpty() ? key : cam.wifiPassword;
                return ok("");
            case "sdcommand": return cam.format() ? ok("") : fail();
            case "reset":
                cam.resetSettings();
                return ok("");
            case "setsystime":
                cam.settings.put("SYSTIME", DashCamStandIn.param(q, "-time"));
                return ok("");
            case "setremoteap": case "login": return ok("");
            case "deletefile": return cam.delete(DashCamStandIn.param(q, "-name")) ? ok("") : fail();
            case "getfilecount":
                return ok(var("count", String.valueOf(cam.files(category(DashCamStandIn.param(q, "-dir"))).size())));
            case "getfilelist": return fileList(q);
            case "getcurrentsettings": return DashCamStandIn.json(currentValues());
            case "getsettinglist": return DashCamStandIn.json(settingList());
            default: return fail();
        }
    }

    private boolean recordingLock() {
        emergency = true;
        boolean done = cam.lockClip();
        emergency = false;
        return done;
    }

    private void set(String type, String value) {
        if ("CAR_NUM".equals(type)) {
            cam.licencePlate = value;
        } else {
            cam.settings.put(type, value);
        }
        if ("AUDIO".equals(type)) {
            push("STATEMNG_AUDIO_STATE", "1".equals(value) || "ON".equalsIgnoreCase(value) ? "ON" : "OFF");
        }
    }

    private static String options(String type) {
        for (Object[] row : TABLE) {
            if (row[3].equals(type)) {
                return (String) row[4];
            }
        }
        return null;
    }

    private Reply fileList(List<String[]> q) {
        List<File> files = cam.files(category(DashCamStandIn.param(q, "-dir")));
        String from = DashCamStandIn.param(q, "-start");
        String to = DashCamStandIn.param(q, "-end");
        int start = from == null ? 0 : Integer.parseInt(from);
        int end = to == null ? files.size() - 1 : Integer.parseInt(to);
        StringBuilder sb = new StringBuilder();
        for (int i = start; i <= end && i < files.size(); i++) {
            sb.append(path(files.get(i))).append("\r\n");
        }
        return DashCamStandIn.text(sb.toString());
    }

    /** The card path the camera lists a file under. */
    String path(File f) {
        String c = DashCamStandIn.category(f);
        String dir = c.equals("normal") ? "norm" : c.equals("emergency") ? "emr" : c.equals("parking") ? "park" : "photo";
        return "/sd/" + dir + "/" + cam.displayName(f);
    }

    private static String category(String dir) {
        String d = dir == null ? "" : dir.toLowerCase();
        return d.contains("photo") ? "photo" : d.contains("emr") ? "emergency" : d.contains("park") ? "parking" : "normal";
    }

    private String currentValues() {
        // 1001 (work mode, NORM_REC or photo) and 1033 (record type, 0 front) pick the list the app
        // shows for 1002: "00" front recording (recFront).
        StringBuilder sb = new StringBuilder("{\"currentValues\":[{\"cmd\":1001,\"id\":\"NORM_REC\"},{\"cmd\":1033,\"id\":\"0\"}");
        for (Object[] row : TABLE) {
            String id = row[3].equals("CAR_NUM") ? cam.licencePlate : cam.settings.get(row[3]);
            sb.append(",{\"cmd\":").append(row[0])
                    .append(",\"id\":").append(DashCamStandIn.jsonString(id)).append('}');
        }
        return sb.append("]}").toString();
    }

    private String settingList() {
        StringBuilder sb = new StringBuilder("{\"mainTopic\":[");
        String topic = null;
        for (Object[] row : TABLE) {
            if (!row[1].equals(topic)) {
                sb.append(topic == null ? "" : "]},").append("{\"subTopic\":\"").append(row[1]).append("\",\"item\":[");
                topic = (String) row[1];
            } else {
                sb.append(',');
            }
            String options = DashCamStandIn.optionList((String) row[4]);
            String value = cam.settings.get(row[3]);
            sb.append("{\"cmd\":").append(row[0]).append(",\"name\":\"").append(row[2]).append("\",\"valid\":\"ON\",\"switch\":")
                    .append("ON,OFF".equals(row[4]) || "1,0".equals(row[4]) ? "\"1\"" : "\"0\"")
                    .append(options.equals("[]") ? "" : ",\"option\":" + options);
            if (row[3].equals("MEDIAMODE")) {
                sb.append(",\"recFront\":").append(options).append(",\"recBack\":[],\"photoFront\":[],\"photoBack\":[]");
            }
            sb.append('}');
        }
        return sb.append("]}]}").toString();
    }

    /** Pushes the event to the registered app, if any. */
    void push(String event) {
        String id = DashCamStandIn.lookup(EVENTS, event);
        if (id != null) {
            push(id, "0");
        }
    }

    private void push(String eventId, String arg1) {
        if (clientIp == null) {
            return;
        }
        String line = "{\"eventid\":\"" + eventId + "\",\"arg1\":" + DashCamStandIn.jsonString(arg1) + "}\n";
        int port = clientPort;
        Thread t = new Thread(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                OutputStream out = s.getOutputStream();
                out.write(line.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception ignored) {
                // the app is not listening
            }
        }, "dashcam-hi-event");
        t.setDaemon(true);
        t.start();
    }

    private static String var(String key, String value) {
        return "var " + key + "=\"" + value + "\";\r\n";
    }

    private static Reply ok(String vars) {
        return DashCamStandIn.text(vars + "Success\r\n");
    }

    private static Reply fail() {
        return DashCamStandIn.text("Failure\r\n");
    }
}
