/*
 * Collects a report text and a set of pictures, uploads each picture, then sends the text with the
 * joined picture URLs. Each picture added through the camera or a picker joins picPaths and is
 * compressed and uploaded right away. The answer is stored in uploadedPics under the original
 * path. Pressing send sets submitting to 1, uploads whatever has no answer yet, and calls
 * submitReport once uploadedPics matches picPaths in size. picPaths, uploadedPics, cachedPaths,
 * the submitting flag and the shared SelectionManager selection are all kept in step by the
 * dialog, picker and browser results.
 */
package com.solretro.yyt.service.reportreading;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.thirdcode.volley.LoadingDialog;
import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.FileDeleter;
import com.belvavia.appfragment.utils.ImageCompressor;
import com.belvavia.appfragment.utils.BitmapUtils;
import com.belvavia.appfragment.utils.UriPathResolver;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.dialog.ActionSheetDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.service.choosephotos.ChoosePhotosActivity;
import com.solretro.yyt.service.choosephotos.ImageBrowserActivity;
import com.solretro.yyt.service.choosephotos.SelectionManager;
import com.solretro.yyt.thirdcode.model.ClosePagesEvent;
import com.solretro.yyt.utils.upload.ExplainUploadPresenter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * 报告解读
 */

public class ReportReadingActivity extends BaseActivity implements PicAdapter.PicAdapterListener {
    private GridView picGridView;
    private PicAdapter picAdapter;
    private Button sendButton;
    private EditText reportEdit;
    /**
     * Original local paths of the pictures in the grid, in display order. The browser result
     * replaces this list object, which is why refreshSendButton builds a new adapter.
     */
    private ArrayList<String> picPaths= new ArrayList<String>();
    /**
     * At most one entry per grid picture whose upload succeeded, keyed by the original path in
     * getList().get(0).getFilePath(). A send is complete when its size equals picPaths.size().
     */
    private ArrayList<PicUrlBean> uploadedPics= new ArrayList<PicUrlBean>();
    /**
     * Shown only while a send waits for uploads. Both upload callbacks dismiss it when the wait
     * ends.
     */
    private LoadingDialog loadingDialog =new LoadingDialog();
    /**
     * Set to 1 by a send click and back to 0 when that send ends in submission or failure. Upload
     * answers trigger submission only while it is 1.
     */
    private int submitting = 0;
    /**
     * Paths of camera pictures only. Its size lowers the custom picker's limit, and the browser
     * result prunes it.
     */
    private List<String> cachedPaths= new ArrayList<String>();
    /**
     * Replaced by every uploadPic call, so it refers only to the presenter of the latest upload.
     */
    ExplainUploadPresenter uploader;

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("报告解读");
        findViewById(R.id.iv_back).setOnClickListener(this);

        sendButton = (Button) findViewById(R.id.btn_send);
        reportEdit = (EditText) findViewById(R.id.et_report);

        sendButton.setOnClickListener(this);

