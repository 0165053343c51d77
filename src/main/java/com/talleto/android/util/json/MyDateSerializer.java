/*
 * Gson serializer that writes a Date as its epoch millisecond count, so a Date built with new
 * Date(1500) becomes the JSON number 1500.
 */
package com.talleto.android.util.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class MyDateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());//序列化  date类型  返回毫秒数 long类型
    }
}
