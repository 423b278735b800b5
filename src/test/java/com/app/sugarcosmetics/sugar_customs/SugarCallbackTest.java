/*
 * Exercises SugarCallback's routing by handing its onResponse and onFailure a ready-made Retrofit
 * Response or an IOException, then recording which of response(), fail() and outOfRange() fire, in
 * what order and with what body. Each case gets its own Recorder through deliver, so the hooks
 * seen by one case never show up in another. The cases pin down four things: a 200 reply is routed
 * by its statusId; 401 goes to response() with the HTTP code set on the body; 400 goes to fail()
 * with the HTTP code set on the body; a transport failure gives fail(null).
 */
package com.app.sugarcosmetics.sugar_customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.sugarcosmetics.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** The reply envelope's rules: statusId and the HTTP code pick response(), fail() or outOfRange(). */
@RunWith(RobolectricTestRunner.class)
public class SugarCallbackTest {

    /**
     * Logs hook names in call order, so a test sees both which hooks fired and their sequence;
     * last holds the body given to the most recent hook.
     */
    private static final class Recorder extends SugarCallback<SugarResponse> {
        final List<String> calls = new ArrayList<>();
        SugarResponse last;

        Recorder() {
            super(SugarResponse.class);
        }

        @Override public void response(SugarResponse t) { calls.add("response"); last = t; }
        @Override public void fail(SugarResponse t) { calls.add("fail"); last = t; }
        @Override public void outOfRange(SugarResponse t) { calls.add("outOfRange"); last = t; }
    }

    private interface Service {
        @GET("reply")
        Call<SugarResponse> reply();
    }

    /** A call object for the callback to be handed; it is never sent. */
    private static final Call<SugarResponse> CALL =
            new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(Service.class).reply();

    /**
     * Only statusId varies here, and responseCode is left unset, so the 200 asserted for a success
     * must be filled in by the callback from the HTTP reply.
     */
    private static SugarResponse body(int statusId) {
        SugarResponse body = new SugarResponse();
        body.setStatusId(statusId);
        body.setStatusCode("200");
        body.setMessage("m" + statusId);
        return body;
    }

    private static Recorder deliver(Response<SugarResponse> response) {
        Recorder recorder = new Recorder();
        recorder.onResponse(CALL, response);
        return recorder;
    }

    @Test
    public void statusIdRoutesAnOkReply() {
        Recorder success = deliver(Response.success(body(Constants.ResponseStatus.INSTANCE.getSUCCESS())));
        assertEquals(List.of("response"), success.calls);
        assertEquals(Integer.valueOf(200), success.last.getResponseCode());

        assertEquals(List.of("fail"), deliver(Response.success(body(Constants.ResponseStatus.INSTANCE.getFAILED()))).calls);
        // An out-of-range status fires fail first and then outOfRange, so a subclass that
        // overrides both sees two calls for one reply.
        assertEquals(List.of("fail", "outOfRange"),
                deliver(Response.success(body(Constants.ResponseStatus.INSTANCE.getOUT_OF_RANGE()))).calls);
    }

    @Test
    public void unauthorizedReachesResponseWithCode401() {
        ResponseBody error = ResponseBody.create("{}", MediaType.get("application/json"));
        Recorder recorder = deliver(Response.error(401, error));
        assertEquals(List.of("response"), recorder.calls);
        assertEquals(Integer.valueOf(401), recorder.last.getResponseCode());
    }

    @Test
    public void badRequestFailsWithTheServersStatusAndMessage() {
        // The error body's message reaches fail() through the parsed body, and the HTTP code 400
        // is set on that same body.
        ResponseBody error = ResponseBody.create("{\"statusId\":0,\"message\":\"Invalid pincode\"}",
                MediaType.get("application/json"));
        Recorder recorder = deliver(Response.error(400, error));
        assertEquals(List.of("fail"), recorder.calls);
        assertEquals("Invalid pincode", recorder.last.getMessage());
        assertEquals(Integer.valueOf(400), recorder.last.getResponseCode());
    }

    @Test
    public void failureCallsFailWithNull() {
        Recorder recorder = new Recorder();
        // With no reply there is no body, so fail() receives null and every hook must allow for
        // it.
        recorder.onFailure(CALL, new java.io.IOException("offline"));
        assertEquals(List.of("fail"), recorder.calls);
        assertNull(recorder.last);
    }
}
