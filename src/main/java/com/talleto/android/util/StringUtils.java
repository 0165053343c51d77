package com.talleto.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Anchored to the whole string: "+8613800138000", spaces and dashes do not match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null, "" and text of only whitespace all count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A mainland China mobile number: 11 digits starting with 1, for example "13800138000".
     */
    public static boolean isMobile(String phone) {
        // A null number is rejected rather than passed to the matcher.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss", the form the API takes for createTimestr.
     */
    public static String getCurTimeStr() {
        return DateUtil.getCurrentTime(TIME_FORMAT);
    }

    /**
     * Same form as getCurTimeStr; both fill createTimestr fields.
     */
    public static String getCurrentData() {
        return getCurTimeStr();
    }

    /**
     * The extension after the last dot, without the dot ("mp4" for "/sdcard/a.mp4"); "" when
     * there is none.
     */
    public static String getFileExitName(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot inside a directory name does not count: "/a.b/c" gives "". "name." gives "".
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /**
     * The local file path behind a picked Uri: the path of a file Uri, or the DATA column of a
     * content Uri; null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Reads the DATA column only. getColumnIndexOrThrow throws IllegalArgumentException
            // when the provider has no such column.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    // Runs on the early return too, so the cursor is closed on every path.
                    cursor.close();
                }
            }
        }
        // Uris with other schemes, and content Uris with no row, end here.
        return null;
    }

    /**
     * 0 for null or text that is not a whole number.
     */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Surrounding whitespace is ignored: " 42 " gives 42. Values beyond the int range,
            // such as "3000000000", fail to parse and give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Honour rows ({"thId","honorUrl","honorUrlThumbnail"}) are stored with other key names than
     * photo rows ({"tpId","photoUrl","photoUrlThumbnail"}); this renames the honour keys so the
     * JSON parses as Photo rows. Null stays null.
     */
    public static String convertJsonKeyHonorToPhoto(String json) {
        if (json == null) {
            return null;
        }
        // Only names followed by a colon are renamed, so string values equal to these names stay
        // untouched. The optional group carries "Thumbnail" over: "honorUrlThumbnail" becomes
        // "photoUrlThumbnail".
        return json.replaceAll("\"thId\"(\\s*):", "\"tpId\"$1:")
                .replaceAll("\"honorUrl(Thumbnail)?\"(\\s*):", "\"photoUrl$1\"$2:");
    }

    /**
     * The reverse of convertJsonKeyHonorToPhoto.
     */
    public static String convertJsonKeyPhotoToHonor(String json) {
        if (json == null) {
            return null;
        }
        return json.replaceAll("\"tpId\"(\\s*):", "\"thId\"$1:")
                .replaceAll("\"photoUrl(Thumbnail)?\"(\\s*):", "\"honorUrl$1\"$2:");
    }
}
