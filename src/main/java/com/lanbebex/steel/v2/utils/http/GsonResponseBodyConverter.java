/*
 * Turns a Retrofit response body into the requested type only when the JSON envelope carries code
 * 600, and turns every other outcome into a ResultException. The body is read once into a string,
 * parsed first as ErrorResultData to inspect the code, and then parsed again into the target type.
 */
package com.lanbebex.steel.v2.utils.http;

import android.util.Log;

import com.google.gson.Gson;
import com.lanbebex.steel.v2.model.ErrorResultData;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept here and parsed more than once from this
        // variable.
        String response = value.string();
        ErrorResultData httpResult = gson.fromJson(response, ErrorResultData.class);

        if (httpResult.getCode() == 600) {
            try {
                // A body with code 600 that does not fit the target type still surfaces as a
                // ResultException carrying the envelope's code.
                return gson.fromJson(response, type);
            } catch (Exception e) {
                Log.e("TAG", e.toString());
                ErrorResultData errorResponse = gson.fromJson(response, ErrorResultData.class);
                if (errorResponse.getMsg() == null) {
                    throw new ResultException(errorResponse.getCode(), "");
                } else {
                    throw new ResultException(errorResponse.getCode(), errorResponse.getMsg());
                }

            }
        } else {
            // For example, a body with code 700 and a null message throws ResultException(700,
            // "").
            ErrorResultData errorResponse = gson.fromJson(response, ErrorResultData.class);
            if (errorResponse.getMsg() == null) {
                throw new ResultException(errorResponse.getCode(), "");
            } else {
                throw new ResultException(errorResponse.getCode(), errorResponse.getMsg());
            }

        }
    }
}
