/*
 * Tests the Authorization header that the app's Retrofit client sends. A local JDK HttpServer
 * records each request's header; sent() clears that list, runs one call and returns what was
 * recorded, and parts() splits a signed header into scope, identity and a 64 hex digit signature.
 * The first test checks which endpoints are signed under the store or customer scope, that
 * signatures change with endpoint, body and device id, and that store info calls carry no header.
 * The second test calls AuthInterceptor with a proxy Chain to check that a call signed on another
 * thread mid-interception leaves the first call's header unchanged.
 */
package com.welnebex.digitalpublishingguide.helpers.retrofit;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.welnebex.digitalpublishingguide.AppHost;
import com.welnebex.digitalpublishingguide.base.Config;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.model.purchases.PurchaseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Single;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class AuthInterceptorTest {
    /**
     * The timestamp is matched but not captured, so headers are compared by scope, identity and
     * signature only.
     */
    private static final Pattern HEADER = Pattern.compile(
            "Dupest scope=\"(\\w+)\", identity=\"([^\"]*)\", timestamp=\"\\d+\", signature=\"([0-9a-f]{64})\"");
    private HttpServer http;
    /**
     * Server handler threads add to this list while the test thread reads it.
     */
    private final List<String> auth = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** Sends the call and returns the Authorization header the server received, or null. */
    private String sent(Single<?> call) {
        auth.clear();
        call.blockingGet();
        // Headers.getFirst gives null when the header is absent, so unsigned calls return null
        // here.
        return auth.get(0);
    }

    /** scope, identity and signature of a signed header. */
    private static String[] parts(String header) {
        Matcher m = HEADER.matcher(header);
        assertTrue(header, m.matches());
        return new String[]{m.group(1), m.group(2), m.group(3)};
    }

    @Test
    public void signsStoreAndCustomerCallsWithTheirScopeAndBody() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            auth.add(ex.getRequestHeaders().getFirst("Authorization"));
            byte[] out = "{}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        AppHost.reset("http://127.0.0.1:" + http.getAddress().getPort());
        DataManager.deviceId = "device-a";
        DataManager.customerId = "customer-7";
        RetrofitServiceApp api = RetrofitClientSingleton.getServiceApp();

        String[] register = parts(sent(api.postNewCustomer("K", "device-a", "android")));
        assertEquals("store", register[0]);
        // Store calls carry the fixed store identity rather than a customer id.
        assertEquals("YOUR_STORE_ID", register[1]);
        // Repeating the same call with the same arguments gives the same signature.
        assertArrayEquals(register, parts(sent(api.postNewCustomer("K", "device-a", "android"))));
        // A different store endpoint gives a different signature.
        assertNotEquals(register[2], parts(sent(api.migrateCustomer("K", "device-a", "android", "old")))[2]);

        String[] token = parts(sent(api.postCustomersPushToken("K", "t1")));
        assertEquals("customer", token[0]);
        assertEquals("customer-7", token[1]);
        // The same endpoint with body "t2" instead of "t1" changes the signature, so the body is
        // part of what is signed.
        assertNotEquals(token[2], parts(sent(api.postCustomersPushToken("K", "t2")))[2]);
        // Each of these customer endpoints is expected under the customer scope.
        for (Single<?> call : List.of(api.checkExistingCustomer("K"), api.getCustomersPurchases("K"),
                api.downloadPreviewInfo("K", "101"), api.postPromocode("K", "CODE"),
                api.consumePurchases("K", new PurchaseBody("[]")))) {
            assertEquals("customer", parts(sent(call))[0]);
        }

        // The customer secret follows the device id; the store secret does not.
        DataManager.deviceId = "device-b";
        assertNotEquals(token[2], parts(sent(api.postCustomersPushToken("K", "t1")))[2]);
        // The store call still matches its first header exactly after the device id changes.
        assertArrayEquals(register, parts(sent(api.postNewCustomer("K", "device-a", "android"))));

        // Store info, issue and subscription calls are sent with no Authorization header.
        assertNull(sent(api.getStoreInfo("K")));
        assertNull(sent(api.getStoreIssues("K", 10)));
        assertNull(sent(api.getStoreSubscriptions("K")));
    }

    @Test
    public void concurrentCallsAreEachSignedOverTheirOwnRequest() throws Exception {
        // Nothing is contacted at this address; the proxy chain answers every call.
        AppHost.reset("http://127.0.0.1:1");
        DataManager.deviceId = "device-a";
        DataManager.customerId = "customer-7";
        AuthInterceptor interceptor = new AuthInterceptor();
        // URLs are built on Config.BASE_URL so the interceptor sees customer paths, as in the real
        // client.
        Request token = new Request.Builder().url(Config.BASE_URL + "/app/2.0/K/customer/push-token")
                .post(RequestBody.create(null, "token=t1")).build();
        Request promocode = new Request.Builder().url(Config.BASE_URL + "/app/2.0/K/customer/purchases/promocode")
                .post(RequestBody.create(null, "code=CODE")).build();
        // The header of the push-token request signed with no other call running.
        String alone = intercept(interceptor, token, null);
        // The other call is signed on its own thread while the first is between taking its request
        // and signing it.
        assertEquals(alone, intercept(interceptor, token, promocode));
    }

    /** The Authorization header the interceptor sends for request; other runs on a second thread meanwhile. */
    private static String intercept(AuthInterceptor interceptor, Request request, Request other) throws Exception {
        String[] sent = new String[1];
        // Counts calls to chain.request(); on the second one, the other request is intercepted on
        // a new thread before the first request is returned.
        int[] looks = {0};
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(Interceptor.Chain.class.getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> {
                    if (method.getName().equals("request")) {
                        if (++looks[0] == 2 && other != null) {
                            Thread thread = new Thread(() -> {
                                try {
                                    intercept(interceptor, other, null);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            });
                            thread.start();
                            // Joining makes the other call finish before the first one continues,
                            // so the interleaving is fixed rather than left to timing.
                            thread.join();
                        }
                        return request;
                    }
                    // Any method other than request() is handled as proceed: the request passed on
                    // is the signed one, so its header is recorded.
                    Request out = (Request) args[0];
                    sent[0] = out.header("Authorization");
                    // OkHttp's Response.Builder needs a request, protocol, code and message before
                    // build().
                    return new Response.Builder().request(out).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
                });
        interceptor.intercept(chain);
        return sent[0];
    }
}
