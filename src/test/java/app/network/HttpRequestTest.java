package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.quarerio.pos.newpos.model.request.RequestLogin;

import connection.rxconnection.connection.ExceptionHttpRequest;
import db.AuthSession;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import model.FormDataPart;
import model.FormDataRequest;

import server.QuarerioServer;

/**
 * The app's HTTP layer against the server replacement (stubs/server) on 127.0.0.1: the request body and the stored
 * Authorization header go out, the reply comes back as data, a message or an error through ConnectionListener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // QuarerioApplication comes into the build with the rest of the app
public class HttpRequestTest {

    private Context context;
    private String base;

    @Before
    public void startServer() throws Exception {
        QuarerioServer.start(0);
        base = QuarerioServer.baseUrl();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        QuarerioServer.stop();
    }

    /** What the listener heard about one request. */
    static class Result implements ConnectionListener, ServiceFinishListener {
        final CountDownLatch done = new CountDownLatch(1);
        Object data;
        Object error;
        boolean unauthorized;
        int finished;

        @Override public void onSuccessWithData(Object data) { this.data = data; done.countDown(); }
        @Override public void onSuccessNull() { done.countDown(); }
        @Override public void onMessageSuccess(String message) { error = message; done.countDown(); }
        @Override public void onError(Object message, HttpRequest request) { error = message; done.countDown(); }
        @Override public void unAuthorized(ExceptionHttpRequest e, HttpRequest request, String message) {
            unauthorized = true;
            error = message;
            done.countDown();
        }
        @Override public void onServiceFinish() { finished++; }
    }

    private <R> Result send(HttpRequest<?, R> request) throws InterruptedException {
        Result result = new Result();
        rx.Observable.create(request).subscribe(new ResponseSubscriber<R>(result).setServiceFinishListener(result));
        assertTrue("no answer", result.done.await(20, TimeUnit.SECONDS));
        assertEquals(1, result.finished);
        return result;
    }

    private String logIn() throws InterruptedException {
        RequestLogin login = new RequestLogin().setUsername("pemilik@kopisenja.test").setPassword("rahasia123");
        Result result = send(new HttpRequest<>(login, context, Map.class, base + "/oauth/token", 1));
        assertNull(result.error);
        Map<?, ?> tokens = (Map<?, ?>) result.data;
        return tokens.get("token_type") + " " + tokens.get("access_token");
    }

    @Test
    public void logInThenListOutletsWithTheStoredToken() throws Exception {
        new AuthSession(context).setAuthorization(logIn());

        Result outlets = send(new HttpRequest<>(context, Map.class, base + "/v2/outlets", 2));

        assertNull(outlets.error);
        assertTrue(outlets.data.toString().contains("Kopi Senja Kemang"));
        assertTrue(outlets.data.toString().contains("Kopi Senja Dago"));
    }

    @Test
    public void aRefusedLoginReportsTheServerBodyAsTheError() throws Exception {
        RequestLogin login = new RequestLogin().setUsername("pemilik@kopisenja.test").setPassword("salah");

        Result result = send(new HttpRequest<>(login, context, Map.class, base + "/oauth/token", 1));

        assertNull(result.data);
        assertTrue(String.valueOf(result.error).contains("invalid_credentials"));
    }

    @Test
    public void anUnknownTokenIsReportedAsUnauthorized() throws Exception {
        new AuthSession(context).setAuthorization("Bearer not-a-token");

        Result result = send(new HttpRequest<>(context, Map.class, base + "/v2/outlets", 2));

        assertTrue(result.unauthorized);
    }

    @Test
    public void customHeadersReplaceTheStoredToken() throws Exception {
        new AuthSession(context).setAuthorization(logIn());
        HttpRequest<Object, Map> request = new HttpRequest<>(context, Map.class, base + "/v2/outlets", 2);
        request.setCustomHeader(Collections.singletonMap("Accept", "application/json"));

        Result result = send(request);

        assertTrue(result.unauthorized);
        assertNotNull(result.error);
    }

    @Test
    public void anUnreachableServerIsReportedAsAnError() throws Exception {
        QuarerioServer.stop();

        Result result = send(new HttpRequest<>(context, Map.class, base + "/v2/outlets", 2));

        assertNull(result.data);
        assertTrue(String.valueOf(result.error).contains("Failed to connect"));
    }

    @Test
    public void aDownloadFromAnUnreachableServerIsReportedAsAnError() throws Exception {
        QuarerioServer.stop();

        Result result = send(new HttpRequest<Object, Object>(context, base + "/v2/outlets",
                new File(context.getCacheDir(), "quarerio.db"), null));

        assertTrue(String.valueOf(result.error).contains("Failed to connect"));
    }

    @Test
    public void aFormDataFilePartIsSentAsAFileNotAsAForm() throws Exception {
        File photo = new File(context.getCacheDir(), "foto.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        FormDataPart part = new FormDataPart();
        part.setName("img");
        part.setFile(photo);
        FormDataRequest form = new FormDataRequest();
        form.setParts(Collections.singletonList(part));
        String[] body = new String[1];
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        capture.start();
        try {
            send(new HttpRequest<>(form, context, Map.class, "http://127.0.0.1:" + capture.getAddress().getPort(), 1)
                    .setFormData(true));
        } finally {
            capture.stop(0);
        }

        assertTrue(body[0], body[0].contains("filename=\"foto.jpg\"\r\nContent-Type: application/octet-stream\r\n"));
    }

    @Test
    public void aDownloadTheServerRefusesHandsItsReplyToTheDownloadCallback() {
        String[] refusal = new String[1];
        DownloadCallback callback = new DownloadCallback() {
            @Override public void error(String message) { refusal[0] = message; }
            @Override public void progress(long progress) { }
        };
        Result result = new Result();

        rx.Observable.create(new HttpRequest<Object, Object>(context, base + "/files/missing.db",
                new File(context.getCacheDir(), "quarerio.db"), callback))
                .subscribe(new ResponseSubscriber<>(result).setServiceFinishListener(result));

        assertNull(result.error);
        assertTrue(String.valueOf(refusal[0]).contains("not_found"));
    }
}
