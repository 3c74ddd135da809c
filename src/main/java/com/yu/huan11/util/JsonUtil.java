package com.yu.huan11.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** JSON conversion with Gson. */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /** A JSON array as a mutable list; blank or non-array text gives an empty list. */
    public static <T> List<T> Json2List(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (StringUtil.isBlank(json)) return list;
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) return list;
        for (JsonElement item : element.getAsJsonArray()) list.add(gson.fromJson(item, cls));
        return list;
    }

    public static String Object2Json(Object object) { return gson.toJson(object); }

    /** Blank text gives null. */
    public static <T> T Json2Object(String json, Class<T> cls) {
        return StringUtil.isBlank(json) ? null : gson.fromJson(json, cls);
    }
}
