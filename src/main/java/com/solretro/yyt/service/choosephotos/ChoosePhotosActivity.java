/*
 * Lets the user pick images from the device's albums and hands the picks back through
 * SelectionManager. onCreate must run loadData before initViews: loadData fills buckets from
 * AlbumHelper and copies the first bucket's images into images, and initViews builds the grid
 * adapter over images. Tapping the header title builds a full-screen popup that lists the buckets;
 * choosing one calls bucketClick, which refills images and refreshes the grid. The right header
 * button copies the adapter's selected paths and thumbnails into SelectionManager, sets RESULT_OK
 * and finishes.
 */
package com.solretro.yyt.service.choosephotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片activity
 */
public class ChoosePhotosActivity extends BaseActivity implements View.OnClickListener {

        /**
         * Static, so all instances share it; it is decoded again from a drawable resource each
         * time loadData runs.
         */
        public static Bitmap defaultBitmap;
    	public static final int thumbWH = 256;
    HeaderLayout headerLayout;
    GridView gridView;
    ImageGridAdapter gridAdapter;
    BaseAdapter bucketAdapter;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Final so that the same list object is handed to BucketAdapter in initPopupWindowView and is
     * then emptied and refilled in place by loadData and bucketClick.
     */
    final List<ImageBucket> buckets = new ArrayList<ImageBucket>();
    /**
     * 图片分类工具
     */
    AlbumHelper albumLoader;
    /**
     * 图片,文件列表
     */
    List<ImageItem> images;

    /**
     * Snapshot of SelectionManager.getRemainingCount, taken once in initViews and passed to
     * ImageGridAdapter; it is not refreshed afterwards.
     */
    int maxSelect;

    private void loadData() {

        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_default);

        // Clearing first keeps a repeated call from adding the same buckets twice.
        buckets.clear();
        //加载bucket到buckets
        List<ImageBucket> list = albumLoader.getImageBuckets(true);
        // A null or empty result leaves buckets empty, and the grid then starts with no images.
        if (list != null && list.size() > 0) {
            buckets.addAll(list);
        }

