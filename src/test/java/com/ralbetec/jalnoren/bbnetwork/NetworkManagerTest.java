/*
 * Tests NetworkManager against a LocalServer. A signed form POST is answered and parsed into a
 * BBResponse. Signing with a different salt gets a 403 that reaches onFail, and the route never
 * runs. A @NetworkCache call is written to an on-disk cache, and the next call sends a clientmd5
 * header and still yields the data. The server routes answer through store and read, which turn
 * the shared names list into a JSON reply.
 */
package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.annotation.NetworkCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

// The sandbox's statics outlive a test and each test's App runs NetworkManager.init again, which
// adds a second CacheInterceptor; the cache test runs first so that its client has one.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    interface Api {
        @FormUrlEncoded
        @POST
        Observable<Response<BBResponse<Map<String, String>>>> save(@Url String url, @Field("name") String name);

        @NetworkCache
        @POST
        Observable<Response<BBResponse<Map<String, String>>>> read(@Url String url);
    }

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> names = new ArrayList<>();

    /**
     * Parses the body the server received as a JSON object, records its name field, then answers
     * with the full list.
     */
    private String store(String body) {
        names.add(JsonParser.parseString(body).getAsJsonObject().get("name").getAsString());
        return read();
    }

    /**
     * Builds a reply with resultCode "0" and the names joined by commas: ["Ann", "Bob"] gives
     * "Ann,Bob".
     */
    private String read() {
        JsonObject data = new JsonObject();
        data.addProperty("names", String.join(",", names));
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "0");
        answer.add("data", data);
        return answer.toString();
    }

    @Test
    public void aSignedRequestReachesTheServerAndItsAnswerComesBackParsed() {
        local.server.route("test/names", call -> store(call.body));

        Response<BBResponse<Map<String, String>>> response = NetworkManager.create(Api.class)
                .save(ApiManager.getCommonUrl("test/names"), "Ann").blockingFirst();

        assertTrue(response.body().isSuccess());
        assertEquals("Ann", response.body().getData().get("names"));
    }

    @Test
    public void aWrongSignatureIsRefusedAndTheObserverIsTold() {
        local.server.route("test/names", call -> store(call.body));
        String[] failure = new String[1];
        // Signing reads the salt from this property; the finally block sets it back even if the
        // call throws.
        System.setProperty("jalnoren.network.salt", "some-other-salt");
        try {
            NetworkManager.create(Api.class).save(ApiManager.getCommonUrl("test/names"), "Ann")
                    .subscribe(new BBResponseObserver<BBResponse<Map<String, String>>>() {
                        @Override
                        public void onFail(Response<BBResponse<Map<String, String>>> response, Throwable t) {
                            failure[0] = response.code() + " " + t.getMessage();
                        }
                    });
        } finally {
            System.setProperty("jalnoren.network.salt", "test-salt-not-a-real-key");
        }

        // The observer's text is the HTTP code, a space, then the error message.
        assertEquals("403 403_response error", failure[0]);
        // An empty list shows that the route never ran for the refused request.
        assertTrue(names.isEmpty());
    }

    @Test
    public void aCachedInterfaceAnswersWhenTheServerSaysItIsCurrent() throws Exception {
        // Seeded directly because no save call runs in this test.
        names.add("Ann");
        List<String> clientMd5 = new ArrayList<>();
        local.server.route("test/names/read", call -> {
            clientMd5.add(call.headers.get("clientmd5"));
            return read();
        });
        Api api = NetworkManager.create(Api.class);
        String url = ApiManager.getCommonUrl("test/names/read");

        assertEquals("Ann", api.read(url).blockingFirst().body().getData().get("names"));
        File index = new File(BBHelper.getAppContext().getFilesDir(), "interfacecache/info");
        // Waits up to 5 s for the cache index file, which can be written after the first response
        // is returned.
        for (int i = 0; i < 50 && !index.isFile(); i++) {
            Thread.sleep(100);
        }
        // the server now sends no body: the answer comes from the cache
        assertEquals("Ann", api.read(url).blockingFirst().body().getData().get("names"));
        // The first request has nothing cached and sends no clientmd5; the second sends one.
        assertNull(clientMd5.get(0));
        assertNotNull(clientMd5.get(1));
    }
}
