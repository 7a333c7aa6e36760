/*
 * Drives a full-screen picture-and-text screen. It fetches a list of items from a server, shows
 * the first item's image as the background of pictorial_bg_0 and its text in two text views, and
 * offers icons to open the drawer, save that image, share a capture of the screen or open another
 * screen. initViews sets this up in sequence: it restores user fields, attaches listeners and the
 * drawer header, builds the fragments, starts getData and checkVersion, and may offer a reward
 * video. The list field is shared by getData, finishTask and loadimg, which all read only index 0.
 * checkVersion fills the version fields that updateDialog later reads.
 */
package com.qualatro.moequest.module.commonality;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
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
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.hdll.zaoan.R;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.model.meizitu.MeiziTu;
import com.qualatro.moequest.module.douban.DoubanMeiziFragment;
import com.qualatro.moequest.module.essay.EssayActivity;
import com.qualatro.moequest.module.essay.EssayFragment;
import com.qualatro.moequest.module.feed.FeedActivity;
import com.qualatro.moequest.module.feed.FeedFragment;
import com.qualatro.moequest.module.gank.GankMeiziFragment;
import com.qualatro.moequest.module.huaban.HuaBanMeiziFragment;
import com.qualatro.moequest.module.meizitu.MeiziTuFragment;
import com.qualatro.moequest.module.meizitu.QuotationActivity;
import com.qualatro.moequest.module.pictorial.PastPictorialActivity;
import com.qualatro.moequest.module.toutiao.config.TTAdManagerHolder;
import com.qualatro.moequest.module.user.UserActivity;
import com.qualatro.moequest.module.user.UserFragment;
import com.qualatro.moequest.module.video.VideoFragment;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.sharesdk.SharePopupWindow;
import com.qualatro.moequest.utils.AlarmManagerUtils;
import com.qualatro.moequest.utils.ConstantUtil;
import com.qualatro.moequest.utils.GlideDownloadImageUtil;
import com.qualatro.moequest.utils.PermissionDialog;
import com.qualatro.moequest.utils.SPUtil;
import com.qualatro.moequest.utils.ServiceDialog;
import com.qualatro.moequest.utils.SnackbarUtil;
import com.qualatro.moequest.utils.VersionDialog;
import com.qualatro.moequest.versionUpdate.DownloadAppUtils;
import com.qualatro.moequest.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for both the drawer menu and the bottom icons, so
 * onNavigationItemSelected and onClick each dispatch on the item or view id.
 */
public class MainActivity  extends RxBaseActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener
{
    /**
     * Filled by MainActivity$$ViewBinder, which assigns these package-visible fields directly.
     * They are null before binding and after unbinding.
     */
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    LinearLayout pictorial_bg_0;
    RelativeLayout pictorial_bg_1,pictorial_bg_2,pictorial_bottome_rl;
    ImageView home_iv, make_iv, load_iv, share_iv;
    TextView pictorial_content_tv,pictorial_content_tv2,app_profile,app_profile2;
    TextView time_tv, time_limit_tv0, time_limit_tv1, time_limit_tv2;
    ImageView app_qrd2;

    /**
     * index is the fragment to show next and currentTabIndex the one shown now. switchFragment
     * hides the latter, shows the former, then makes them equal. Both start at 0.
     */
    private int index;
    private int currentTabIndex;
    /**
     * Set by initFragment to four fragments, so changIndex accepts indices 0 to 3.
     */
    private Fragment[] fragments;
    public static final String[] TITLES = {"语录", "短文", "独白", "我"};
    /**
     * Sent as request arguments by getData. Neither changes in this class, so each call asks for
     * the same page.
     */
    private int page = 1;
    private int pageNum = 1;
    /**
     * Accumulates items across getData calls, since nothing clears it. Only the element at index 0
     * is displayed and saved.
     */
    List<MeiziTu> list = new ArrayList<MeiziTu>();


