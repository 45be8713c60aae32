/*
 * Hex-encodes bytes as two digits per byte, so the output is twice the input's length.
 */
package com.belvavia.appfragment.thirdcode.volley;

/**
 * Bytes as lower-case hex.
 */
public class ByteEncoder {
    public static String encode(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // The 0xff mask turns byte -1 into 255, so it prints ff.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
