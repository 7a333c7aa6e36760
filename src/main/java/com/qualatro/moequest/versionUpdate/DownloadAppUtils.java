/*
 * Runs an app update through the system DownloadManager and passes the finished file to the
 * package installer after a signature check. downloadForAutoInstall enqueues the download,
 * computes where the file will land, and registers a receiver on the application context for
 * download-complete broadcasts. The receiver waits for its own download id, unregisters itself,
 * and then calls isSignedLikeThisApp before it starts the installer.
 */
package com.qualatro.moequest.versionUpdate;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

public class DownloadAppUtils {

    /**
     * Downloads the app with the system's DownloadManager into Download/fileName and opens the
     * installer once that download is complete, if it is this app signed with this app's key.
     */
    public static void downloadForAutoInstall(Context context, String url, String fileName, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that the completion broadcast carries, which the receiver
        // compares against.
        final long downloadId = downloadManager.enqueue(request);
        // This path must match the destination set on the request, Download/fileName on public
        // external storage, because the check reads the file there.
        final Uri apk = Uri.fromFile(new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName));
        // Registering on the application context ties the receiver to the app rather than to the
        // calling screen, so it stays registered until the download finishes.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every finished download on the device is broadcast, so other ids, and a missing
                // extra read as -1, are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistering first means the receiver handles at most one completion, whether
                // or not the check passes.
                context.unregisterReceiver(this);
                if (!isSignedLikeThisApp(context, apk.getPath())) {
                    Toast.makeText(context, "更新包校验失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed because the receiver's context is not an Activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The address came from the server over plain HTTP, so only an APK of this package with this
     * app's own signatures counts as its update.
     */
    private static boolean isSignedLikeThisApp(Context context, String path) {
        PackageManager manager = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file that is not a readable APK, which the
        // update != null test turns into false.
        PackageInfo update = manager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        try {
            PackageInfo own = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same signatures in the same order.
            return update != null && own.packageName.equals(update.packageName)
                    && Arrays.equals(own.signatures, update.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find this app's own package also counts as a failed check.
            return false;
        }
    }
}
