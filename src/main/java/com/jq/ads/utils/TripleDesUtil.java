/*
 * encrypt reads the key from the cached settings on every call, builds a new cipher and returns
 * the Base64 text.
 */
package com.jq.ads.utils;

import com.jq.ads.AppContext;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The report protocol's body encoding: 3DES (DESede/ECB/PKCS5Padding) over the UTF-8 text, sent as
 * Base64. The 24-byte key is the setting ad_server.des_key (ads settings file), shared with the server.
 */
public class TripleDesUtil {

    public static String encrypt(String text) {
        try {
            String desKey = ControlConfigHelper.getSettings(AppContext.getContext()).getJSONObject("ad_server").getString("des_key");
            byte[] key = desKey.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
