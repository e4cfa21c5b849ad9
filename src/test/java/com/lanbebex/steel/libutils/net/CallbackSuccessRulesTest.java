/*
 * Feeds Retrofit Response.success bodies, parsed with the app's Gson, straight into each
 * callback's onResponse with a null Call, and records as a string which of onSuccess or
 * onReqFailure ran. The im helper picks the IM callback by a version number, so one JSON body is
 * checked against all three. The second test does the same for BaseCallback and NewBaseCallback
 * with their own models. The default uncaught handler is restored after each test, so a handler
 * installed during one test does not carry over.
 */
package com.lanbebex.steel.libutils.net;

import static org.junit.Assert.assertEquals;

import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.model.NewBaseModel;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/**
 * Which replies each callback takes for success: BaseCallback isSuccessful(), NewBaseCallback
 * code 600, BaseCallbackIM status "1", V2 "0" (and "2000" swallowed), V3 "600"; success=true
 * satisfies all three IM callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class CallbackSuccessRulesTest {

    /**
     * Read when the test instance is built, before any test body runs.
     */
    private final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
    }

    private static BaseModelIM<String> im(String json) {
        // Parsed with the raw BaseModelIM.class, so data becomes whatever Gson makes of the JSON;
        // a JSON string such as "d" comes back as a String.
        return GsonUtils.getDefaultGson().fromJson(json, BaseModelIM.class);
    }

    /** "ok:<data>", "fail:<code>:<msg>" or "" when no callback ran. */
    private static String im(String json, int version) {
        // Stays empty when neither callback method runs, which is how the V2 status 2000 case is
        // detected.
        final StringBuilder out = new StringBuilder();
        Response<BaseModelIM<String>> response = Response.success(im(json));
        // Version 1 selects BaseCallbackIM, 2 selects V2, and any other number selects V3.
        if (version == 1) {
            new BaseCallbackIM<BaseModelIM<String>, String>() {
                @Override
                public void onSuccess(String result) {
                    out.append("ok:").append(result);
                }

                @Override
                public void onReqFailure(String errCode, String failReason) {
                    // Builds strings such as "fail:1:m" from the status and msg fields.
                    out.append("fail:").append(errCode).append(':').append(failReason);
                }
            }.onResponse(null, response);
        } else if (version == 2) {
            new BaseCallbackIMV2<BaseModelIM<String>, String>() {
                @Override
                public void onSuccess(String result) {
                    out.append("ok:").append(result);
                }

                @Override
                public void onReqFailure(String code, String failReason, String body) {
                    out.append("fail:").append(code).append(':').append(failReason);
                }
            }.onResponse(null, response);
        } else {
            new BaseCallbackIMV3<BaseModelIM<String>, String>() {
                @Override
                public void onSuccess(String result) {
                    out.append("ok:").append(result);
                }

                @Override
                public void onReqFailure(String code, String failReason, String body) {
                    out.append("fail:").append(code).append(':').append(failReason);
                }
            }.onResponse(null, response);
        }
        return out.toString();
    }

    @Test
    public void eachCallbackHasItsOwnSuccessStatusAndSuccessTrueSatisfiesAll() {
        // Status "1" passes only BaseCallbackIM; V2 and V3 report it as a failure carrying its
        // status and msg.
        String one = "{\"status\":\"1\",\"msg\":\"m\",\"data\":\"d\"}";
        assertEquals("ok:d", im(one, 1));
        assertEquals("fail:1:m", im(one, 2));
        assertEquals("fail:1:m", im(one, 3));

        String zero = "{\"status\":\"0\",\"msg\":\"m\",\"data\":\"d\"}";
        assertEquals("fail:0:m", im(zero, 1));
        assertEquals("ok:d", im(zero, 2));
        assertEquals("fail:0:m", im(zero, 3));

        String sixHundred = "{\"status\":\"600\",\"msg\":\"m\",\"data\":\"d\"}";
        assertEquals("fail:600:m", im(sixHundred, 1));
        assertEquals("fail:600:m", im(sixHundred, 2));
        assertEquals("ok:d", im(sixHundred, 3));

        // No status at all: success=true alone makes each of the three call onSuccess with data
        // "d".
        String success = "{\"success\":true,\"data\":\"d\"}";
        assertEquals("ok:d", im(success, 1));
        assertEquals("ok:d", im(success, 2));
        assertEquals("ok:d", im(success, 3));

        // signed in on another device: V2 reports nothing at all
        assertEquals("", im("{\"status\":\"2000\",\"msg\":\"m\"}", 2));
    }

    @Test
    public void baseCallbackTakesIsSuccessfulAndNewBaseCallbackCode600() {
        // Each result ends with ';', so two responses in a row read as one string in call order.
        final StringBuilder out = new StringBuilder();
        BaseCallback<BaseModel<String>, String> base = new BaseCallback<BaseModel<String>, String>() {
            @Override
            public void onSuccess(String result) {
                out.append("ok:").append(result).append(';');
            }

            @Override
            public void onReqFailure(String code, String failReason) {
                out.append("fail:").append(code).append(':').append(failReason).append(';');
            }
        };
        // The cast is needed because Gson is given the raw BaseModel class.
        base.onResponse(null, Response.success((BaseModel<String>) GsonUtils.getDefaultGson()
                .fromJson("{\"successful\":true,\"body\":\"b\"}", BaseModel.class)));
        base.onResponse(null, Response.success((BaseModel<String>) GsonUtils.getDefaultGson()
                .fromJson("{\"successful\":false,\"code\":\"E1\",\"errorMessage\":\"x\"}", BaseModel.class)));
        // successful=true yields the body field; successful=false reports code and errorMessage.
        assertEquals("ok:b;fail:E1:x;", out.toString());

        // Cleared so the NewBaseCallback results are checked on their own.
        out.setLength(0);
        NewBaseCallback<NewBaseModel<String>, String> newBase = new NewBaseCallback<NewBaseModel<String>, String>() {
            @Override
            public void onSuccess(String response) {
                out.append("ok:").append(response).append(';');
            }

            @Override
            public void onReqFailure(int code, String msg) {
                // The code arrives here as an int, e.g. 601, unlike the String codes of the other
                // callbacks.
                out.append("fail:").append(code).append(':').append(msg).append(';');
            }
        };
        newBase.onResponse(null, Response.success((NewBaseModel<String>) GsonUtils.getDefaultGson()
                .fromJson("{\"code\":600,\"data\":\"d\"}", NewBaseModel.class)));
        newBase.onResponse(null, Response.success((NewBaseModel<String>) GsonUtils.getDefaultGson()
                .fromJson("{\"code\":601,\"msg\":\"m\"}", NewBaseModel.class)));
        // Code 600 passes data "d"; code 601 reports its code and msg.
        assertEquals("ok:d;fail:601:m;", out.toString());
    }
}
