/*
 * Drives SearchActivity against the local backend, where typing into the input starts a search. A
 * result is either a department or a hospital, and a tapped result opens WebViewActivity with a
 * URL-encoded address. Opened results go into a search history that a new SearchActivity still
 * shows until it is cleared. The tests also cover an answer that arrives after the field is
 * emptied, an empty result and a failed request.
 */
package com.solretro.yyt.service.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.Backend;

import static com.solretro.yyt.Screens.rowText;
import static com.solretro.yyt.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SearchScreensTest {

    /**
     * Unwraps the pull-to-refresh widget to the ListView that holds the rows.
     */
    private static ListView list(SearchActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_pulltorefresh)).getRefreshableView();
    }

    /**
     * Only the text is set, so the search must be started by the text change alone. Setting an
     * empty string brings back the tips or the history.
     */
    private static void type(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
    }

    @Test
    public void aDepartmentFoundInTheAreaOpensItsPageAndIsKeptInHistoryUntilCleared() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The menu popup's department option switches the search to departments before any text is
        // typed.
        activity.findViewById(R.id.tv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_keshi).performClick();
        type(activity, "心血管");
        // Two hospitals have one; only the Shenzhen one is in the app's area.
        AppTestRunner.waitFor(() -> rows(list(activity)) == 1);
        assertEquals("心血管内科", rowText(list(activity), 0, R.id.tv_item));
        assertEquals("深圳市滨海人民医院", rowText(list(activity), 0, R.id.tv_item_deptname));

        // The click position is offset by the header count, so it hits the first data row.
        list(activity).performItemClick(null, list(activity).getHeaderViewsCount(), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The address after baseWebViewUrl is the department URL with its query, encoded as UTF-8.
        // Its "&" and "=" characters arrive percent-encoded inside "myurl".
        assertEquals(BaseConstant.baseWebViewUrl + URLEncoder.encode(BaseConstant.deptUrl
                + "101&hospitalCode=SZ001&branchHospitalCode=SZ001-1&deptCode=D0101&deptName=心血管内科", "UTF-8"),
                opened.getStringExtra("myurl"));
        // Another department of the same hospital joins the first in the history.
        type(activity, "儿科");
        // The wait is on the new first row, because rows from the previous search may still be
        // showing.
        AppTestRunner.waitFor(() -> "儿科".equals(rowText(list(activity), 0, R.id.tv_item)));
        list(activity).performItemClick(null, list(activity).getHeaderViewsCount(), 0);

        type(activity, "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_hostory).getVisibility());
        // Emptying the field shows the history with both opened departments.
        assertEquals(2, rows(list(activity)));
        activity.findViewById(R.id.iv_clear_his).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_hostory).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_tips).getVisibility());
        // A new instance shows no history either, so clearing lasts beyond the activity that
        // cleared it.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_hostory).getVisibility());
    }

    @Test
    public void aHospitalResultOpensTheHospitalPageUnderItsName() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(activity, "妇幼");
        AppTestRunner.waitFor(() -> rows(list(activity)) == 1);
        list(activity).performItemClick(null, list(activity).getHeaderViewsCount(), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A hospital result passes the hospital's name as the page title.
        assertEquals("深圳市南山妇幼保健院", opened.getStringExtra("title"));
        assertEquals(BaseConstant.baseWebViewUrl + URLEncoder.encode(BaseConstant.hospitalUrl + "SZ002&hospitalId=102", "UTF-8"),
                opened.getStringExtra("myurl"));

        // In the history, a department's row reused for the hospital's shows no hospital under the name.
        type(activity, "");
        activity.findViewById(R.id.tv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_keshi).performClick();
        type(activity, "心血管");
        AppTestRunner.waitFor(() -> "心血管内科".equals(rowText(list(activity), 0, R.id.tv_item)));
        // Opening a department after the hospital puts both in the history. The department row
        // comes first.
        list(activity).performItemClick(null, list(activity).getHeaderViewsCount(), 0);
        type(activity, "");
        ListView history = list(activity);
        View department = history.getAdapter().getView(history.getHeaderViewsCount(), null, history);
        // The department's view is passed back as the view to reuse. The hospital row must then
        // blank the hospital-name field rather than keep the department's text.
        View hospital = history.getAdapter().getView(history.getHeaderViewsCount() + 1, department, history);
        assertEquals("", ((TextView) hospital.findViewById(R.id.tv_item_deptname)).getText().toString());
    }

    @Test
    public void anAnswerArrivingAfterTheFieldIsEmptiedLeavesTheTipsShown() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(activity, "妇幼");
        // The field is emptied before the answer for the first text arrives.
        type(activity, "");
        // One log entry under this tag shows that the late answer has been handled.
        AppTestRunner.waitFor(() -> ShadowLog.getLogsForTag("setSearchListSuccess").size() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_tips).getVisibility());
        // The tips stay visible, and rows reports -1 here, unlike the 0 of an empty result.
        assertEquals(-1, rows(list(activity)));
    }

    @Test
    public void nothingFoundShowsAnEmptyListAndAFailedRequestSaysSo() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(activity, "牙科");
        // Zero rows and hidden tips mean an answer came back empty.
        AppTestRunner.waitFor(() -> rows(list(activity)) == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_tips).getVisibility());

        // With the backend offline, the next search fails and shows the failure toast.
        Backend.offline = true;
        type(activity, "人民");
        AppTestRunner.waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
