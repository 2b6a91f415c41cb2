package dashcam;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import dashcam.DashCamStandIn.Reply;

/**
 * Stand-in for the Mstar (192.72.1.1, 203.0.113.1) and Gs (192.168.1.1) dash cams:
 * /cgi-bin/Config.cgi?action=A&amp;property=P[&amp;value=V] (more property/value pairs apply in order).
 * Text replies: "0\nOK\n" then "property=value" lines; failures "709\nSD card error\n" (no card)
 * or "723\nERROR\n".
 * <ul>
 * <li>get: Camera.Menu.* (every "Camera.Menu.Key=value" line), Camera.Menu.Key, a plain setting
 * name, Camera.Preview.MJPEG.status.* (status.mode=Videomode, status.record=Recording|Standby),
 * Camera.Preview.RTSP.av, Camera.Preview.Source.1.Camid (front), VideoDuration=seconds,
 * Gs: sdStatus (0 ready, 5 no card), RearCamExisted/MiddleCamExisted (-1: none), RecordTime (third
 * line the seconds); JSON, with no text head: ResolutionList {@code {"Option":[{"Id","Index"}]}},
 * getcameravalues {@code {"currentValues":[{"cmd":"1002","id":"1080P30"},…]}} (1028 also
 * "available" and "totalSpace" in MB, 1031 "wifiSSID" and "password", 1032 "kernel", "softWare" and
 * "model"), CameraCapability {@code {"mainTopic":[{"subTopic","item":[{"cmd","name","valid","switch",
 * "option":[{"id","index"}]}]}]}} ("switch" "1" for on/off rows; a "System" topic with the clock 1023,
 * storage 1028, format 1029, reset 1030, Wi-Fi 1031 and about 1032 rows).</li>
 * <li>set: Video record (toggle) / recordon / recordoff / capture; SD0 format; addRestset reset or
 * FactoryReset; Net.WIFI_AP.SSID, Net.WIFI_AP.CryptoKey; LicensePlate or CAR_NUM; Playback,
 * register, unregister, RestartWifi, RebootSystem, Net.Dev.1.Type and Net are accepted; anything
 * else (the clock, Camera.Preview.MJPEG.TimeStamp=yyyyMMddHHmmss, too) is stored as a setting (names
 * match the menu ids ignoring case, Gs command numbers map to them). setcamid Camera.Preview.Source.1.Camid front (rear: no rear lens).</li>
 * <li>dir|reardir property=DCIM|video|Event|Parking|Photo format=all count=N from=K: XML
 * {@code <DCIM><file><name>/SD/Normal/FILE240101-120000-001.MP4</name><format/><size/><attr/>
 * <time>2024-01-01 12:00:00</time></file>…<amount>N</amount></DCIM>} (reardir: no rear files);
 * del property=path (with "/" written "$" or "B"); menu: JSON {@code {"LiveFrontPath",
 * "LiveRearPath","MenuList":[{"Id","Title","ItemId","ItemText","ItemList":[{"Id","Text","Selected"}]}]}} (the
 * menu rows, then Net.WIFI_AP.SSID, VoiceControlDescribe with its phrases, FactoryReset).</li>
 * <li>Files at http://HOST/SD/Normal|Event|Parking|Photo/NAME, thumbnails at /thumb/... .</li>
 * </ul>
 * Notifications on the app's TCP connection: Mstar 192.72.1.1:5556 (and :5557) lines
 * "VideoRecord=ON|OFF", "SdStatus=READY|UNREADY"; Gs 192.168.1.1:5558 NUL-terminated strings
 * "SD_UNMOUNT", "SD_MOUNT", "EMERG_RECORD_START|STOP", "FORMAT_SD_START", "FORMAT_SD_OK",
 * "SOUNDRECORD_ON|OFF" (the last two only for the camera's own mic button: an app's SoundRecord set
 * is not echoed, as the Gs live and settings screens, which answer the notice with a set, expect).
 */
class MstarCam {

