/*
 * Exercises the disease encyclopedia screens. It covers department lists grouped by letter with a
 * side-bar index, categories that load past an unparseable cache, search results paged by twenty
 * with failure and retry, the search overlay's suggestions, and the disease detail with its
 * sections, medicine list and WeChat share. Tests change the static Encyclopedia.diseases and
 * medicines lists. They also set Backend.offline to force failures and set it back to false before
 * a request they expect to succeed. department() and disease() build, from those lists, the beans
 * the screens take as extras, while the Screens helpers count, read and click rows and simulate a
 * pull up.
 */
package com.solretro.yyt.healthservice;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.utils.JsonUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.healthservice.checkDisease.SerchBean;
import com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.CheckDiseaseAct;
import com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.diseaseAnswer.DiseaseAnswerActivity;
import com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.keshiAnswer.KeshiAnswerAct;
import com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail.CheckDiseaseDetailActivity;
import com.solretro.yyt.healthservice.checkMedic.KeshiBean;
import com.solretro.yyt.healthservice.checkMedic.medicadetail.MedicaDetailActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import android.support.v4.view.ViewPager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;
import backend.Encyclopedia;

import static com.solretro.yyt.Screens.clickRow;
import static com.solretro.yyt.Screens.pullUp;
import static com.solretro.yyt.Screens.rowText;
import static com.solretro.yyt.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DiseaseScreensTest {

    /** The department entry as the entry screens build it from the category list. */
    static KeshiBean department(String path, int index) throws Exception {
        // A path containing "jbbk" picks disease categories, grouped by department levels and
        // name, while any other path picks medicine categories. The JSON round trip gives the
        // category-list shape, and index chooses one department.
        JSONObject obj = new JSONArray(Encyclopedia.json(path.contains("jbbk")
                ? Encyclopedia.classes(Encyclopedia.diseases, "firstLevelDept", "secondLevelDept", "name")
                : Encyclopedia.classes(Encyclopedia.medicines, "class1", "class2", "ypmc"))).getJSONObject(index);
        KeshiBean bean = new KeshiBean();
        bean.setFirstClass(obj.getString("firstClass"));
        bean.setSecondClass(obj.getString("secondClass"));
        ArrayList<Map<?, ?>> list = new ArrayList<>();
        // The department's "disease" object is flattened into a list of maps, the form the bean
        // holds.
        JsonUtils.parseJsonObject((JSONObject) obj.get("disease"), list);
        bean.setDiseaseList(list);
        return bean;
    }

    /** A finger touching the side bar on the letter at this slot. */
    static void touchLetter(View sideBar, int slot) {
        long now = SystemClock.uptimeMillis();
        // The touch uses one fortieth of the screen height per slot (integer division) plus 2 px
        // to land inside the slot. On an 800 px screen, slot 2 gives 2 × 20 + 2 = 42.
        float y = slot * (ScreenUtils.getScreenHeight(sideBar.getContext()) / 40) + 2;
        // Only ACTION_DOWN is sent, and the side bar must act on it alone.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    static SerchBean.llist disease(String id) {
        for (Map<String, Object> d : Encyclopedia.diseases) {
            // The search is linear by id, and an unknown id throws so that a wrong id fails the
            // test at once.
            if (d.get("id").equals(id)) {
                // A Gson round trip turns the map into the SerchBean.llist the detail screen takes
                // as its extra.
                return new Gson().fromJson(Encyclopedia.json(d), SerchBean.llist.class);
            }
        }
        throw new IllegalArgumentException(id);
    }

    @Test
    public void departmentListGroupsNamesByLetterAndTheSideBarJumps() throws Exception {
        KeshiBean respiratory = department("jbbk", 0);
        Intent intent = new Intent().putExtra("diseaseName", "呼吸内科").putExtra("disease", respiratory);
        KeshiAnswerAct activity = Robolectric.buildActivity(KeshiAnswerAct.class, intent).setup().get();
        assertEquals("呼吸内科全部疾病", ((TextView) activity.findViewById(R.id.disease)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // 支气管哮喘 (Z), 肺炎 (F), 感冒 (G), 流行性感冒 (L), 慢性支气管炎 (M): sorted by letter
        assertEquals(5, list.getAdapter().getCount());
        // Row 0 must carry the F header, because 肺炎 comes first in letter order.
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(first.toString(), ((TextView) first.findViewById(R.id.text1)).getText().toString().startsWith("F"));
        assertEquals("肺炎", ((TextView) first.findViewById(R.id.text)).getText().toString());

        // Shrinking the list to 60 px leaves rows off-screen for a jump to scroll to, and the idle
        // lets the layout take effect.
        list.getLayoutParams().height = 60;
        list.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        touchLetter(activity.findViewById(R.id.sideBar), 2); // F G L M Z: L
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list.getFirstVisiblePosition());

        // Position 1 is 感冒, and clicking it opens the results with 感冒 as the keyword.
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseaseAnswerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("感冒", opened.getStringExtra("medica"));
    }

    @Test
    public void aNameWhoseFirstCharacterHasNoPinyinGetsAHeaderOfItsOwn() throws Exception {
        // This is a copy of disease 0 with a new id and a name starting with "(". It is added to
        // the shared list, so department() includes it, and it must sort first.
        Map<String, Object> bracketed = new LinkedHashMap<>(Encyclopedia.diseases.get(0));
        bracketed.put("id", "d029");
        bracketed.put("name", "(急性)上呼吸道感染");
        Encyclopedia.diseases.add(bracketed);
        Intent intent = new Intent().putExtra("diseaseName", "呼吸内科").putExtra("disease", department("jbbk", 0));
        ListView list = (ListView) Robolectric.buildActivity(KeshiAnswerAct.class, intent).setup().get().findViewById(R.id.listview);
        assertEquals("(急性)上呼吸道感染", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text)).getText().toString());
        // 肺炎 after it starts the F section
        assertEquals("F", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void departmentsLoadPastACacheThatDoesNotParseAndAnEmptyListShowsNone() throws Exception {
        // The category cache is seeded with text that is not JSON, and the screen must still show
        // all 5 departments.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), UserInfo.CHa_Yao_Yi, "<html>");
        ListView first = (ListView) Robolectric.buildActivity(CheckDiseaseAct.class).setup().get().findViewById(R.id.department_list1);
        AppTestRunner.waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() == 5);

        Encyclopedia.diseases.clear();
        PrefUtils.putString(RuntimeEnvironment.getApplication(), UserInfo.CHa_Yao_Yi, "");
        ListView none = (ListView) Robolectric.buildActivity(CheckDiseaseAct.class).setup().get().findViewById(R.id.department_list1);
        // With no diseases and an empty cache, the screen stores the fetched empty list "[]" and
        // shows zero rows.
        AppTestRunner.waitFor(() -> "[]".equals(PrefUtils.getString(RuntimeEnvironment.getApplication(), UserInfo.CHa_Yao_Yi)));
        assertEquals(0, none.getAdapter().getCount());
    }

    static DiseaseAnswerActivity results(String keyword) {
        return Robolectric.buildActivity(DiseaseAnswerActivity.class, new Intent().putExtra("medica", keyword)).setup().get();
    }

    @Test
    public void resultsPageByTwentyUntilTheLastPageAndARowOpensTheDetail() throws Exception {
        // An empty keyword matches every disease.
        DiseaseAnswerActivity activity = results("");
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.list);
        AppTestRunner.waitFor(() -> rows(list) == 20);
        // The screen loads the first page twice (its own load and the refresh it starts): both answers come before the pull up.
        AppTestRunner.waitFor(500);
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        assertEquals("感冒", rowText(list, 0, R.id.title));
        assertEquals("内科-呼吸内科", rowText(list, 0, R.id.keshi));

        // a next page that fails is asked for again by the next pull up
        Backend.offline = true;
        // Offline, the next-page request fails, and a single toast is the only visible sign.
        pullUp(list);
        AppTestRunner.waitFor(() -> ShadowToast.shownToastCount() == 1);
        Backend.offline = false;
        pullUp(list);
        // The wait uses at least, and the assertion then requires exactly all rows, so a doubled
        // page would fail.
        AppTestRunner.waitFor(() -> rows(list) >= Encyclopedia.diseases.size());
        assertEquals(Encyclopedia.diseases.size(), rows(list));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        // Row 21 lies on the second page, and its extra names the disease at the same backend
        // index, which shows order is kept across pages.
        clickRow(list, 21);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckDiseaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Encyclopedia.diseases.get(21).get("name"), ((SerchBean.llist) opened.getSerializableExtra("disease")).getName());
    }

    @Test
    public void noMatchShowsTheEmptyViewAndAFailureTheRetryView() throws Exception {
        DiseaseAnswerActivity empty = results("没有这种病");
        ListView emptyList = ((PullToRefreshListView) empty.findViewById(R.id.list)).getRefreshableView();
        AppTestRunner.waitFor(() -> emptyList.getEmptyView() != null);
        // An answer with no match shows the empty view with its no-disease text.
        assertEquals("暂无对应疾病", ((TextView) emptyList.getEmptyView().findViewById(R.id.tv_empty_tips)).getText().toString());

        Backend.offline = true;
        DiseaseAnswerActivity failed = results("感冒");
        ListView failedList = ((PullToRefreshListView) failed.findViewById(R.id.list)).getRefreshableView();
        AppTestRunner.waitFor(() -> failedList.getEmptyView() != null);
        // A failed load uses the empty view too, but with the retry button visible.
        assertEquals(View.VISIBLE, failedList.getEmptyView().findViewById(R.id.btn_load_again).getVisibility());

        Backend.offline = false;
        // Back online, retry loads the results again.
        failedList.getEmptyView().findViewById(R.id.btn_load_again).performClick();
        AppTestRunner.waitFor(() -> rows(failed.findViewById(R.id.list)) == 2); // 感冒, 流行性感冒

        // a pull up where the first page failed loads the first page
        Backend.offline = true;
        DiseaseAnswerActivity pulled = results("感冒");
        AppTestRunner.waitFor(() -> ((PullToRefreshListView) pulled.findViewById(R.id.list)).getRefreshableView().getEmptyView() != null);
        // The extra 500 ms lets both failed first-page answers arrive before the backend is back
        // online.
        AppTestRunner.waitFor(500);
        Backend.offline = false;
        // With no rows shown, a pull up loads the first page rather than a second one.
        pullUp(pulled.findViewById(R.id.list));
        AppTestRunner.waitFor(() -> rows(pulled.findViewById(R.id.list)) == 2);
    }

    @Test
    public void searchOverlaySuggestsMatchesPagesOnPullUpSaysWhenNoneAndOpensTheDetailOrTheResults() throws Exception {
        Intent intent = new Intent().putExtra("diseaseName", "呼吸内科").putExtra("disease", department("jbbk", 0));
        KeshiAnswerAct activity = Robolectric.buildActivity(KeshiAnswerAct.class, intent).setup().get();
        activity.findViewById(R.id.serchLayout).performClick();
        View overlay = activity.findViewById(R.id.medic_l);
        EditText field = (EditText) activity.findViewById(R.id.medic_ed);
        // Suggestions come 20 at a time, and one pull up brings in the rest.
        AppTestRunner.waitFor(() -> rows(overlay) == 20);
        pullUp(overlay);
        AppTestRunner.waitFor(() -> rows(overlay) == Encyclopedia.diseases.size());

        field.setText("没有这种病");
        // Until the answer arrives, the rows shown are shorter names drawn with the longer word.
        rowText(overlay, 0, R.id.medic_text);
        // With no match, the overlay shows a single row saying so.
        AppTestRunner.waitFor(() -> rows(overlay) == 1 && rowText(overlay, 0, R.id.medic_text).equals("无匹配结果"));
        // a second disease named 肺炎, before 小儿肺炎: the name is listed once
        Map<String, Object> twin = new LinkedHashMap<>(Encyclopedia.diseases.get(2));
        twin.put("id", "d029");
        // The copy sits at index 3, right after the original and with a new id. The overlay must
        // still list the name once, giving two rows.
        Encyclopedia.diseases.add(3, twin);
        field.setText("肺炎");
        // Row 1 is 小儿肺炎, and clicking it opens its detail.
        AppTestRunner.waitFor(() -> rows(overlay) == 2 && rowText(overlay, 1, R.id.medic_text).equals("小儿肺炎"));
        clickRow(overlay, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckDiseaseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("小儿肺炎", ((SerchBean.llist) opened.getSerializableExtra("disease")).getName());

        activity.findViewById(R.id.serchLayout).performClick();
        field.setText("感冒");
        // The search key opens the results for the typed text instead of a suggestion.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseaseAnswerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("感冒", opened.getStringExtra("medica"));
        // the answer to the last keystroke, arriving after the overlay closed, opens nothing more
        AppTestRunner.waitFor(500);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // after 取消 closes the overlay, back leaves the screen
        activity.findViewById(R.id.serchLayout).performClick();
        // 取消 closes the overlay first, so the back key reaches the screen and finishes it.
        activity.findViewById(R.id.cancel).performClick();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailShowsTheDiseaseFoldsItsSummaryListsSectionsAndMedicinesAndShares() throws Exception {
        // d001 is the 感冒 entry.
        CheckDiseaseDetailActivity activity = Robolectric.buildActivity(CheckDiseaseDetailActivity.class,
                new Intent().putExtra("disease", disease("d001"))).setup().get();
        assertEquals("感冒", ((TextView) activity.findViewById(R.id.tv_medica_name)).getText().toString());
        assertEquals("内科-呼吸内科", ((TextView) activity.findViewById(R.id.tv_keshi)).getText().toString());
        TextView desc = (TextView) activity.findViewById(R.id.tv_medica_desc);
        // The summary toggle expands to 100 lines with the label 收起 and then folds back to 2.
        activity.findViewById(R.id.ll_medica_sub).performClick();
        assertEquals(100, desc.getMaxLines());
        assertEquals("收起", ((TextView) activity.findViewById(R.id.tv_medica_sub)).getText().toString());
        activity.findViewById(R.id.ll_medica_sub).performClick();
        assertEquals(2, desc.getMaxLines());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_feeds);
        // The first pager page lists the sections, 8 of them, with 简介 first.
        AppTestRunner.waitFor(() -> {
            ListView index = (ListView) pager.getChildAt(0).findViewById(R.id.department_list1);
            return index.getAdapter() != null && index.getAdapter().getCount() == 8;
        });
        ListView index = (ListView) pager.getChildAt(0).findViewById(R.id.department_list1);
        assertEquals("简介", ((TextView) index.getAdapter().getView(0, null, index).findViewById(R.id.listtext)).getText().toString());

        // Tapping tv_introduce moves the pager to page 1, the medicine list.
        activity.findViewById(R.id.tv_introduce).performClick();
        assertEquals(1, pager.getCurrentItem());
        View medicines = pager.getChildAt(1).findViewById(R.id.list);
        // the medicines whose name or indications mention 感冒
        AppTestRunner.waitFor(() -> rows(medicines) == 7);
        assertEquals("奥司他韦胶囊", rowText(medicines, 0, R.id.title));
        clickRow(medicines, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicaDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The medicine extra is the checkMedic SerchBean, whose ypmc wraps its value.
        assertEquals("奥司他韦胶囊", ((com.solretro.yyt.healthservice.checkMedic.SerchBean.llist) opened.getSerializableExtra("medica")).getYpmc().getValue());

        StandInWXAPI.reset();
        StandInWXAPI.setSupportedApi(570425345);
        activity.findViewById(R.id.image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin_fri).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) StandInWXAPI.sentRequests.get(0);
        assertEquals("感冒", sent.message.title);
        // The shared link carries the disease id.
        assertTrue(((WXWebpageObject) sent.message.mediaObject).webpageUrl.startsWith("https://app.healthservice.example/yyt/diseaseEncyclopedia/share?id=d001"));
    }

    @Test
    public void aDiseaseWithNoSectionTextListsNoSections() throws Exception {
        // An empty dataMap gives no section text for d001.
        Encyclopedia.diseases.get(0).put("dataMap", new HashMap<>());
        CheckDiseaseDetailActivity activity = Robolectric.buildActivity(CheckDiseaseDetailActivity.class,
                new Intent().putExtra("disease", disease("d001"))).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_feeds);
        // the detail was asked for before the medicines
        AppTestRunner.waitFor(() -> rows(pager.getChildAt(1).findViewById(R.id.list)) == 7);
        // The extra 500 ms gives the earlier detail answer time to be handled, and the section
        // adapter must still be unset.
        AppTestRunner.waitFor(500);
        assertEquals(null, ((ListView) pager.getChildAt(0).findViewById(R.id.department_list1)).getAdapter());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void medicinesLoadOnAPullUpAfterAFailedFirstPageRetryAFailedPageAndAPullDownReloadsPageOne() throws Exception {
        // Fourteen copies of one matching medicine raise the matches from 7 to 21: a full first
        // page of 20 and one row on the second page.
        for (int i = 0; i < 14; i++) {
            Encyclopedia.medicines.add(Encyclopedia.medicines.get(25)); // 感冒清热颗粒: 21 medicines, two pages
        }
        // Going offline before the screen is built makes the first page fail, and the empty view
        // shows.
        Backend.offline = true;
        CheckDiseaseDetailActivity activity = Robolectric.buildActivity(CheckDiseaseDetailActivity.class,
                new Intent().putExtra("disease", disease("d001"))).setup().get();
        activity.findViewById(R.id.tv_introduce).performClick();
        View medicines = ((ViewPager) activity.findViewById(R.id.vp_feeds)).getChildAt(1).findViewById(R.id.list);
        AppTestRunner.waitFor(() -> ((PullToRefreshListView) medicines).getRefreshableView().getEmptyView() != null);
        AppTestRunner.waitFor(500);
        Backend.offline = false;
        // Back online, a pull up after the failed first page loads page one, 20 rows.
        pullUp(medicines);
        AppTestRunner.waitFor(() -> rows(medicines) == 20);

        // A toast count taken as a baseline detects the next failure toast, however many came
        // before.
        int toasts = ShadowToast.shownToastCount();
        Backend.offline = true;
        pullUp(medicines);
        AppTestRunner.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        Backend.offline = false;
        // Asking again for the failed page two adds the 21st row.
        pullUp(medicines);
        AppTestRunner.waitFor(() -> rows(medicines) == 21);

        // a pull down (handed to the list's listener, as pullUp does) loads the first page again
        Field listener = PullToRefreshBase.class.getDeclaredField("onRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(medicines)).onPullDownToRefresh((PullToRefreshListView) medicines);
        // The pull down replaces the rows with page one, leaving 20.
        AppTestRunner.waitFor(() -> rows(medicines) == 20);
    }
}
