package com.jc.android.base.data.cache.serializer;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Class used to serialize/deserialize an object to/from json.
 */
public class JsonSerializer {

    /**
     * One shared Gson per serializer; it holds no per-call state, so repeated calls reuse it.
     */
    private final Gson gson = new Gson();

    /**
     *
     * @param object object to convert to the json.
     * @return object serialize to json string.
     */
    public String serialize(Object object) {
        // Uses the runtime class, so subclass fields are written too; a null object throws here.
        Class<?> objectClass = object.getClass();
        String jsonString = this.gson.toJson(object, objectClass);
        return jsonString;
    }

    /**
     *
     * @param jsonString json of object represent object that was serialized to json.
     * @param classOfT class of the object that was serialized to json.
     * @return object to json with class type.
     */
    public <T> T deserialize(String jsonString, Class<T> classOfT) {
        T object = this.gson.fromJson(jsonString, classOfT);
        return object;
    }

    /**
     *
     * @param jsonString json of object represent object that was serialized to json.
     * @param typeOfT json type of object serialized to json.
     * @return object to json with class Type.
     */
    public <T> T deserialize(String jsonString, Type typeOfT) {
        // Use this overload for generic targets such as List<X>; a Class loses the element type.
        T object = this.gson.fromJson(jsonString, typeOfT);
        return object;
    }
}
