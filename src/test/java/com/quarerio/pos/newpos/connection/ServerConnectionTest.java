/*
 * Sends the app's own request classes through an RxJava Observable with a ResponseSubscriber and a
 * listener that records the first answer, against the local test server. The test walks sign-up in
 * the order it needs: request an OTP for a phone, read the issued code from the server, register
 * with it, log in, store the token in AuthSession, and only then list the outlets. The result of
 * each step is read from whichever listener callback fired.
 */
package com.quarerio.pos.newpos.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.network.ConnectionListener;
import app.network.HttpRequest;
import app.network.ResponseSubscriber;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConNewRegister;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConRequestOTP;
import com.quarerio.pos.newpos.data.source.remote.api.model.otp.RequestOTP;
import com.quarerio.pos.newpos.data.source.remote.api.model.register.RequestNewRegister;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseListOutlet;
import com.quarerio.pos.newpos.model.response.ResponseLogin;

import connection.rxconnection.connection.ExceptionHttpRequest;
import db.AuthSession;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/**
 * The app's own requests (Con* on app.network, addresses from HelperSetting) against the server replacement: a
 * business signed up with its OTP logs in and lists its outlets.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Sends a request as HttpConnectionManager does and returns what the listener was given. */
    private Object send(HttpRequest<?, ?> request) throws InterruptedException {
        // A count of one: any listener callback releases it, so send returns after the first
        // answer.
        CountDownLatch done = new CountDownLatch(1);
        // One-element array so the anonymous listener can hand back a value; it stays null when
        // onSuccessNull fires.
        Object[] result = new Object[1];
        ConnectionListener listener = new ConnectionListener() {
            @Override public void onSuccessWithData(Object data) { result[0] = data; done.countDown(); }
            @Override public void onSuccessNull() { done.countDown(); }
            @Override public void onMessageSuccess(String message) { result[0] = message; done.countDown(); }
            @Override public void onError(Object message, HttpRequest r) { result[0] = message; done.countDown(); }
            @Override public void unAuthorized(ExceptionHttpRequest e, HttpRequest r, String m) { result[0] = m; done.countDown(); }
        };
        // The request itself serves as the Observable's subscribe action; the finish listener is
        // set to do nothing.
        rx.Observable.create((HttpRequest) request)
                .subscribe(new ResponseSubscriber<>(listener).setServiceFinishListener(() -> { }));
        // Fails the test after 20 seconds without a callback instead of hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void aSignedUpBusinessLogsInAndListsItsOutlets() throws Exception {
        // Confirms the base address is the loopback host, so every request here reaches the local
        // server.
        assertTrue(HelperSetting.baseUrlV2.startsWith("http://127.0.0.1:"));
        send(new ConRequestOTP(context, HelperSetting.urlRequestOTP(), new RequestOTP("62", "81277778888")));
        // The OTP is looked up by the same phone number that was requested; null would mean no
        // code was issued.
        String otp = QuarerioServer.otpFor("81277778888");
        assertNotNull(otp);
        // Registers with that phone and OTP; the email and password given here are the ones the
        // login uses next.
        send(new ConNewRegister(context, HelperSetting.urlRequestNewRegister(), new RequestNewRegister("Rina",
                "rina@warungrina.test", "62", "81277778888", otp, "rahasia456", "Warung Rina", "1", "Kafe", 1,
                "email", "device-1")));

        Object login = send(new ConLogin(new RequestLogin().setUsername("rina@warungrina.test")
                .setPassword("rahasia456"), context));
        ResponseLogin tokens = (ResponseLogin) login;
        // The header value is the token type, a space, then the access token, for example "Bearer
        // abc".
        new AuthSession(context).setAuthorization(tokens.getTokenType() + " " + tokens.getAccessToken());
        ResponseListOutlet outlets = (ResponseListOutlet) send(new ConListOutlet(context));

        // The new business has exactly one outlet, carrying the business name given at
        // registration.
        assertEquals(1, outlets.getData().size());
        assertEquals("Warung Rina", outlets.getData().get(0).getName());
    }
}
