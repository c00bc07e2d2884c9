/*
 * Turns a JSON response string into a Result wrapper. The text is parsed into a JsonObject, its
 * optional msg and type strings are copied onto a new Result, and its result member, if present,
 * is bound by Gson to the requested class. When StringUtil.isEmty flags the input, null is
 * returned instead of a Result, so callers must check for null. Input that is not a JSON object
 * makes getAsJsonObject throw.
 */
package com.example.qlibrary.utils;

import com.example.qlibrary.entity.Result;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * json解析类
 */

public class GsonUtil {

    /**
     * 解析数据为bean模板
     */
    public static <E> Result<E> processJson(String pJSONString, Class<E> clazz) {
        Result<E> query = null;
        if (StringUtil.isEmty(pJSONString)) {
            return query;
        }
        JsonObject jsonObj = getJsonObject(pJSONString);
        query = new Result<>();
        setRequestInfo(query, jsonObj);

        // If the result key is absent, the Result is still returned with msg and type filled and
        // no result set.
        if (jsonObj.get("result")!=null){
            JsonElement jsonE = jsonObj.get("result");
            Gson gson = new Gson();
            E  result = gson.fromJson(jsonE, clazz);
            if (result != null) {
                query.setResult(result);
            }
        }
        return query;
    }

    /**
     * 设置私有参数
     */
    private static void setRequestInfo(Result query, JsonObject jsonObject) {
        if (query == null || jsonObject == null || ("").equals(jsonObject)) {
            return;
        }
        if (jsonObject.get("msg")!=null){
            query.setMsg(jsonObject.get("msg").getAsString());
        }
        if (jsonObject.get("type")!=null){
            query.setType(jsonObject.get("type").getAsString());
        }
    }

    /**
     * 解析成JSONObject
     */
    private static JsonObject getJsonObject(String input) {
        JsonParser parser = new JsonParser();
        return parser.parse(input).getAsJsonObject();
    }
}