    /**
     * Time of the last back press that showed the exit hint. It is 0 at start, so the first press
     * always shows the hint.
     */
    private long exitTime;

    private Random random = new Random();

    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Eleven avatar drawables. setNavigationView picks one at random each time the activity is
     * created.
     */
    private int[] avatars = new int[]{R.drawable.ic_avatar1, R.drawable.ic_avatar2, R.drawable.ic_avatar3, R.drawable.ic_avatar4, R.drawable.ic_avatar5,
            R.drawable.ic_avatar6, R.drawable.ic_avatar7, R.drawable.ic_avatar8, R.drawable.ic_avatar9, R.drawable.ic_avatar10, R.drawable.ic_avatar11};

    private TTAdNative mTTAdNative;
    private String projctName = "zaoan";
    /**
     * Version fields filled from checkVersion's response and read by updateDialog. downloadtype
     * keeps its default "1" when the response carries no third segment.
     */
    private int latestVersion = -1;
    private int currentVersionCode;
    private String updateString = "";
    private String appDownUrl = "http://203.0.113.10/zaoan.apk";
    private String downloadtype = "1";

    /**
     * Set on the first active-download report from the ad and cleared on idle, so repeated
     * onDownloadActive calls for one download see it already set.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Hides the status bar and applies the immersive bar. initViews sets the same full-screen
        // flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImmersionBar.with(this).init();

        // On API 23 and later, where these permissions are granted at run time, all three are
        // requested together with code 0 if any one is missing. The answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {//未授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                        0);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to the analytics agent. The two calls are paired
        // across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only code 0, the request from onCreate. The results are read by position in the
        // order requested there, and if all three are granted nothing further happens.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, "请在设置中打开应用必要权限", Toast.LENGTH_SHORT).show();
                // After a denial, the rationale checks for the first two permissions pick the
                // follow-up. Only when both say a rationale should be shown is the settings dialog
                // skipped; otherwise updateDialog2 offers to open the app's settings page, where
                // the user can grant them by hand.
                boolean sign1 = ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[0]);
                boolean sign2 = ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[1]);

                if (sign1 && sign2) {
                    System.out.println("no1");
                } else {
                    System.out.println("no2");
                    updateDialog2();
                }
            }

        }
    }

    //权限弹窗
    public void updateDialog2() {
        // The positive button only closes the dialog. The negative one opens the system details
        // page of this app, addressed by a package URI built from getPackageName().
        PermissionDialog.Builder builder = new PermissionDialog.Builder(this);
        builder.setMessage(R.string.permission_info2);
        builder.setPositiveButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("前往开启",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent2 = new Intent();
                        intent2
                                .setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(Uri.fromParts("package",
                                getPackageName(), null));
                        // Request code 200 identifies the return from the settings page.
                        startActivityForResult(intent2, 200);
                    }
                });
        builder.create().show();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar()
    {
    }

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        // Repeats the full-screen flag set in onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Copies the saved user id, name, image and signature from preferences into
        // RetrofitHelper's static fields, each defaulting to an empty string. An exception, such
        // as a stored value that is not a String, leaves the later fields unset and is ignored.
        try {
            RetrofitHelper.userid = (String) SPUtil.get(this, "sp_user_id", "");
            RetrofitHelper.username = (String) SPUtil.get(this, "sp_user_name", "");
            RetrofitHelper.headimage = (String) SPUtil.get(this, "sp_head_image", "");
            RetrofitHelper.persionalSign = (String) SPUtil.get(this, "sp_user_persional_sign", "");
        } catch (Exception ex) {

        }

        // Shows the current month, day and weekday in GMT+8, as built by StringDate.
        time_tv.setText(StringDate());

        home_iv.setOnClickListener(this);
        make_iv.setOnClickListener(this);
        load_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);

        setNavigationView();
        initFragment();
        AlarmManagerUtils.register(this);


        // getData and checkVersion only start requests. Their results are delivered on the main
        // thread after initViews has returned.
        getData();

        checkVersion();

        // The reward-video offer appears only when AppSplashActivity.isshowad is nonzero and the
        // date stored under sp_first_shipad is not today. loadAd writes that date after a finished
        // video. The default "0" never equals a yyyy-MM-dd date, so a first run shows the offer.
        if (AppSplashActivity.isshowad != 0) {
            if (!((String) SPUtil.get(this, "sp_first_shipad", "0")).equals(getNowDate())) {
                shipDialog();
            }
        }
    }
    //vip广告
    public void shipDialog() {

        ServiceDialog serviceDialog = new ServiceDialog(MainActivity.this, R.layout.ship_dialog_layout, new int[]{R.id.dialog_next_tv, R.id.dialog_cancel_tv}, false);

        serviceDialog.setOnCenterItemClickListener(new ServiceDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ServiceDialog dialog, View view) {
                // The next view closes the dialog and requests a reward video with orientation 1.
                // The cancel view only closes it.
                switch (view.getId()) {
                    case R.id.dialog_next_tv:
                        dialog.dismiss();
                        loadAd("YOUR_AD_CODE_ID", 1);
                        break;
                    case R.id.dialog_cancel_tv:
                        dialog.dismiss();
                        break;
                }
            }
        });
        serviceDialog.show();
    }

    /**
     * Four of the created fragments are kept, and their positions 0 to 3 are what changIndex and
     * switchFragment address. None is added to the screen until switchFragment first shows it.
     */
    private void initFragment()
    {
        Fragment gankMeiziFragment = GankMeiziFragment.newInstance();             //干活集中营
        Fragment meiziTuFragment = MeiziTuFragment.newInstance();                 //妹子图
        Fragment doubanMeiziFragment = DoubanMeiziFragment.newInstance();         //豆瓣
        Fragment huaBanMeiziFragment = HuaBanMeiziFragment.newInstance();         //花瓣
        Fragment essayFragment = EssayFragment.newInstance();                     //晚安
        Fragment userFragment = UserFragment.newInstance();                       //我
        Fragment feedFragment = FeedFragment.newInstance();                       //朋友圈
        Fragment videoFragment = VideoFragment.newInstance();                     //视屏

        fragments = new Fragment[]{meiziTuFragment, essayFragment, feedFragment, userFragment};

    }

