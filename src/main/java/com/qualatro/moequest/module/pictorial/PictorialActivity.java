/*
 * Fetches a list of picture-and-text items from a remote API and shows the first item's image as
 * the background of pictorial_bg_0, with its text in two text views. The user can save that image
 * to the gallery or share a snapshot of the layout. onCreate seeds the day-counter settings on
 * first launch and computes the counter on later ones. initViews sets today's date and the click
 * handlers, then starts getData, which parses the response into list on the main thread and hands
 * it to finishTask. finishTask reads list.get(0) unguarded, while loadimg checks that the list is
 * not empty first.
 */
package com.qualatro.moequest.module.pictorial;

import android.content.Context;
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
import com.qualatro.moequest.model.meizitu.MeiziTu;
import com.qualatro.moequest.module.commonality.MainActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.sharesdk.SharePopupWindow;
import com.qualatro.moequest.utils.GlideDownloadImageUtil;
import com.qualatro.moequest.utils.SPUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PictorialActivity extends RxBaseActivity implements View.OnClickListener {

    RelativeLayout pictorial_bottome_rl;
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
     * page and pageNum are sent to the API as text and never change in this class, so the fetch
     * always asks for page "1" with "1" as the second value.
     */
    private int page = 1;
    private int pageNum = 1;
    private String pictorSign;
    /**
     * Filled by getData and read only at index 0. Entries are appended and never cleared, so a
     * repeated fetch would leave the earlier response's first item in front.
     */
    List<MeiziTu> list = new ArrayList<>();
    /**
     * "0" means this setup has not run yet; onCreate writes "1" once it has seeded the settings.
     */
    private String firstopen;
    /**
     * Result of dayCount on later launches; stays at the int default 0 on the first launch.
     */
    int date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        firstopen = (String) SPUtil.get(this, "sp_first_open", "0");
        if (!"0".equals(firstopen)) {
            // Later launches only compute the counter and leave the stored settings as they are.
            date = dayCount(this);
        } else {
            // First launch: today becomes the start date, so dayCount returns the stored count
            // unchanged on that day. The mode "正计时" then makes the count grow by one for each day
            // that passes; with the default 10, three days later gives 13.
            SPUtil.put(this, "sp_date", getNowDate());
            SPUtil.put(this, "sp_first_open", "1");
            SPUtil.put(this, "sp_pictorial2", "正计时");
        }
    }

    /**
     * The day count of the saved settings, which PictorialMakeActivity shows too.
     */
    public static int dayCount(Context context) {
        String olddate = (String) SPUtil.get(context, "sp_date", "");
        // gapDate returns 0 when sp_date is missing or not in yyyy-MM-dd form, and then the stored
        // count comes back unchanged.
        int gp = (int) gapDate(olddate, getNowDate());
        // The stored value is a decimal integer string (default "10"); the settings screen may
        // save an empty one, which counts as 0. Example: stored "10" and gp 3 give 7 under
        // "倒计时" and 13 under any other mode.
        String days = (String) SPUtil.get(context, "sp_pictorial1", "10");
        int date = days.isEmpty() ? 0 : Integer.parseInt(days);
        // Only the exact string "倒计时" subtracts. The default here is that mode, but onCreate
        // stores "正计时" on first launch.
        String plusminus = (String) SPUtil.get(context, "sp_pictorial2", "倒计时");
        if (plusminus.equals("倒计时")) {
            date = date - gp;
        } else {
            date = date + gp;
        }
        return date;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pictorial;
    }


    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        app_profile2.setText("—励志图文—");
        time_tv.setText(StringDate());
        home_iv.setOnClickListener(this);
        make_iv.setOnClickListener(this);
        load_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        pictorial_content_tv2.setOnClickListener(this);
        // Asynchronous: it returns at once, and the text and background are filled in later by
        // finishTask.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_iv:
                // Opens the main screen and finishes this one so it does not stay on the back
                // stack; the make button below leaves this screen open underneath.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.make_iv:
                startActivity(new Intent(this, PastPictorialActivity.class));
                break;
            case R.id.load_iv:
                loadimg();
                break;
            case R.id.share_iv:
                share();
                break;

        }
    }

    /**
     * 保存图片到本地显示到相册
     */
    private void loadimg() {
        // Before the fetch has added an item there is nothing to save, so the user gets the
        // failure message instead.
        if (list.size() > 0) {
            // The save runs on an IO thread and each emitted Uri becomes the success text.
            // retry(3) resubscribes up to three more times on error, which repeats the whole save,
            // before the error toast is shown.
            GlideDownloadImageUtil.saveImageToLocal(PictorialActivity.this, list.get(0).getImageurl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new Func1<Uri, String>() {
                @Override
                public String call(Uri uri) {
                    return "图片已保存至相册";
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .retry(3)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Toast.makeText(PictorialActivity.this, s, Toast.LENGTH_SHORT).show();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(PictorialActivity.this, "保存失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(PictorialActivity.this, "保存失败,请重试", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 分享图片
     */
    private void share() {
        // The controls are hidden and the QR image and caption are shown only for the snapshot
        // below. Everything is switched back later in this same call.
        pictorial_bottome_rl.setVisibility(View.GONE);
        time_limit_tv0.setVisibility(View.GONE);
        time_limit_tv1.setVisibility(View.GONE);
        time_limit_tv2.setVisibility(View.GONE);
        app_qrd2.setVisibility(View.VISIBLE);
        app_profile2.setVisibility(View.VISIBLE);
        // Draws pictorial_bg_0 into its drawing cache. The bitmap written below comes from that
        // cache, and saveBitmap throws if it is null.
        pictorial_bg_0.setDrawingCacheEnabled(true);
        pictorial_bg_0.buildDrawingCache(true);
        saveBitmap(pictorial_bg_0.getDrawingCache(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "WanAn" + "/", "shareimg.jpg");//分享照片

        pictorial_bottome_rl.setVisibility(View.VISIBLE);
        time_limit_tv0.setVisibility(View.VISIBLE);
        time_limit_tv1.setVisibility(View.VISIBLE);
        time_limit_tv2.setVisibility(View.VISIBLE);
        app_qrd2.setVisibility(View.INVISIBLE);//请不要使用gone
        app_profile2.setVisibility(View.INVISIBLE);//请不要使用gone


        // Uses the same path saveBitmap just wrote to. The menu opens whether or not that write
        // returned true.
        SharePopupWindow menuWindow = new SharePopupWindow(this, "晚安", "con", Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "WanAn" + "/shareimg.jpg", "", 2);

        menuWindow.showAtLocation(share_iv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 保存图片到本地
     */
    public static boolean saveBitmap(Bitmap bm, String path, String picName) {
        // Any existing file of that name is deleted first so the share always uses the newest
        // capture, and a missing folder is made. A null bitmap throws, and that is not caught here.
        File file = new File(path, picName);
        if (file.exists()) {
            file.delete();
        }
        // mkdirs creates the target folder and any missing parents. Its result is ignored, so a
        // folder that cannot be made shows up as FileNotFoundException below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 50. try-with-resources closes the stream on every path, including
            // the error returns.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 调用api
     */
    public void getData() {
        RetrofitHelper.getMeiziTuApi().getWanAnApi("1322", page + "", pageNum + "", "8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {

                        try {
                            // The body can be read only once. An IOException here goes to the error
                            // callback below.
                            String jsonData = responseBody.string();

                            JSONObject root = null;
                            // A missing "reportlist" or a missing field in any item stops parsing
                            // silently. Items added before that stay in list, and finishTask still
                            // runs and reads list.get(0); on an empty list that throws, and the
                            // error callback below tells the user.
                            try {
                                root = new JSONObject(jsonData);
                                JSONArray items = root.getJSONArray("reportlist");
                                if (items.length() > 0) {
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.getJSONObject(i);
                                        MeiziTu bean = new MeiziTu();
                                        String imgUrl = item.getString("headimage");
                                        String title = item.getString("text");
                                        String id = item.getString("id");
                                        String time = item.getString("createTime");

                                        bean.setId(id);
                                        bean.setCollectflag("");
                                        bean.setTitle(title);
                                        bean.setTime(time);
                                        bean.setType("8");
                                        // A relative image path gets a fixed host prefix, while an
                                        // empty path or one already containing "://" is kept as
                                        // is. Example: "a/b.jpg" becomes the prefix followed by
                                        // "a/b.jpg".
                                        if (!imgUrl.equals("") && !imgUrl.contains("://")) {
                                            imgUrl = "http://pic.media-host.example/" + imgUrl;
                                        }

                                        bean.setImageurl(imgUrl);
                                        list.add(bean);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            finishTask();

                        } catch (IOException e) {
                            e.printStackTrace();
                            throw Exceptions.propagate(e);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Toast.makeText(PictorialActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 成功完后调用
     */
    private void finishTask() {
        // Loaded as a Bitmap so it can become the layout's background drawable rather than going
        // into an ImageView. DiskCacheStrategy.RESULT caches the decoded result, not the source.
        Glide.with(this)
                .load(list.get(0).getImageurl())
                .asBitmap()
                .error(R.drawable.placeholder_image)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.wp_autumn2_thumb)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bd = new BitmapDrawable(resource);
                        pictorial_bg_0.setBackground(bd);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On failure the background is set to the same error image named in the
                        // request above.
                        pictorial_bg_0.setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.placeholder_image));
                    }
                });
        // Both text views get the same title right away, while the image may still be loading.
        pictorial_content_tv.setText(list.get(0).getTitle());
        pictorial_content_tv2.setText(list.get(0).getTitle());
    }

    public String StringDate() {
        Calendar c = Calendar.getInstance();
        // Fixed to UTC+8, so month, day and weekday follow that zone whatever the device setting.
        // getNowDate and gapDate use the default zone instead.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, a Wednesday is 4,
        // becomes "三", and the string ends in " 周三".
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }

        return mMonth + "月" + mDay + "日" + " 周" + mWay;
    }

    //返回当前日期
    public static String getNowDate() {
//设置输出格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
//输出时间
        return format.format(new Date());
    }

    //返回天数差
    public static long gapDate(String a, String b) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long days = 0;
        try {
            Date date1 = formatter.parse(a);
            Date date2 = formatter.parse(b);
            // Both strings parse to midnight, so dates one day apart give 86400000 / 86400000 = 1.
            // A later a than b gives a negative count, and a parse failure leaves 0.
            days = (date2.getTime() - date1.getTime()) / (3600 * 24 * 1000);
        } catch (Exception e) {
        }
        return days;
    }

}
