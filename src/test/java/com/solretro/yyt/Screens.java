package com.solretro.yyt;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.utils.JsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.login.LoginBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The steps that many tests take: signing in, opening a screen, reading its texts and lists, pulling a list. */
public final class Screens {
    private Screens() {
    }

    /** Signs the backend's user with this account in, as a login at the given time leaves it. */
    public static void signedIn(String account, long loginTime) {
        // Goes through JSON so the backend's account object becomes a LoginBean with the same
        // fields.
        LoginBean bean = JsonUtils.fromJson(JsonUtils.toJson(Accounts.users.get(account)), LoginBean.class);
        bean.setLoginTime(loginTime);
        UserInfo.updateLoginBean(RuntimeEnvironment.getApplication(), UserInfo.setNotNull(bean));
    }

    /** Opens the screen that the intent starts, checked to be of this class. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails on an intent for another class before any screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the first row of the pull-to-refresh list and opens the screen it starts. */
    public static <T extends Activity> T openFirst(Activity activity, int id, Class<T> type) {
        ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        // Builds the row the first data position shows, skipping header views.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Rows that set their own click listener, as CloudHospitalListAdapter's do, are clicked
        // directly; other lists get an item click.
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, list.getHeaderViewsCount(), 0);
        }
        // The click must have started a screen; otherwise the next intent is null and open fails
        // on it.
        return open(shadowOf(activity).getNextStartedActivity(), type);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list itself, or the list inside a pull-to-refresh list. */
    private static ListView list(View view) {
        return view instanceof ListView ? (ListView) view : ((PullToRefreshListView) view).getRefreshableView();
    }

    /** The rows of a list or pull-to-refresh list, less its header and footer views; -1 while it has no adapter. */
    public static int rows(View view) {
        ListView list = list(view);
        // For example, an adapter count of 12 with one header and one footer gives 10 rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The rows of the screen's list with this id. */
    public static int rows(Activity activity, int id) {
        return rows(activity.findViewById(id));
    }

    /** The text of the view with this id in the list's row, counted after the header views. */
    public static String rowText(View view, int row, int id) {
        ListView list = list(view);
        return ((TextView) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    public static void clickRow(View view, int row) {
        ListView list = list(view);
        // Passes the list itself as the clicked view, not a row, so handlers that read the view
        // get the list.
        list.performItemClick(list, row + list.getHeaderViewsCount(), 0);
    }

    /** A finger dragging the view down by 300 pixels and letting go. */
    public static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        // Moves run from y 40 to 310 in steps of 30, ten in all, ending 300 px below the
        // touch-down at 10.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    /** A pull up at the end of the pull-to-refresh list, handed to its listener. */
    @SuppressWarnings("unchecked")
    public static void pullUp(View pullToRefresh) throws Exception {
        // The listener field is private, so it is read by reflection; renaming the field in the
        // library breaks this.
        Field field = PullToRefreshBase.class.getDeclaredField("onRefreshListener2");
        field.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(pullToRefresh)).onPullUpToRefresh((PullToRefreshBase<ListView>) pullToRefresh);
    }

    /** Measures and lays the view out at a phone's size, 1080 by 1920. */
    public static void layout(View view) {
        // EXACTLY fixes the size whatever the view's layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
