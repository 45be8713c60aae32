/*
 * Collects a question, name, phone, age, sex and up to five pictures, and submits the question as
 * one JSON content string through AskQuestionPresenter. Each picture that is added is compressed
 * on the AsyncTask pool and then uploaded with ExplainUploadPresenter, and each upload result is
 * kept in picBeans, matched to the grid path. On submit, pictures that have no bean yet are
 * compressed and uploaded again with isAllupLoad set to 1, so the upload callback that brings
 * picBeans level with picPaths sends the question, and a failure ends the wait. onActivityResult
 * keeps picPaths, pickedPaths, picBeans and SelectionManager in step, and a successful submit
 * shows a dialog that closes the screen.
 */
package com.solretro.yyt.healthservice.onLineConsult;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.LoadingDialog;
import com.belvavia.appfragment.utils.BitmapUtils;
import com.belvavia.appfragment.utils.FileDeleter;
import com.belvavia.appfragment.utils.ImageCompressor;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.UriPathResolver;
import com.belvavia.appfragment.utils.JsonUtils;
import com.belvavia.appfragment.utils.dialog.ActionSheetDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.BaseTitleActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.service.choosephotos.ChoosePhotosActivity;
import com.solretro.yyt.service.choosephotos.ImageBrowserActivity;
import com.solretro.yyt.service.choosephotos.SelectionManager;
import com.solretro.yyt.service.reportreading.ExplainView;
import com.solretro.yyt.service.reportreading.PicAdapter;
import com.solretro.yyt.service.reportreading.PicUrlBean;
import com.solretro.yyt.utils.upload.ExplainUploadPresenter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * 医生在线咨询页面
 */

public class AskQuestion extends BaseTitleActivity implements AskQuestionView, PicAdapter.PicAdapterListener {

    /**
     * Its text drives canCommit through the watcher in init, and it is read again when the content
     * is built.
     */
    private EditText question_text;
    private LinearLayout btn_Commit;
    private TextView text_Commit;
    private EditText name_ed;
    private EditText phone_ed;
    private EditText age_ed;
    private TextView sex_ed;
    private AskQuestionPresenter presenter;