    private void setNavigationView()
    {
        mNavigationView.setNavigationItemSelectedListener(this);
        View headerView = mNavigationView.inflateHeaderView(R.layout.nav_header_main);
        CircleImageView mAvatar = (CircleImageView) headerView.findViewById(R.id.nav_head_avatar);
        // nextInt(avatars.length) yields 0 to 10 for the eleven entries, so every index is valid.
        int avatarPosition = random.nextInt(avatars.length);
        mAvatar.setImageResource(avatars[avatarPosition]);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {

        // Each known item starts its activity and closes the drawer. Every path, including an
        // unknown id, returns true, which marks the item as handled.
        switch (item.getItemId()) {
            case R.id.nav_home:

                Intent pastPictorial = new Intent(this, PastPictorialActivity.class);
                startActivity(pastPictorial);
                mDrawerLayout.closeDrawers();
                return true;
            case R.id.nav_meizitu:

                Intent quotation = new Intent(this, QuotationActivity.class);
                startActivity(quotation);
                mDrawerLayout.closeDrawers();
                return true;
            case R.id.nav_tao:
                Intent essay = new Intent(this, EssayActivity.class);
                startActivity(essay);
                mDrawerLayout.closeDrawers();
                return true;
            case R.id.nav_douban:
                Intent feed = new Intent(this, FeedActivity.class);
                startActivity(feed);
                mDrawerLayout.closeDrawers();
                return true;
            case R.id.nav_huaban:
                Intent user = new Intent(this, UserActivity.class);
                startActivity(user);
                mDrawerLayout.closeDrawers();
                return true;
        }
        return true;
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.home_iv:
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.load_iv:
                loadimg();

                break;
            // Opens the same screen as the drawer's nav_home item.
            case R.id.make_iv:
                Intent make = new Intent(this, PastPictorialActivity.class);
                startActivity(make);
                break;
            case R.id.share_iv:
                share();
                break;
        }

    }


