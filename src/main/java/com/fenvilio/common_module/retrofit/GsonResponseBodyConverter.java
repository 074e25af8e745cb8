/*
 * Turns a JSON response body into the requested type after two checks on its raw text. The body is
 * read once into a string, and its code field decides whether to throw a CustomResponseException:
 * 401 with the app's localized token-invalid text, other 4xx codes with the body's own message. A
 * top-level data value of empty string is then replaced by an empty object, so the typed adapter
 * never meets a string where it expects an object. The possibly rewritten text is re-encoded and
 * fed to the TypeAdapter.
 */
package com.fenvilio.common_module.retrofit;

import app.App;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value)
            throws IOException {
        // string() consumes the whole body, so every later step works on this copy rather than on
        // the stream.
        String response = value.string();
        //对code状态判断，如果401或4xx就抛异常，不继续走下去
        ApiResponse entity = gson.fromJson(response, ApiResponse.class);
        // This is the code field inside the JSON, not the HTTP status; for example
        // {"code":404,"message":"not found"} throws CustomResponseException(404, "not found")
        // before any typed parse.
        if (entity.getCode() == 401) {
            value.close();
            String msg = App.getContext().getString(com.fenvilio.common_module.R.string.hd_token_invalid);
            throw new CustomResponseException(entity.getCode(), msg);
        } else if (entity.getCode() >= 400 && entity.getCode() < 500) {
            value.close();
            String msg = entity.getMessage();
            throw new CustomResponseException(entity.getCode(), msg);
        }

        try {
            JSONObject object = new JSONObject(response);
            //data=="" 时改为data={} 让data始终为JSONObject类型
            if ("".equals(object.get("data"))) {
                object.put("data", new JSONObject());
                response = object.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = value.contentType();
        // Encoding and decoding with the same charset, defaulting to UTF-8, keeps the text the
        // adapter reads identical to the rewritten string.
        Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
        ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes(charset));
        InputStreamReader inputStreamReader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(inputStreamReader);

        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
