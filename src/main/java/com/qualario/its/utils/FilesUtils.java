/*
 * Static file and checksum helpers. Two configurable path strings are kept, bytes are saved to the
 * app's private storage, and a whole file can be read into memory. A 16-bit CRC and an MD5 hex
 * string are computed over byte arrays. hasSameCRC compares a given checksum with crc16 of a
 * buffer, and md5 builds its text through bytesToHex and paddStart.
 */
package com.qualario.its.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class FilesUtils {

    /**
     * Empty until the setters run; nothing here checks that they were set.
     */
    private static String internalFilesPath = "";
    private static String downloadsFilesPath = "";


    public static void setInternalFilesPath(String internalFilesPath) {
        FilesUtils.internalFilesPath = internalFilesPath;
    }
    public static void setDownloadsFilesPath(String downloadsFilesPath) {
        FilesUtils.downloadsFilesPath = downloadsFilesPath;
    }
    public static String getInternalFilesPath() {
        return internalFilesPath;
    }
    public static String getDownloadsFilesPath() {
        return downloadsFilesPath;
    }


    public static boolean saveFile(byte[] fileContent, File path, Context ctx) {
        try {
            // openFileOutput takes a bare file name in app storage, so only the name of path is
            // given. Any exception returns false.
            FileOutputStream fs = ctx.openFileOutput(path.getName(), Context.MODE_PRIVATE);
            try {
                fs.write(fileContent);
            } finally {
                fs.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            // The whole file is read into one array; a length that does not fit an int is rejected
            // before allocating.
            long longlength = f.length();
            int length = (int) longlength;
            if (length != longlength)
                throw new IOException("File size >= 2 GB");
            byte[] data = new byte[length];
            f.readFully(data);
            return data;
        } finally {
            // Closed in finally so the handle is released on both success and failure.
            f.close();
        }
    }


    public static boolean hasSameCRC(final byte[] buffer, int crc) {

        return crc == crc16(buffer);
    }

    public static int crc16(final byte[] buffer) {
        // Starts from 0xFFFF, so an empty buffer returns 0xFFFF.
        int crc = 0XFFFF;
        int temp, quick;
        int b;
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            // swap the two bytes of the running value
            temp = (crc << 8 | crc >> 8) & 0x0FFFF;
            crc = temp ^ (buffer[i] & 0x0FF);

            // Per-byte mixing of shifted copies; the mask after each step keeps the value within
            // 16 bits after the left shifts.
            quick = crc ^ (crc & 0x0FF) >> 4;
            b = quick ^ (quick << 8) << 4;

            crc = b ^ (b & 0x0FF) << 5;

            crc = crc & 0x0FFFF;
        }
        crc = crc & 0x0FFFF;

        return crc;
    }

    public static String md5(final byte[] rdata) {
        try {

            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] hash = digester.digest(rdata);
            String result = FilesUtils.bytesToHex(hash);
            // A 16-byte digest always gives 32 hex characters, so this padding leaves it
            // unchanged.
            result = paddStart(result, 32,'0');
            return result;

        }
        catch(NoSuchAlgorithmException e) {
            // Returns an empty string if no MD5 provider is available.
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns the signed byte into 0..255, e.g. -1 becomes 0xFF, written as "FF"
            // with the high nibble first.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String paddStart(String input, final int length, final char padChar)
    {
        char[] array = new char[length];
        Arrays.fill(array, padChar);

        String padMe = new String(array);

        // Prepends (length minus input length) pad characters, e.g. "7B" padded to 4 with '0'
        // gives "00" + "7B" = "007B". An input longer than length throws
        // StringIndexOutOfBoundsException.
        return padMe.substring(input.length()) + input;
    }


}
