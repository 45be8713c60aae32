/*
 * Binding starts one background thread that streams the package over HTTP GET into a file under
 * the app path and then opens the system installer for it from the application context. A failed
 * download (a status other than 200, or an I/O error) opens nothing. The binder returns the
 * service itself, so the bound caller can read getProgress while the download thread updates the
 * two size fields.
 */
package com.solretro.yyt.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.solretro.yyt.base.BaseConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 强制更新：绑定后下载 BaseConstant.updateurl 的安装包，下载完成后打开安装界面。The binder hands out
 * the service so the caller can poll getProgress() (0 to 100); the "myurl" extra the callers send is
 * not an address and is not read.
 */
public class ForceUpdateService extends Service {
    private final static String TAG = ForceUpdateService.class.getSimpleName();

    private int totalSize;                                      // apk文件的大小
    private int downloadedSize;                                 // 已下载的文件的大小
    private Thread downloadThread;

    public class ServiceBinder extends Binder {
        public ForceUpdateService getService() {
            return ForceUpdateService.this;
        }
    }

    private final ServiceBinder binder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // One download per service, however often it is bound.
        if (downloadThread == null) {
            downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // MainScreenTest reads the package back from this same path, belvavia.apk
                    // under BaseConstant.getAppPath().
                    File saveFile = new File(BaseConstant.getAppPath() + "belvavia" + ".apk");
                    if (downloadFile(BaseConstant.updateurl, saveFile)) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
                        // NEW_TASK is required because the installer is started from the
                        // application context rather than from an activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(install);
                    }
                }
            });
            downloadThread.start();
        }
        return binder;
    }

    /**
     * 下载进度，0 到 100；大小未知时为 0。
     */
    public int getProgress() {
        // getContentLength gives -1 when the server sends no length. This check also keeps the
        // division below from dividing by zero.
        if (totalSize <= 0) {
            return 0;
        }
        // The multiplication runs in long so it cannot overflow int on large packages. For
        // example, 30,000,000 bytes of 40,000,000 gives 3,000,000,000 / 40,000,000 = 75.
        return (int) (downloadedSize * 100L / totalSize);
    }

    /**
     * 下载文件，成功时返回 true
     */
    private boolean downloadFile(String url, File saveFile) {
        HttpURLConnection connection = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Both timeouts are in milliseconds: 3 s to connect and 10 s between reads. A stall
            // past either one throws an IOException, which ends in false.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(3000);
            int response = connection.getResponseCode();
            if (response != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "服务器返回码" + response);
                return false;
            }
            // The size is stored before reading starts, so getProgress has a denominator while
            // bytes arrive.
            totalSize = connection.getContentLength();
            is = connection.getInputStream();
            fos = new FileOutputStream(saveFile);
            byte[] buffer = new byte[8192];
            int temp = -1;
            while ((temp = is.read(buffer)) != -1) {
                fos.write(buffer, 0, temp);
                // downloadedSize is never reset. It counts from 0 because each service instance
                // runs a single download.
                downloadedSize = downloadedSize + temp;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Close failures are caught inside this block, so disconnect still runs after them.
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null)
                connection.disconnect();
        }
    }
}