    /**
     * Menu id, title, choices (empty: free text), Gs command number (0: none), and where the Gs
     * camera's own choices differ, those. The choices are the values the app's tables hold: the
     * Mstar settings screens' value lists and labels (EV steps EVN200..EVP200, G-sensor
     * LEVEL0/2/4, volume Low/Middle/High, flicker 50HZ/60HZ, the six menu languages) and, for Gs,
     * the Gs labels (G-sensor LEVEL0..2).
     */
    private static final String[][] MENU = {
            {"VideoRes", "Resolution", "1440P30,1080P30,720P30", "1002"},
            {"LoopingVideo", "LoopRecord", "1MIN,3MIN,5MIN", "1018"},
            {"EV", "Exposure", "EVN200,EVN167,EVN133,EVN100,EVN067,EVN033,EV0,EVP033,EVP067,EVP100,EVP133,EVP167,EVP200", "0"},
            {"GSensor", "G-Sensor", "OFF,LEVEL0,LEVEL2,LEVEL4", "1013", "OFF,LEVEL0,LEVEL1,LEVEL2"},
            {"SoundRecord", "Audio", "ON,OFF", "1009"},
            {"Flicker", "Flicker", "50HZ,60HZ", "0"},
            {"addLanguage", "Language", "English,German,Polish,Czech,Magyar,Slovak", "0"},
            {"addParkmode", "Parking Mode", "OFF,ON", "0"},
            {"addVolume", "Volume", "OFF,Low,Middle,High", "0"},
            {"LicensePlate", "PlateNumber", "", "1027"},
    };
    /**
     * Mstar-only values of the Camera.Menu.* reply (id, default): the switches and lists the
     * MStarNew and KM300 screens read, and the firmware version, whose characters 6..13 are its
     * build date (yyyyMMdd), as those screens read it.
     */
    private static final String[][] MSTAR_MENU = {{"addDatestamp", "ON"}, {"addSpeedstamp", "ON"},
            {"addGpsstamp", "OFF"}, {"addADAS", "OFF"}, {"addKeysound", "ON"}, {"addVoiceControl", "OFF"},
            {"addMIC", "ON"}, {"addEdogstate", "OFF"}, {"addSpeedUnit", "km/h"}, {"addDrivingWarn", "OFF"},
            {"PowerOffDelay", "OFF"}, {"FWversion", "V1.00_20240101"}, {"ACCStatus", "Connect"}};
    private static final String OK = "0\nOK\n";

    private final DashCamStandIn cam;
    private volatile String camId = "front";

    MstarCam(DashCamStandIn cam) {
        this.cam = cam;
    }

    void defaults(Map<String, String> s) {
        for (String[] row : MENU) {
            if (!row[2].isEmpty()) {
                s.put(row[0], row[2].split(",")[row[0].equals("VideoRes") || row[0].equals("LoopingVideo") ? 1 : 0]);
            }
        }
        s.put("EV", "EV0");
        s.put("GSensor", "LEVEL2");
        for (String[] row : MSTAR_MENU) {
            s.put(row[0], row[1]);
        }
    }

    Reply http(String family, String path, List<String[]> q) {
        if (!path.endsWith("/Config.cgi")) {
            return null;
        }
        String action = DashCamStandIn.param(q, "action");
        String property = DashCamStandIn.param(q, "property");
        String host = family.equals("gs") ? "192.168.1.1" : "192.72.1.1";
        switch (String.valueOf(action)) {
            case "get":
                return get(family, property);
            case "set":
                Reply reply = DashCamStandIn.text(OK);
                String value = null;
                for (String[] p : q) {
                    if (p[0].equals("property")) {
                        property = p[1];
                    } else if (p[0].equals("value")) {
                        value = p[1];
                        reply = set(family, property, value);
                    }
                }
                return value == null ? set(family, property, null) : reply;
            case "setcamid":
                String id = DashCamStandIn.param(q, "value");
                if (!"front".equals(id)) {
                    return DashCamStandIn.text("723\nERROR\n");
                }
                camId = id;
                return DashCamStandIn.text(OK);
            case "dir":
            case "reardir":
                return fileList(action.equals("dir") ? property : "rear",
                        DashCamStandIn.param(q, "count"), DashCamStandIn.param(q, "from"));
            case "del":
                return DashCamStandIn.text(cam.delete(property) ? OK : "723\nERROR\n");
            case "menu":
                return DashCamStandIn.json(menu(host));
            default:
                return DashCamStandIn.text("723\nERROR\n");
        }
    }

