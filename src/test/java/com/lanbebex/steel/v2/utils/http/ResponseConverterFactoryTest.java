/*
 * Calls the converter that ResponseConverterFactory returns for ResultData<LoginRep> directly on
 * JSON bodies and checks either the parsed envelope or the ResultException's code and message. A
 * Retrofit instance is built only because the factory method takes one.
 */
package com.lanbebex.steel.v2.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.lanbebex.steel.v2.model.LoginRep;
import com.lanbebex.steel.v2.model.ResultData;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Code 600 gives the whole body as ResultData; any other code is thrown as ResultException. */
@RunWith(RobolectricTestRunner.class)
public class ResponseConverterFactoryTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so the factory sees
     * ResultData<LoginRep> rather than a raw ResultData.
     */
    private final Type type = new TypeToken<ResultData<LoginRep>>() {
    }.getType();

    @SuppressWarnings("unchecked")
    private ResultData<LoginRep> convert(String json) throws Exception {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/").build();
        Converter<ResponseBody, ?> converter = ResponseConverterFactory.create()
                .responseBodyConverter(type, new Annotation[0], retrofit);
        // The converter is typed with a wildcard, so its result is cast back to the expected
        // envelope.
        return (ResultData<LoginRep>) converter.convert(
                ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void code600GivesTheWholeEnvelope() throws Exception {
        ResultData<LoginRep> result = convert(
                "{\"code\":600,\"msg\":\"ok\",\"data\":{\"access_token\":\"a1\",\"refresh_token\":\"r1\"}}");
        assertEquals(600, result.getCode());
        assertEquals("a1", result.getData().getAccess_token());
        assertEquals("r1", result.getData().getRefresh_token());
    }

    @Test
    public void otherCodesAndUnreadableDataThrowWithCodeAndMessage() throws Exception {
        try {
            convert("{\"code\":601,\"msg\":\"密码错误\"}");
            fail();
        } catch (ResultException e) {
            assertEquals(601, e.getCode());
            assertEquals("密码错误", e.getMsg());
        }
        try {
            // With msg absent, the exception's message is expected to be an empty string, not
            // null.
            convert("{\"code\":700}");
            fail();
        } catch (ResultException e) {
            assertEquals(700, e.getCode());
            assertEquals("", e.getMsg());
        }
        try {
            // Code 600 alone is not enough: a string where a LoginRep object is expected still
            // throws, and the exception keeps the body's code and msg.
            convert("{\"code\":600,\"msg\":\"数据有误\",\"data\":\"not a LoginRep\"}");
            fail();
        } catch (ResultException e) {
            assertEquals(600, e.getCode());
            assertEquals("数据有误", e.getMsg());
        }
    }
}
