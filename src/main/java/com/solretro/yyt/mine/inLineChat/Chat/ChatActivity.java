/*
 * Runs the chat screen for one problem thread. On create it reads the thread id, the caller's item
 * index, the status and the read flag from the intent, then asks ChatPresenter to load the thread
 * and, if it is unread, to mark it read. getListSuccess turns each server entry's JSON content
 * array into MessageBean rows in the shared messages list, which MessageAdapter draws. Outgoing
 * text and photos are added at once as rows with isfinish "0", and their list index goes to
 * askQuestion so that askSuccess or askFailed can mark that same row. EventBus events reload the
 * thread, resend failed rows by index, or open the image browser over imagePaths.
 */
package com.solretro.yyt.mine.inLineChat.Chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.utils.BitmapUtils;
import com.belvavia.appfragment.utils.DateUtils;
import com.belvavia.appfragment.utils.FileDeleter;
import com.belvavia.appfragment.utils.ImageCompressor;
import com.belvavia.appfragment.utils.JsonUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.UriPathResolver;
import com.belvavia.appfragment.utils.dialog.ActionSheetDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.BaseTitleActivity;
import com.solretro.yyt.service.choosephotos.ImageBrowserActivity;
import com.solretro.yyt.service.reportreading.ExplainView;
import com.solretro.yyt.service.reportreading.PicUrlBean;
import com.solretro.yyt.thirdcode.model.ChatReadEvent;
import com.solretro.yyt.thirdcode.model.RefreshChatEvent;
import com.solretro.yyt.thirdcode.model.ChatImageClickEvent;
import com.solretro.yyt.thirdcode.model.ResendImageEvent;
import com.solretro.yyt.thirdcode.model.ResendTextEvent;
import com.solretro.yyt.utils.upload.ExplainUploadPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseTitleActivity implements ChatView {

    /**
     * Visible only while the input has text; it takes turns with the picture button.
     */
    TextView sendTextView;

    EditText inputEditText;

    ListView listView;

    /**
     * Stays null until the first successful load, and a new adapter is built on each success.
     * getListFailed uses the null to tell a first-load failure from a later one.
     */
    MessageAdapter messageAdapter;

    ChatPresenter chatPresenter;

    /**
     * Holds the thumbnail bitmap a camera result returns in its "data" extra when it gives no Uri.
     */
    Bitmap photoBitmap;

    /**
     * Replaced on every upload, so it only refers to the most recent one.
     */
    ExplainUploadPresenter imageUploader;

    /**
     * Rows in display order. A row's index is the handle passed to askQuestion and carried by
     * resend events, so the list must not be reordered while a send is pending. A refresh clears
     * it and refills it.
     */
    List<MessageBean> messages = new ArrayList<>();

    LinearLayout loadFailView;

    String problemId;

    /**
     * The index this thread has in the caller's list. It is sent back in every ChatReadEvent.
     */
    int itemPosition;

    private String doctorImage;

    String draft = "";

    /**
     * "c" or "v" means the thread takes no input: the edit bar is hidden and closeText is shown,
     * here and again after each load.
     */
    String status;

    boolean isLoading = false;

    /**
     * Holds the local paths of images sent here and the file values of loaded image parts. An
     * image click is matched against it by string equality, so for duplicate entries the first one
     * wins.
     */
    List<String> imagePaths = new ArrayList<>();


    /**
     * Reads the intent extras, wires the views and starts the first load. The declared exception
     * comes from the presenter calls.
     */
    public void init() throws NoSuchAlgorithmException {
        problemId = getIntent().getStringExtra("problemid");
        itemPosition = getIntent().getIntExtra("item", 0);
        status = getIntent().getStringExtra("status");
        if (status.equals("c") || status.equals("v")) {
            findViewById(R.id.edit).setVisibility(View.GONE);
            findViewById(R.id.closeText).setVisibility(View.VISIBLE);
        }
        loadFailView = (LinearLayout) findViewById(R.id.ll_load_fail_view);
        loadFailView.setVisibility(View.GONE);
        findViewById(R.id.btn_load_again).setOnClickListener(this);
        findViewById(R.id.picture).setOnClickListener(this);
        findViewById(R.id.send_text).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list);
        sendTextView = (TextView) findViewById(R.id.send_text);
        sendTextView.setOnClickListener(this);
        inputEditText = (EditText) findViewById(R.id.edit_text);
        // Shows the send button only when the input is non-empty and the picture button only when
        // it is empty, so exactly one of them is visible.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void afterTextChanged(Editable s) {
                if (inputEditText.getText().toString().equals("")) {
                    sendTextView.setVisibility(View.GONE);
                    findViewById(R.id.picture).setVisibility(View.VISIBLE);
                } else {
                    sendTextView.setVisibility(View.VISIBLE);
                    findViewById(R.id.picture).setVisibility(View.GONE);
                }
            }
        });
        chatPresenter = new ChatPresenter(this, this);
        chatPresenter.loadChatDetailTagged(problemId);
        // The mark-read request is sent only when the caller passed hasRead as "false".
        if (getIntent().getStringExtra("hasRead").equals("false")) {
            chatPresenter.markProblemRead(problemId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Registered here and unregistered in onDestroy, so the subscriber methods below only
        // receive events while the activity exists.
        EventBus.getDefault().register(this);
        setTitle("");
        setBackButton();
        try {
            // The exception from init is only printed, so setup can stop partway without any
            // message to the user.
            init();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addPicture(final String filePath) throws NoSuchAlgorithmException {
        imagePaths.add(filePath);
        PictureCompressTask pictureCompressTask = new PictureCompressTask(filePath, messages.size());
        pictureCompressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        //上传文件并后去到地址


        MessageBean messageBean = new MessageBean();
        String isShowTime = "0";
        try {
            // The row shows its time when the list is empty or when DateUtils.minutesBetween
            // reports more than 1 between the last row's dateSecond and now. A gap of 2 gives "1",
            // a gap of 1 gives "0", and a parse error leaves "0".
            isShowTime = messages.isEmpty() || 1 < DateUtils.minutesBetween(messages.get(messages.size() - 1).getDateSecond(), System.currentTimeMillis() + "") ? "1" : "0";//判断时间分钟差
        } catch (ParseException e) {
            e.printStackTrace();
        }
        messageBean.setIsShowTime(isShowTime);
        messageBean.setText("");
        messageBean.setAnswerType("");
        messageBean.setType("image");
        messageBean.setFile(filePath); //图片的存放地址
        messageBean.setIsfinish("0");
        messageBean.setIslocal("1");
        messageBean.setDateSecond(System.currentTimeMillis() + "");
        messageBean.setDate(DateUtils.formatDateTime(System.currentTimeMillis() + ""));
        messages.add(messageBean);
        messageAdapter.notifyDataSetChanged();
        inputEditText.setText("");
        listView.setSelection(listView.getBottom());
    }

    /**
     * Same index handshake as addPicture: askQuestion receives messages.size() before the row is
     * added, so the later success or failure callback marks exactly this row.
     */
    public void addSendText() throws NoSuchAlgorithmException {
        final String message = inputEditText.getText().toString();
        textContent(message);
        // Wraps the text as a one-element JSON array of type "text", the same shape that
        // releaseContent parses.
        String content = textContent(message);
        chatPresenter.askQuestion(content, problemId, messages.size());//提问（问题描述，问题ID，问题下标）
        MessageBean messageBean = new MessageBean();
        String isShowTime = "0";
        try {
            isShowTime = messages.isEmpty() || 1 < DateUtils.minutesBetween(messages.get(messages.size() - 1).getDateSecond(), System.currentTimeMillis() + "") ? "1" : "0";//判断时间分钟差
        } catch (ParseException e) {
            e.printStackTrace();
        }
        messageBean.setIsShowTime(isShowTime);
        messageBean.setText(message);
        messageBean.setAnswerType("");
        messageBean.setType("text");
        messageBean.setFile("");
        messageBean.setIsfinish("0");//0为发送状态
        messageBean.setDateSecond(System.currentTimeMillis() + "");
        messageBean.setDate(DateUtils.formatDateTime(System.currentTimeMillis() + ""));
        messages.add(messageBean);
        messageAdapter.notifyDataSetChanged();
        inputEditText.setText("");
        listView.setSelection(listView.getBottom());
    }

    /**
     * Uploads the compressed file. On success it posts the returned address as an image message at
     * the saved row index. On failure it marks that row "2" without posting anything.
     */
    private void uploadImage(final String originalPath, final String compressedPath, String fileName, final int position) throws UnsupportedEncodingException, JSONException {
        imageUploader = new ExplainUploadPresenter(ChatActivity.this, new ExplainView() {
            @Override
            public void showPicUrl(PicUrlBean picUrlBean) {
                // The compressed copy is deleted on a background thread only when its path differs
                // from the picked file's path, so the user's own image is never removed. The
                // failure branch follows the same rule.
                if (!originalPath.equals(compressedPath)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileDeleter.delete(new File(compressedPath));
                        }
                    }).start();
                }
                // Takes the first uploaded entry's file_url, appends it to a fixed loading
                // endpoint, and wraps the result with imageContent.
                String url = picUrlBean.getList().get(0).getFile_url();
                String imageUrl = "https://app.example/inquiry/loadImage?path%3D" + url;
                String content = imageContent(imageUrl);
                try {
                    chatPresenter.askQuestion(content, problemId, position);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showMessage(String message) {
                if (!originalPath.equals(compressedPath)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileDeleter.delete(new File(compressedPath));
                        }
                    }).start();
                }
                // Failed uploads use the same "2" state as failed posts, so the adapter can offer
                // a resend for either one.
                messages.get(position).setIsfinish("2");
                messageAdapter.notifyDataSetChanged();
            }
        });
        imageUploader.uploadFile(compressedPath, fileName);
    }

    /**
     * btn_load_again repeats the first-load call, and its result goes through getListSuccess or
     * getListFailed.
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.send_text://键盘发送消息
                try {
                    addSendText();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.picture:
                showChoiceDialog();
                break;
            case R.id.btn_load_again:
                try {
                    chatPresenter.loadChatDetailTagged(problemId);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the camera and request 2 is the gallery, both launched from
        // showChoiceDialog.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri retUri = data.getData();
            if (retUri == null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    photoBitmap = (Bitmap) bundle.get("data");
                    // The thumbnail is doubled before saving, so a 160x120 bitmap becomes 320x240.
                    // It is saved as a JPEG named after the current yyyyMMddHHmmss time in the app
                    // path.
                    Matrix m = new Matrix();
                    m.setScale(2, 2);
                    Bitmap bitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap
                            .getWidth(), photoBitmap.getHeight(), m, false);
                    String filePath = BitmapUtils.saveJpegAndGetPath(bitmap, DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg", BaseConstant.getAppPath());
                    try {
                        addPicture(filePath);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String filePath = UriPathResolver.resolvePath(this, retUri);
                // When a Uri cannot be resolved to a file path, a toast is shown and nothing is
                // added.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showShortToast(ChatActivity.this, "");
                    return;
                }
                try {
                    addPicture(filePath);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri retUri = data.getData();
            if (retUri != null) {
                String filePath = UriPathResolver.resolvePath(this, retUri);
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showShortToast(ChatActivity.this, "");
                    return;
                }
                try {
                    addPicture(filePath);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }
        // Cancelled results return before reaching super, while all other results reach it after
        // the branches above.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩图片并上传
     */
    private class PictureCompressTask extends AsyncTask<Void, Void, File> {
        private String imagePath;
        /**
         * The index of the placeholder row that addPicture adds for this image.
         */
        private int position;

        public PictureCompressTask(String imagePath, int position) {
            this.imagePath = imagePath;
            this.position = position;
        }

        @Override
        protected File doInBackground(Void... params) {
            // Runs off the main thread. uploadImage compares the returned path with imagePath to
            // decide whether the result is a separate copy that must be deleted.
            return ImageCompressor.compressImage(imagePath, BaseConstant.getAppPicFile());
        }

        @Override
        protected void onPostExecute(File compressedFile) {
            super.onPostExecute(compressedFile);
            //上传图片将地址写入列表
            try {
                // Any exception here, including one from a null result, is only printed, so the
                // row keeps isfinish "0" until a resend.
                uploadImage(imagePath, compressedFile.getPath(), compressedFile.getName(), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getListSuccess(ChatBean chatBean) {
        // An error of "1" shows the failure view only when no adapter exists yet. After an earlier
        // success, the list that is already shown stays on screen.
        if (chatBean.getError().equals("1")) {
            if (messageAdapter == null) {
                loadFailView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                findViewById(R.id.edit).setVisibility(View.GONE);
            }
        } else {//加载成功
            listView.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
            findViewById(R.id.edit).setVisibility(View.VISIBLE);
            if (status.equals("c") || status.equals("v")) {
                findViewById(R.id.edit).setVisibility(View.GONE);
                findViewById(R.id.closeText).setVisibility(View.VISIBLE);
            }
            if (chatBean.getDoctor() != null) {
                doctorImage = chatBean.getDoctor().getImage();//获取医生头像路径
            }
            EventBus.getDefault().post(new ChatReadEvent(itemPosition));
            if (chatBean != null) {
                MessageBean answerBean = new MessageBean();
                answerBean.setType("text");
                answerBean.setAnswerType("");
                answerBean.setFile("");
                answerBean.setText(chatBean.getProblem().getAsk());
            }
            // Each server entry gets isShowTime "1" when it is the first entry or when more than
            // one minute separates its created_time_ms from the previous entry's. releaseContent
            // then passes that flag to the entry's parts.
            for (int i = 0; i < chatBean.getContent().size(); i++) {
                String isShowTime = "0";
                if (i > 0) {
                    try {
                        if (1 < DateUtils.minutesBetween(chatBean.getContent().get(i - 1).getCreated_time_ms().toString(), chatBean.getContent().get(i).getCreated_time_ms().toString())) {
                            isShowTime = "1";
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    isShowTime = "1";
                }
                releaseContent(chatBean.getContent().get(i).getContent().toString(), chatBean.getContent().get(i).getType(), chatBean.getContent().get(i).getCreated_time_ms(), isShowTime);
            }
            // Marks one row with the tip. If the last row's answerType is empty, that row gets it.
            // Otherwise the row just before the first row with an empty answerType gets it. For
            // answerTypes [a, "", b], the last is "b", so row 0 is marked.
            if (!messages.isEmpty() && messages.get(messages.size() - 1).getAnswerType().equals("")) {
                messages.get(messages.size() - 1).setIsShowTip("1");
            } else {
                for (int i = 1; i < messages.size(); i++) {
                    if (messages.get(i).getAnswerType().equals("")) {
                        messages.get(i - 1).setIsShowTip("1");
                        break;
                    }
                }
            }
            // The new adapter wraps the same messages list, so later notifyDataSetChanged calls
            // reflect in-place edits to the rows. Doctor details are set only when a doctor image
            // was found.
            messageAdapter = new MessageAdapter(ChatActivity.this, messages);
            if (doctorImage != null) {
                messageAdapter.setDoctorHeadUrl(doctorImage);
                messageAdapter.setDoctorInfo(chatBean.getDoctor().getName(), chatBean.getDoctor().getClinic(), chatBean.getDoctor().getHospital(), chatBean.getDoctor().getId());
            }
            listView.setAdapter(messageAdapter);
            listView.setSelection(listView.getBottom());
        }
    }

    /**
     * Each element of the JSON array becomes a finished, non-local row carrying the entry's type
     * and timestamp. If parsing fails midway, the rows already added stay and the rest are
     * skipped.
     */
    public void releaseContent(String content, String answerType, String created_time_ms, String isShowTime) {
        try {
            JSONArray parts = new JSONArray(content);
            for (int j = 0; j < parts.length(); j++) {
                JSONObject item = parts.getJSONObject(j);
                MessageBean answerBean = new MessageBean();
                answerBean.setType(item.getString("type"));
                answerBean.setAnswerType(answerType);
                answerBean.setIsfinish("1");
                answerBean.setIslocal("0");
                // Parts 0 and 1 take the entry's isShowTime and later parts get "0". Three parts
                // with "1" therefore give "1", "1", "0".
                if (j > 1) {
                    answerBean.setIsShowTime("0");
                } else {
                    answerBean.setIsShowTime(isShowTime);
                }
                answerBean.setDate(DateUtils.formatDateTime(created_time_ms));
                answerBean.setDateSecond(created_time_ms);
                if (item.getString("type").equals("text")) {
                    answerBean.setText(item.getString("text"));
                    answerBean.setFile("");
                }
                if (item.getString("type").equals("image")) {
                    answerBean.setText("");
                    answerBean.setFile(item.getString("file"));
                    // Only image parts are added to imagePaths, so audio and text rows never take
                    // part in the browser's index matching.
                    imagePaths.add(item.getString("file"));
                }
                if (item.getString("type").equals("audio")) {
                    answerBean.setText("");
                    answerBean.setFile(item.getString("file"));

                }
                messages.add(answerBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getListFailed(String message) {
        // Shows the failure view only when nothing has loaded yet.
        if (messageAdapter == null) {
            loadFailView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            findViewById(R.id.edit).setVisibility(View.GONE);
        }
    }

    @Override
    public void askSuccess(askBean askBean, int position) {
        // The position is the row index that was given to askQuestion.
        messages.get(position).setIsfinish("1");
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void askFailed(String message, int position) {
        ToastUtils.showShortToast(getApplicationContext(), message);
        // "2" marks the row as failed, which the resend events below reset to "0".
        messages.get(position).setIsfinish("2");
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void readSuccess(askBean askBean) {
        // Sends the caller's item index, the same event that a successful load posts.
        EventBus.getDefault().post(new ChatReadEvent(itemPosition));
    }

    @Override
    public void readFailed(String message) {

    }

    /**
     * Builds a one-element JSON array with type "image" and the given file, the same shape that
     * releaseContent reads back.
     */
    public String imageContent(String url) {
        List<Map<String, String>> contents = new ArrayList<>();
        Map<String, String> content = new HashMap<>();
        content.put("type", "image");
        content.put("file", url);
        contents.add(content);
        return JsonUtils.gson.toJson(contents);
    }

    public String textContent(String text) {
        List<Map<String, String>> contents = new ArrayList<>();
        Map<String, String> content = new HashMap<>();
        content.put("type", "text");
        content.put("text", text);
        contents.add(content);
        return JsonUtils.gson.toJson(contents);
    }

    public void showChoiceDialog() {
        // The first item starts the camera with request 1 and the second starts the gallery picker
        // with request 2, matching the branches in onActivityResult.
        ActionSheetDialog dialog = new ActionSheetDialog(this).create().setCancelable(false).setCanceledOnTouchOutside(true);
        dialog.addSheetItem("", ActionSheetDialog.SheetItemColor.Green,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(camera, 1);
                    }
                });
        dialog.addSheetItem("", ActionSheetDialog.SheetItemColor.Green,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 2);
                    }
                });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(RefreshChatEvent event) {
        if (chatPresenter != null) {
            try {
                // The list is cleared before reloading, and the new load appends into it and
                // builds a new adapter. This uses loadChatDetail rather than the tagged call that
                // init uses.
                messages.clear();
                chatPresenter.loadChatDetail(problemId);
                chatPresenter.markProblemRead(problemId);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    //重新发送失败的图片
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(ResendImageEvent offset) {
        if (offset != null) {
            // Resets the row to sending and reposts its file value at the same index, so the usual
            // success or failure callback updates it.
            messages.get(offset.getIndex()).setIsfinish("0");
            String url = messages.get(offset.getIndex()).getFile();
            try {
                chatPresenter.askQuestion(imageContent(url), problemId, offset.getIndex());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    //重新发送失败的文字
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(ResendTextEvent quota) {
        if (quota != null) {
            // Resets the row to sending and reposts its stored text at the same index.
            messages.get(quota.getIndex()).setIsfinish("0");
            String text = messages.get(quota.getIndex()).getText();
            try {
                chatPresenter.askQuestion(textContent(text), problemId, quota.getIndex());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    //点击图片事件
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(ChatImageClickEvent label) {
        if (label != null) {
            // Opens the browser at the first imagePaths entry equal to the clicked text, passing
            // the whole list as both the large and the small list. With no match, nothing happens.
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).equals(label.getText())) {
                    Intent intent = new Intent(ChatActivity.this, ImageBrowserActivity.class);
                    intent.putExtra("position", i);
                    intent.putExtra("nodelete", "nodelete");
                    intent.putStringArrayListExtra("picsList", (ArrayList<String>) imagePaths);
                    intent.putStringArrayListExtra("smallList", (ArrayList<String>) imagePaths);
                    startActivity(intent);
                    return;
                }
            }
        }
    }
}