    private Reply get(String family, String property) {
        if (property == null) {
            return DashCamStandIn.text("723\nERROR\n");
        }
        switch (property) {
            case "Camera.Menu.*":
                StringBuilder sb = new StringBuilder(OK);
                for (String[] row : MENU) {
                    sb.append("Camera.Menu.").append(row[0]).append('=').append(setting(row[0])).append('\n');
                }
                for (String[] row : MSTAR_MENU) {
                    sb.append("Camera.Menu.").append(row[0]).append('=').append(setting(row[0])).append('\n');
                }
                return DashCamStandIn.text(sb.toString());
            case "Camera.Preview.MJPEG.status.*":
                return DashCamStandIn.text(OK + "Camera.Preview.MJPEG.status.mode=Videomode\nCamera.Preview.MJPEG.status.record="
                        + (!cam.sdCard ? "SD card error" : cam.recording ? "Recording" : "Standby") + "\n");
            case "Camera.Preview.RTSP.av": return DashCamStandIn.text(OK + property + "=4\n");
            case "Camera.Preview.Source.1.Camid": return DashCamStandIn.text(OK + property + "=" + camId + "\n");
            case "VideoDuration": return DashCamStandIn.text(OK + property + "=" + cam.recordSeconds() + "\n");
            case "RecordTime": return DashCamStandIn.text(OK + cam.recordSeconds() + "\n");
            case "sdStatus": return DashCamStandIn.text(OK + property + "=" + (cam.sdCard ? "0" : "5") + "\n");
            case "RearCamExisted": case "MiddleCamExisted": return DashCamStandIn.text(OK + property + "=-1\n");
            case "ResolutionList":
                StringBuilder list = new StringBuilder("{\"Option\":[");
                String[] ids = MENU[0][2].split(",");
                for (int i = 0; i < ids.length; i++) {
                    list.append(i == 0 ? "" : ",").append("{\"Id\":\"").append(ids[i]).append("\",\"Index\":\"").append(i).append("\"}");
                }
                return DashCamStandIn.json(list.append("]}").toString());
            case "getcameravalues": return DashCamStandIn.json(cameraValues());
            case "CameraCapability": return DashCamStandIn.json(capability());
            default:
                String key = property.startsWith("Camera.Menu.") ? property.substring(12) : property;
                String v = setting(key);
                return v == null ? DashCamStandIn.text("723\nERROR\n") : DashCamStandIn.text(OK + property + "=" + v + "\n");
        }
    }

    private Reply set(String family, String property, String value) {
        switch (String.valueOf(property)) {
            case "Video":
                boolean done = "capture".equals(value) ? cam.takePhoto()
                        : cam.setRecording("recordon".equals(value) || "record".equals(value) && !cam.recording);
                return DashCamStandIn.text(done ? OK : "709\nSD card error\n");
            case "SD0":
                event(family, "format-start");
                return DashCamStandIn.text(cam.format() ? OK : "709\nSD card error\n");
            case "addRestset":
            case "FactoryReset":
                cam.resetSettings();
                return DashCamStandIn.text(OK);
            case "Net.WIFI_AP.SSID":
                cam.wifiName = value;
                return DashCamStandIn.text(OK);
            case "Net.WIFI_AP.CryptoKey":
                cam.wifiPassword = value;
                return DashCamStandIn.text(OK);
            case "LicensePlate": case "CAR_NUM": case "1027":
                cam.licencePlate = value;
                return DashCamStandIn.text(OK);
            case "Playback": case "register": case "unregister": case "RestartWifi": case "RebootSystem":
            case "Net.Dev.1.Type": case "Net":
                return DashCamStandIn.text(OK);
            default:
                if (value == null) {
                    return DashCamStandIn.text("723\nERROR\n");
                }
                String key = property;
                for (String[] row : MENU) {
                    key = row[3].equals(property) ? row[0] : key;
                }
                key = cam.settingKey(key.startsWith("Camera.Menu.") ? key.substring(12) : key);
                cam.settings.put(key, value);
                return DashCamStandIn.text(OK);
        }
    }

