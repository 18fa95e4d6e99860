package com.selvibex.ggvoice.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists of strings kept as one comma-separated string (image URLs, shielded words, attire fields).
 */
public class MyUtils {

    private static final String SEPARATOR = ",";

    /**
     * [a, b] gives "a,b"; null or empty gives "".
     */
    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(SEPARATOR, list);
    }

    /**
     * "a,b" gives [a, b]; null or "" gives an empty list. The list may be changed by the caller.
     */
    public static List<String> stringToList(String string) {
        if (TextUtils.isEmpty(string)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(string.split(SEPARATOR, -1)));
    }
}
