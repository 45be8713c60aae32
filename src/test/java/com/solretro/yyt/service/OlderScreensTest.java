/*
 * Drives several activities under Robolectric with the custom AppTestRunner. Each test builds an
 * activity with the intent extras it reads, clicks its views, and checks the next started intent,
 * dialog, list row or loaded page. Where the screen waits on a server answer, the test polls with
 * AppTestRunner.waitFor until the expected state appears. Expected hospital data is read from
 * backend.Hospitals, so the assertions follow that fixture. StandInWXAPI is reset before the share
 * test uses it, and the fixed AMapLocationClient position is cleared in a finally block.
 */
package com.solretro.yyt.service;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.belvavia.appfragment.utils.JsonUtils;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.Screens;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.service.cloudHospital.CloudActivity;
import com.solretro.yyt.service.cloudHospital.HospMainNewPlatform.HospMainNewPlatformActivity;
import com.solretro.yyt.service.cloudHospital.hosoitalMain.HospitalMainAct;
import com.solretro.yyt.service.cloudHospital.hosoitalMain.hospMainDetail.MainDetailAct;
import com.solretro.yyt.service.cloudHospital.hosoitalMain.hospMainMult.MultMainAct;
import com.solretro.yyt.service.cloudHospital.newHosMain.HospMainAct;
import com.solretro.yyt.service.cloudHospital.newHosMain.hospitalMap.HospitalMapAct;
import com.solretro.yyt.service.daily.SelectDateActivity;
import com.solretro.yyt.service.forTest.text;
import com.solretro.yyt.service.moreservice.MoreServiceActivity;
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;
import com.solretro.yyt.service.reportreading.ReportReadingTipsActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Hospitals;

import static com.solretro.yyt.Screens.open;
import static com.solretro.yyt.Screens.rowText;
import static com.solretro.yyt.Screens.rows;
import static com.solretro.yyt.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of other versions that nothing opens: each opens with the extras it reads and does its job. */
@RunWith(AppTestRunner.class)
public class OlderScreensTest {

