/*
 * Shows one full-screen picture card whose image URL and caption come from the launching intent,
 * and lets the user save or share it. onCreate stores the two extras and calls finishTask, which
 * loads the image with Glide as the background of pictorial_bg_0 and writes the caption into two
 * text views. Clicks are routed by view id. share_iv leads to share, which renders pictorial_bg_0
 * to a JPEG on external storage and opens a share popup on that file. load_iv leads to loadimg,
 * which saves the image at imgurl and reports the outcome in a toast, and back_iv finishes the
 * screen.
 */
package com.qualatro.moequest.module.pictorial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hdll.zaoan.R;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.sharesdk.SharePopupWindow;
import com.qualatro.moequest.utils.GlideDownloadImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PictorialDetailActivity extends RxBaseActivity implements View.OnClickListener {

    LinearLayout pictorial_bg_0;
    RelativeLayout pictorial_bg_1;
    RelativeLayout pictorial_bg_2;
    TextView pictorial_content_tv;
    TextView pictorial_content_tv2;
    TextView app_profile;
    TextView time_tv;
    TextView time_limit_tv0;
    TextView time_limit_tv1;
    TextView time_limit_tv2;
    ImageView home_iv;
    ImageView make_iv;
    ImageView load_iv;
    ImageView share_iv;
    ImageView app_qrd2;
    TextView app_profile2;
    /**
     * Set once in onCreate from the extras "title" and "img"; each is null when the launching
     * intent leaves it out.
     */
    private String title;
    private String imgurl;
    ImageView backiv;
    RelativeLayout pictorial_bottome_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent getintent = getIntent();
        title = getintent.getStringExtra("title");
        imgurl = getintent.getStringExtra("img");

        // finishTask reads imgurl and title, so it has to stay after the two extras are read.
        finishTask();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The lower label gets fixed text here; share makes it visible only around the capture and
        // sets it back to invisible afterwards.
        app_profile2.setText("—最美图文—");


        home_iv.setOnClickListener(this);
        make_iv.setOnClickListener(this);
        load_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        backiv.setOnClickListener(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pictorial_detail;
    }

    @Override
    public void onClick(View v) {
        // The switch compares resource ids, so a view reacts only if it is registered in initViews
        // and also has a case here.
        switch (v.getId()) {
            case R.id.share_iv:
                share();
                break;
            case R.id.load_iv:
                loadimg();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }


    private void share() {

        // Visibility is switched just before the drawing cache is built, so the capture is taken
        // with the bottom bar and back button hidden and the QR image and second label shown. The
        // block after the save puts all four back.
        pictorial_bottome_rl.setVisibility(View.GONE);
        backiv.setVisibility(View.GONE);
        app_qrd2.setVisibility(View.VISIBLE);
        app_profile2.setVisibility(View.VISIBLE);

        // Enabling and building the drawing cache lets getDrawingCache return a bitmap of
        // pictorial_bg_0 as currently drawn, and that bitmap is what saveBitmap compresses.
        pictorial_bg_0.setDrawingCacheEnabled(true);
        pictorial_bg_0.buildDrawingCache(true);
        // The folder is the external storage root plus "/WanAn/". saveBitmap creates it if needed
        // and deletes any earlier shareimg.jpg, so each share overwrites the previous image.
        saveBitmap(pictorial_bg_0.getDrawingCache(),
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/WanAn/", "shareimg.jpg");

        pictorial_bottome_rl.setVisibility(View.VISIBLE);
        backiv.setVisibility(View.VISIBLE);
        app_qrd2.setVisibility(View.INVISIBLE);
        app_profile2.setVisibility(View.INVISIBLE);


        // The popup is given the same file as a separately built full path, so the folder and file
        // name here must be kept equal to those passed to saveBitmap above.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, "晚安", "con",
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/WanAn/shareimg.jpg", "", 2);
        sharePopupWindow.showAtLocation(share_iv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * path is the parent directory, made when missing, and fileName the file name. An existing file
     * is deleted first. Returns true only when compress, flush and close all finish without an
     * IOException. A null bitmap throws a NullPointerException, which is not caught.
     */
    public static boolean saveBitmap(Bitmap b, String path, String fileName) {
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
        }
        // If the folder cannot be created, opening the stream throws FileNotFoundException, which
        // is caught below, and the method returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 50 on the 0–100 JPEG scale keeps the file small at some cost in detail. The
            // boolean that compress returns is not read, so true here means only that no
            // IOException was thrown.
            b.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadimg() {
        // subscribeOn moves the subscription, and with it the save work, onto the io scheduler.
        // map replaces the saved Uri with a fixed success message. retry(3) sits after map, so an
        // error resubscribes the whole chain, download included, up to three more times, giving at
        // most four attempts; only after the last one fails does the error action show the failure
        // toast.
        GlideDownloadImageUtil.saveImageToLocal(this, imgurl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Uri, String>() {
                    @Override
                    public String call(Uri uri) {
                        return "图片已保存至相册";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // This runs on the main thread because of the observeOn placed before
                        // subscribe, which Toast needs.
                        Toast.makeText(PictorialDetailActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(PictorialDetailActivity.this, "保存失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void finishTask() {
        // asBitmap hands a Bitmap to the SimpleTarget instead of drawing into an ImageView, so the
        // image can become a background. DiskCacheStrategy.RESULT keeps the decoded result on disk
        // rather than the source data. SimpleTarget does not apply the placeholder or error
        // drawable to any view, so onLoadFailed sets the background itself.
        Glide.with(this).load(imgurl).asBitmap().error(R.drawable.placeholder_image)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.placeholder_image)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        // Wrapping the bitmap in a BitmapDrawable lets it serve as the background
                        // of pictorial_bg_0, stretched to the view's bounds.
                        Drawable drawable = new BitmapDrawable(resource);
                        pictorial_bg_0.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        pictorial_bg_0.setBackgroundDrawable(getResources().
                                getDrawable(R.drawable.placeholder_image));
                    }
                });


        // Both text views get the same caption; when the extra was missing, title is null and
        // TextView shows empty text.
        pictorial_content_tv.setText(title);
        pictorial_content_tv2.setText(title);

    }
}
