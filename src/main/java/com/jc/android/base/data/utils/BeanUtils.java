/*
 * Copies an object into another class by serializing it to JSON with JsonSerializer and reading
 * that JSON back as the target type, so properties carry over by their JSON names.
 */
package com.jc.android.base.data.utils;

import com.jc.android.base.data.cache.serializer.JsonSerializer;

public class BeanUtils {

    public static <T> T copyProperties(Object source, Class<T> targetClass) {
        if (source == null) {
            throw new IllegalArgumentException("Cannot copyProperties a null value");
        }
        T result = null;
        try {
            JsonSerializer jsonSerializer = new JsonSerializer();
            String json = jsonSerializer.serialize(source);
            result = jsonSerializer.deserialize(json, targetClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
