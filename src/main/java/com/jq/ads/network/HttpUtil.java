/*
 * Encrypts a JSON body with TripleDesUtil, POSTs it to the given URL with its host swapped for a
 * configured one, and returns the response text. Any exception, including a missing host setting,
 * is printed and yields an empty string. Callers therefore get "" both on failure and on an empty
 * reply.
 */
package com.jq.ads.network;

import com.jq.ads.AppContext;
import com.jq.ads.adapter.AdLog;
import com.jq.ads.utils.ControlConfigHelper;
import com.jq.ads.utils.TripleDesUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public static String post(String url, String json) {
        String encrypted = TripleDesUtil.encrypt(json);
        AdLog.logWithTag("HttpResponse", "广告请求===" + encrypted);

        String result = "";
        BufferedReader reader = null;
        try {
            // The callers' host is a placeholder: the server address is the setting ad_server.host.
            String host = ControlConfigHelper.getSettings(AppContext.getContext()).getJSONObject("ad_server").getString("host");
            // Only the literal prefix is replaced. A URL with any other host is used unchanged.
            URL requestUrl = new URL(url.replace("https://api.host.example", host));
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();
            DataOutputStream dataout = new DataOutputStream(conn.getOutputStream());
            // The body is the encrypted string as UTF-8 bytes, not the original JSON.
            byte[] writebytes=encrypted.getBytes("utf-8");
            dataout.write(writebytes,0,writebytes.length);
            dataout.flush();
            dataout.close();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line;
            // Lines are joined without their line breaks: a reply of "a" then "b" becomes "ab".
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            reader.close();
            conn.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