    /**
     * Each listed row must start WebViewActivity with its BaseConstant address under "myurl". The
     * report row opens the tips screen, and the repair row passes an asset page under "url"
     * instead.
     */
    @Test
    public void moreServicesRowsOpenTheirPages() {
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
        assertEquals("更多服务", text(more, R.id.tv_title));
        Object[][] rows = {{R.id.rl_chuangwei, BaseConstant.obstetrics}, {R.id.rl_yimiao, BaseConstant.vaccinate},
                {R.id.rl_shekang, BaseConstant.communityHealth}, {R.id.rl_zhoubian, BaseConstant.life},
                {R.id.rl_xunzhen, BaseConstant.getCommunityOrganizaWeekDetail}, {R.id.rl_zhinan, BaseConstant.guideDetail}};
        for (Object[] row : rows) {
            more.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against the start it caused. A row that started nothing would give null here and
            // fail on getComponent.
            Intent page = shadowOf(more).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(row[1], page.getStringExtra("myurl"));
        }
        more.findViewById(R.id.rl_baogao).performClick();
        assertEquals(ReportReadingTipsActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.rl_xiufu).performClick();
        assertEquals("file:///android_asset/page2.html", shadowOf(more).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Both pickers are confirmed with the dialog's default choice. The sure button stays disabled
     * after only the start date and is enabled once the end date is confirmed too.
     */
    @Test
    public void theReportDatesAreSureOnceBothArePicked() {
        SelectDateActivity dates = Robolectric.buildActivity(SelectDateActivity.class).setup().get();
        assertEquals("院长报告", text(dates, R.id.tv_title));
        dates.findViewById(R.id.iv_start_date).performClick();
        // getLatestDialog returns the most recently shown dialog, so it is read right after the
        // click that opens it.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        // The confirmed start date is written as four, two and two digits joined by dashes.
        assertTrue(text(dates, R.id.start_date).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertFalse(dates.findViewById(R.id.btn_sure).isEnabled());
        dates.findViewById(R.id.iv_end_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        assertTrue(dates.findViewById(R.id.btn_sure).isEnabled());
    }

    @Test
    public void theTestScreenSharesItsTitleToWeChat() {
        text screen = Robolectric.buildActivity(text.class).setup().get();
        assertEquals("为了测试", ((TextView) screen.findViewById(R.id.textview_title)).getText().toString());
        // reset clears requests recorded by earlier tests, so index 0 below is the request this
        // share sends.
        StandInWXAPI.reset();
        StandInWXAPI.setSupportedApi(570425345);
        screen.findViewById(R.id.button).performClick();
        // The button opens a share dialog. Its rl_weixin_fri row sends a text message whose text
        // must equal the screen's test title.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin_fri).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) StandInWXAPI.sentRequests.get(0);
        assertEquals("测试title", ((WXTextObject) sent.message.mediaObject).text);
    }

    /**
     * The intro and the notices are both checked against the same server answer for h01.
     */
    @Test
    public void theOldestHospitalHomeOpensItsSectionsFromTheServersArticles() throws Exception {
        HospitalMainAct home = Robolectric.buildActivity(HospitalMainAct.class, new Intent().putExtra("hospname", "市第一人民医院")
                .putExtra("hospid", "h01").putExtra("hospcode", "sdyrmyy")).setup().get();
        assertEquals("市第一人民医院", text(home, R.id.name));
        // A one-element array lets the lambda hand the intent out, since locals captured by a
        // lambda must be effectively final.
        Intent[] opened = new Intent[1];
        // Before the answer arrives a section opens the empty page; h01 has two notices.
        AppTestRunner.waitFor(() -> {
            home.findViewById(R.id.gonggao).performClick();
            // Taking the intent on every poll also drains the intents of the earlier, empty-page
            // clicks, so the intro click below reads its own start.
            opened[0] = shadowOf(home).getNextStartedActivity();
            return opened[0].getComponent().getClassName().equals(MultMainAct.class.getName());
        });
        home.findViewById(R.id.jianjie).performClick();
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals("市第一人民医院简介", intro.getStringExtra("title"));
        // The id h01-1 shows that the intro link comes from the hospital's first article.
        assertEquals("http://app.hospital.example/portal/information/detail?id=h01-1", intro.getStringExtra("url"));

        // The notices screen is built from the recorded intent. It must list both notices as
        // children of listParent, and clicking child 1 must open NewsDetailActivity with that
        // notice's detail url.
        MultMainAct notices = open(opened[0], MultMainAct.class);
        assertEquals("公告", text(notices, R.id.textview_title));
        LinearLayout rows = notices.findViewById(R.id.listParent);
        assertEquals(2, rows.getChildCount());
        assertEquals("新门诊大楼启用通知", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent notice = shadowOf(notices).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("https://app.cloudclinic.example/yyt/hospitalHome/detail?id=h01-3", notice.getStringExtra("url"));
    }

    @Test
    public void theOldSectionPageLoadsItsUrlOrTellsThatTheSectionIsEmpty() {
        String url = "https://app.cloudclinic.example/yyt/hospitalHome/detail?id=h01-4";
        // With a real url, the WebView loads it unchanged and the extra title becomes the page
        // title.
        MainDetailAct page = Robolectric.buildActivity(MainDetailAct.class, new Intent().putExtra("title", "院内地图").putExtra("url", url)).setup().get();
        assertEquals("院内地图", text(page, R.id.textview_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.newWeb)).getLastLoadedUrl());

        // The value "no" marks an empty section. The page shows rl_empty with a tip built from the
        // title, so "就医须知" yields "暂无医院就医须知".
        MainDetailAct empty = Robolectric.buildActivity(MainDetailAct.class, new Intent().putExtra("title", "就医须知").putExtra("url", "no")).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("暂无医院就医须知", text(empty, R.id.tv_empty_tips));
    }

    @Test
    public void aHospitalHomesMapButtonShowsTheHospitalsMarker() {
        Screens.signedIn("13800138000", System.currentTimeMillis());
        Map<String, Object> first = Hospitals.hospitals.get(0);
        // The fixture map is wrapped as {"result": [first]} and sent through JSON, so
        // HospitalListBean's own parsing builds the bean the screen receives.
        HospitalListBean.HospitalBean hospital = JsonUtils.fromJson(JsonUtils.toJson(Backend.map("result", Collections.singletonList(first))),
                HospitalListBean.class).getResult().get(0);
        HospMainNewPlatformActivity home = Robolectric.buildActivity(HospMainNewPlatformActivity.class,
                new Intent().putExtra("hospitalBean", hospital)).setup().get();
        home.findViewById(R.id.checkMap).performClick();
        HospitalMapAct map = open(shadowOf(home).getNextStartedActivity(), HospitalMapAct.class);
        assertEquals(first.get("hospital_name"), text(map, R.id.textview_title));
        AMap shown = ((MapView) map.findViewById(R.id.map)).getMap();
        // The first marker must carry the hospital's name as title, its address as snippet, and
        // the position parsed from the fixture's latitude and longitude strings. A delta of 0
        // demands exact equality.
        Marker marker = shown.getMapScreenMarkers().get(0);
        assertEquals(first.get("hospital_name"), marker.getTitle());
        assertEquals(first.get("address"), marker.getSnippet());
        assertEquals(Double.parseDouble((String) first.get("latitude")), marker.getPosition().latitude, 0);
        assertEquals(Double.parseDouble((String) first.get("longitude")), marker.getPosition().longitude, 0);
        // The info window must be open and the camera centred on the marker.
        assertTrue(marker.isInfoWindowShown());
        assertEquals(marker.getPosition(), shown.getCameraPosition().target);
    }

    @Test
    public void theOlderHospitalHomeShowsTheServersFunctionsAndLatestNotice() throws Exception {
        Map<String, Object> first = Hospitals.hospitals.get(0);
        HospMainAct home = Robolectric.buildActivity(HospMainAct.class, new Intent().putExtra("hospname", "市第一人民医院").putExtra("hospid", "h01")
                .putExtra("hospcode", "sdyrmyy").putExtra("adress", (String) first.get("address"))).setup().get();
        GridView functions = home.findViewById(R.id.HosService);
        List<?> served = (List<?>) first.get("functions");
        // Both the function grid's adapter and the notice text have to be set before the test goes
        // on.
        AppTestRunner.waitFor(() -> functions.getAdapter() != null && "春节期间门诊安排".equals(text(home, R.id.gonggaotext)));
        assertEquals(served.size(), functions.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.gonggaobutton).getVisibility());
        // Position 2 selects the third function, whose function_url must reach WebViewActivity as
        // "myurl".
        functions.performItemClick(null, 2, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(((Map<?, ?>) served.get(2)).get("function_url"), page.getStringExtra("myurl"));
    }

    @Test
    public void theOlderHospitalListShowsTheLocatedCitysHospitalsAndOpensTheirHome() throws Exception {
        // Fixes the located position and city name. The finally block clears them so later tests
        // don't inherit them.
        AMapLocationClient.setPosition(23.13, 113.30, "广州市");
        try {
            CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
            View list = cloud.findViewById(R.id.lv_news);
            // The located city has two hospital rows.
            AppTestRunner.waitFor(() -> rows(list) == 2);
            // The header shows the located city name without its last character, so "广州市" becomes
            // "广州".
            assertEquals("广州", text(cloud, R.id.adress));
            assertEquals("市妇幼保健院", rowText(list, 1, R.id.title));
            Map<String, Object> first = Hospitals.hospitals.get(0);
            // The home screen opened here must show the first fixture hospital, while row 1 is a
            // different hospital.
            HospMainAct home = Screens.openFirst(cloud, R.id.lv_news, HospMainAct.class);
            assertEquals(first.get("hospital_name"), text(home, R.id.name));
            // The address is shown followed by two spaces.
            assertEquals(first.get("address") + "  ", text(home, R.id.adress));
            assertEquals(View.VISIBLE, home.findViewById(R.id.checkMap).getVisibility());
        } finally {
            AMapLocationClient.reset();
        }
    }
}
