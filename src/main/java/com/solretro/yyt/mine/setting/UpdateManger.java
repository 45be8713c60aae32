/*
 * Downloads an APK from the intent's "url" extra into a fixed file under
 * BaseConstant.getAppPath(), shows progress in a notification, and on success opens the system
 * package installer. onHandleIntent runs on the IntentService worker thread. downloadFile updates
 * totalSize and downloadedSize there, while progressRunnable, posted to a Handler created with the
 * service, reads them each second to redraw the progress bar. The same notification id 0 is used
 * to post, refresh and cancel the notification. onDestroy removes the runnable so refreshing
 * stops.
 */
package com.solretro.yyt.mine.setting;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UpdateManger extends IntentService {
    private final static String TAG = UpdateManger.class.getSimpleName();

    /**
     * getContentLength returns -1 when the server sends no length; progressRunnable then shows 0%.
     */
    private int totalSize;                                      // apk文件的大小
    /**
     * Grown by each read in downloadFile and read by progressRunnable to compute the percentage.
     */
    private int downloadedSize;                                 // 已下载的文件的大小
    /**
     * Created with the service on the main thread, so progressRunnable runs on the main looper
     * while the download runs on the worker thread.
     */
    private Handler handler = new Handler();                    // 用来延时刷新通知栏
    private Notification notification;                          // 用来显示下载进度的通知栏
    private NotificationManager notificationManager;            // 用来控制通知栏
    private RemoteViews remoteViews;                            // 通知栏的样式


    public UpdateManger() {
        // IntentService uses this string as the name of its worker thread.
        super("com.test.download");
    }

    /**
     * 下载文件
     *
     * @param url      下载的地址
     * @param saveFile 保存的文件
     * @return 整个文件是否已下载并保存
     */
    private boolean downloadFile(String url, File saveFile) {
        HttpURLConnection connection = null;

        FileOutputStream fos = null;
        InputStream is = null;

        try {
            // 1.创建输出文件
            try {
                // The output file is opened before any network work, so a missing directory fails
                // fast with false.
                fos = new FileOutputStream(saveFile);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "找不到保存下载文件的目录");
                e.printStackTrace();
                return false;
            }

            // 2.获得HttpURLConnecton对象
            connection = (HttpURLConnection) new URL(url).openConnection();

            // 3.设置请求的相关属性
            connection.setRequestMethod("GET");
            // Reads stall out after 10 seconds and connects after 3 seconds; either throws an
            // IOException and leads to false.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(3000);
            totalSize = connection.getContentLength();

            // 4.读取数据，写入文件
            is = connection.getInputStream();
            int response = connection.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                // Progress refreshing starts only after a 200 response.
                handler.post(progressRunnable);
                byte[] buffer = new byte[8192];
                int length = -1;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    // Example: three reads of 8192, 8192 and 3616 bytes leave downloadedSize at
                    // 20000.
                    downloadedSize = downloadedSize + length;
                }
                // Returning inside try still runs finally, which closes both streams.
                return true;
            } else {
                Log.e(TAG, "服务器返回码" + response);
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Stops the self-rescheduling refresh; without this it would keep posting every second
        // after the service ends.
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    /**
     * 真正执行下载的逻辑
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Throws if the intent has no extras; SettingActivity always supplies the "url" extra.
        String url = intent.getExtras().getString("url");
        // The path is the same on every run, so each download overwrites the previous APK.
        File saveFile = new File(BaseConstant.getAppPath() + "belvavia" + ".apk");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.logo, "版本更新下载", System.currentTimeMillis());
        // Tapping the progress notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
        // 点击进入程序的界面
        notification.contentIntent = pendingIntent;
        remoteViews = new RemoteViews(getPackageName(), R.layout.downloadfile_layout);
        // Progress is scaled 0 to 100 and starts at 0, determinate.
        remoteViews.setProgressBar(R.id.downloadFile_pb, 100, 0, false);
        notification.contentView = remoteViews;
        notificationManager.notify(0, notification);

        boolean downloaded = downloadFile(url, saveFile);
        // Cancelled before the result is checked, so the notification disappears on both success
        // and failure.
        notificationManager.cancel(0);
        if (!downloaded) {
            return;
        }

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type makes the system package installer handle the file.
        installIntent.setDataAndType(Uri.fromFile(new File(saveFile.getPath())), "application/vnd.android.package-archive");
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(installIntent);
    }

    // 延时刷新
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // 100L makes the product a long, so it cannot overflow. Example: 30,000,000 of
            // 40,000,000 bytes gives 3,000,000,000 / 40,000,000 = 75, and that product would
            // overflow an int.
            remoteViews.setProgressBar(R.id.downloadFile_pb, 100, totalSize > 0 ? (int) (downloadedSize * 100L / totalSize) : 0, false);
            notification.contentView = remoteViews;
            notificationManager.notify(0, notification);
            // Reschedules itself every 1000 ms until onDestroy removes it.
            handler.postDelayed(progressRunnable, 1000);
        }
    };
}