    /**
     * Paths shown in the grid, in order; grid positions and the failure toast's picture number are
     * indexes into this list.
     */
    private ArrayList<String> picPaths = new ArrayList<>();  // 保存图片地址
    /**
     * One bean per uploaded picture, whose first list entry's filePath is set to the grid path;
     * submitQuestion and request 4 match beans to pictures by that path.
     */
    private ArrayList<PicUrlBean> picBeans = new ArrayList<>();   // 图片地址和接口返回的图片url
    /**
     * Replaced on every uploadPic call, so it only refers to the latest upload.
     */
    ExplainUploadPresenter uploader;
    private GridView gv_pic;
    private PicAdapter picAdapter;
    private LoadingDialog loadingDialog = new LoadingDialog();  // 加载对话框
    /**
     * Set to 1 only by a commit click, and back to 0 when that submit sends or fails; upload
     * callbacks send or report failures only while it is 1.
     */
    private int isAllupLoad = 0; // 是否全部上传0为否
    /**
     * True only while the question text is non-empty; commit clicks do nothing otherwise.
     */
    private boolean canCommit = false;
    /**
     * Holds camera photos only; the album limit subtracts them from five, and request 4 drops any
     * that the browser removed.
     */
    private List<String> pickedPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        super.setTitle("医生在线咨询");
        setBackButton();
        // init must run after setContentView, because it looks up views in that layout.
        init();
    }


    /**
     * Binds the views and click listeners, builds the picture grid over picPaths and enables
     * commit whenever question text is present.
     */
    public void init() {
        presenter = new AskQuestionPresenter(this, this);
        TextView chunyu = (TextView) findViewById(R.id.chunyu);
        question_text = (EditText) findViewById(R.id.question_text);
        btn_Commit = (LinearLayout) findViewById(R.id.commitBtn);
        btn_Commit.setOnClickListener(this);
        text_Commit = (TextView) findViewById(R.id.committext);
        name_ed = (EditText) findViewById(R.id.name_ed);
        phone_ed = (EditText) findViewById(R.id.phone_ed);
        age_ed = (EditText) findViewById(R.id.old_ed);
        sex_ed = (TextView) findViewById(R.id.sex_ed);
        sex_ed.setOnClickListener(this);
        // Draws the text of the chunyu view underlined and anti-aliased.
        chunyu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        chunyu.getPaint().setAntiAlias(true);
        findViewById(R.id.choice).setOnClickListener(this);
        gv_pic = (GridView) findViewById(R.id.grid);
        gv_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除点击时的背景色
        // The 5 here matches the album limit in showPicChoiceDialog.
        picAdapter = new PicAdapter(this, picPaths, this, 5);
        gv_pic.setAdapter(picAdapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the picture count is the cell after the last picture, so
                // with two pictures positions 0 and 1 open the browser and position 2 opens the
                // chooser.
                if (position == picPaths.size()) {
                    showPicChoiceDialog();
                } else {
                    //跳转到图片查看
                    Intent intent = new Intent(AskQuestion.this, ImageBrowserActivity.class);
                    intent.putExtra("position", position);
                    // The browser gets SelectionManager's paths, not picPaths, for both lists; its
                    // result, read under request 4, replaces picPaths.
                    intent.putStringArrayListExtra("picsList", (ArrayList<String>) SelectionManager.getSelectedPaths());
                    intent.putStringArrayListExtra("smallList", (ArrayList<String>) SelectionManager.getSelectedPaths());
                    startActivityForResult(intent, 4);
                }
            }
        });

        question_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text enables commit, even text that is only spaces.
                if (!question_text.getText().toString().equals("")) {
                    btn_Commit.setSelected(true);
                    canCommit = true;
                } else {
                    btn_Commit.setSelected(false);
                    canCommit = false;
                }
            }
        });
    }

    public void setDelPicListener(int index) {

    }

    /**
     * The camera item starts request 1 without an output uri, so onActivityResult handles either a
     * returned uri or a thumbnail bitmap.
     */
    public void showPicChoiceDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).create().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        startActivityForResult(intent, 1);
                    }
                });
        dialog.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // The album may add only what the camera left of the five, so with two camera
                // photos it may pick three.
                SelectionManager.setMaxCount(5 - pickedPaths.size());
                startActivityForResult(new Intent(AskQuestion.this, ChoosePhotosActivity.class), 3);
            }
        });
        dialog.show();
    }

    /**
     * Highlights the current choice in green and the other in C2; a pick sets the text that
     * setContent sends as sex.
     */
    public void showSexDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).create().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", sex_ed.getText().toString().equals("男") ? ActionSheetDialog.SheetItemColor.Green :
                        ActionSheetDialog.SheetItemColor.C2, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        sex_ed.setText("男");
                    }
                });
        dialog.addSheetItem("女", sex_ed.getText().toString().equals("女") ? ActionSheetDialog.SheetItemColor.Green :
                ActionSheetDialog.SheetItemColor.C2, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                sex_ed.setText("女");
            }
        });
        dialog.show();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.choice:
                showPicChoiceDialog();
                break;
            case R.id.commitBtn:
                // Only age is required here; name, phone and sex may be empty.
                if (canCommit) {
                    if (isnull(age_ed)) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写年龄");
                    } else {
                        // Set before uploads start, so uploads started now and ones still running
                        // from picking both know that a submit is waiting.
                        isAllupLoad = 1;
                        submitQuestion();
                    }
                }
                break;
            case R.id.sex_ed:
                showSexDialog();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void submitQuestion() {
        // Collects grid paths that have no bean; with pictures a, b and c and a bean only for a,
        // this yields b and c.
        ArrayList<String> notUploaded = new ArrayList<>();
        // 筛选出没上传过的图片地址
        Iterator<String> iterator = picPaths.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            boolean uploaded = false;
            Iterator<PicUrlBean> beanIterator = picBeans.iterator();
            while (beanIterator.hasNext()) {
                PicUrlBean bean = beanIterator.next();
                if (bean.getList().get(0).getFilePath().equals(path)) {
                    uploaded = true;
                    break;
                }
            }
            if (!uploaded) {
                notUploaded.add(path);
            }
        }
        // With nothing left to upload, including the case of no pictures, the question is sent at
        // once without the loading dialog.
        if (notUploaded.size() == 0) {
            send(UserInfo.mLoginBean.getAccount(), setContent(question_text.getText().toString(), picBeans), name_ed.getText().toString());
        } else {
            loadingDialog.show(getSupportFragmentManager(), "Loading");
            loadingDialog.setMessage("正在提交中...");
            // Each missing picture is compressed and uploaded anew, even one whose upload from
            // picking is still running; showPicUrl skips the second result.
            for (String path : notUploaded) {
                new CompressPicTask(path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Hands userID and body to the presenter; the outcome comes back through AskQuestionSuccess or
     * AskQuestionFailed.
     */
    public void send(String userID, String body, String name) {
        presenter.sendQuestion(userID, body);
    }

    @Override
    public void AskQuestionSuccess(ProblemBean problemBean) {
        ToastUtils.showShortToast(getApplicationContext(), "问题提交成功");
        // The success dialog finishes the activity when it is confirmed.
        showSuccessDialog();
    }

    @Override
    public void AskQuestionFailed(String alert) {
        ToastUtils.showShortToast(getApplicationContext(), alert);
    }

    /**
     * True only for empty text; spaces count as filled in.
     */
    public boolean isnull(EditText v) {
        boolean isNull = false;
        if (v.getText().toString().equals("")) {
            isNull = true;
        }
        return isNull;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the selection that this screen fills, so the next visit starts with none picked.
        SelectionManager.clearSelection();
    }

    /**
     * Builds a JSON array with a text element first, then one image element per bean in picBeans
     * order, then a patient_meta element with age and sex; one picture gives three elements.
     */
    public String setContent(String questionText, ArrayList<PicUrlBean> picUrlBeans) {
        int picCount = picUrlBeans.size();
        Map textMap = new HashMap();
        // One map per uploaded bean.
        Map[] picMaps = new Map[picCount];
        // 定义Map类型数组
        List mapList = new ArrayList();
        // 定义列表
        textMap.put("type", "text");
        textMap.put("text", questionText);
        mapList.add(textMap);
        for (int i = 0; i < picCount; i++) {
            picMaps[i] = new HashMap();
            picMaps[i].put("type", "image");
            String path = picUrlBeans.get(i).getList().get(0).getFile_url();
            // Each image element points at the server's load-image address, with the bean's
            // file_url placed after a path parameter whose equals sign is percent-encoded as %3D.
            picMaps[i].put("file", "https://api.healthapp.example/inquiry/loadImage?path%3D" + path);
            mapList.add(picMaps[i]);
        }
        Map metaMap = new HashMap();
        metaMap.put("type", "patient_meta");
        metaMap.put("age", age_ed.getText().toString());
        metaMap.put("sex", sex_ed.getText().toString());
        mapList.add(metaMap);
        return JsonUtils.gson.toJson(mapList);
    }

    /**
     * Compresses off the main thread and then starts the upload in onPostExecute on the main
     * thread; filePath stays the grid path so that results can be matched to the picture.
     */
    private class CompressPicTask extends AsyncTask<Void, Void, File> {
        private String filePath;

        public CompressPicTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        protected File doInBackground(Void... params) {
            return ImageCompressor.compressImage(filePath, BaseConstant.getAppPicFile());
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                // A null result, or an upload that cannot start, throws here; after submit that
                // ends the submit like a failed upload, so the loading dialog does not stay.
                String fileName = file.getName();
                uploadPic(filePath, file.getPath(), fileName);
            } catch (Exception e) {
                e.printStackTrace();
                // Before a submit, a failure is only printed and the picture keeps no bean, so the
                // next submit tries it again.
                if (isAllupLoad == 1) {
                    isAllupLoad = 0;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.showShortToast(AskQuestion.this, "图片" + new File(filePath).getName() + "上传失败，请重试");
                }
            }
        }
    }


    /**
     * presentPath is the path shown in the grid; compressedPath is the compressed copy that is
     * uploaded and, if it differs, deleted afterwards on either outcome.
     */
    private void uploadPic(final String presentPath, final String compressedPath, final String name) throws UnsupportedEncodingException, JSONException {
        // A new presenter is made per picture, and its callbacks capture that picture's grid and
        // compressed paths.
        uploader = new ExplainUploadPresenter(this, new ExplainView() {

            @Override
            public void showPicUrl(PicUrlBean bean) {
                // 删除临时图片文件夹的
                if (!presentPath.equals(compressedPath)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(compressedPath);
                            FileDeleter.delete(file);
                        }
                    }).start();
                }
                // Skips a picture that already has a bean (a submit uploads again a picture whose
                // upload from the pick is still running), so it does not count twice toward the
                // total, and a picture deleted in the browser while it uploaded.
                boolean uploaded = !picPaths.contains(presentPath);
                for (PicUrlBean picBean : picBeans) {
                    uploaded |= picBean.getList().get(0).getFilePath().equals(presentPath);
                }
                if (!uploaded) {
                    bean.getList().get(0).setFilePath(presentPath);
                    picBeans.add(bean);
                    Log.d("sendPicFile", presentPath);
                }
                // The flag is cleared before sending, so a later callback cannot send a second
                // time; with three pictures the third bean brings the count to three and sends.
                if (isAllupLoad == 1 && picBeans.size() == picPaths.size()) {
                    isAllupLoad = 0;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    send(UserInfo.mLoginBean.getAccount(), setContent(question_text.getText().toString(), picBeans), getName());
                }
            }

            @Override
            public void showMessage(String msg) {
                if (!presentPath.equals(compressedPath)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(compressedPath);
                            FileDeleter.delete(file);
                        }
                    }).start();
                }
                // A failure reported while no submit waits only deletes the compressed copy, so
                // the picture stays without a bean and is uploaded again on submit.
                if (isAllupLoad == 1) {
                    isAllupLoad = 0;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    boolean isFile = false;
                    // Reports the 1-based grid position, so the third picture gives 3; a picture
                    // no longer in the grid falls back to its file name.
                    for (int i = 0; i < picPaths.size(); i++) {
                        if (picPaths.get(i).equals(presentPath)) {
                            isFile = true;
                            ToastUtils.showShortToast(AskQuestion.this, "第" + (i + 1) + "张图片上传失败，请重试");
                            break;
                        }
                    }
                    if (!isFile) {
                        ToastUtils.showShortToast(AskQuestion.this, "图片" + name + "上传失败，请重试");
                    }
                }
            }
        });
        // Uploads the compressed copy under the compressed file's name; the outcome arrives
        // through showPicUrl or showMessage.
        uploader.uploadFile(compressedPath, name);
    }

    /**
     * Makes a new adapter each time, because request 4 may replace picPaths with another list that
     * the old adapter does not hold.
     */
    private void refreshGrid() {
        picAdapter = new PicAdapter(this, picPaths, this, 5);
        gv_pic.setAdapter(picAdapter);
        if (picPaths.size() > 0) {
            // With pictures the grid replaces the choice button; with none the button comes back.
            findViewById(R.id.choice).setVisibility(View.GONE);
            findViewById(R.id.grid).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.choice).setVisibility(View.VISIBLE);
            findViewById(R.id.grid).setVisibility(View.GONE);
        }
        // 根据图片的数量设定gridview高度
        LinearLayout.LayoutParams layoutParams;
        // More than three pictures get the taller 188dp grid, otherwise 103dp.
        if (picPaths.size() > 3) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getApplicationContext(), 188));
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getApplicationContext(), 103));
        }
        gv_pic.setLayoutParams(layoutParams);
    }

    public String getName() {
        return name_ed.getText().toString();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the camera: a returned uri is resolved to a path, and otherwise the bitmap
        // in the data extra is saved as a timestamp-named JPEG under the app path.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                CompressPicTask task;
                Uri uri = data.getData();
                if (uri == null) {
                    //use bundle to get data
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");//get bitmap
                        String photoPath = BitmapUtils.saveJpegAndGetPath(bitmap, DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg", BaseConstant.getAppPath());
                        picPaths.add(photoPath);
                        SelectionManager.addPath(photoPath);
                        // Camera photos also go into pickedPaths and SelectionManager, so the
                        // album limit and the browser count them.
                        pickedPaths.add(photoPath);
                        refreshGrid();
                        task = new CompressPicTask(photoPath);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else {
                    String path = UriPathResolver.resolvePath(this, uri);
                    // A uri that resolves to no path only shows a toast, and nothing is added.
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showShortToast(this, "获取图片路径失败");
                        return;
                    }
                    picPaths.add(path);
                    SelectionManager.addPath(path);
                    pickedPaths.add(path);
                    refreshGrid();
                    task = new CompressPicTask(path);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } else if (requestCode == 2) {
            // Request 2 adds the resolved path to picPaths only, not to pickedPaths or
            // SelectionManager.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = UriPathResolver.resolvePath(this, uri);
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showShortToast(this, "获取图片路径失败");
                        return;
                    }
                    picPaths.add(path);
                    refreshGrid();
                    CompressPicTask task = new CompressPicTask(path);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Adds each selected path that is not already in picPaths and starts its upload;
                // the inner loop ends with j equal to the size only when no match exists, so
                // reopening the album does not add a picture twice.
                for (int i = 0; i < SelectionManager.getSelectedPaths().size(); i++) {
                    int j;
                    for (j = 0; j < picPaths.size() && !picPaths.get(j).equals(SelectionManager.getSelectedPaths().get(i)); j++)
                        ;
                    if (j == picPaths.size()) {
                        picPaths.add(SelectionManager.getSelectedPaths().get(i));
                        new CompressPicTask(SelectionManager.getSelectedPaths().get(i))
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                refreshGrid();
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // The browser's result list becomes the new picPaths; the decrement after each
                // removal keeps the loop on the element that moves into the freed index.
                picPaths = data.getStringArrayListExtra("result");
                for (int i = 0; i < pickedPaths.size(); i++) {
                    int j;
                    for (j = 0; j < picPaths.size(); j++) {
                        if (pickedPaths.get(i).equals(picPaths.get(j))) {
                            break;
                        }
                    }
                    if (j == picPaths.size()) {
                        pickedPaths.remove(i);
                        i--;
                    }
                }

                // Drops beans for pictures removed in the browser, so the count check in
                // showPicUrl and the sent content match the grid.
                Iterator<PicUrlBean> iterator = picBeans.iterator();
                while (iterator.hasNext()) {
                    PicUrlBean bean = iterator.next();
                    String path = bean.getList().get(0).getFilePath();
                    if (!picPaths.contains(path)) {
                        iterator.remove();
                    }

                }
                refreshGrid();
            }
        }
        // The superclass sees the result after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Confirming dismisses the dialog and finishes the activity.
     */
    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("问题提交成功");
        builder.setMessage("请耐心等候医生回复。稍后您可以到“个人中心--在线咨询”模块查看。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
