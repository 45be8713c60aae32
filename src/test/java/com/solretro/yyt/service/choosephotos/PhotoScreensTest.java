/*
 * Drives the photo picker grid and the image browser through Robolectric, with a content provider
 * standing in for the device's image store, and checks album switching, the selection limit, the
 * result handed back, deletion in the browser and saving the shown picture. Before each test the
 * provider is registered under the MediaStore authority and the static SelectionManager is
 * cleared, because selection state lives in statics and would otherwise carry from one test into
 * the next. Every grid query is answered from the IMAGES table, and the tests reuse its paths to
 * build the results they expect.
 */
package com.solretro.yyt.service.choosephotos;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.Screens;
import com.solretro.yyt.base.BaseConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PhotoScreensTest {

    /**
     * The device's images (id, album id, album, file): two in the camera folder, one screenshot;
     * the start command sets others.
     */
    public static class DeviceImages extends ContentProvider {
        /**
         * Each row holds id, bucket id, bucket name and path, in that order. The two Camera rows
         * share bucket "b1", so they form one album. The screenshot alone forms "b2".
         */
        public static String[][] IMAGES = {
                {"1", "b1", "Camera", "/sdcard/DCIM/Camera/ward.jpg"},
                {"2", "b1", "Camera", "/sdcard/DCIM/Camera/xray.jpg"},
                {"3", "b2", "Screenshots", "/sdcard/Pictures/Screenshots/report.png"}};
        /** The last answer given, as the screen's query got it. */
        public static Cursor cursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns the caller asks for, so the screen's projection
            // decides the row shape. Selection, arguments and sort order are ignored, so every
            // query returns all rows in table order. ORIENTATION is always 0, and any other column
            // is an empty string.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] image : IMAGES) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    row[i] = column.equals(MediaStore.Images.Media._ID) ? image[0]
                            : column.equals(MediaStore.Images.Media.BUCKET_ID) ? image[1]
                            : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? image[2]
                            : column.equals(MediaStore.Images.Media.DATA) ? image[3]
                            : column.equals(MediaStore.Images.Media.ORIENTATION) ? 0 : "";
                }
                cursor.addRow(row);
            }
            // The assignment also keeps the cursor in the static field, so a test can check
            // afterwards whether the screen closed it.
            return DeviceImages.cursor = cursor;
        }

        /**
         * onCreate returns true so that provider setup succeeds. The write methods change nothing
         * and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void device() {
        // Registering under MediaStore.AUTHORITY sends the app's image queries through the content
        // resolver to DeviceImages.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        // Selection is static, so it is cleared here and the limit and paths from an earlier test
        // cannot leak in.
        SelectionManager.clearSelection();
    }

    /**
     * Asks the adapter for a new cell at the position and clicks that cell's image view, so a tap
     * works even before the grid has laid out any children.
     */
    private static void tapImage(ChoosePhotosActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.image).performClick();
    }

    @Test
    public void picksUpToTheLimitLeftAndHandsThemBackAcrossAlbums() {
        // AskQuestion with three of its five pictures chosen leaves two.
        SelectionManager.setMaxCount(2);
        ChoosePhotosActivity activity = Robolectric.buildActivity(ChoosePhotosActivity.class).setup().get();
        // All three table rows appear, so the opening view is not limited to one album.
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
        // The screen must have closed the cursor it read.
        assertTrue(DeviceImages.cursor.isClosed());
        Screens.layout(activity.getWindow().getDecorView());
        // The cell image height is 110dp in pixels. A density of 1.0 gives 110 px, and 2.0 gives
        // 220 px.
        assertEquals(Math.round(110 * activity.getResources().getDisplayMetrics().density),
                ((GridView) activity.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.image).getHeight());
        // Selects ward.jpg, the first row, leaving room for one more picture.
        tapImage(activity, 0);

        activity.findViewById(R.id.lt_header_title).performClick();
        // Tapping the header title opens the album list in a popup, which is reached through the
        // application's latest popup window.
        ListView buckets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bucket_list);
        // The album is found by its name instead of an assumed position, because the list order
        // depends on its adapter. If no row matches, the lookup runs past the end and fails.
        int screenshots = 0;
        while (!"Screenshots".equals(((TextView) buckets.getAdapter().getView(screenshots, null, buckets).findViewById(R.id.name)).getText().toString())) {
            screenshots++;
        }
        buckets.performItemClick(null, screenshots, 0);
        assertEquals("Screenshots", ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());
        // Only report.png is in the Screenshots album.
        assertEquals(1, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
        tapImage(activity, 0);
        // Two selected out of a limit of two shows the count 2 in the header button.
        assertEquals("完成(2)", ((TextView) activity.findViewById(R.id.tv_header_right)).getText().toString());

        activity.findViewById(R.id.lt_header_title).performClick();
        buckets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bucket_list);
        buckets.performItemClick(null, 0, 0);
        // At the limit, tapping another picture adds nothing and shows a toast instead.
        tapImage(activity, 1);
        // The toast is only recorded once the main looper has run what was posted to it.
        ShadowLooper.idleMainLooper();
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());

        // The header button ends the screen with RESULT_OK. The selection keeps tap order across
        // albums: the camera picture first, then the screenshot.
        activity.findViewById(R.id.lt_header_right).performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/ward.jpg", "/sdcard/Pictures/Screenshots/report.png"),
                SelectionManager.getSelectedPaths());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBrowserPagesThroughTheChosenAndHandsBackWhatIsLeftAfterADelete() {
        // All three pictures are selected before the browser opens.
        for (String[] image : DeviceImages.IMAGES) {
            SelectionManager.addPath(image[3]);
        }
        Intent intent = new Intent().putExtra("position", 1)
                .putStringArrayListExtra("picsList", new ArrayList<>(SelectionManager.getSelectedPaths()))
                .putStringArrayListExtra("smallList", new ArrayList<>(SelectionManager.getSelectedPaths()));
        ImageBrowserActivity activity = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        TextView page = activity.findViewById(R.id.imagebrowser_ptv_page);
        // The page label is one-based, so position 1 shows as 2 of 3.
        assertEquals("2/3", page.getText().toString());
        ((ScrollViewPager) activity.findViewById(R.id.imagebrowser_svp_pager)).setCurrentItem(2);
        assertEquals("3/3", page.getText().toString());

        // Deleting the third picture and confirming leaves two, so the label becomes 2/2 once the
        // looper has run.
        activity.findViewById(R.id.button_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", page.getText().toString());
        // Back hands the remaining paths out under "result", and SelectionManager has dropped the
        // deleted one as well.
        activity.findViewById(R.id.button_back).performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/ward.jpg", "/sdcard/DCIM/Camera/xray.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("result"));
        assertEquals(SelectionManager.getSelectedPaths(), shadowOf(activity).getResultIntent().getStringArrayListExtra("result"));
    }

    /**
     * Native graphics mode makes Bitmap.compress write a real JPEG to disk.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveActsOnThePictureShownNotOnTheNextPageBuilt() throws Exception {
        // Only the middle picture exists, as a 40×40 JPEG in the cache directory.
        File shown = new File(RuntimeEnvironment.getApplication().getCacheDir(), "xray.jpg");
        try (FileOutputStream out = new FileOutputStream(shown)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pictures either side of the one shown are not on the device, so they stay loading.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(DeviceImages.IMAGES[0][3], shown.getPath(), DeviceImages.IMAGES[2][3]));
        Intent intent = new Intent().putExtra("position", 1).putStringArrayListExtra("picsList", pictures).putStringArrayListExtra("smallList", pictures);
        ImageBrowserActivity activity = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        Screens.layout(activity.getWindow().getDecorView());
        ScrollViewPager pager = activity.findViewById(R.id.imagebrowser_svp_pager);
        // The pager holds the shown page and one page on each side.
        assertEquals(3, pager.getChildCount());
        // Only the middle file exists, so the first page whose loading view is gone must be the
        // shown one.
        AppTestRunner.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).findViewById(R.id.lt_imagebrowser_loading).getVisibility() == View.GONE) {
                    return true;
                }
            }
            return false;
        });
        activity.findViewById(R.id.lt_img_download).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The copy takes the shown file's name with ".jpg" appended, so xray.jpg becomes
        // xray.jpg.jpg. This proves the shown picture was saved, not a neighbour.
        assertTrue(new File(BaseConstant.getAppPath(), "xray.jpg.jpg").exists());
    }
}
