/*
 * Robolectric tests that drive the medicine screens. They cover the letter-grouped list of a
 * category's medicines with its side bar, the paged and filtered results page with its search
 * overlay, the department screen, and the detail page with sharing. Each test builds an activity
 * from an Intent and lets background answers arrive through AppTestRunner.waitFor. It then checks
 * views, started Intents or toasts. Backend.offline, Backend routes and the rows of
 * Encyclopedia.medicines are static state that tests change to steer what the screens receive. The
 * pick helper reads the results page's private popupWindow by reflection to choose a filter entry.
 */
package com.solretro.yyt.healthservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.utils.PrefUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.Screens;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.healthservice.checkMedic.CheckMedicaAct;
import com.solretro.yyt.healthservice.checkMedic.KeshiBean;
import com.solretro.yyt.healthservice.checkMedic.SerchBean;
import com.solretro.yyt.healthservice.checkMedic.keshiAnswer.KeshiAnswerAct;
import com.solretro.yyt.healthservice.checkMedic.medicaAnswer.MedciaAnswerAct;
import com.solretro.yyt.healthservice.checkMedic.medicadetail.MedicaDetailActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import backend.Backend;
import backend.Encyclopedia;

import static com.solretro.yyt.Screens.clickRow;
import static com.solretro.yyt.Screens.pullUp;
import static com.solretro.yyt.Screens.rowText;
import static com.solretro.yyt.Screens.rows;
import static com.solretro.yyt.healthservice.DiseaseScreensTest.department;
import static com.solretro.yyt.healthservice.DiseaseScreensTest.touchLetter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppTestRunner also supplies waitFor, both with a time and with a condition, which every
 * asynchronous test uses before asserting.
 */
@RunWith(AppTestRunner.class)
public class MedicineScreensTest {

