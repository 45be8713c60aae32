/*
 * Robolectric tests of the home and health tabs and the screens their tiles open: tile dispatch,
 * home content for the located city, cloud hospitals and their home pages, department and doctor
 * choice with its week strip and paging, report reading, and online questions with pictures. The
 * @Before puts the map location at a point in Guangzhou and signs in; the @After resets the
 * location. Tests change the backend fixture (Hospitals, Home, Records, MineService,
 * Consultations, Backend.offline) to shape its answers, then poll the views or the fixture with
 * AppTestRunner.waitFor. Picture tests go through the action sheet, hand a file URI back with
 * receiveResult, and count uploads either by the "sendPicFile" log tag or by the file names the
 * server stored.
 */
package com.solretro.yyt.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.belvavia.appfragment.utils.JsonUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.Screens;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.MainActivity;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.CheckDiseaseAct;
import com.solretro.yyt.healthservice.checkMedic.CheckMedicaAct;
import com.solretro.yyt.healthservice.onLineConsult.AskQuestion;
import com.solretro.yyt.mine.clinicpaidlist.ClinicPaidListActivity;
import com.solretro.yyt.mine.depositpaid.DepositPaidListActivity;
import com.solretro.yyt.mine.hospitalCard.MyHospCard;
import com.solretro.yyt.mine.inLineChat.ChatListAct;
import com.solretro.yyt.mine.mydoctor.MyDoctorActivity;
import com.solretro.yyt.mine.regrecordlist.RegRecordListActivity;
import com.solretro.yyt.service.cloudHospital.CityBean;
import com.solretro.yyt.service.cloudHospital.HospMainNewPlatform.HospMainNewPlatformActivity;
import com.solretro.yyt.service.news.NewsActivity;
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;
import com.solretro.yyt.service.registration.departments.ChooseDepartmentsActivity;
import com.solretro.yyt.service.registration.departments.choosedoctor.ChooseDoctorActivity;
import com.solretro.yyt.service.registration.departments.choosedoctor.TimeViewActivity;
import com.solretro.yyt.service.registration.departments.choosedoctor.doctorMessage.DoctorMain;
import com.solretro.yyt.service.registration.toRegister.ToRegisterAct;
import com.solretro.yyt.service.reportreading.ReportReadingActivity;
import com.solretro.yyt.service.reportreading.ReportReadingTipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Consultations;
import backend.Home;
import backend.Hospitals;
import backend.MineService;
import backend.Records;

