/*
 * Retrofit converter factory that builds Gson-backed converters for both directions from one
 * shared Gson instance. Each type gets a TypeAdapter looked up for that exact type, and response
 * bodies go through GsonResponseBodyConverter, which checks the body's code before the typed
 * parse.
 */
package com.fenvilio.common_module.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Fails when the factory is built, not later on the first request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get keeps the full generic type, so a type such as
        // HttpResultEntity<List<ActivityResultEntity>> is parsed with its element type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
