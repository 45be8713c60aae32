/*
 * These Robolectric tests run VolleyRequest against routes registered on Backend in setUp. Each
 * request reports through a listener that appends "ok " or "error " plus the text to answers.
 * await idles the main looper until the first answer arrives and returns it. The tests check which
 * HTTP method is chosen, bean parsing with the loading dialog, the error texts for a refusal and
 * for a lost connection, and the signed open-API envelope.
 */
package com.belvavia.appfragment.thirdcode.volley;

import android.support.v4.app.FragmentActivity;

import com.solretro.yyt.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class RequestLayerTest {
    private FragmentActivity activity;
    private VolleyRequest volley;
    /**
     * The listeners fill this list on the main looper. Tests clear it between requests so that
     * await reads the newest answer at index 0.
     */
    private final List<String> answers = new ArrayList<>();
    private final StringResponseListener record = new StringResponseListener() {
        @Override
        public void requestSuccess(String response) {
            answers.add("ok " + response);
        }

        @Override
        public void requestError(String error) {
            answers.add("error " + error);
        }
    };

    /**
     * Fields are filled by name from the echo's JSON keys, method and name.
     */
    public static class Echo {
        String method;
        String name;
    }

    @Before
    public void setUp() {
        // The echo route answers with the HTTP method and the name parameter it received, so a
        // test can see how the request was sent.
        Backend.route("/test/echo", call -> Backend.map("method", call.method, "name", call.param("name")));
        Backend.route("/test/refuse", call -> {
            // A 400 status with a JSON body; the error listener is expected to get that body
            // unchanged.
            throw new Backend.Failure(400, "{\"msgInfo\":\"号码已存在\"}");
        });
        // This open-API route returns its data unchanged.
        Backend.api("test.echo", call -> call.data);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        volley = new VolleyRequest(activity);
    }

    private String await() throws Exception {
        AppTestRunner.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void withoutParamsARequestIsFetchedWithParamsItIsPosted() throws Exception {
        // A URL that carries its query and has no params is sent as GET.
        volley.get(activity, "https://service.example/test/echo?name=a", record);
        assertEquals("ok {\"method\":\"GET\",\"name\":\"a\"}", await());
        answers.clear();
        RequestParams params = new RequestParams();
        // A non-ASCII value checks that the params survive encoding in the POST body.
        params.put("name", "张三");
        volley.getWithParams(activity, "https://app.example/test/echo", params, record);
        assertEquals("ok {\"method\":\"POST\",\"name\":\"张三\"}", await());
    }

    @Test
    public void beanFormsParseTheAnswerAndShowTheLoadingDialogWhileAsked() throws Exception {
        final List<Echo> beans = new ArrayList<>();
        RequestParams params = new RequestParams();
        params.put("name", "b");
        volley.getObjectWithParamsAndTag(activity, "https://app.example/test/echo", Echo.class, params, "加载中", new ResponseListener<Echo>() {
            @Override
            public void requestSuccess(Echo response) {
                beans.add(response);
            }

            @Override
            public void requestError(String error) {
            }
        });
        // Runs the pending dialog transaction, so the fragment tagged loading can be found before
        // the answer comes.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("loading") != null);
        AppTestRunner.waitFor(() -> !beans.isEmpty());
        assertEquals("POST", beans.get(0).method);
        assertEquals("b", beans.get(0).name);
        // The loading dialog is expected to be removed once the bean has been delivered.
        AppTestRunner.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("loading") == null);
    }

    @Test
    public void anUnreachableServerGivesTheNetworkTextAndARefusalGivesTheServersText() throws Exception {
        volley.get(activity, "https://app.example/test/refuse", record);
        assertEquals("error {\"msgInfo\":\"号码已存在\"}", await());
        answers.clear();
        // With Backend.offline set, the request gets no server answer and the listener receives
        // the fixed network text. The finally block restores the flag.
        Backend.offline = true;
        try {
            volley.get(activity, "https://app.example/test/echo", record);
            assertEquals("error 网络链接失败，请稍后再试", await());
        } finally {
            Backend.offline = false;
        }
    }

    @Test
    public void openApiCallsCarryASignedEnvelopeThatTheServerChecks() throws Exception {
        volley.callApi(activity, "test.echo", "{\"app_code\":\"A1\"}", null, record);
        assertEquals("ok {\"app_code\":\"A1\"}", await());

        answers.clear();
        String url = RequestManager.openApiUrl("test.echo", "{\"app_code\":\"A1\"}");
        // Adding 1 before &data= changes the value of the parameter ahead of data, so the
        // signature no longer matches and the server refuses the call.
        volley.get(activity, url.replace("&data=", "1&data="), record);
        assertTrue(await().startsWith("error ") && answers.get(0).contains("bad sign"));
        // The refusal text must not carry the request's data back.
        assertFalse(answers.get(0).contains("A1"));
    }
}