        picGridView = (GridView)findViewById(R.id.gridview);
        picGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The activity is also passed as the adapter's listener, so delete taps come back through
        // setDelPicListener.
        picAdapter =new PicAdapter(this,picPaths,ReportReadingActivity.this );
        picGridView.setAdapter(picAdapter);
        picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell one past the last picture is the add cell. With 3 pictures, position 3
                // opens the choice dialog, and positions 0 to 2 open the browser at that picture.
                if(position==picPaths.size()){
                    showPicChoiceDialog();
                }else{
                    Intent intent=new Intent(ReportReadingActivity.this,ImageBrowserActivity.class);
                    intent.putExtra("position",position);
                    // Both lists come from the shared SelectionManager selection rather than
                    // picPaths. The browser answers with request code 4 and a "result" list.
                    intent.putStringArrayListExtra("picsList", (ArrayList<String>)SelectionManager.getSelectedPaths());
                    intent.putStringArrayListExtra("smallList", (ArrayList<String>)SelectionManager.getSelectedPaths());
                    startActivityForResult(intent, 4);

                }
            }
        });
        // Re-checks the send button on every edit of the report text.
        reportEdit.addTextChangedListener(new SendButtonWatcher());
    }


    /**
     * On confirm, removes the picture at position and every uploaded entry with the same path. A
     * deleted picture is then neither counted nor sent, even if its upload answer arrives later.
     */
    private void showDeletePicDialog( final int position) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确认取消上传此图片?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // remove(int) returns the removed path, which is then used as the key for
                // uploadedPics.
                String removedPath = picPaths.remove(position);
                Iterator<PicUrlBean> iterator=uploadedPics.iterator();
                // Removing through the iterator lets the loop drop entries while walking the list,
                // including repeated ones for the same path.
                while(iterator.hasNext()){
                    if(iterator.next().getList().get(0).getFilePath().equals(removedPath)){
                        iterator.remove();
                    }
                }
                picAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();

    }

    /**
     * Called by PicAdapter when a picture's delete control is tapped. It only asks for
     * confirmation here.
     */
    @Override
    public void setDelPicListener(int position) {
        showDeletePicDialog(position);
    }

    /**
     * Compresses one picture off the UI thread, then starts its upload on the UI thread in
     * onPostExecute. imagePath stays the original path, so the answer can be matched to the grid.
     */
    private class ImageUploadTask extends AsyncTask<Void, Void, File> {
        private String imagePath;
        public ImageUploadTask(String path) {
            this.imagePath=path;
        }
        @Override
        protected File doInBackground(Void... params) {
            // Writes the compressed copy into the app picture folder. uploadPic treats a result
            // equal to the original path as having no copy to delete.
            return ImageCompressor.compressImage(imagePath, BaseConstant.getAppPicFile());
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // A null result makes getPath throw here. The exception is only printed, so that
            // picture gets no upload and no answer.
            try {
                uploadPic(imagePath,result.getPath(),result.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Uploads compressedPath under picName. The callbacks still refer to the picture by picPath.
     * Both callbacks first delete the compressed copy on a background thread, but only when it is
     * a separate file from the original.
     */
    private void uploadPic(final String picPath, final String compressedPath, final String picName) throws UnsupportedEncodingException, JSONException {
        uploader=new ExplainUploadPresenter(this, new ExplainView() {

            @Override
            public void showPicUrl(PicUrlBean picUrlBean) {
                if(!picPath.equals(compressedPath)){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileDeleter.delete(new File(compressedPath));
                        }
                    }).start();
                }
                // Each picture still in the grid counts once: a second answer for its path (a send
                // uploads again what is still uploading) and the answer for a deleted one are left out.
                boolean isCounted = !picPaths.contains(picPath);
                // Example: with picPaths [a, b] and an entry for a already stored, a second answer
                // for a is skipped, an answer for b is added, and an answer for a deleted c is
                // skipped because c is not in the grid.
                for (PicUrlBean urlBean : uploadedPics) {
                    if (urlBean.getList().get(0).getFilePath().equals(picPath)) {
                        isCounted = true;
                    }
                }
                if(!isCounted){
                    // Stamps the original path over whatever the server returned, so later matches
                    // compare against picPaths and not the compressed file name.
                    picUrlBean.getList().get(0).setFilePath(picPath);
                    uploadedPics.add(picUrlBean);
                    Log.d("sendPicFile", picPath);
                }
                // Outside a send, an answer is only recorded. During a send, the answer that makes
                // the counts equal ends the wait. For example, with 3 pictures of which 1 was
                // uploaded before sending, the second of the 2 new answers brings the size to 3
                // and triggers submitReport.
                if(submitting==1){
                    if(uploadedPics.size()==picPaths.size()){
                        submitting=0;
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        submitReport();
                    }
                }
            }

            // Upload failure. During a send, it ends the wait and reports the picture by its
            // 1-based grid position (the third picture shows 3). It falls back to the file name
            // when the path has left the grid. Outside a send, only the copy is cleaned up, and
            // the missing entry makes the next send upload that picture again.
            @Override
            public void showMessage(String msg) {
                if(!picPath.equals(compressedPath)){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileDeleter.delete(new File(compressedPath));
                        }
                    }).start();
                }
                if (submitting == 1) {
                    submitting = 0;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    int i;
                    boolean isFound = false;
                    for (i = 0; i < picPaths.size(); i++) {
                        if (picPaths.get(i).equals(picPath)) {
                            ToastUtils.showShortToast(ReportReadingActivity.this,
                                    "第" + (i + 1) + "张图片上传失败，请重试");
                            isFound = true;
                            break;
                        }
                    }
                    if(!isFound){
                        ToastUtils.showShortToast(ReportReadingActivity.this,
                                "图片" + picName + "上传失败，请重试");
                    }
                }

            }
        });
        // Starts the request. Its outcome arrives only through showPicUrl or showMessage above.
        uploader.uploadFile(compressedPath,picName);
    }

    /**
     * Finds grid pictures with no stored answer, including ones still uploading from when they
     * were picked. If none are missing, it submits at once. Otherwise it shows the loading dialog
     * and uploads each missing picture in parallel on the thread pool. executeOnExecutor needs API
     * 11, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void submitPics() {
        ArrayList<String> toUploadPics= new ArrayList<String>();
        for (String picPath : picPaths) {
            boolean isContained = false;
            for (PicUrlBean urlBean : uploadedPics) {
                if (urlBean.getList().get(0).getFilePath().equals(picPath)) {
                    isContained = true;
                    break;
                }
            }
            if (!isContained) {
                toUploadPics.add(picPath);
            }
        }
        if(toUploadPics.size()==0){
            submitReport();
        }else{
            loadingDialog.show(getSupportFragmentManager(),"Loading");
            loadingDialog.setMessage("正在提交中...");
            for (String picPath : toUploadPics) {
                new ImageUploadTask(picPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Joins the file_url of each stored entry with commas, in answer order rather than grid order.
     * For example, entries u1 and u2 give "u1,u2", and no entries give an empty string. The
     * isEmpty check keeps a comma off the front.
     */
    private void submitReport() {
        String picUrls="";
        for (PicUrlBean urlBean : uploadedPics) {
            if (!TextUtils.isEmpty(picUrls)) {
                picUrls += ",";
            }
            picUrls += urlBean.getList().get(0).getFile_url();
        }
        ExplainPresenter presenter = new ExplainPresenter(this, new StringResponseListener() {
            @Override
            public void requestError(String e) {
                // Resetting the flag stops any later upload answer from starting another
                // submission.
                submitting = 0;
                ToastUtils.showShortToast(ReportReadingActivity.this, e);
            }

            @Override
            public void requestSuccess(String result) {
                showSubmitSuccessDialog();
            }
        });
        // Reads the user id and name from the login bean, so a logged-in user is required here.
        presenter.saveExplain(UserInfo.getLoginBean().getUserId(), UserInfo.getLoginBean().getName(), reportEdit.getText().toString(), picUrls);
    }

    /**
     * On confirm, posts ClosePagesEvent for any subscribed pages and then finishes this one.
     */
    private void showSubmitSuccessDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("报告提交成功");
        builder.setMessage("云医会在24小时之内对您提交的报告进行解读，请您耐心等待。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new ClosePagesEvent());
                ReportReadingActivity.this.finish();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    /**
     * Rebinds a fresh adapter over the current picPaths object, because the browser result may
     * have replaced it. Send is then enabled only with non-empty text and at least one picture.
     */
    private void refreshSendButton() {
        picAdapter =new PicAdapter(this,picPaths,ReportReadingActivity.this );
        picGridView.setAdapter(picAdapter);

        sendButton.setEnabled((!TextUtils.isEmpty(reportEdit.getText().toString()))&&picPaths.size()>0);
    }


    /**
     * Confirm finishes the page without saving. Cancel only closes the dialog and keeps the edits.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否放弃已编辑内容?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ReportReadingActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    /**
     * Applies the same enable rule as refreshSendButton after each text change. s is the edit's
     * own text, so its length check and the isEmpty check agree.
     */
    class SendButtonWatcher implements TextWatcher {
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            sendButton.setEnabled((s != null) &&(s.length() > 0)&&(!TextUtils.isEmpty(reportEdit.getText().toString()))&&picPaths.size()>0);
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera may return a Uri or only a thumbnail Bitmap in the "data" extra. The
        // thumbnail is saved as a timestamp-named JPEG in the app folder. Either way, the path
        // joins picPaths, SelectionManager and cachedPaths, and its upload starts at once.
        if(requestCode==1&&resultCode==RESULT_OK){//拍照
            Uri uri = data.getData();
            if(uri==null){
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = (Bitmap) extras.get("data");
                    String fileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString()
                            + ".jpg";
                    String filePath = BitmapUtils.saveJpegAndGetPath(photo, fileName, BaseConstant.getAppPath());
                    picPaths.add(filePath);
                    SelectionManager.addPath(filePath);
                    cachedPaths.add(filePath);
                    refreshSendButton();
                    new ImageUploadTask(filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }else{
                String filePath= UriPathResolver.resolvePath(this,uri);
                // An unresolvable Uri adds nothing and only shows a toast.
                if(TextUtils.isEmpty(filePath)){
                    ToastUtils.showShortToast(this,"获取图片路径失败");
                    return;
                }else{
                    picPaths.add(filePath);
                    SelectionManager.addPath(filePath);
                    cachedPaths.add(filePath);
                    refreshSendButton();
                    new ImageUploadTask(filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }else if(requestCode==2&&resultCode==RESULT_OK){//相册
            Uri uri = data.getData();
            if (uri!=null) {
                String filePath= UriPathResolver.resolvePath(this,uri);
                if(TextUtils.isEmpty(filePath)){
                    ToastUtils.showShortToast(this,"获取图片路径失败");
                    return;
                }else{
                    picPaths.add(filePath);
                    refreshSendButton();
                    new ImageUploadTask(filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }else if(requestCode==3&&resultCode==RESULT_OK){//自定义相册
            // The custom picker leaves its choice in SelectionManager. j reaches picPaths.size()
            // only when no existing path matches. For example, picPaths [a, b] and selection [a,
            // b, c] add and upload only c.
            for (int i = 0; i < SelectionManager.getSelectedPaths().size(); i++) {
                int j = 0;
                for (; j < picPaths.size(); j++) {
                    if (picPaths.get(j).equals(SelectionManager.getSelectedPaths().get(i))) {
                        break;
                    }
                }
                if (j == picPaths.size()) {
                    picPaths.add(SelectionManager.getSelectedPaths().get(i));
                    new ImageUploadTask(SelectionManager.getSelectedPaths().get(i)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }
            refreshSendButton();
        }else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The browser's kept list replaces picPaths, and the two loops below prune cachedPaths
            // and uploadedPics to match it.
            picPaths = data.getStringArrayListExtra("result");
            for (int i = 0; i < cachedPaths.size(); i++) {
                int j = 0;
                for (; j < picPaths.size(); j++) {
                    if (cachedPaths.get(i).equals(picPaths.get(j))) {
                        break;
                    }
                }
                // After remove(i), i-- makes the next pass check the element that moved into slot
                // i. For example, cachedPaths [x, y] with result [y] removes x, then checks and
                // keeps y.
                if (j == picPaths.size()) {
                    cachedPaths.remove(i);
                    i--;
                }
            }
            Iterator<PicUrlBean> iterator=uploadedPics.iterator();
            while(iterator.hasNext()){
                PicUrlBean urlBean=iterator.next();
                // Drops answers for pictures removed in the browser, so they are neither counted
                // nor sent.
                if(!picPaths.contains(urlBean.getList().get(0).getFilePath())){
                    iterator.remove();
                }
            }
            refreshSendButton();
        }
        // Runs for every result, after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offers two sources. The camera intent is started without an output Uri, which is why the
     * camera result handling accepts either a Uri or a thumbnail. The album item opens
     * ChoosePhotosActivity with request 3 and caps its selection at 10 minus the camera pictures.
     * For example, 2 camera pictures leave a limit of 8.
     */
    public void showPicChoiceDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Green,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 1);
                    }
                });
        dialog.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Green,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        SelectionManager.setMaxCount(10-cachedPaths.size());
                        startActivityForResult(new Intent(ReportReadingActivity.this, ChoosePhotosActivity.class), 3);
                    }
                }).show();

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_send:
                // The flag must be set before submitPics starts uploads, or their answers would be
                // recorded without triggering the report.
                submitting=1;
                submitPics();
            break;
            case R.id.iv_back:
                // Leaves at once only when both the text and the picture list are empty. Otherwise
                // it asks before discarding.
                if(TextUtils.isEmpty(reportEdit.getText().toString())&&picPaths.size()<=0){
                    finish();
                }else{
                    showDiscardDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportreading);
        initViews();

        MobclickAgent.onEvent(this, "analyseReport");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SelectionManager is shared, so its selection is cleared here for the next entry to start
        // empty. Cached app images are cleared as well.
        SelectionManager.clearSelection();
        AppCacheUtils.clearCache(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the back key the same rule as the on-screen back button. Returning true consumes
        // the key so the default finish does not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(TextUtils.isEmpty(reportEdit.getText().toString())&&picPaths.size()<=0){
                this.finish();
            }else{
                showDiscardDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