    private String setting(String key) {
        key = cam.settingKey(key);
        return key.equals("LicensePlate") ? cam.licencePlate : cam.settings.get(key);
    }

    private Reply fileList(String folder, String count, String from) {
        String f = folder == null ? "" : folder.toLowerCase();
        String category = f.contains("photo") ? "photo" : f.contains("event") || f.contains("emr") || f.contains("emer")
                ? "emergency" : f.contains("park") ? "parking" : "normal";
        List<File> files = f.equals("rear") ? new java.util.ArrayList<>() : cam.files(category);
        int start = from == null ? 0 : Integer.parseInt(from);
        int end = Math.min(files.size(), start + (count == null ? files.size() : Integer.parseInt(count)));
        StringBuilder sb = new StringBuilder("<DCIM>\n");
        for (int i = start; i < end; i++) {
            File file = files.get(i);
            String s = DashCamStandIn.stamp(file);
            sb.append("<file>\n<name>").append(path(file)).append("</name>\n<format>").append(DashCamStandIn.ext(file).toLowerCase())
                    .append("</format>\n<size>").append(file.length()).append("</size>\n<attr>RW</attr>\n<time>")
                    .append(s, 0, 4).append('-').append(s, 4, 6).append('-').append(s, 6, 8).append(' ')
                    .append(s, 8, 10).append(':').append(s, 10, 12).append(':').append(s, 12, 14).append("</time>\n</file>\n");
        }
        return DashCamStandIn.xml(sb.append("<amount>").append(Math.max(0, end - start)).append("</amount>\n</DCIM>\n").toString());
    }

    /** The card path, "/SD/Normal/FILE240101-120000-001.MP4". */
    String path(File f) {
        String c = DashCamStandIn.category(f);
        String dir = c.equals("normal") ? "Normal" : c.equals("emergency") ? "Event" : c.equals("parking") ? "Parking" : "Photo";
        return "/SD/" + dir + "/" + cam.displayName(f);
    }

    private String menu(String host) {
        StringBuilder sb = new StringBuilder("{\"LiveFrontPath\":\"rtsp://" + host + "/liveRTSP/av4\",\"LiveRearPath\":\"rtsp://"
                + host + "/liveRTSP/av4/rear\",\"MenuList\":[");
        for (String[] row : MENU) {
            String value = setting(row[0]);
            sb.append("{\"Id\":\"").append(row[0]).append("\",\"Title\":\"").append(row[1]).append("\",\"ItemId\":")
                    .append(DashCamStandIn.jsonString(value)).append(",\"ItemText\":").append(DashCamStandIn.jsonString(value))
                    .append(",\"ItemList\":[");
            String[] ids = row[2].isEmpty() ? new String[0] : row[2].split(",");
            for (int i = 0; i < ids.length; i++) {
                sb.append(i == 0 ? "" : ",").append("{\"Id\":\"").append(ids[i]).append("\",\"Text\":\"").append(ids[i])
                        .append("\",\"Selected\":").append(ids[i].equals(value)).append('}');
            }
            sb.append("]},");
        }
        sb.append("{\"Id\":\"Net.WIFI_AP.SSID\",\"Title\":\"Wi-Fi\",\"ItemId\":").append(DashCamStandIn.jsonString(cam.wifiName))
                .append(",\"ItemText\":").append(DashCamStandIn.jsonString(cam.wifiName)).append(",\"ItemList\":[]},")
                .append("{\"Id\":\"VoiceControlDescribe\",\"Title\":\"Voice control\",\"ItemId\":\"\",\"ItemText\":\"\",\"ItemList\":[")
                .append("{\"Id\":\"Take a photo\",\"Text\":\"Take a photo\",\"Selected\":false},{\"Id\":\"Start recording\",")
                .append("\"Text\":\"Start recording\",\"Selected\":false},{\"Id\":\"Turn off Wi-Fi\",\"Text\":\"Turn off Wi-Fi\",")
                .append("\"Selected\":false}]},")
                .append("{\"Id\":\"FactoryReset\",\"Title\":\"Factory Reset\",\"ItemId\":\"\",\"ItemText\":\"\",\"ItemList\":[]}");
        return sb.append("]}").toString();
    }

