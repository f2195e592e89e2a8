package cn.beldelix;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The server's responses carry their JSON as Base64 of its UTF-8 text.
 */
public class StringUtils {

    /**
     * The JSON text of a response; "" when the response is not Base64, which the JSON parsers
     * then reject as they reject any bad reply.
     */
    public static String decode(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
