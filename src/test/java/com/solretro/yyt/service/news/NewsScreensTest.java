/*
 * Checks the news list and news detail screens against the local backend. List rows must mirror
 * News.items, the empty and offline states must show, and pull-down and retry must reload. On the
 * detail page it checks URL loading, sharing through the WX and Weibo API classes, a title set
 * from page script, and the page with no content. Before each test the share requests recorded by
 * both API classes are reset, so one test's shares never count in another's assertions.
 */
package com.solretro.yyt.service.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.weibo.sdk.api.share.StandInWeiboShareAPI;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.Backend;
import backend.News;

import static com.solretro.yyt.Screens.pullDown;
import static com.solretro.yyt.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NewsScreensTest {

    @Before
    public void freshBackend() {
        StandInWXAPI.reset();
        StandInWeiboShareAPI.reset();
    }

    /**
     * Unwraps the pull-to-refresh widget to its inner ListView, which holds the adapter, the
     * header views and the empty view.
     */
    private static ListView list(NewsActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_news)).getRefreshableView();
    }

    @Test
    public void newsListShowsTheServersNewsAndARowOpensItsPage() throws Exception {
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Loading is asynchronous, so waitFor polls until the row count matches the backend's item
        // count.
        AppTestRunner.waitFor(() -> rows(list(activity)) == News.items.size());
        // Data rows start after the header views, so the first news item sits at
        // getHeaderViewsCount().
        View row = list(activity).getAdapter().getView(list(activity).getHeaderViewsCount(), null, list(activity));
        Map<String, String> first = News.items.get(0);
        assertEquals(first.get("title"), ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(first.get("ct"), ((TextView) row.findViewById(R.id.date)).getText().toString());

        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.get("title"), opened.getStringExtra("title"));
        assertEquals(first.get("cover"), opened.getStringExtra("image"));
        // The page URL is the detail address followed by the item's id.
        assertEquals("https://app.news-host.example/yyt/information/detail?id=" + first.get("id"), opened.getStringExtra("url"));
    }

    @Test
    public void noNewsShowsTheEmptyViewAndAPullDownLoadsWhatIsNew() throws Exception {
        // The first item is kept so it can be served again after the list is emptied.
        Map<String, String> kept = News.items.get(0);
        News.items.clear();
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        AppTestRunner.waitFor(() -> list(activity).getEmptyView() != null
                && "暂无健康资讯".equals(((TextView) list(activity).getEmptyView().findViewById(R.id.tv_empty_tips)).getText().toString()));

        News.items.add(kept);
        // A pull-down must fetch again and show the single item that was put back.
        pullDown(activity.findViewById(R.id.lv_news));
        AppTestRunner.waitFor(() -> rows(list(activity)) == 1);
    }

    @Test
    public void anUnreachableServerShowsTheFailureViewWhoseRetryLoads() throws Exception {
        // With the backend offline, requests fail and the empty view becomes the failure view with
        // its retry button.
        Backend.offline = true;
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        AppTestRunner.waitFor(() -> list(activity).getEmptyView() != null
                && list(activity).getEmptyView().findViewById(R.id.btn_load_again) != null);
        assertEquals(View.VISIBLE, list(activity).getEmptyView().getVisibility());

        // The backend is back online before the retry, so the reload succeeds and the empty view
        // is hidden.
        Backend.offline = false;
        list(activity).getEmptyView().findViewById(R.id.btn_load_again).performClick();
        AppTestRunner.waitFor(() -> rows(list(activity)) == News.items.size());
        assertEquals(View.GONE, list(activity).getEmptyView().getVisibility());
    }

    private static NewsDetailActivity openPage(String url) {
        Intent intent = new Intent().putExtra("title", "冬季流感").putExtra("image", "images/news_flu.png").putExtra("url", url);
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void newsPageLoadsItsUrlAndSharesTitleAndLinkToEachApp() {
        String url = "https://app.news-host.example/yyt/information/detail?id=n101";
        NewsDetailActivity activity = openPage(url);
        assertEquals("冬季流感", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.newWeb)).getLastLoadedUrl());

        // A supported API value is set so that sharing takes the sending path and does not ask for
        // an install.
        StandInWXAPI.setSupportedApi(570425345);
        // The share dialog is reopened each time, and the three choices are tapped in order. That
        // puts the friend request at index 0 and the moments request at index 1.
        for (int choice = 0; choice < 3; choice++) {
            activity.findViewById(R.id.button_image).performClick();
            ShadowDialog.getLatestDialog().findViewById(new int[]{R.id.rl_weixin_fri, R.id.rl_weixin_py, R.id.rl_weibo}[choice]).performClick();
        }
        SendMessageToWX.Req friend = (SendMessageToWX.Req) StandInWXAPI.sentRequests.get(0);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) StandInWXAPI.sentRequests.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("冬季流感", friend.message.title);
        // The shared link is the page URL with "&showDownload=1" appended.
        assertEquals(url + "&showDownload=1", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        // The Weibo text is the title, then the link, then a fixed source suffix.
        assertEquals("冬季流感" + url + "&showDownload=1（来自 @示例应用）",
                StandInWeiboShareAPI.lastRequest().multiMessage.textObject.text);
    }

    @Test
    public void withoutWeChatTheShareAsksToInstallIt() {
        // After the reset no API value is set, so nothing is sent and an alert asks for the app to
        // be installed.
        NewsDetailActivity activity = openPage("https://app.news-host.example/yyt/information/detail?id=n102");
        activity.findViewById(R.id.button_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin_fri).performClick();
        assertTrue(StandInWXAPI.sentRequests.isEmpty());
        assertEquals("请先安装微信后再进行分享",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPageOpenedWithoutATitleShowsTheTitleItsScriptSets() throws Exception {
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("url", "https://app.news-host.example/yyt/information/detail?id=n101")).setup().get();
        // Takes the object the page registered as "injectedObject" and calls appSetTitle by
        // reflection, as page script would.
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.newWeb)).getJavascriptInterface("injectedObject");
        java.lang.reflect.Method setTitle = bridge.getClass().getMethod("appSetTitle", String.class);
        setTitle.setAccessible(true);
        setTitle.invoke(bridge, "冬季流感");
        // Runs whatever the bridge call posted to the main looper before the title is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("冬季流感", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());
    }

    @Test
    public void noPageShowsTheEmptyStateWithoutShare() {
        // A url of "no" hides the web view and the share button, and shows the empty tip.
        NewsDetailActivity activity = openPage("no");
        assertEquals(View.GONE, activity.findViewById(R.id.newWeb).getVisibility());
        assertEquals("暂无医院冬季流感", ((TextView) activity.findViewById(R.id.tv_empty_tips)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.button_image).getVisibility());
    }
}
