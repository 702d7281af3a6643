package legato.com.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class NetworkUtils {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /** The same test as BaseActivity.isNetworkAvailable: an active network that is connected. */
    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * POSTs keys[i]=values[i] as a form (null values are left out) and returns the reply as a JSON
     * object, whatever the HTTP status. When no reply could be had (connection, TLS or read
     * failure) it returns {"status":"-1"}, which APImodule reports as a connection failure. A
     * space in url (a server time in the path) is sent as %20.
     *
     * @throws JSONException when the server's reply is not a JSON object
     */
    public static JSONObject postJSONObjFromUrl(String url, String[] keys, String[] values) throws JSONException {
        StringBuilder form = new StringBuilder();
        String body;
        HttpURLConnection connection = null;
        try {
            for (int i = 0; keys != null && i < keys.length; i++) {
                if (values == null || i >= values.length || values[i] == null) continue;
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(values[i], "UTF-8"));
            }
            byte[] data = form.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }

            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return new JSONObject().put("status", "-1");
        } finally {
            if (connection != null) connection.disconnect();
        }
        return new JSONObject(body);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
