package video;

/**
 * Jl video sizes: the resolution levels the camera offers and the URL of its HTTP files.
 */
public class ResolutionUtil {
    /** {width, height} per level, lowest first. */
    private static final int[][] RESOLUTIONS = {{640, 480}, {1280, 720}, {1920, 1080}, {2560, 1440}, {3840, 2160}};

    /** {width, height} of the level. */
    public static int[] getResolution(int level) {
        return RESOLUTIONS[level];
    }

    /** The highest level whose height the given height reaches (0 below 480). */
    public static int getLevel(int width, int height) {
        int level = 0;
        for (int i = 0; i < RESOLUTIONS.length; i++) {
            if (height >= RESOLUTIONS[i][1]) {
                level = i;
            }
        }
        return level;
    }

    public static String buildUrl(String ip, int port, String path) {
        return "http://" + ip + ":" + port + "/" + path;
    }
}