        //将第一个图片文件夹下面的文件存到images
        images = new ArrayList<ImageItem>();
        // Each check guards one step of the chain; with no usable first bucket, images stays an
        // empty, non-null list, so bucketClick can still call clear on it.
        if (buckets.size() > 0 && buckets.get(0) != null && buckets.get(0).imageList != null) {
            images.addAll(buckets.get(0).imageList);
        }
    }

    /**
     * Handed to ImageGridAdapter in initViews; a message with what == 0 shows a toast stating the
     * limit from SelectionManager.getMaxCount, and any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showShortToast(getApplicationContext(), "最多选择" + SelectionManager.getMaxCount() + "张图片");
                    break;
            }
        }
    };

    private void initViews() {

        headerLayout = (HeaderLayout) findViewById(R.id.choose_photo_header);
        headerLayout.setTitleChoosePhoto("所有图片");
        headerLayout.leftLayout.setOnClickListener(this);
        headerLayout.titleLayout.setOnClickListener(this);
        headerLayout.rightLayout.setOnClickListener(this);
        // Starts from the count already held in SelectionManager; the listener below replaces it
        // with the adapter's count whenever the selection changes.
        headerLayout.rightText.setText("完成(" + SelectionManager.getSelectedPaths().size() + ")");

        maxSelect = SelectionManager.getRemainingCount();
        gridAdapter = new ImageGridAdapter(ChoosePhotosActivity.this, images, handler,
                maxSelect);
        gridAdapter.setListener(new ImageGridAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int selectedCount) {
                headerLayout.rightText.setText("完成(" + selectedCount + ")");
            }
        });
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector hides the default press highlight on grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Uses request code 0; the activity is launched here, and the returned Intent is only for
     * reference.
     */
    public static Intent startResultIntent(Activity context) {
        return startResultIntent(context, 0);
    }
    public static Intent startResultIntent(Activity context, int requestCode) {
        Intent i = new Intent(context, ChoosePhotosActivity.class);
        context.startActivityForResult(i, requestCode);
        return i;
    }

    /**
     * 点击相册按钮
     */
    public void bucketClick(int pos) {
        //pos是listview item的位置
        if (buckets == null || pos > buckets.size() - 1 || buckets.get(pos) == null) {
            // Reached when pos is past the end or the bucket at pos is null; nothing changes.
            return;
        }
        // Every flag is cleared before the chosen one is set, so exactly one bucket is marked;
        // e.g. picking position 2 after position 0 leaves only bucket 2 true.
        for (ImageBucket bucket : buckets) {
            if (bucket != null) {
                bucket.selected = false;
            }
        }
        buckets.get(pos).selected = true;

        // bucketAdapter is created in initPopupWindowView, whose list item listener calls this
        // method.
        bucketAdapter.notifyDataSetChanged();

        closePopup();

        //更新主界面内容
        headerLayout.setTitleChoosePhoto(buckets.get(pos).bucketName);
        // The list that initViews passed to ImageGridAdapter is emptied and refilled in place
        // rather than reassigned, and then the adapter is notified.
        images.clear();
        images.addAll(buckets.get(pos).imageList);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Nulling the field lets onClick see on the next title tap that a new popup must be built.
     */
    public void closePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Builds a new popup and a new BucketAdapter on every call; onClick calls it only when no
     * popup is showing, and then shows the result.
     */
    public void initPopupWindowView() {
        // 获取相册列表布局的视图
        View customView = getLayoutInflater().inflate(R.layout.common_choose_photos_bucket,
                null, false);
        // 创建全屏的PopupWindow实例
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.Popup_Animation_PushDownUp);
        //点击其他地方消失
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the full-screen content dismisses the popup; returning false leaves
                // the event unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Focusable, so the popup takes input focus while it is shown.
        popupWindow.setFocusable(true);

        ListView bucketList = (ListView) customView.findViewById(R.id.bucket_list);
        bucketAdapter = new BucketAdapter(this, buckets);
        bucketList.setAdapter(bucketAdapter);
        bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                bucketClick(position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_choose_photos);

        albumLoader = AlbumHelper.getInstance();
        context = this;
        loadData();
        initViews();
    }

    /**
     * Required by BaseActivity and left empty; the header clicks reach onClick because initViews
     * registers this activity as their listener.
     */
    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lt_header_left:
                // Leaves without copying any grid selection into SelectionManager.
                super.onBackPressed();
                break;
            case R.id.lt_header_title: {
                if (popupWindow != null && popupWindow.isShowing()) {
                    closePopup();
                } else {
                    // A new popup is built on each open and drops 8 dp below the title view.
                    initPopupWindowView();
                    popupWindow.showAsDropDown(v, 0, ScreenUtils.dpToPx(context, 8.0F));
                }
            }
            break;
            case R.id.lt_header_right: {
                // The enabled flag is read once here and then reset to false.
                if(SelectionManager.enabled){
                    setResult(RESULT_OK);
                    SelectionManager.enabled = false;
                }
                List<String> paths = gridAdapter.getSelectedPaths();
                // The stored selection is cleared and rebuilt from the adapter's paths, and one
                // toast is shown for each path that addPath rejects.
                SelectionManager.clearSelection();
                for (String path : paths) {
                    if (!SelectionManager.addPath(path)) {
                        ToastUtils.showShortToast(getApplicationContext(), "图片已满，无法添加");
                    }
                }
                // Thumbnails are added without checking a return value, unlike the paths above.
                List<String> thumbnailPaths = gridAdapter.getSelectedThumbnails();
                for (String thumbnail : thumbnailPaths) {
                    SelectionManager.addThumbnail(thumbnail);
                }
                paths.clear();
                thumbnailPaths.clear();
                // The result Intent carries no extras; the caller reads the picks from
                // SelectionManager.
                setResult(RESULT_OK, new Intent());
                finish();
            }
            break;
        }
    }
}
