package utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain GETs to the Hi camera's CGI, on the caller's thread; the reply is read and dropped. */
public class HttpSender {

    /** path is the CGI and its query, such as "/reset.cgi?"; host the camera's address. */
    public static void send(String path, String host) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + host + "/cgi-bin/hisnet" + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                while (in.read() != -1) {
                    // drain
                }
            }
        } catch (IOException e) {
            Log.e("HttpSender", path + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
