/*
 * Robolectric tests of the screen that shows a doctor's open time slots and his introduction. Each
 * test builds SearchDocTimeActivity with a doctor taken from the MineDetails fixture, or reaches
 * it from the user's doctor list. It then waits for the slot list, which arrives asynchronously,
 * and checks the rows, the introduction page of the pager, the sliding indicator bar, and the tips
 * shown for an empty or failed answer. Backend state such as Backend.offline is set before the
 * screen is built, so it already holds when the screen asks for its slots.
 */
package com.solretro.yyt.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.belvavia.appfragment.utils.view.PageIndicator;
import com.google.gson.Gson;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.Screens;
import com.solretro.yyt.mine.mydoctor.MyDoctorActivity;
import com.solretro.yyt.mine.mydoctor.DoctorBean;
import com.solretro.yyt.mine.mydoctor.searchdoctime.SearchDocTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.Backend;
import backend.MineDetails;

import static com.solretro.yyt.Screens.openFirst;
import static com.solretro.yyt.Screens.rows;
import static com.solretro.yyt.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DoctorTimesScreenTest {

    /** The screen as the doctor list opens it, with the doctor under "DoctorMessage". */
    private static SearchDocTimeActivity open(int index) {
        // Round-trips the fixture map through Gson to get a DoctorBean.Message with the same
        // fields, the type the intent extra carries. Index 0 is used as a doctor with slots and an
        // introduction, and index 1 as one with neither.
        DoctorBean.Message doctor = new Gson().fromJson(new Gson().toJson(MineDetails.doctors.get(index)), DoctorBean.Message.class);
        // setup() runs create, start and resume, so the views exist on return while the slots may
        // still be loading.
        return Robolectric.buildActivity(SearchDocTimeActivity.class, new Intent().putExtra("DoctorMessage", doctor)).setup().get();
    }

    @Test
    public void doctorTimesShowTheDoctorHisOpenSlotsAndHisIntroduction() throws Exception {
        final SearchDocTimeActivity activity = open(0);
        assertEquals("王建国", text(activity, R.id.tv_doc_name));
        assertEquals("主任医师", text(activity, R.id.tv_distance));
        assertEquals("市第一人民医院  呼吸内科", text(activity, R.id.tv_hospital));
        final ListView slots = (ListView) activity.findViewById(R.id.lv_doctime);
        // The adapter is polled for because it can still be null when the screen has returned, so
        // reading it at once could throw.
        AppTestRunner.waitFor(() -> slots.getAdapter() != null);
        assertEquals(3, slots.getAdapter().getCount());
        // A row joins the time range, the remaining and total count, and the fee, each part
        // separated by four spaces.
        assertEquals("08:00-09:00    剩余3/10    挂号费50元", slots.getAdapter().getItem(0));

        activity.findViewById(R.id.tv_introduce).performClick();
        // The introduction view lives on the pager's second page and can only be found once that
        // page exists, hence the wait.
        AppTestRunner.waitFor(() -> activity.findViewById(R.id.tv_doc_introduce) != null);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_feeds)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_introduce).isSelected());
        assertTrue(text(activity, R.id.tv_doc_introduce).startsWith("从事呼吸内科临床工作二十余年"));

        // The pager's frames of a scroll to the last page leave the bar under the last title.
        Screens.layout(activity.getWindow().getDecorView());
        // Jumping back to page 0 without animation makes the click below start a smooth scroll
        // from the first page.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_feeds);
        pager.setCurrentItem(0, false);
        View register = activity.findViewById(R.id.tv_register);
        View introduce = activity.findViewById(R.id.tv_introduce);
        introduce.performClick();
        // Nothing draws in the test, so the scroll is advanced by hand: eight 50 ms steps of the
        // main looper, 400 ms in all, each followed by computeScroll.
        for (int frame = 0; frame < 8; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
        // Page 1 begins one pager width from the left, so a scrollX equal to the width means the
        // scroll ended on the last page.
        assertEquals(pager.getWidth(), pager.getScrollX());
        // endX is private in PageIndicator, so it is read by reflection.
        Field endX = PageIndicator.class.getDeclaredField("endX");
        endX.setAccessible(true);
        // The bar's target is the gap between the two titles' left edges plus half their width
        // difference (integer division), which centres it under the second title. With lefts 0 and
        // 200 and widths 100 and 121, it is 200 + 21/2 = 210. The 0.5 tolerance absorbs float
        // rounding.
        assertEquals(introduce.getLeft() - register.getLeft() + (introduce.getWidth() - register.getWidth()) / 2,
                (float) endX.get(activity.findViewById(R.id.v_page_indicator)), 0.5f);
    }

    @Test
    public void aDoctorFromTheUsersDoctorListOpensWithHerSlots() throws Exception {
        // Signs in a second account, whose doctor list in the fixture has one doctor.
        Screens.signedIn("13900139000", System.currentTimeMillis());
        MyDoctorActivity list = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        AppTestRunner.waitFor(() -> rows(list, R.id.lv_refresh_list) == 1);
        // The doctor extra here is whatever the list row puts into its intent, not the Gson copy
        // that open() builds.
        SearchDocTimeActivity activity = openFirst(list, R.id.lv_refresh_list, SearchDocTimeActivity.class);
        assertEquals("孙丽", text(activity, R.id.tv_doc_name));
        final ListView slots = (ListView) activity.findViewById(R.id.lv_doctime);
        AppTestRunner.waitFor(() -> slots.getAdapter() != null);
        assertEquals("10:00-11:00    剩余5/12    挂号费50元", slots.getAdapter().getItem(0));
    }

    @Test
    public void aDoctorWithoutSlotsOrIntroductionSaysSo() throws Exception {
        final SearchDocTimeActivity activity = open(1);
        // The empty-slots tip is set only after the answer arrives, so it is polled for rather
        // than read at once.
        AppTestRunner.waitFor(() -> "暂无可预约号源".equals(text(activity, R.id.tv_doctime_tips)));
        activity.findViewById(R.id.tv_introduce).performClick();
        AppTestRunner.waitFor(() -> activity.findViewById(R.id.tv_doc_introduce) != null);
        assertEquals("暂无介绍", text(activity, R.id.tv_doc_introduce));
    }

    @Test
    public void slotsThatCannotBeLoadedShowTheFailure() throws Exception {
        // With the backend offline, the slot request fails and the screen must show the
        // network-failure tip.
        Backend.offline = true;
        final SearchDocTimeActivity activity = open(0);
        AppTestRunner.waitFor(() -> "网络链接失败，请稍后再试".equals(text(activity, R.id.tv_doctime_tips)));
    }
}
