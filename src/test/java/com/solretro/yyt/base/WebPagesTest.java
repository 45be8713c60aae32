package com.solretro.yyt.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.thirdcode.model.Board;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WebPagesTest {
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(Board board) {
        posted.add(board);
    }

    @Test
    public void aPageLoadsItsUrlUnderItsTitleWithProgress() {
        String url = BaseConstant.baseWebViewUrl + "mobileApp%2Fhospital%2Findex%3FhospitalCode%3DSZ001";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("myurl", url).putExtra("title", "深圳市滨海人民医院")).setup().get();
        assertEquals("深圳市滨海人民医院", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        ProgressBar progress = activity.findViewById(R.id.myProgressBar);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRefreshLoadsAgain() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("myurl", "https://service.example/yyt/page?path=x")).setup().get();
        WebView web = activity.findViewById(R.id.web);
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error_view).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_error_view).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void theAboutUsPageLoadsItsAssetAndItsScriptCanGoToMessagesOrClose() throws Exception {
        Intent intent = new Intent().putExtra("url", "file:///android_asset/page1.html").putExtra("title", "医疗快线");
        com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity activity = Robolectric.buildActivity(
                com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web));
        assertEquals("file:///android_asset/page1.html", web.getLastLoadedUrl());
        Object bridge = web.getJavascriptInterface("injectedObject");

        EventBus.getDefault().register(this);
        try {
            java.lang.reflect.Method goToMessage = bridge.getClass().getMethod("appGoToMessage");
            goToMessage.setAccessible(true);
            goToMessage.invoke(bridge);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, posted.size());
        assertTrue(activity.isFinishing());
    }

    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://service.example/yyt/page?path=x"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
