/*
 * Tests the Retrofit that RetrofitFactory builds against a MockWebServer on a free local port,
 * through a small Service with one GET and one form POST under the /app/ base path. The tests
 * check that the client headers and the stored token go out and that the answered token is kept
 * through LocalToken. They rebuild the expected signature of a form post and compare it with the
 * sign field decrypted by the private key file. They also check that cookies from separate answers
 * are all sent again.
 */
package com.jc.android.base.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.data.crypt.Digests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    /**
     * The paths are relative, so they resolve under the /app/ base URL that setUp passes to the
     * factory.
     */
    interface Service {
        @GET("gateway/api/v1/userInfo")
        Call<ResponseBody> get(@Query("id") String id);

        @FormUrlEncoded
        @POST("gateway/api/v1/login")
        Call<ResponseBody> post(@Field("loginName") String loginName);
    }

    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private Service service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and server.url then builds the base URL with
        // that port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        service = RetrofitFactory.getRetrofit(server.url("/app/").toString()).create(Service.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void requestCarriesClientHeadersAndTokenAndKeepsTheAnsweredToken() throws Exception {
        // This token must go out on the request, and the token in the answer must then replace it.
        LocalToken.saveToken(context, "token-1");
        // The expiry is as far ahead as a long allows, so the isTokenAllowed check does not depend
        // on the clock.
        server.enqueue(new MockResponse().setBody("{}")
                .addHeader("access-token", "token-2")
                .addHeader("access-token-expired", String.valueOf(Long.MAX_VALUE)));

        service.get("7").execute();

        RecordedRequest request = server.takeRequest();
        assertEquals(context.getPackageName(), request.getHeader("client-app-id"));
        // Only the presence of the device id is checked, because its value is not fixed by this
        // test.
        assertFalse(request.getHeader("client-device-id").isEmpty());
        assertEquals("token-1", request.getHeader("access-token"));
        assertEquals("token-2", LocalToken.getToken(context));
        assertTrue(LocalToken.isTokenAllowed(context));
    }

    @Test
    public void formPostIsSignedSoThatThePrivateKeyVerifiesIt() throws Exception {
        LocalToken.saveToken(context, "token-3");
        server.enqueue(new MockResponse().setBody("{}"));

        service.post("alice").execute();

        RecordedRequest request = server.takeRequest();
        // The form body is parsed as the query string of a throwaway URL so that HttpUrl splits
        // and decodes its fields.
        HttpUrl form = HttpUrl.parse("http://x/?" + request.getBody().readUtf8());
        List<String> values = new ArrayList<>();
        // The signed values are the form field, the timestamp the client added, both client
        // headers and the token. They are sorted and then joined with no separator, so for example
        // "b" and "a" join to "ab".
        Collections.addAll(values, "alice", form.queryParameter("timestamp"), request.getHeader("client-app-id"),
                request.getHeader("client-device-id"), "token-3");
        Collections.sort(values);
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(value);
        }
        // The sign must decrypt to the SHA-1 of that joined string, and both sides are compared as
        // hex so that a failure prints readably.
        assertEquals(hex(Digests.sha1(joined.toString().getBytes(StandardCharsets.UTF_8))),
                hex(decrypt(form.queryParameter("sign"))));
    }

    @Test
    public void aLaterCookieIsKeptBesideTheSessionCookie() throws Exception {
        // The first answer sets the session cookie and the second a different cookie. The third
        // request must carry both, so a later cookie must not replace the stored session.
        server.enqueue(new MockResponse().setBody("{}").addHeader("Set-Cookie", "SESSION=s1; Path=/"));
        server.enqueue(new MockResponse().setBody("{}").addHeader("Set-Cookie", "theme=dark; Path=/"));
        server.enqueue(new MockResponse().setBody("{}"));

        service.get("1").execute();
        service.get("2").execute();
        service.get("3").execute();

        server.takeRequest();
        server.takeRequest();
        String cookies = server.takeRequest().getHeader("Cookie");
        assertTrue(cookies, cookies.contains("SESSION=s1") && cookies.contains("theme=dark"));
    }

    /**
     * Reads the PEM key file, strips its BEGIN and END lines, and decodes the base64 body as
     * PKCS#8 DER for an RSA private key.
     */
    private static byte[] decrypt(String hexSign) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/jcmp_m_private_key.pem")), StandardCharsets.UTF_8);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Each pair of hex digits becomes one byte, and an odd trailing digit is dropped by the
        // integer division, so "0a1" gives the single byte 0x0a.
        byte[] sign = new byte[hexSign.length() / 2];
        for (int i = 0; i < sign.length; i++) {
            sign[i] = (byte) Integer.parseInt(hexSign.substring(2 * i, 2 * i + 2), 16);
        }
        return cipher.doFinal(sign);
    }

    /**
     * Writes two lower-case digits per byte, so (byte) -1 prints as ff and not as a sign-extended
     * value.
     */
    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
