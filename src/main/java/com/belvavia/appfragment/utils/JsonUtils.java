/*
 * Wraps a shared Gson for converting objects and flattens an org.json tree into a list of
 * single-entry maps. parseJsonObject and parseJsonArray call each other and append to the caller's
 * list. The keys of nested objects are lost, and repeated keys appear as separate entries.
 */
package com.belvavia.appfragment.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具类
 */
public class JsonUtils {

    public static Gson gson = new Gson();

    /**
     * 将json字符串解析成对象
     *
     * @param jsonString json字符串
     * @param clazz      对象类
     * @return 对象
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        return gson.fromJson(jsonString, clazz);
    }

    /**
     * 将对象转化为json字符串
     */
    public static <T> String toJson(Object src) {
        return gson.toJson(src);
    }

    public static void putMapEntry(String key, Object obj, List<Map<?, ?>> list) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put(key, obj);
        list.add(m);
    }

    public static void parseJsonArray(String key, JSONArray ja, List<Map<?, ?>> list) {
        List<Object> l = new ArrayList<Object>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                // Objects inside an array are flattened into the same list, and nested arrays
                // reuse this key. Only scalars, turned into strings, go into the list stored under
                // key.
                if (ja.get(i) instanceof JSONObject) {
                    parseJsonObject((JSONObject) (ja.get(i)), list);
                }
                else if (ja.get(i) instanceof JSONArray) {
                    parseJsonArray(key, (JSONArray) (ja.get(i)), list);
                }
                else {
                    l.add(ja.get(i).toString());
                    System.out.println("Excepton~~~~~");
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // One entry is added per array even if it held no scalars. For example, [3, {"e":4}] under
        // d yields {e=4} first and then {d=["3"]}.
        Map<String, Object> m = new HashMap<String, Object>();
        m.put(key, l);
        list.add(m);
    }

    public static void parseJsonObject(JSONObject jo, List<Map<?, ?>> list) {
        Iterator<String> it = jo.keys();
        while (it.hasNext()) {
            try {
                String key1 = it.next();
                System.out.println("key1---" + key1 + "------" + jo.get(key1) + (jo.get(key1) instanceof JSONObject) + jo.get(key1) + (jo.get(key1) instanceof JSONArray));
                // A nested object's own key is dropped, so {"b":{"c":2}} contributes only {c=2}. A
                // JSON null arrives as JSONObject.NULL and is stored like any other scalar.
                if (jo.get(key1) instanceof JSONObject) {
                    parseJsonObject((JSONObject) (jo.get(key1)), list);
                }
                else if (jo.get(key1) instanceof JSONArray) {
                    parseJsonArray(key1, (JSONArray) (jo.get(key1)), list);
                }
                else {
                    System.out.println("key1:" + key1 + "----------jo.get(key1):" + jo.get(key1));
                    putMapEntry(key1, jo.get(key1), list);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
