package utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/** Reads the Hi camera's key=value replies and its URL-encoded values. */
public class QueryParser {

    /**
     * Puts each "key=value" line of a reply into params. A line may also be written
     * {@code var key="value";}; lines without '=' (such as "Success") are skipped.
     */
    public static Map<String, String> parse(String reply, Map<String, String> params) {
        if (reply == null) {
            return params;
        }
        for (String line : reply.split("[\r\n]+")) {
            line = line.trim();
            if (line.startsWith("var ")) {
                line = line.substring(4);
            }
            if (line.endsWith(";")) {
                line = line.substring(0, line.length() - 1);
            }
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = line.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            params.put(line.substring(0, eq).trim(), value);
        }
        return params;
    }

    /** A URL-encoded value as text, for example a licence plate "%E4%BA%ACA12345" as "京A12345". */
    public static String parse(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return encoded;
        }
    }
}
