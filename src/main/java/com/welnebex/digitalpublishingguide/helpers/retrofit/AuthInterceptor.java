/*
 * Signs selected outgoing OkHttp requests by adding a Dupest Authorization header, and passes
 * every other request through unchanged. intercept keeps the request in a per-thread slot and
 * picks a scope from the HTTP method and URL. It then asks getStoreDupestScore or
 * getCustomerDupestScore for the header, and both go through getDupest. That builds an HMAC-SHA256
 * signature over the scope, the instance timestamp, the method, the percent-encoded relative URL
 * and a SHA-1 of the body that getBody reads back.
 */
package com.welnebex.digitalpublishingguide.helpers.retrofit;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.welnebex.digitalpublishingguide.base.Config;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.utils.CryptoUtils;
import com.welnebex.digitalpublishingguide.utils.PresspadVariablesUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

class AuthInterceptor implements Interceptor {
    private final ThreadLocal<Request> request = new ThreadLocal<>();
    private static final String POST_KEY = "POST";
    private static final String GET_KEY = "GET";
    private final static String KEY_PRESSPOLI = PresspadVariablesUtils.getPresspoli();

    /**
     * Set once in the constructor and never refreshed, so every header from one instance carries
     * the same timestamp, both in the header text and inside the signed key.
     */
    private long timestamp;

    public AuthInterceptor() {
        timestamp = System.currentTimeMillis();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Kept per thread because the signing helpers read the URL and body from it, and one
        // instance is shared by concurrent calls.
        request.set(chain.request());

        String dupest = "";

        if (chain.request().method().equals(POST_KEY)) {
            // The first segment containing either word decides, and within one segment store is
            // tested before customer. For /app/2.0/{hash}/store/customer the store segment comes
            // first, so the store key signs it. Matching is by substring, so a segment such as
            // storefront also counts.
            for (String pathSegment : chain.request().url().pathSegments()) {
                if (pathSegment.contains(STORE_TOKEN)) {
                    dupest = getStoreDupestScore(POST_KEY);
                    break;
                } else if (pathSegment.contains(CUSTOMER_TOKEN)) {
                    dupest = getCustomerDupestScore(POST_KEY);
                    break;
                }
            }

        } else if (chain.request().method().equals(GET_KEY)) {
            if (isSpecialGet(chain)) {
                dupest = getCustomerDupestScore(GET_KEY);
            }
        }

        if (TextUtils.isEmpty(dupest)) {
            return chain.proceed(request.get());
        } else {
            return chain.proceed(request.get().newBuilder().header("Authorization", dupest).build());
        }
    }

    private boolean isSpecialGet(Chain chain) {
        String url = chain.request().url().toString();
        // Tested against the full URL text with the query included, so /customer/info followed by
        // a query string no longer ends with the suffix and goes unsigned.
        return url.contains("/customer/purchases") || url.endsWith("/customer/info");
    }

    private static final String DUPEST_AUTH_FORM = "Dupest scope=\"%s\", identity=\"%s\", timestamp=\"%d\", signature=\"%s\"";

    private static final String CUSTOMER_TOKEN = "customer";
    private static final String STORE_TOKEN = "store";

    @SuppressLint("DefaultLocale")
    public String getStoreDupestScore(final String method) {
        // identity of the store at the service
        return getDupest(STORE_TOKEN, "YOUR_STORE_ID", Config.STORE_SECRET, method);
    }

    @SuppressLint("DefaultLocale")
    public String getCustomerDupestScore(final String method) {
        // The customer HMAC key is the SHA-1 of the device id followed by KEY_PRESSPOLI; only the
        // signature made with it is sent, never the key.
        String token = CryptoUtils.SHA1(DataManager.deviceId + KEY_PRESSPOLI);
        return getDupest(CUSTOMER_TOKEN, DataManager.customerId, token, method);
    }

    public String getDupest(final String scope, final String identity, final String pass, final String method) {
        String signature = createEncodedSignature(pass, scope, method);
        return String.format(DUPEST_AUTH_FORM, scope, identity, timestamp, signature);
    }

    private String createEncodedSignature(final String pass, final String tokenType, final String method) {
        String key;
        String encodedSignature;
        String requestBody = getBody();

        String url = request.get().url().toString().replace(Config.BASE_URL, "");
        url = CryptoUtils.percentEncode(url);

        // Without a body the key still ends with a separator, for example
        // customer&1000&GET&<encoded url>&; with a body, the SHA-1 of the body text follows that
        // last ampersand.
        if (requestBody == null || requestBody.isEmpty() || requestBody.equals("")) {
            key = tokenType + "&" + timestamp + "&" + method + "&" + url + "&";
        } else {
            String bodyHash = CryptoUtils.SHA1(requestBody);
            key = tokenType + "&" + timestamp + "&" + method + "&" + url + "&" + bodyHash;
        }

        // If the HMAC cannot be computed the signature stays null, and String.format writes it
        // into the header as the text null.
        try {
            encodedSignature = CryptoUtils.encodeIntoHmacSHA256(pass, key);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            encodedSignature = null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            encodedSignature = null;
        }
        return encodedSignature;
    }

    public String getBody() {
        String body = "";
        try {
            // Writes the body of a rebuilt copy into a fresh Buffer. The result is an empty string
            // when there is no body or when writing fails, because the IOException is swallowed
            // before body is reassigned.
            final Request copy = request.get().newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() != null)
                copy.body().writeTo(buffer);
            body = buffer.readUtf8();
        } catch (final IOException e) {
        }
        return body;
    }
}
