package config;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the connected camera, shared by the screens: its family, model, addresses, SD
 * card and recording state, and the settings last read from it. Set while connecting and by the
 * live and settings screens.
 */
public class AppConfig {
    /** The camera family, set when its live view opens: 1 Hi, 2 Nova, 3 MStar, 4 Jl, 5 GS. */
    public static int cameraType;
    /** The camera's model name (for example "GS63S-ZX" or "1855_Dynamic"). */
    public static String model;
    /** The network-control model the camera reports beside its model. */
    public static String netctrlModel;
    /** The camera's Wi-Fi name, cut down to its model part. */
    public static String ssid;
    /** The phone's address on the camera's Wi-Fi, and the camera's (the gateway). */
    public static String ip;
    public static String gatewayIp;
    /** True when the camera answers on 192.168.1.33, the older address. */
    public static boolean isLegacyIp;
    /** The URL of the stream being played. */
    public static String url;
    /** The Nova camera's live view link (command 2019). */
    public static String liveLinkUrl;
    public static boolean liveStarted;
    /** True once the Nova camera has answered the first commands. */
    public static boolean novaReady;
    public static boolean previewReady;
    public static boolean deviceConnected;
    /** Set on the domestic screens (the app's connect-from-home flow). */
    public static boolean isDomestic;
    public static boolean needCheck = true;
    /** The dark theme: light status bar text. */
    public static boolean isDarkTheme;
    public static boolean isIDR;
    public static boolean isSpecialDevice;
    /** Status slots and values ("s00" and "0"), twelve of each. */
    public static List<String> statusKeys;
    public static List<String> statusValues;

    /** An SD card is in the camera (command 3024, "sdstatus", Jl "online"). */
    public static boolean hasSdCard;
    /** The card is ready to record. */
    public static boolean sdReady;
    /** The card state as the camera reports it ("0" no card, "1" recording, ...). */
    public static String sdStatus;
    public static boolean recording;
    public static boolean showRecordIcon;
    public static boolean showRecordingHint;
    public static boolean streamOn;
    /** True when the rear camera (camera "1") is shown. */
    public static boolean rearCamera;
    public static boolean photoMode;
    /** The Nova camera is in video mode (3001 = 1), as the connect step leaves it. */
    public static boolean isVideoMode = true;
    public static boolean videoCapable;
    public static boolean canCapture;
    public static boolean resolutionLocked;
    public static boolean has1080p30;
    /** The file types the camera offers ("capability"), and those sorted into photo, normal, emergency. */
    public static String[] capabilities;
    public static List<String> photoTypes = new ArrayList<>();
    public static List<String> normalTypes = new ArrayList<>();
    public static List<String> emrTypes = new ArrayList<>();

    /** Addresses of the camera's streams and files. */
    public static class CamUrls {
        /** The Hi camera's RTSP root; the camera's "camchnl" is appended to it. */
        public static String baseUrl = "rtsp://192.168.0.1:554/";
        /** baseUrl with the channel: the Hi live view. */
        public static String browseUrl;
        /** The Jl camera's front stream. */
        public static String fileBrowseUrl = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
        /** The Jl stream being played and its camera: 1 front, 2 rear. */
        public static String currentUrl = fileBrowseUrl;
        public static int streamMode = 1;
        /** The last files the Jl camera reported saved. */
        public static String forwardFilePath;
        public static String lastFilePath;
    }

    /** The camera's settings as last read or set. */
    public static class CameraSettings {
        public static String firmwareVersion;
        public static String cameraVersion;
        /** The current resolution (media mode), its index in resolutionList, and the list. */
        public static String mediaMode;
        public static int resolutionIndex;
        public static String[] resolutionList;
        public static int resolutionCode;
        public static int videoCodecIndex;
        public static int qualityIndex;
        public static int recSplitTimeIndex;
        public static int sensitivityIndex;
        public static int screenDormantIndex;
        public static int parkingModeIndex;
        public static int reductionIndex;
        public static int wdrIndex;
        public static boolean audioEnabled;
        public static boolean audioRecording;
        public static boolean hdrEnabled;
        public static boolean ldcEnabled;
        public static boolean osdEnabled;
        public static boolean dashcamEnabled;
    }

    public static class Flags {
        /** The ACC warning is shown once. */
        public static boolean showAccWarning = true;
    }

    /** Type tags of the file lists. */
    public static class FileType {
        public static final String VIDEO = "type_video";
        public static final String EMERGENCY = "type_emergency";
    }
}
