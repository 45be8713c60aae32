/*
 * Full-screen pager over lists of large and small image URLs passed in the Intent, with a page
 * counter and a delete option. onCreate wires up the views, and then loadPictures reads position,
 * picsList and smallList and builds an ImageBrowserAdapter. A confirmed delete rebuilds the
 * adapter over the shortened lists and removes the same index from SelectionManager, and removing
 * the last image finishes the screen. The back button and the hardware back key both return the
 * remaining picsList under "result" with RESULT_OK.
 */
package com.solretro.yyt.service.choosephotos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页面，ViewPager载入Pager，Pager载入大/小两张图片
 */
public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
    private final String tag = "ImageBrowserActivity";
    private ScrollViewPager pager = null; // 显示图片的ViewPager
    private TextView pageText;// 图片的页数
    /**
     * Index of the page being shown; onPageSelected keeps it in step with the pager.
     */
    private int position = 0; //当前图片的位置
    /**
     * Size of picsList; it stays 0 when the Intent carries no list.
     */
    private int count = 0;//图片的总数

    private List<String> picsList;//大图的URL
    private List<String> smallList;//小图的URL
    private ImageBrowserAdapter pagerAdapter;//适配器
    private BaseApplication app;

    RelativeLayout backButton;
    RelativeLayout deleteButton;
    LinearLayout downloadLayout;


    /**
     * 根据intent里的参数读取图片地址表
     */
    @SuppressWarnings("unchecked")
    private void loadPictures() {
        position = getIntent().getIntExtra("position", 0);
        picsList = getIntent().getStringArrayListExtra("picsList");
        smallList = getIntent().getStringArrayListExtra("smallList");

        // Without picsList nothing is shown, and count stays 0.
        if (picsList == null) {
            return;
        } else {
            count = picsList.size();
            // A start index past the end is clamped to the last image; e.g. position 5 with 3
            // images becomes 2.
            if(position >= count){
                position = count - 1;
            }
        }
        if (count > 0) {
            // position%count + 1 gives a one-based page number; e.g. position 2 with count 3 shows
            // "3/3".
            pageText.setText(position%count + 1 + "/" + count);
            pagerAdapter = new ImageBrowserAdapter(this, app, picsList, smallList, true);//新建
            pager.setAdapter(pagerAdapter);
            // Passing false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(position, false);
        }
    }

    /**
     * 打开 ImageBrowserActivity
     *
     * @param activity
     *            调用的activity
     * @param pics
     *            显示大图的列表
     * @param clickPosition
     *            点击的大图位置
     */
    public static void startBrowserActivity(Activity activity,
                                            ArrayList<String> pics, ArrayList<String> smalls, int clickPosition) {
        // Launched with startActivity, so no result comes back to this caller; the zoom enter
        // animation replaces the default transition.
        Intent intent = new Intent(activity, ImageBrowserActivity.class);
        intent.putExtra("position", clickPosition);
        intent.putStringArrayListExtra("picsList", pics);
        intent.putStringArrayListExtra("smallList", smalls);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    public static void startBrowserActivity(Activity activity,
                                            ArrayList<String> pics, ArrayList<String> smalls) {
        // Same as the overload above, but opens on the first page.
        Intent intent = new Intent(activity, ImageBrowserActivity.class);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("picsList", pics);
        intent.putStringArrayListExtra("smallList", smalls);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    protected void findViews() {
        pager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
        pageText = (TextView) findViewById(R.id.imagebrowser_ptv_page);
        downloadLayout = (LinearLayout) findViewById(R.id.lt_img_download);
    }

    protected void setListeners() {
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes with the zoom exit animation and sets no result Intent of its own.
        super.finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_delete:
                // count is decremented before the check, so with only one image left the lists are
                // not touched.
                count = count - 1;
                if(count > 0){
                    // Removes the current page index from both lists; this needs smallList to be
                    // at least as long as picsList.
                    picsList.remove(pager.getCurrentItem());
                    smallList.remove(pager.getCurrentItem());
                    pageText.setText(position%count + 1 + "/" + count);
                    // A new adapter is set instead of notifying the old one, and the pager then
                    // returns to position.
                    pagerAdapter = new ImageBrowserAdapter(this, app, picsList, smallList, true);//新建
                    pager.setAdapter(pagerAdapter);
                    pager.setCurrentItem(position, false);
                } break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (BaseApplication) getApplication();
        // 设置页面
        setContentView(R.layout.activity_imagebrowser);
        backButton = (RelativeLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the remaining large-image list, so the caller can see any deletions.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("result",
                        (ArrayList<String>) picsList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        deleteButton = (RelativeLayout) findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        // 初始化控件
        findViews();
        // 设置控件监听
        setListeners();
        // 加载图片地址表
        loadPictures();
        // When the nodelete extra equals "nodelete", the title bar with back and delete is hidden;
        // if the extra is missing, the call on a null string throws, the exception is swallowed
        // and the bar stays visible.
        try{
            if(getIntent().getStringExtra("nodelete").equals("nodelete")){
                findViewById(R.id.titleBar).setVisibility(View.GONE);
            }
        } catch (Exception ex){}
    }

    /*
     * 设置物理键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is handled here, returning picsList as the result before
        // onBackPressed can run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("result",
                    (ArrayList<String>) picsList);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // Keeps position in step so that the counter and a later adapter rebuild use the page
        // being shown.
        position = page;
        pageText.setText(position%count + 1 + "/" + count);
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("发现确定删除此图片?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // As in onClickEvent, count drops first; when images remain, the current index is
                // removed from both lists and from SelectionManager.
                count = count - 1;
                if(count > 0){
                    picsList.remove(pager.getCurrentItem());
                    smallList.remove(pager.getCurrentItem());
                    // The page index is also used as the SelectionManager index.
                    SelectionManager.removePath(pager.getCurrentItem());
                    pageText.setText(position%count + 1 + "/" + count);
                    pagerAdapter = new ImageBrowserAdapter(ImageBrowserActivity.this, app, picsList, smallList, true);//新建
                    pager.setAdapter(pagerAdapter);
                    pager.setCurrentItem(position, false);
                } else {
                    // Last image: removes it from picsList and from SelectionManager, then returns
                    // the now empty list and finishes; smallList is left unchanged.
                    picsList.remove(0);
                    SelectionManager.removePath(0);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("result",
                            (ArrayList<String>) picsList);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