import static com.solretro.yyt.Screens.layout;
import static com.solretro.yyt.Screens.open;
import static com.solretro.yyt.Screens.pullDown;
import static com.solretro.yyt.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeEntriesTest {

    @Before
    public void signedIn() {
        // Set before any screen asks for a location, so the home tab locates to this city.
        AMapLocationClient.setPosition(23.13, 113.30, "广州市");
        Screens.signedIn("13800138000", System.currentTimeMillis());
    }

    @After
    public void noPosition() {
        // Resets the location stub after each test, so no later test keeps this position.
        AMapLocationClient.reset();
    }

    @Test
    public void eachTileOfTheHomeAndHealthTabsOpensItsScreenWithTheExtrasItReads() {
        // Maps tile codes to the native screens they must open; a code left out must open the
        // generic WebViewActivity instead.
        Map<String, Class<? extends Activity>> screens = new HashMap<>();
        screens.put("ksgh", ChooseDepartmentsActivity.class);
        screens.put("yjgh", ToRegisterAct.class);
        screens.put("bgjd", ReportReadingTipsActivity.class);
        screens.put("jzkgl", MyHospCard.class);
        screens.put("ghjl", RegRecordListActivity.class);
        screens.put("jfjl", ClinicPaidListActivity.class);
        screens.put("zyyjbjzl", DepositPaidListActivity.class);
        screens.put("wdys", MyDoctorActivity.class);
        screens.put("zxzx", ChatListAct.class);
        screens.put("jkzx", NewsActivity.class);
        screens.put("jbbk", CheckDiseaseAct.class);
        screens.put("xyy", CheckMedicaAct.class);
        screens.put("qwz", AskQuestion.class);
        screens.put("ylkx", com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity.class);
        screens.put("chxf", com.solretro.yyt.mine.setting.aboutUs.webview.WebViewActivity.class);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each tile in Home.functions is dispatched directly through ServiceActions, with its
        // controller type parsed from a string to an int.
        for (Map<String, Object> tile : Home.functions) {
            String code = (String) tile.get("code");
            ServiceActions.dispatchAction(Integer.parseInt((String) tile.get("controllerType")), (String) tile.get("controllerUrl"), code, main);
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (screens.containsKey(code)) {
                // A screen still not finishing after setup has accepted the extras the tile gave
                // it.
                assertFalse(code, open(opened, screens.get(code)).isFinishing());
            } else {
                // The expected URL is the base plus controllerUrl with each "/" turned into "%2F";
                // "a/b" becomes base + "a%2Fb", and no other character is encoded.
                assertEquals(BaseConstant.baseWebViewUrl + ((String) tile.get("controllerUrl")).replace("/", "%2F"),
                        open(opened, WebViewActivity.class).getIntent().getStringExtra("myurl"));
            }
            // The "ylkx" tile also carries a local asset page under the "url" extra.
            if (code.equals("ylkx")) {
                assertEquals("file:///android_asset/page1.html", opened.getStringExtra("url"));
            }
        }
    }

    @Test
    public void homeTabShowsTheLocatedCityAndItsNewsBannersAndMoreHospitalsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView city = main.findViewById(R.id.adress);
        // The located city is shown without the trailing 市 that the stub's city name has.
        AppTestRunner.waitFor(() -> "广州".equals(city.getText().toString()));
        // A tile shows the server's picture, not the placeholder.
        AppTestRunner.waitFor(() -> !(((ImageView) main.findViewById(R.id.function_image)).getDrawable() instanceof BitmapDrawable));

        ListView news = main.findViewById(R.id.listView1);
        // The row's view is made straight from the adapter and clicked; the click listener sits on
        // the row view itself.
        View row = news.getAdapter().getView(0, null, news);
        row.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        // The news detail receives the row's title as its "title" extra.
        assertEquals(((TextView) row.findViewById(R.id.title)).getText().toString(), page.getStringExtra("title"));

        // A pull-down loads the banners; a tap on the one shown opens its tile's screen.
        pullDown(main.findViewById(R.id.scroll_view));
        ViewPager banners = main.findViewById(R.id.viewPager);
        // Counts the banners the home tab shows: those with busisType "2" and isShow "1". The
        // adapter holds two pages more than that, for the copies used while the pager wraps.
        long shown = Home.banners.stream().filter(b -> "2".equals(b.get("busisType")) && "1".equals(b.get("isShow"))).count();
        AppTestRunner.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2 + shown);
        // Layout gives the pager's children real positions, so a page can be found by its left
        // edge.
        layout(main.getWindow().getDecorView());
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The child whose left edge equals the current item times the width is the page on
            // screen.
            if (banners.getChildAt(i).getLeft() == banners.getCurrentItem() * banners.getWidth()) {
                banners.getChildAt(i).performClick();
            }
        }
        assertEquals(ChooseDepartmentsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The copy of the last banner in front of the first, seen while the pager wraps, opens nothing.
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The child at left 0 is page 0, the wrap copy.
            if (banners.getChildAt(i).getLeft() == 0) {
                banners.getChildAt(i).performClick();
            }
        }
        // Null means the tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // "更多医院" shows the list the home tab cached, then loads the server's, and a pull down loads it again.
        AppTestRunner.waitFor(() -> PrefUtils.getObject(main, "hospitalListBeanList", HospitalListBean.class) != null);
        // Adds a copy of the first hospital under a new name, so the server's list differs from
        // the cached one.
        Map<String, Object> added = new HashMap<>(Hospitals.hospitals.get(0));
        added.put("hospital_name", "市第二人民医院");
        Hospitals.hospitals.add(added);
        main.findViewById(R.id.tv_more_cloud).performClick();
        View hospitals = open(shadowOf(main).getNextStartedActivity(), CloudNewActivity.class).findViewById(R.id.hospital_list);
        // Four rows appear only with the server's answer, which includes the added copy.
        AppTestRunner.waitFor(() -> rows(hospitals) == 4);
        // Adding the copy once more means only a reload can reach five rows.
        Hospitals.hospitals.add(added);
        pullDown(hospitals);
        AppTestRunner.waitFor(() -> rows(hospitals) == 5);
    }

    @Test
    public void aDepartmentOpensTodaysDoctorsByDistanceADoctorHisPageAndASlotTheBookingPage() throws Exception {
        ChooseDepartmentsActivity departments = Robolectric.buildActivity(ChooseDepartmentsActivity.class).setup().get();
        ListView primary = departments.findViewById(R.id.department_list1);
        // Position 2 in the first list and 0 in the second select the department whose name the
        // intent carries.
        primary.performItemClick(null, 2, 2);
        ListView secondary = departments.findViewById(R.id.department_list2);
        secondary.performItemClick(null, 0, 0);
        ChooseDoctorActivity doctors = open(shadowOf(departments).getNextStartedActivity(), ChooseDoctorActivity.class);
        assertEquals("消化内科", doctors.getIntent().getStringExtra("department"));

        ListView list = ((PullToRefreshListView) doctors.findViewById(R.id.listview)).getRefreshableView();
        AppTestRunner.waitFor(() -> rows(list) == 1);
        // getTime gives the selected day in ISO form, which starts as today in GMT+8.
        assertEquals(LocalDate.now(ZoneId.of("GMT+8")).toString(), doctors.getTime());
        TextView today = null;
        // t2 to t8 are the seven day cells; the loop keeps the cell labelled 今.
        for (int id : new int[]{R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8}) {
            today = "今".equals(((TextView) doctors.findViewById(id)).getText().toString()) ? doctors.findViewById(id) : today;
        }
        assertNotNull("today is in the week strip", today);
        // Position getHeaderViewsCount() is the first data row, since the pull-to-refresh list
        // adds headers in front.
        View doctor = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王静", ((TextView) doctor.findViewById(R.id.tv_doc_name)).getText().toString());
        // Distance from the stub location, with two decimals and a "Km" suffix.
        assertEquals("0.52Km", ((TextView) doctor.findViewById(R.id.tv_km)).getText().toString());
        doctor.findViewById(R.id.ll_item).performClick();
        assertEquals("王静", Screens.text(open(shadowOf(doctors).getNextStartedActivity(), DoctorMain.class), R.id.doc_name));

        doctor.findViewById(R.id.btn_reg).performClick();
        // The slot sheet appears only after its answer arrives, so it is polled for.
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        // Opens the booking page's URL and reads it whole; the "\\A" delimiter makes Scanner
        // return the entire stream as one token.
        String url = shadowOf(doctors).getNextStartedActivity().getStringExtra("myurl");
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("确认挂号") && page.contains("医生：王静") && page.contains("doctorBeginTime：08:00") && page.contains("doctorEndTime：12:00") && page.contains("regFee：30"));
    }

    /** The digestive department's doctors of today, 24 with the server's one: more than the list's first page of 20. */
    private static ActivityController<ChooseDoctorActivity> manyDoctors() throws Exception {
        // Adds 23 copies of fixture doctor 3, each with its own code from DR90 to DR922, for 24 in
        // all with the original.
        for (int i = 0; i < 23; i++) {
            Map<String, Object> doctor = new HashMap<>(Hospitals.doctors.get(3));
            doctor.put("doctorCode", "DR9" + i);
            Hospitals.doctors.add(doctor);
        }
        ActivityController<ChooseDoctorActivity> doctors = Robolectric.buildActivity(ChooseDoctorActivity.class, new Intent().putExtra("department", "消化内科")).setup();
        // Twenty rows is the first page, which leaves four for the next pull-up.
        AppTestRunner.waitFor(() -> rows(doctors.get().findViewById(R.id.listview)) == 20);
        return doctors;
    }

    @Test
    public void aPageOfDoctorsThatFailedToLoadIsLoadedByTheNextPullUp() throws Exception {
        View list = manyDoctors().get().findViewById(R.id.listview);
        // Offline, so the next page's request fails.
        Backend.offline = true;
        Screens.pullUp(list);
        // Gives the pull-up's posted work a second to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTestRunner.waitFor(() -> "网络链接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        Backend.offline = false;
        Screens.pullUp(list);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // All 24 rows after the retry show that the failed page was asked for again, not skipped.
        AppTestRunner.waitFor(() -> rows(list) == 24);
    }

    @Test
    public void doctorsClosedWithinASecondOfAPullUpLoadNoMore() throws Exception {
        ActivityController<ChooseDoctorActivity> doctors = manyDoctors();
        Screens.pullUp(doctors.get().findViewById(R.id.listview));
        // The screen is destroyed right after the pull-up; the idle runs the pending load, and the
        // test passes if nothing throws.
        doctors.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aDoctorWithoutALongitudeShowsAnUnknownDistance() throws Exception {
        // An empty longitude leaves no distance to compute, so the row shows 未知.
        Hospitals.doctors.get(3).put("longitude", "");
        ChooseDoctorActivity doctors = Robolectric.buildActivity(ChooseDoctorActivity.class, new Intent().putExtra("department", "消化内科")).setup().get();
        View list = doctors.findViewById(R.id.listview);
        AppTestRunner.waitFor(() -> rows(list) == 1);
        assertEquals("未知", Screens.rowText(list, 0, R.id.tv_km));
    }

    @Test
    public void aWeekStartingInTheMonthBeforeShowsItsFirstInItsOwnMonth() throws Exception {
        ChooseDoctorActivity doctors = Robolectric.buildActivity(ChooseDoctorActivity.class, new Intent().putExtra("department", "消化内科")).setup().get();
        // The strip as a Tuesday the 1st opens it: its Monday is the last day of the month before.
        Field offset = TimeViewActivity.class.getDeclaredField("dayOffset");
        offset.setAccessible(true);
        offset.setInt(doctors, 0);
        Method refresh = TimeViewActivity.class.getDeclaredMethod("refreshCalendar");
        refresh.setAccessible(true);
        refresh.invoke(doctors);
        LocalDate first = LocalDate.now(ZoneId.of("GMT+8")).withDayOfMonth(1);
        // d2 holds the Monday, d3 the 1st, and d8 the Sunday, the 6th; in March that is "2/28" or
        // "2/29", "3/1" and "3/6".
        assertEquals(first.minusDays(1).getMonthValue() + "/" + first.minusDays(1).getDayOfMonth(), Screens.text(doctors, R.id.d2));
        assertEquals(first.getMonthValue() + "/1", Screens.text(doctors, R.id.d3));
        assertEquals(first.getMonthValue() + "/6", Screens.text(doctors, R.id.d8));
    }

    @Test
    public void daysAfterACutOffAreRefusedAndTheWeekGoesNoFurther() throws Exception {
        ChooseDoctorActivity doctors = Robolectric.buildActivity(ChooseDoctorActivity.class, new Intent().putExtra("department", "消化内科")).setup().get();
        LocalDate today = LocalDate.now(ZoneId.of("GMT+8"));
        // Sets the cut-off to today, so days after it are refused.
        doctors.setNeedCutTime(true);
        doctors.setCutTime(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // Then the last cell is after the cut-off, whether this week's Sunday or, when today is Sunday, the next one.
        doctors.findViewById(R.id.add).performClick();
        String sunday = Screens.text(doctors, R.id.d8);
        doctors.findViewById(R.id.add).performClick();
        // A second tap on add must leave the last cell unchanged, since the week may not move past
        // the cut-off.
        assertEquals(sunday, Screens.text(doctors, R.id.d8));
        // v8 is the last cell of the week, which lies after the cut-off.
        doctors.findViewById(R.id.v8).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("此日期不支持挂号", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the selected day at today.
        assertEquals(today.toString(), doctors.getTime());
    }

    @Test
    public void aCityPickedBeforeTheHospitalsCameFiltersThemWhenTheyCome() throws Exception {
        // The cities as the home tab keeps them; the hospitals fail to load.
        PrefUtils.putObject(RuntimeEnvironment.getApplication(), "CityBean",
                JsonUtils.fromJson("{\"message\":[{\"areaName\":\"深圳市\",\"areaCode\":\"440300\"}]}", CityBean.class));
        // Offline, so the first load yields no hospitals and the city is picked before any arrive.
        Backend.offline = true;
        CloudNewActivity cloud = Robolectric.buildActivity(CloudNewActivity.class).setup().get();
        View hospitals = cloud.findViewById(R.id.hospital_list);
        AppTestRunner.waitFor(() -> rows(hospitals) == 0);
        Backend.offline = false;
        cloud.findViewById(R.id.adress).performClick();
        LinearLayout cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_item);
        // Child 1 of the popup is the one city stored above.
        cities.getChildAt(1).findViewById(R.id.tv_user_name).performClick();
        pullDown(hospitals);
        // The reload filters by the picked city, which has two hospitals.
        AppTestRunner.waitFor(() -> rows(hospitals) == 2);
    }

    @Test
    public void theHospitalsOfAPickedCityOpenTheirHomeWithTheServersFunctions() throws Exception {
        CloudNewActivity cloud = Robolectric.buildActivity(CloudNewActivity.class).setup().get();
        ListView hospitals = ((PullToRefreshListView) cloud.findViewById(R.id.hospital_list)).getRefreshableView();
        AppTestRunner.waitFor(() -> rows(hospitals) == 5);
        LinearLayout[] popup = new LinearLayout[1];
        // The popup is rebuilt on each try and closed again when still empty, so the next tap
        // reopens it rather than closing it.
        AppTestRunner.waitFor(() -> {
            // The city picker toggles; it is opened again until the server's cities are in it.
            cloud.findViewById(R.id.adress).performClick();
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_item);
            boolean loaded = popup[0].getChildCount() > 1;
            if (!loaded) {
                cloud.findViewById(R.id.adress).performClick();
            }
            return loaded;
        });
        LinearLayout cities = popup[0];
        // The city at child 2 has two hospitals, and the list filters at once, without a reload.
        cities.getChildAt(2).findViewById(R.id.tv_user_name).performClick();
        assertEquals(2, rows(hospitals));

        cities.getChildAt(1).findViewById(R.id.tv_user_name).performClick();
        // The first data row after the headers opens its hospital's home page.
        hospitals.getAdapter().getView(hospitals.getHeaderViewsCount(), null, hospitals).performClick();
        HospMainNewPlatformActivity home = open(shadowOf(cloud).getNextStartedActivity(), HospMainNewPlatformActivity.class);
        Map<String, Object> first = Hospitals.hospitals.get(0);
        assertEquals(first.get("address"), ((TextView) home.findViewById(R.id.adress)).getText().toString());
        GridView functions = home.findViewById(R.id.HosService);
        List<?> served = (List<?>) first.get("functions");
        AppTestRunner.waitFor(() -> functions.getAdapter() != null && functions.getAdapter().getCount() == served.size());
        // The last function is clicked; its code is takeNo, which opens the booking web page with
        // an app_code query.
        functions.performItemClick(null, served.size() - 1, 0);
        assertEquals("takeNo", ((Map<?, ?>) served.get(served.size() - 1)).get("function_code"));
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("myurl").contains("bookingno/index.html#/search?app_code="));
    }

    /** Taps 拍照 on the action sheet shown and hands the camera's answer, a picture with this name, back to the screen. */
    private static void takePicture(Activity screen, String name) throws Exception {
        // Default content for callers that give no bytes of their own.
        takePicture(screen, name, new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
    }

    private static void takePicture(Activity screen, String name, byte[] content) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file sits in the cache directory, so the URI below points to a real file.
        Files.write(picture.toPath(), content);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        // Hands the camera request's intent back with the file URI as if a photo had been taken.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Taps the add cell of the report's pictures and takes a picture with this name. */
    private static void addPicture(ReportReadingActivity report, String name) throws Exception {
        GridView pictures = report.findViewById(R.id.gridview);
        // The add cell is the grid's last item.
        pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
        takePicture(report, name);
    }

    @Test
    public void aReportWhoseSaveFailedIsSentByTheNextSendNotByAPictureAddedAfterwards() throws Exception {
        ReportReadingActivity report = Robolectric.buildActivity(ReportReadingActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.et_report)).setText("血常规报告，白细胞偏高");
        addPicture(report, "blood.jpg");
        // Each picture upload is logged under the "sendPicFile" tag, so one entry means the first
        // upload is done.
        AppTestRunner.waitFor(() -> ShadowLog.getLogsForTag("sendPicFile").size() == 1);
        // Offline for the send only, so the report's save fails.
        Backend.offline = true;
        report.findViewById(R.id.btn_send).performClick();
        AppTestRunner.waitFor(() -> "网络链接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        Backend.offline = false;

        addPicture(report, "urine.jpg");
        AppTestRunner.waitFor(() -> ShadowLog.getLogsForTag("sendPicFile").size() == 2);
        // The pause leaves time for any late send; an empty store then proves that adding a
        // picture did not send the failed report.
        AppTestRunner.waitFor(500);
        assertTrue(MineService.explains.isEmpty());
        report.findViewById(R.id.btn_send).performClick();
        AppTestRunner.waitFor(() -> MineService.explains.size() == 1);
        // imageUrl is a comma-separated list, so two parts means both pictures went with the
        // report.
        assertEquals(2, MineService.explains.get(0).get("imageUrl").split(",").length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargePictureThatDoesNotDecodeIsSentAsItIs() throws Exception {
        ReportReadingActivity report = Robolectric.buildActivity(ReportReadingActivity.class).setup().get();
        GridView pictures = report.findViewById(R.id.gridview);
        pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
        // 150 KiB of zeros does not decode as an image, yet it must still be uploaded.
        takePicture(report, "scan.jpg", new byte[150 * 1024]);
        AppTestRunner.waitFor(() -> ShadowLog.getLogsForTag("sendPicFile").size() == 1);
    }

    @Test
    public void aPictureDeletedInTheBrowserWhileItUploadsIsLeftOutOfTheReport() throws Exception {
        ReportReadingActivity report = Robolectric.buildActivity(ReportReadingActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.et_report)).setText("血常规报告，白细胞偏高");
        addPicture(report, "blood.jpg");
        addPicture(report, "urine.jpg");
        ((GridView) report.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // The browser hands back the pictures left after deleting the first one, before either upload answered.
        ArrayList<String> left = new ArrayList<>(Collections.singletonList(new File(RuntimeEnvironment.getApplication().getCacheDir(), "urine.jpg").getPath()));
        // The browser's result lists only the picture that remains.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", left));

        AppTestRunner.waitFor(() -> !ShadowLog.getLogsForTag("sendPicFile").isEmpty());
        AppTestRunner.waitFor(500);
        report.findViewById(R.id.btn_send).performClick();
        AppTestRunner.waitFor(() -> MineService.explains.size() == 1);
        // Stored names end in "_" plus the original name; only the remaining picture may appear.
        assertTrue(MineService.explains.get(0).get("imageUrl").matches("[^,]*_urine\\.jpg"));
    }

    @Test
    public void aSendWhileThePicturesStillUploadSendsEachPictureOnce() throws Exception {
        ReportReadingActivity report = Robolectric.buildActivity(ReportReadingActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.et_report)).setText("血常规报告，白细胞偏高");
        addPicture(report, "blood.jpg");
        addPicture(report, "urine.jpg");
        report.findViewById(R.id.btn_send).performClick();
        AppTestRunner.waitFor(() -> MineService.explains.size() == 1);
        AppTestRunner.waitFor(500);
        String sent = MineService.explains.get(0).get("imageUrl");
        // Either order is accepted, since the two uploads can finish in either order.
        assertTrue(sent, sent.matches("[^,]*_blood\\.jpg,[^,]*_urine\\.jpg|[^,]*_urine\\.jpg,[^,]*_blood\\.jpg"));
        // Two log entries means each picture was uploaded once, even though the send began while
        // they were uploading.
        assertEquals(2, ShadowLog.getLogsForTag("sendPicFile").size());
    }

    @Test
    public void aPictureAddedToAQuestionTakesThePlaceOfTheAddButtonAndTheSexRowStays() throws Exception {
        AskQuestion ask = Robolectric.buildActivity(AskQuestion.class).setup().get();
        ask.findViewById(R.id.choice).performClick();
        takePicture(ask, "throat.jpg");
        // After a picture is added, the add button is hidden and the grid is shown, while the sex
        // row stays visible.
        assertEquals(View.GONE, ask.findViewById(R.id.choice).getVisibility());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.grid).getVisibility());
        assertEquals(View.VISIBLE, ((View) ask.findViewById(R.id.sex_ed).getParent()).getVisibility());
    }

    @Test
    public void theCloudTilesShowTheCitysHospitalsAndOpenTheirHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView[] tiles = {main.findViewById(R.id.tv_cloudhospital0), main.findViewById(R.id.tv_cloudhospital1), main.findViewById(R.id.tv_cloudhospital2)};
        // The third tile is waited for; the located city fills all three.
        AppTestRunner.waitFor(() -> "广州中医药大学第一附属医院".equals(tiles[2].getText().toString()));
        assertEquals("市第一人民医院", tiles[0].getText().toString());

        LinearLayout[] popup = new LinearLayout[1];
        AppTestRunner.waitFor(() -> {
            main.findViewById(R.id.adress).performClick();
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_item);
            return popup[0].getChildCount() > 1;
        });
        // Picks the city whose label reads 深圳.
        for (int i = 0; i < popup[0].getChildCount(); i++) {
            TextView city = popup[0].getChildAt(i).findViewById(R.id.tv_user_name);
            if ("深圳".equals(city.getText().toString())) {
                city.performClick();
            }
        }
        AppTestRunner.waitFor(() -> "深圳市滨海人民医院".equals(tiles[0].getText().toString()));
        assertEquals("深圳市南山妇幼保健院", tiles[1].getText().toString());
        // That city has two hospitals, so the third tile is hidden but keeps its place.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_cloudhospital2).getVisibility());

        main.findViewById(R.id.rl_cloudhospital0).performClick();
        HospMainNewPlatformActivity home = open(shadowOf(main).getNextStartedActivity(), HospMainNewPlatformActivity.class);
        assertEquals("深圳市滨海人民医院", Screens.text(home, R.id.name));
        GridView functions = home.findViewById(R.id.HosService);
        // The picked hospital offers four functions.
        AppTestRunner.waitFor(() -> functions.getAdapter() != null && functions.getAdapter().getCount() == 4);
    }

    @Test
    public void askingADoctorSendsTheQuestionToTheServer() throws Exception {
        AskQuestion ask = Robolectric.buildActivity(AskQuestion.class).setup().get();
        // The new question's index is the count taken before the submit.
        int before = Records.problems.size();
        ((EditText) ask.findViewById(R.id.question_text)).setText("最近三天胃痛，饭后更明显，需要做什么检查？");
        ((EditText) ask.findViewById(R.id.old_ed)).setText("41");
        ask.findViewById(R.id.commitBtn).performClick();
        AppTestRunner.waitFor(() -> "问题提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> problem = Records.problems.get(before);
        // The server stores the signed-in phone number as the userId and the age as a string.
        assertEquals("13800138000", problem.get("userId"));
        assertEquals("41", problem.get("age"));
        assertTrue(((String) problem.get("ask")).startsWith("最近三天胃痛"));
    }

    @Test
    public void aPictureStillUploadingWhenTheQuestionIsSubmittedIsSentOnce() throws Exception {
        AskQuestion ask = Robolectric.buildActivity(AskQuestion.class).setup().get();
        ask.findViewById(R.id.choice).performClick();
        takePicture(ask, "tongue.jpg");
        // submitted at once, while the picture's upload from the pick is still running; the
        // server refuses the short text, so the question is submitted again
        ((EditText) ask.findViewById(R.id.question_text)).setText("舌头发白");
        ((EditText) ask.findViewById(R.id.old_ed)).setText("41");
        ask.findViewById(R.id.commitBtn).performClick();
        // Waits until the server holds two copies of the picture, one from the pick and one from
        // the refused submit, before the question is sent again.
        AppTestRunner.waitFor(() -> uploaded("tongue.jpg") == 2);
        // Pauses so any late upload lands before the count is taken.
        AppTestRunner.waitFor(1000);
        int before = Records.problems.size();
        ((EditText) ask.findViewById(R.id.question_text)).setText("舌头发白三天，吃饭没有味道，需要做什么检查？");
        ask.findViewById(R.id.commitBtn).performClick();
        AppTestRunner.waitFor(() -> Records.problems.size() == before + 1);
        // Despite the two uploads, the stored question lists a single image.
        assertEquals(1, ((List<?>) Records.problems.get(before).get("images")).size());
    }

    @Test
    public void aPictureDeletedInTheBrowserWhileItUploadsIsLeftOutOfTheQuestion() throws Exception {
        AskQuestion ask = Robolectric.buildActivity(AskQuestion.class).setup().get();
        ask.findViewById(R.id.choice).performClick();
        takePicture(ask, "tongue.jpg");
        ((GridView) ask.findViewById(R.id.grid)).performItemClick(null, 1, 0);
        takePicture(ask, "throat.jpg");
        // The browser hands back the picture left after deleting the first one, before either upload answered.
        ((GridView) ask.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // The browser's result keeps only the second picture.
        ArrayList<String> left = new ArrayList<>(Collections.singletonList(new File(RuntimeEnvironment.getApplication().getCacheDir(), "throat.jpg").getPath()));
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", left));
        // Both uploads reach the server, the deleted one included; only the question's image list
        // must leave it out.
        AppTestRunner.waitFor(() -> uploaded("tongue.jpg") == 1 && uploaded("throat.jpg") == 1);
        AppTestRunner.waitFor(500);
        assertEquals(1, submittedPictures(ask, "咽喉肿痛两天，吞咽时加重，需要做什么检查？", "41"));
    }

    /** Fills in the question and age, submits, and gives how many pictures the server received with the question. */
    private static int submittedPictures(AskQuestion ask, String question, String age) throws Exception {
        int before = Records.problems.size();
        ((EditText) ask.findViewById(R.id.question_text)).setText(question);
        ((EditText) ask.findViewById(R.id.old_ed)).setText(age);
        ask.findViewById(R.id.commitBtn).performClick();
        AppTestRunner.waitFor(() -> "问题提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Returns the image list size of the question stored by this submit.
        return ((List<?>) Records.problems.get(before).get("images")).size();
    }

    /** How many times the server has received a picture with this name. */
    private static long uploaded(String name) {
        // The server keys each stored file by a name ending in "_" plus the original name, such as
        // "x_tongue.jpg".
        return Consultations.files.keySet().stream().filter(file -> file.endsWith("_" + name)).count();
    }

    @Test
    public void aQuestionWithSixPicturesIsSentWithAllSix() throws Exception {
        AskQuestion ask = Robolectric.buildActivity(AskQuestion.class).setup().get();
        ask.findViewById(R.id.choice).performClick();
        takePicture(ask, "photo0.jpg");
        // With i pictures in place, item i of the grid is the add cell.
        for (int i = 1; i < 6; i++) {
            ((GridView) ask.findViewById(R.id.grid)).performItemClick(null, i, 0);
            takePicture(ask, "photo" + i + ".jpg");
        }
        for (int i = 0; i < 6; i++) {
            String name = "photo" + i + ".jpg";
            // Each upload is waited for on its own, so all six are stored before the submit.
            AppTestRunner.waitFor(() -> uploaded(name) == 1);
        }
        AppTestRunner.waitFor(500);
        // All six pictures must go with the question.
        assertEquals(6, submittedPictures(ask, "皮疹一周，手臂和后背都有，附六张照片", "35"));
    }
}