    @Test
    public void medicineListGroupsNamesByLetterTheSideBarJumpsAndTheSearchKeyOpensTheResultsOnce() throws Exception {
        // 抗感染药: 阿莫西林胶囊/片/颗粒, 奥司他韦胶囊 (A), 头孢克肟片 (T), 左氧氟沙星滴眼液 (Z)
        Intent intent = new Intent().putExtra("diseaseName", "抗感染药").putExtra("disease", department("classDisease", 0));
        // setup() runs create, start and resume, so the adapter is already filled when the first
        // assertion reads it.
        KeshiAnswerAct activity = Robolectric.buildActivity(KeshiAnswerAct.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Headers are not extra rows: the six rows are the six names, and a row starting a letter
        // carries that letter in text1. Index 4 follows the four A names, so it is the first T
        // row.
        assertEquals(6, list.getAdapter().getCount());
        View fifth = list.getAdapter().getView(4, null, list);
        assertEquals("T", ((TextView) fifth.findViewById(R.id.text1)).getText().toString());
        assertEquals("头孢克肟片", ((TextView) fifth.findViewById(R.id.text)).getText().toString());

        // Shrinking the list to 60 pixels makes it scroll, so a side-bar jump shows up as a
        // changed first visible position.
        list.getLayoutParams().height = 60;
        list.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Letter index 2 is Z, and the first Z row is position 5, the last row, which the list
        // must scroll to.
        touchLetter(activity.findViewById(R.id.sideBar), 2); // A T Z: Z
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, list.getFirstVisiblePosition());
        // A row click opens the results page with the row's name as its search word.
        list.performItemClick(null, 5, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedciaAnswerAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("左氧氟沙星滴眼液", opened.getStringExtra("medica"));

        // Opening the search box and sending the IME search action starts one results page for the
        // typed word.
        activity.findViewById(R.id.serchLayout).performClick();
        EditText field = (EditText) activity.findViewById(R.id.medic_ed);
        field.setText("布洛芬");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("布洛芬", shadowOf(activity).getNextStartedActivity().getStringExtra("medica"));
        // Half a second later no second Intent is queued, so the search action starts the results
        // page only once.
        AppTestRunner.waitFor(500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds and resumes a results page for keyword; with an empty keyword every medicine matches,
     * so later pages reach Encyclopedia.medicines.size() rows.
     */
    static MedciaAnswerAct results(String keyword) {
        return Robolectric.buildActivity(MedciaAnswerAct.class, new Intent().putExtra("medica", keyword)).setup().get();
    }

    @Test
    public void resultsPageUntilTheLastPageAFilterNarrowsTheRowsAndARowOpensTheDetail() throws Exception {
        // An empty word, so the first page fills to 20 rows.
        MedciaAnswerAct activity = results("");
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.list);
        AppTestRunner.waitFor(() -> rows(list) == 20);
        // The screen loads the first page twice (its own load and the refresh it starts): both answers come before the pull up.
        AppTestRunner.waitFor(500);
        // While offline the pull-up fails and shows a toast; the count taken before it is the
        // baseline the wait compares with.
        Backend.offline = true;
        int toasts = ShadowToast.shownToastCount();
        pullUp(list);
        AppTestRunner.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        Backend.offline = false;
        // Back online, pull-ups load the remaining pages; after the last one the mode is
        // PULL_FROM_START, so pulling up no longer loads.
        pullUp(list);
        AppTestRunner.waitFor(() -> rows(list) >= Encyclopedia.medicines.size());
        assertEquals(Encyclopedia.medicines.size(), rows(list));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        activity.findViewById(R.id.jix).performClick(); // dosage form: 片剂
        pick(activity, "片剂");
        int tablets = 0;
        // The expected count is taken from each medicine's jx.value, so it follows the data rather
        // than a fixed number.
        for (Map<String, Object> medicine : Encyclopedia.medicines) {
            tablets += "片剂".equals(((Map<?, ?>) medicine.get("jx")).get("value")) ? 1 : 0;
        }
        assertEquals(tablets, rows(list));
        activity.findViewById(R.id.xiyao).performClick(); // type: OTC among the tablets
        pick(activity, "OTC");
        // The filters combine: only three tablets are also OTC.
        assertEquals(3, rows(list));
        activity.findViewById(R.id.shenc).performClick(); // and the maker
        pick(activity, "华北示例制药有限公司");
        // Adding the maker leaves one row, and the maker filter works on top of the other two.
        assertEquals(1, rows(list));
        assertEquals("对乙酰氨基酚片", rowText(list, 0, R.id.title));
        activity.findViewById(R.id.shenc).performClick(); // a maker without OTC tablets
        pick(activity, "东海示例眼药有限公司");
        assertEquals(0, rows(list));
        // When filters remove every row the list shows its empty view with this tip.
        assertEquals("暂无对应药品", ((TextView) list.getRefreshableView().getEmptyView().findViewById(R.id.tv_empty_tips)).getText().toString());

        activity.findViewById(R.id.shenc).performClick();
        // 全部生产商 clears the maker filter while the tablet and OTC filters stay, so row 0 is again
        // 对乙酰氨基酚片.
        pick(activity, "全部生产商");
        clickRow(list, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicaDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail page receives the whole row as a serializable SerchBean.llist, not just its
        // name.
        assertEquals("对乙酰氨基酚片", ((SerchBean.llist) opened.getSerializableExtra("medica")).getYpmc().getValue());
    }

    /** Taps the popup row with this text. */
    static void pick(MedciaAnswerAct activity, String text) throws Exception {
        // popupWindow is private to MedciaAnswerAct, so it is read by reflection; it only exists
        // once a filter button has been clicked, which each caller does first.
        java.lang.reflect.Field field = MedciaAnswerAct.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        // Each child of ll_pop_item is one entry, and its tv_user_name holds the entry's text.
        LinearLayout rows = (LinearLayout) ((android.widget.PopupWindow) field.get(activity)).getContentView().findViewById(R.id.ll_pop_item);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i).findViewById(R.id.tv_user_name);
            if (row.getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        // Failing here names the missing entry instead of letting a later row count fail with no
        // hint.
        throw new AssertionError("no filter entry " + text);
    }

    @Test
    public void searchOverlaySuggestsNamesOrSaysThereIsNoneAndOpensTheResultsAndNoMatchShowsTheEmptyView() throws Exception {
        // A second maker's 阿莫西林片, whose name the overlay lists once.
        Encyclopedia.medicines.add(2, Encyclopedia.medicines.get(1));
        // A word that matches no medicine.
        MedciaAnswerAct activity = results("没有这种药");
        ListView empty = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // The empty view is set only once the answer arrives, so the test waits for it before
        // reading the tip.
        AppTestRunner.waitFor(() -> empty.getEmptyView() != null);
        assertEquals("暂无对应药品", ((TextView) empty.getEmptyView().findViewById(R.id.tv_empty_tips)).getText().toString());

        // The list's refresh loads the word a second time; its answer and the open overlay's first
        // answer (for the empty word) are let in before a word is typed.
        AppTestRunner.waitFor(500);
        activity.findViewById(R.id.serchLayout).performClick();
        View overlay = activity.findViewById(R.id.medic_l);
        // With an empty word the overlay lists more than one name; waiting for that shows its
        // first answer has landed.
        AppTestRunner.waitFor(() -> rows(overlay) > 1);
        ((EditText) activity.findViewById(R.id.medic_ed)).setText("鲸鱼");
        // A word matching nothing leaves one row reading 无匹配结果.
        AppTestRunner.waitFor(() -> rows(overlay) == 1 && rowText(overlay, 0, R.id.medic_text).equals("无匹配结果"));
        ((EditText) activity.findViewById(R.id.medic_ed)).setText("阿莫西林");
        // The rows follow the data order: 胶囊, then 片, then 颗粒 at index 2.
        AppTestRunner.waitFor(() -> rows(overlay) == 3 && rowText(overlay, 1, R.id.medic_text).equals("阿莫西林片"));
        // Clicking a suggestion opens a new results page for that name.
        clickRow(overlay, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedciaAnswerAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("阿莫西林颗粒", opened.getStringExtra("medica"));
        // a bracket typed: until the answer arrives, the names shown are drawn with the new word
        ((EditText) activity.findViewById(R.id.medic_ed)).setText("阿莫西林(");
        // Read without waiting, so it checks the rows already shown before any answer for the new
        // word.
        assertEquals("阿莫西林片", rowText(overlay, 1, R.id.medic_text));
    }

    @Test
    public void aPullUpAfterAFailedFirstLoadShowsTheFirstPage() throws Exception {
        // Offline before the screen is built, so its very first load fails.
        Backend.offline = true;
        MedciaAnswerAct activity = results("");
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.list);
        // the first load fails
        AppTestRunner.waitFor(() -> list.getRefreshableView().getEmptyView() != null);
        // The extra second lets the failure finish drawing, so the retry button in the empty view
        // is shown.
        AppTestRunner.waitFor(1000);
        assertTrue(list.getRefreshableView().getEmptyView().findViewById(R.id.btn_load_again).isShown());
        Backend.offline = false;
        // A pull-up after a failed first load fetches page one, so row 0 is the first medicine,
        // 阿莫西林胶囊.
        pullUp(list);
        AppTestRunner.waitFor(() -> rows(list) == 20);
        assertEquals("阿莫西林胶囊", rowText(list, 0, R.id.title));
    }

    @Test
    public void filtersThatLeaveNoRowTakeTheMatchingRowsOfTheNextPage() throws Exception {
        MedciaAnswerAct activity = results("");
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.list);
        AppTestRunner.waitFor(() -> rows(list) == 20);
        // Waits for the second first-page answer, as in the paging test, so it cannot overwrite
        // the filtered rows.
        AppTestRunner.waitFor(500);
        activity.findViewById(R.id.shenc).performClick();
        pick(activity, "东海示例制药有限公司");
        activity.findViewById(R.id.jix).performClick();
        pick(activity, "片剂");
        activity.findViewById(R.id.xiyao).performClick();
        pick(activity, "OTC");
        // The three filters together match nothing among the first 20 rows.
        assertEquals(0, rows(list));
        pullUp(list);
        // The pull-up brings the next page, and only its one matching row is added.
        AppTestRunner.waitFor(() -> rows(list) == 1);
        assertEquals("氯雷他定片", rowText(list, 0, R.id.title));
    }

    @Test
    public void aDepartmentWithoutCategoriesDrawsAnEmptySideBar() {
        KeshiBean none = new KeshiBean();
        // A department with an empty category list, so the side bar has no letters.
        none.setDiseaseList(new ArrayList<>());
        Intent intent = new Intent().putExtra("diseaseName", "抗感染药").putExtra("disease", none);
        KeshiAnswerAct activity = Robolectric.buildActivity(KeshiAnswerAct.class, intent).setup().get();
        // Drawing onto a 60 by 1920 bitmap runs the side bar's drawing with no letters to place.
        activity.findViewById(R.id.sideBar).draw(new Canvas(Bitmap.createBitmap(60, 1920, Bitmap.Config.ARGB_8888)));
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void aNameStartingWithABracketIsHeadedByTheLetterOfItsFirstWord() {
        KeshiBean compound = new KeshiBean();
        // One header letter F mapped to a single name that opens with a full-width bracket.
        compound.setDiseaseList(new ArrayList<>(Collections.singletonList(Collections.singletonMap("F", Collections.singletonList("（复方）甘草片")))));
        Intent intent = new Intent().putExtra("diseaseName", "止咳化痰").putExtra("disease", compound);
        KeshiAnswerAct activity = Robolectric.buildActivity(KeshiAnswerAct.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The header is F, taken from the map key, not from the name's first character, which is a
        // bracket.
        assertEquals("F", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void anEmptyDepartmentListLeavesBothListsEmpty() throws Exception {
        // The department request answers with an empty JSON array.
        Backend.route("/yyt/classDisease/list", call -> "[]");
        CheckMedicaAct activity = Robolectric.buildActivity(CheckMedicaAct.class).setup().get();
        // The screen stores the raw answer in preferences under UserInfo.CHa_Yao_Yi, so seeing
        // "[]" there means the answer has been handled.
        AppTestRunner.waitFor(() -> "[]".equals(PrefUtils.getString(activity, UserInfo.CHa_Yao_Yi)));
        assertEquals(0, ((ListView) activity.findViewById(R.id.department_list1)).getAdapter().getCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.department_list2)).getAdapter().getCount());
    }

    @Test
    public void detailShowsTheHeaderFoldsTheIndicationsIndexesEachFieldAndShares() {
        // Builds the row from the first medicine's JSON, as the results page would pass it.
        SerchBean.llist amoxicillin = new Gson().fromJson(Encyclopedia.json(Encyclopedia.medicines.get(0)), SerchBean.llist.class);
        MedicaDetailActivity activity = Robolectric.buildActivity(MedicaDetailActivity.class, new Intent().putExtra("medica", amoxicillin)).setup().get();
        assertEquals("阿莫西林胶囊", ((TextView) activity.findViewById(R.id.tv_medica_name)).getText().toString());
        assertEquals("胶囊剂", ((TextView) activity.findViewById(R.id.tv_jx)).getText().toString());
        assertEquals("华北示例制药有限公司", ((TextView) activity.findViewById(R.id.tv_scqymc)).getText().toString());
        activity.findViewById(R.id.ll_medica_sub).performClick();
        // Tapping the header unfolds the indications to 100 lines.
        assertEquals(100, ((TextView) activity.findViewById(R.id.tv_medica_desc)).getMaxLines());

        // 19 fields, the empty 药理作用 left out
        ListView index = (ListView) activity.findViewById(R.id.department_list1);
        ListView fields = (ListView) activity.findViewById(R.id.department_list2);
        // The index list and the field list have one entry per field shown, so they stay the same
        // length.
        assertEquals(18, index.getAdapter().getCount());
        assertEquals(18, fields.getAdapter().getCount());
        index.performItemClick(null, 4, 0);
        // The field list may either select or scroll to the row, so whichever it reports must be
        // 4.
        assertEquals(4, fields.getSelectedItemPosition() < 0 ? fields.getFirstVisiblePosition() : fields.getSelectedItemPosition());
        // Clicking an index entry also records its title, here 功能主治.
        assertEquals("功能主治", activity.selectedTitle);

        StandInWXAPI.reset();
        // Resetting clears sentRequests, so index 0 is the request this share sends.
        StandInWXAPI.setSupportedApi(570425345);
        activity.findViewById(R.id.image).performClick();
        // The rl_weixin_py entry shares to the timeline scene.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin_py).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) StandInWXAPI.sentRequests.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertEquals("阿莫西林胶囊", sent.message.title);
        // The shared link carries the medicine's id.
        assertEquals("https://app.solretro.cn/yyt/medicine/share?id=m001", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailDrawnAtAPhonesSizeSettles() {
        SerchBean.llist amoxicillin = new Gson().fromJson(Encyclopedia.json(Encyclopedia.medicines.get(0)), SerchBean.llist.class);
        MedicaDetailActivity activity = Robolectric.buildActivity(MedicaDetailActivity.class, new Intent().putExtra("medica", amoxicillin)).setup().get();
        // Lays the whole window out at a phone's size, which queues any follow-up frames on the
        // main looper.
        Screens.layout(activity.getWindow().getDecorView());
        // a frame's layout asks for no other, so the main looper runs dry
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most 20 tasks run, so a layout that keeps scheduling another frame leaves a task
        // queued and fails the next assertion.
        for (int i = 0; i < 20 && !main.getNextScheduledTaskTime().isZero(); i++) {
            main.runOneTask();
        }
        assertTrue(main.getNextScheduledTaskTime().isZero());
    }
}
