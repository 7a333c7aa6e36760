/*
 * Turns a picture URL into a file under WanAn on external storage. fromCallable runs the body once
 * per subscription, so nothing downloads until the Observable is subscribed.
 */
package com.qualatro.moequest.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

public class GlideDownloadImageUtil {

    /**
     * Downloads the picture into WanAn/ on the external storage and tells the media scanner, so
     * the gallery shows it. Emits the saved file's Uri; must be subscribed off the main thread.
     */
    public static Observable<Uri> saveImageToLocal(final Context context, final String url) {
        return Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                // get() blocks until Glide has the original-size file in its cache, which is why
                // the work must run off the main thread.
                File source = Glide.with(context).load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                File dir = new File(Environment.getExternalStorageDirectory(), "WanAn");
                dir.mkdirs();
                // The file name is the URL's last path segment; for example, ".../img/a.jpg" saves
                // as a.jpg, and saving the same URL again overwrites that file.
                File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                InputStream in = new FileInputStream(source);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1 at the end of the file.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                Uri uri = Uri.fromFile(file);
                // The scan broadcast makes the gallery index the new file.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return uri;
            }
        });
    }
}
