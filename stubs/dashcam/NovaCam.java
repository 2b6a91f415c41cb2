package dashcam;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import dashcam.DashCamStandIn.Reply;

/**
 * Stand-in for the Nova dash cam at http://192.168.1.254/?custom=1&amp;cmd=N[&amp;par=P|&amp;str=S].
 * Replies are XML {@code <Function><Cmd>N</Cmd><Status>0</Status>[<Value>..</Value>|<String>..</String>]</Function>}
 * (status 0 success, -256 unknown command, -1 failed), lists under {@code <LIST>}:
 * <ul>
 * <li>1001 photo; 2001 par 1/0 record on/off; 2016 recorded seconds (Value); 2017 photo while
 * recording; 2019 live-view links (MovieLiveViewLink, PhotoLiveViewLink); 3001 mode par 0 photo,
 * 1 video, 2 playback; settings 2002 (resolution index), 2003, 2007, 2011, 3008 and any other number
 * with par; 3014 every setting's status (Cmd/Status pairs, with 2001 recording and 1002 while a card
 * is in); 3017 free / 6825 total bytes (Value); 3024 card in (Value 1/0); 3030 resolutions
 * (Item Name/Index/Size/FrameRate); 3031 str=all settings (Item Name/Cmd/MenuList/Option Index/Id);
 * 3003 str SSID, 3004 str password, 3029 Wi-Fi (SSID, PASSPHRASE); 3005 str date, 3006 str time (kept
 * as settings "3005", "3006");
 * 3009, 3016 heartbeat; 2015 live stream on/off; 3010 format; 3011 reset settings; 3012 version (String); 3015 file list
 * (ALLFile/File NAME, FPATH "A:\Novatek\Movie\name", SIZE, TIMECODE, TIME "yyyy/MM/dd HH:mm:ss",
 * ATTR); 3018 restart Wi-Fi; 4003 str=FPATH delete; 6810 str licence plate.</li>
 * <li>Files at http://192.168.1.254/Novatek/Movie|EMR|Parking|Photo/NAME; thumbnails with
 * {@code ?custom=1&cmd=4001}.</li>
 * </ul>
 * Notifications: the app's TCP connection to 192.168.1.254:3333 gets one XML message per event,
 * {@code <?xml version="1.0" encoding="UTF-8" ?>\n<Function><Cmd>3020</Cmd><Status>N</Status></Function>\n}:
 * 1 recording started, 2 recording stopped, -7 card removed (no message for the others).
 */
class NovaCam {

    /** cmd, name, options (option index = value). */
    private static final String[][] TABLE = {
            {"2002", "MOVIE_SIZE", "1440P30,1080P30,720P30"},
            {"2003", "CYCLIC_REC", "OFF,1MIN,3MIN,5MIN"},
            {"2007", "MOVIE_AUDIO", "OFF,ON"},
            {"2011", "GSENSOR", "OFF,LOW,MED,HIGH"},
            {"3008", "LANGUAGE", "EN,CN"},
    };
    private static final String[][] SIZES = {{"2560*1440", "30"}, {"1920*1080", "30"}, {"1280*720", "30"}};

    private final DashCamStandIn cam;
    private volatile int mode = 1;

    NovaCam(DashCamStandIn cam) {
        this.cam = cam;
    }

    void defaults(Map<String, String> s) {
        s.put("2002", "1");
        s.put("2003", "2");
        s.put("2007", "1");
        s.put("2011", "2");
        s.put("3008", "0");
    }

    Reply http(String path, List<String[]> q) {
        String cmdText = DashCamStandIn.param(q, "cmd");
        if (!"1".equals(DashCamStandIn.param(q, "custom")) || cmdText == null || "4001".equals(cmdText)) {
            return path.startsWith("/Novatek/") ? null : new Reply(404, "text/plain", "not found");
        }
        int cmd = Integer.parseInt(cmdText);
        String par = DashCamStandIn.param(q, "par");
        String str = DashCamStandIn.param(q, "str");
        switch (cmd) {
            case 1001: case 2017: return status(cmd, cam.takePhoto() ? 0 : -1, "");
            case 2001: return status(cmd, cam.setRecording("1".equals(par)) ? 0 : -11, "");
            case 2016: return status(cmd, 0, value(cam.recordSeconds()));
            case 2019:
                return DashCamStandIn.xml("<LIST>\n<MovieLiveViewLink>rtsp://192.168.1.254/xxx.mov</MovieLiveViewLink>\n"
                        + "<PhotoLiveViewLink>http://192.168.1.254:8192</PhotoLiveViewLink>\n</LIST>\n");
            case 3001:
                mode = Integer.parseInt(par);
                if (mode != 1 && cam.recording) {
                    cam.setRecording(false);
                }
                return status(cmd, 0, "");
            case 3003:
                cam.wifiName = str;
                return status(cmd, 0, "");
            case 3004:
                cam.wifiPassword = str;
                return status(cmd, 0, "");
            case 3010: return status(cmd, cam.format() ? 0 : -1, "");
            case 3011:
                cam.resetSettings();
                return status(cmd, 0, "");
            case 3012: return status(cmd, 0, "<String>NVT_20240101_V1.0</String>\n");
            case 3014: return DashCamStandIn.xml("<Function>\n" + statusList() + "</Function>\n");
            case 3015: return DashCamStandIn.xml(fileList());
            case 3017: return status(cmd, 0, value(cam.freeSpace()));
            case 6825: return status(cmd, 0, value(DashCamStandIn.SD_TOTAL));
            case 3024: return status(cmd, 0, value(cam.sdCard ? 1 : 0));
            case 3029:
                return DashCamStandIn.xml("<LIST>\n<SSID>" + cam.wifiName + "</SSID>\n<PASSPHRASE>" + cam.wifiPassword
                        + "</PASSPHRASE>\n</LIST>\n");
            case 3030: return DashCamStandIn.xml(resolutions());
            case 3031: return DashCamStandIn.xml(settingList());
            case 4003: return status(cmd, cam.delete(str) ? 0 : -1, "");
            case 6810:
                cam.licencePlate = str;
                return status(cmd, 0, "");
            case 3005: case 3006:
                cam.settings.put(cmdText, str);
                return status(cmd, 0, "");
            case 3009: case 3016: case 3018: case 2015: return status(cmd, 0, "");
            default:
                if (par != null && cam.settings.containsKey(cmdText)) {
                    cam.settings.put(cmdText, par);
                    return status(cmd, 0, "");
                }
                return status(cmd, -256, "");
        }
    }

