package util;

/** File names out of paths and URLs. */
public class FileNameUtils {
    /** The part after the last '/', e.g. "A.MP4" for "http://host/dir/A.MP4". */
    public static String getName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