    private String cameraValues() {
        StringBuilder sb = new StringBuilder("{\"currentValues\":[");
        for (String[] row : MENU) {
            if (!row[3].equals("0")) {
                sb.append("{\"cmd\":\"").append(row[3]).append("\",\"id\":").append(DashCamStandIn.jsonString(setting(row[0]))).append("},");
            }
        }
        // Space in MB (the settings screen divides by 1024 for GB).
        long free = cam.sdCard ? cam.freeSpace() >> 20 : 0;
        sb.append("{\"cmd\":\"1028\",\"id\":\"").append(cam.sdCard ? "SD" : "NONE").append("\",\"available\":\"").append(free)
                .append("\",\"totalSpace\":\"").append(cam.sdCard ? DashCamStandIn.SD_TOTAL >> 20 : 0).append("\"},")
                .append("{\"cmd\":\"1031\",\"id\":\"\",\"wifiSSID\":").append(DashCamStandIn.jsonString(cam.wifiName))
                .append(",\"password\":").append(DashCamStandIn.jsonString(cam.wifiPassword)).append("},")
                .append("{\"cmd\":\"1032\",\"id\":\"\",\"kernel\":\"4.9\",\"softWare\":\"V1.0.0_20240101\",\"model\":\"GS-CAM\"}");
        return sb.append("]}").toString();
    }

    /** Gs action rows (command, name): clock, storage, format, reset, Wi-Fi, about. */
    private static final String[][] GS_SYSTEM = {{"1023", "DateTimeSetting"}, {"1028", "StorageSpace"}, {"1029", "Format SD"},
            {"1030", "ResetSystem"}, {"1031", "Wifi"}, {"1032", "About"}};

    private String capability() {
        StringBuilder sb = new StringBuilder("{\"mainTopic\":[{\"subTopic\":\"Video\",\"item\":[");
        boolean first = true;
        for (String[] row : MENU) {
            if (row[3].equals("0")) {
                continue;
            }
            // "switch" is "1" for on/off rows (shown as switches), "0" for the others; rows with no
            // choices (the plate) have no "option".
            sb.append(first ? "" : ",").append("{\"cmd\":").append(row[3]).append(",\"name\":\"").append(row[1])
                    .append("\",\"valid\":\"ON\",\"switch\":\"").append(row[2].equals("ON,OFF") ? "1" : "0").append('"')
                    .append(row[2].isEmpty() ? "" : ",\"option\":" + DashCamStandIn.optionList(row.length > 4 ? row[4] : row[2])).append('}');
            first = false;
        }
        sb.append("]},{\"subTopic\":\"System\",\"item\":[");
        for (int i = 0; i < GS_SYSTEM.length; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"cmd\":").append(GS_SYSTEM[i][0]).append(",\"name\":\"")
                    .append(GS_SYSTEM[i][1]).append("\",\"valid\":\"ON\",\"switch\":\"0\"}");
        }
        return sb.append("]}]}").toString();
    }

    private static final String[][] GS_EVENTS = {{"sd-out", "SD_UNMOUNT"}, {"sd-in", "SD_MOUNT"},
            {"emr-begin", "EMERG_RECORD_START"}, {"emr-end", "EMERG_RECORD_STOP"}, {"format-start", "FORMAT_SD_START"},
            {"format", "FORMAT_SD_OK"}, {"sound-on", "SOUNDRECORD_ON"}, {"sound-off", "SOUNDRECORD_OFF"}};
    private static final String[][] MSTAR_EVENTS = {{"record-on", "VideoRecord=ON"}, {"record-off", "VideoRecord=OFF"},
            {"sd-in", "SdStatus=READY"}, {"sd-out", "SdStatus=UNREADY"}};

    /** The notification for an event in the family's form (Gs NUL-terminated, Mstar a line), or null. */
    byte[] notification(String family, String event) {
        boolean gs = family.equals("gs");
        String text = DashCamStandIn.lookup(gs ? GS_EVENTS : MSTAR_EVENTS, event);
        return text == null ? null : (text + (gs ? "\0" : "\n")).getBytes(StandardCharsets.UTF_8);
    }

    private void event(String family, String event) {
        if (family.equals(cam.getFamily())) {
            cam.event(event);
        }
    }
}