    /**
     * Stores index before calling switchFragment, which picks its fragment from that field, so the
     * order of these two lines matters. It then checks the menu item and closes the drawer.
     */
    public void changIndex(int index, String title, MenuItem item)
    {
        this.index = index;
        switchFragment(fragments[index]);
        item.setChecked(true);
        mDrawerLayout.closeDrawers();

    }

    //改变Fragment
    public void switchFragment(Fragment currentFragment)
    {

        // Hides the current fragment and adds the target into R.id.content only on its first
        // display, so it is never added twice. It then shows the target, commits, and records it
        // as current. When index equals currentTabIndex, the same fragment is hidden and shown in
        // one transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[currentTabIndex]);
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.content, fragments[index]);
        }
        transaction.show(fragments[index]).commit();

        currentTabIndex = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes every back press, so the activity closes only through logoutApp's double-press
        // rule.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void logoutApp()
    {
        // Exit needs two presses within 2000 ms. A press at time t shows the hint and sets
        // exitTime to t. A press at t+1500 finishes the activity, while one at t+2500 shows the
        // hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            SnackbarUtil.showMessage(mDrawerLayout, getString(R.string.back_message));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    ////本地服务器检测app
    private void checkVersion()
    {
        // Asks the server for the latest version of this project, and a result of 1 means update
        // data is present. updateInfo holds semicolon-separated parts: the dialog text, the
        // download address, and an optional download type. For example, two parts set the first
        // two fields and leave downloadtype as it was, because the missing third part throws and
        // is caught.
        RetrofitHelper.getEssayApi()
                .checkVersionApi("1", projctName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    int resultCode = -1;
                    String resultDec = "";

                    @Override
                    public void call(ResponseBody responseBody) {
                        try {

                            // Reads the whole body. An IOException here is only printed.
                            String html = responseBody.string();
                            try {
                                JSONObject root = new JSONObject(html);
                                resultCode = root.getInt("result");
                                if (resultCode == 1) {
                                   latestVersion = root.getInt("versionNum");
                                    updateString = root.getString("updateInfo").split(";")[0];
                                    if(updateString.equals("修复部分图片显示问题"))
                                    {
                                        ConstantUtil.xiaomiflag = 0;
                                    }
                                    // With no second part this line throws and the outer catch
                                    // drops it, so no dialog appears, although updateString and
                                    // the flag above have already changed.
                                    appDownUrl = root.getString("updateInfo").split(";")[1];

                                    try {
                                        downloadtype = root.getString("updateInfo").split(";")[2];
                                    }catch (Exception ex) {

                                    }
                                    // Only a strictly newer server version opens the dialog: 12
                                    // against an installed 11 does, equal versions do not.
                                    if (latestVersion > getAPPVersionCodeFromAPP()) {
                                        updateDialog();
                                    }
                                }

                            } catch (Exception ex) {

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    // 从apk中获取版本号
    public int getAPPVersionCodeFromAPP()
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        // Reads the installed versionCode of this package. If the lookup fails, the last stored
        // currentVersionCode is returned, which is 0 before any success, so any positive server
        // version then counts as newer.
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            currentVersionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }


    //更新弹窗
    public void updateDialog()
    {

        // Shows updateString with two buttons. The positive one only closes the dialog.
        VersionDialog. Builder builder = new VersionDialog.Builder(this);
        builder.setMessage(updateString);
        builder.setPositiveButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("立即更新", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Type "1" downloads the APK through DownloadAppUtils for automatic
                        // install. Any other value hands appDownUrl to whatever app handles
                        // ACTION_VIEW for it, and a failure there is only printed.
                        if (downloadtype.equals("1")) {
                            DownloadAppUtils.downloadForAutoInstall(MainActivity.this, appDownUrl, "zaoan.apk", "正在下载更新励志图文");
                        } else
                        {
                            try {
                                Uri uri = Uri.parse(appDownUrl);
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                });
        builder.create().show();

    }

    private void loadimg() {
        // Saves the first item's image. With an empty list, which is the case until getData
        // delivers items, the failure toast shows at once.
        if (list.size() > 0) {
            GlideDownloadImageUtil.saveImageToLocal(this, list.get(0).getImageurl())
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
                            Toast.makeText(MainActivity.this, s, Toast.LENGTH_SHORT).show();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(MainActivity.this, "保存失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(MainActivity.this, "保存失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
    private void share() {
        // The bottom bar is hidden only while the drawing cache of pictorial_bg_0 is built and
        // saved, then shown again. The capture is written as shareimg.jpg in a WanAn folder of
        // external storage, and the share popup is given that same path.
        pictorial_bottome_rl.setVisibility(View.GONE);
        pictorial_bg_0.setDrawingCacheEnabled(true);
        pictorial_bg_0.buildDrawingCache(true);
        saveBitmap(pictorial_bg_0.getDrawingCache(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/WanAn/", "shareimg.jpg");
        pictorial_bottome_rl.setVisibility(View.VISIBLE);

        SharePopupWindow sharePopupWindow = new SharePopupWindow(MainActivity.this, "晚安", "con", Environment.getExternalStorageDirectory().getAbsolutePath() + "/WanAn/shareimg.jpg", "", 2);
        sharePopupWindow.showAtLocation(share_iv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Replaces any existing file and creates missing parent directories before writing the bitmap
     * as JPEG at quality 50. Try-with-resources closes the stream. Returns true after the write
     * and false when opening or writing fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, String fileName) {
        File file = new File(filePath, fileName);
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();

        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();

        }

        return false;
    }

    public String StringDate() {
        // In GMT+8, Calendar.MONTH counts from 0, hence the +1. DAY_OF_WEEK runs from 1 for Sunday
        // to 7 for Saturday. For example, MONTH 2, day 5 and DAY_OF_WEEK 2 give "3月5日 周一".
        Calendar mycalendar = Calendar.getInstance();
        mycalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String month = String.valueOf((mycalendar.get(Calendar.MONTH) + 1));
        String day = String.valueOf(mycalendar.get(Calendar.DAY_OF_MONTH));
        String dayweek = String.valueOf(mycalendar.get(Calendar.DAY_OF_WEEK));

        if ("1".equals(dayweek)) {
            dayweek = "天";
        } else if ("2".equals(dayweek)) {
            dayweek = "一";
        } else if ("3".equals(dayweek)) {
            dayweek = "二";
        } else if ("4".equals(dayweek)) {
            dayweek = "三";
        } else if ("5".equals(dayweek)) {
            dayweek = "四";
        } else if ("6".equals(dayweek)) {
            dayweek = "五";
        } else if ("7".equals(dayweek)) {
            dayweek = "六";
        }
        return month + "月" + day + "日" + " 周" + dayweek;
    }

    public String getNowDate() {
        // Uses the device's default time zone, unlike StringDate's GMT+8. loadAd stores this value
        // and initViews compares against it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * Whole days from date to now_date, both in yyyy-MM-dd. Inputs two days apart give 172800000
     * ms / 86400000 = 2, a reversed pair gives a negative count, and an unparseable input gives 0.
     * Integer division drops any partial day.
     */
    public long gapDate(String date, String now_date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1;
        Date d2;
        long diff;
        try {
            d1 = format.parse(date);
            d2 = format.parse(now_date);
            diff = d2.getTime() - d1.getTime();
        } catch (Exception e) {
            diff = 0;
        }
        return diff / (1000 * 60 * 60 * 24);
    }

    public void getData() {
        // Requests the list with fixed arguments plus page and pageNum. Each reportlist entry
        // becomes a MeiziTu of type "8" with an empty collect flag and is appended to list. A JSON
        // error stops parsing but keeps the items already added, and finishTask still runs.
        RetrofitHelper.getMeiziTuApi()
                .getWanAnApi("1322", page + "", pageNum + "", "8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        try {
                            String html = responseBody.string();
                            try {
                                JSONObject root = new JSONObject(html);
                                JSONArray newArray = root.getJSONArray("reportlist");
                                if (newArray.length() > 0) {
                                    for (int i = 0; i < newArray.length(); i++) {
                                        JSONObject newsObject = newArray.getJSONObject(i);
                                        MeiziTu meizitu = new MeiziTu();
                                        String headmage = newsObject.getString("headimage");
                                        String title = newsObject.getString("text");
                                        String id = newsObject.getString("id");
                                        String createTime = newsObject.getString("createTime");
                                        meizitu.setId(id);
                                        meizitu.setCollectflag("");
                                        meizitu.setTitle(title);
                                        meizitu.setTime(createTime);
                                        meizitu.setType("8");
                                        // A path without "://" is treated as relative and prefixed
                                        // with the image host. An empty path is kept as it is.
                                        if (!headmage.equals("") && !headmage.contains("://")) {
                                            headmage = "http://img.example/" + headmage;
                                        }
                                        meizitu.setImageurl(headmage);
                                        list.add(meizitu);
                                    }

                                }
                            } catch (Exception ex) {

                            }
                            // An empty list makes finishTask throw; the error callback below tells
                            // the user, as it does when the body can't be read.
                            finishTask();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw Exceptions.propagate(e);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(MainActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void finishTask() {
        // Title text is set on both views right away, while the image loads asynchronously as a
        // bitmap and becomes the background of pictorial_bg_0. A failed load sets the placeholder
        // drawable instead. DiskCacheStrategy.RESULT caches the decoded result rather than the
        // source data.
        Glide.with(this)
                .load(list.get(0).getImageurl())
                .asBitmap()
                .error(R.drawable.placeholder_image)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.wp_autumn2_thumb)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = new BitmapDrawable(resource);
                        pictorial_bg_0.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Drawable drawable = getResources().getDrawable(R.drawable.placeholder_image);
                        pictorial_bg_0.setBackgroundDrawable(drawable);
                    }
                });

        pictorial_content_tv.setText(list.get(0).getTitle());
        pictorial_content_tv2.setText(list.get(0).getTitle());

    }

    private void loadAd(String codeId, int orientation) {
        // Describes the reward-video request: code id, deep-link support, a 1080 by 1920 image
        // size, a reward of 1, a user id, extra data and the orientation passed in by shipDialog.
        AdSlot myadSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("晚安币") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //请求广告，对请求回调的广告作渲染处理
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        // Loading has two steps. onRewardVideoAdLoad stores the ad and attaches its listeners,
        // then onRewardVideoCached shows it once the video is ready. Load errors are ignored, so a
        // failed request shows nothing.
        TTAdManagerHolder.get().createAdNative(this).loadRewardVideoAd(myadSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // Only a video watched to the end records today's date, which hides the
                        // offer in initViews for the rest of that day. Skipping or closing early
                        // records nothing, so the offer appears again on the next launch.
                        SPUtil.put(MainActivity.this, "sp_first_shipad", getNowDate());
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Handles download events for an app promoted by the ad. Only the idle report and
                // the first active report change any state, through mHasShowDownloadActive.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                //获取成功
                mttRewardVideoAd.showRewardVideoAd(MainActivity.this);
            }
        });
    }
}
