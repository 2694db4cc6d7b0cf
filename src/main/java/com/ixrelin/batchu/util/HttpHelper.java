/*
 * Sends form fields as a URL-encoded POST over HttpURLConnection and reads the whole response body
 * back as a UTF-8 string. request is the only entry point and keeps no state between calls.
 */
package com.ixrelin.batchu.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form to the server and returns the body of its answer.
 */
public class HttpHelper {

    /**
     * Sends params form-encoded in UTF-8; any failure gives null.
     */
    public static String request(String url, HashMap params) {
        try {
            StringBuilder form = new StringBuilder();
            // The map is raw, so each entry is cast. Keys and values pass through String.valueOf,
            // so a null value is sent as the text null. Pairs are joined with & in whatever order
            // the HashMap iterates; for example, entries a=1 and b="x y" give a=1&b=x+y.
            for (Object obj : params.entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput has to be set before getOutputStream, which sends the body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // For an error status, getInputStream throws an IOException. The catch below then
            // turns that into a null result.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in chunks of up to 4096 bytes until read returns -1 at the end of
            // the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