    private static Reply status(int cmd, int status, String extra) {
        return DashCamStandIn.xml("<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n" + extra + "</Function>\n");
    }

    private static String value(long v) {
        return "<Value>" + v + "</Value>\n";
    }

    private String statusList() {
        StringBuilder sb = new StringBuilder();
        for (String[] row : TABLE) {
            sb.append("<Cmd>").append(row[0]).append("</Cmd>\n<Status>").append(cam.settings.get(row[0])).append("</Status>\n");
        }
        sb.append("<Cmd>2001</Cmd>\n<Status>").append(cam.recording ? 1 : 0).append("</Status>\n");
        sb.append("<Cmd>3001</Cmd>\n<Status>").append(mode).append("</Status>\n");
        if (cam.sdCard) {
            sb.append("<Cmd>1002</Cmd>\n<Status>0</Status>\n");
        }
        return sb.toString();
    }

    private String settingList() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        for (String[] row : TABLE) {
            sb.append("<Item>\n<Name>").append(row[1]).append("</Name>\n<Cmd>").append(row[0]).append("</Cmd>\n<MenuList>\n");
            String[] options = row[2].split(",");
            for (int i = 0; i < options.length; i++) {
                sb.append("<Option>\n<Index>").append(i).append("</Index>\n<Id>").append(options[i]).append("</Id>\n</Option>\n");
            }
            sb.append("</MenuList>\n</Item>\n");
        }
        return sb.append("</LIST>\n").toString();
    }

    private static String resolutions() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        String[] names = TABLE[0][2].split(",");
        for (int i = 0; i < SIZES.length; i++) {
            sb.append("<Item>\n<Name>").append(names[i]).append("</Name>\n<Index>").append(i).append("</Index>\n<Size>")
                    .append(SIZES[i][0]).append("</Size>\n<FrameRate>").append(SIZES[i][1]).append("</FrameRate>\n</Item>\n");
        }
        return sb.append("</LIST>\n").toString();
    }

    private String fileList() {
        StringBuilder sb = new StringBuilder("<LIST>\n");
        for (String category : DashCamStandIn.CATEGORIES) {
            for (File f : cam.files(category)) {
                String s = DashCamStandIn.stamp(f);
                String time = s.substring(0, 4) + "/" + s.substring(4, 6) + "/" + s.substring(6, 8) + " "
                        + s.substring(8, 10) + ":" + s.substring(10, 12) + ":" + s.substring(12);
                sb.append("<ALLFile>\n<File>\n<NAME>").append(f.getName()).append("</NAME>\n<FPATH>").append(path(f))
                        .append("</FPATH>\n<SIZE>").append(f.length()).append("</SIZE>\n<TIMECODE>")
                        .append(f.lastModified() / 1000).append("</TIMECODE>\n<TIME>").append(time)
                        .append("</TIME>\n<ATTR>").append(category.equals("emergency") ? 33 : 32).append("</ATTR>\n</File>\n</ALLFile>\n");
            }
        }
        return sb.append("</LIST>\n").toString();
    }

    /** The card path, "A:\Novatek\Movie\NAME"; the file is served at /Novatek/Movie/NAME. */
    static String path(File f) {
        String c = DashCamStandIn.category(f);
        String dir = c.equals("normal") ? "Movie" : c.equals("emergency") ? "EMR" : c.equals("parking") ? "Parking" : "Photo";
        return "A:\\Novatek\\" + dir + "\\" + f.getName();
    }

    /** The 3020 message for an event, or null. */
    byte[] notification(String event) {
        String status = DashCamStandIn.lookup(new String[][]{{"record-on", "1"}, {"record-off", "2"}, {"sd-out", "-7"}}, event);
        return status == null ? null : ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function><Cmd>3020</Cmd><Status>" + status
                + "</Status></Function>\n").getBytes(StandardCharsets.UTF_8);
    }
}
