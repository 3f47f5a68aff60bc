/*
 * The main screen of the app. It shows five tab fragments in one container and switches between
 * them by tab index. On creation it asks the server for the latest version code. If the server's
 * code is newer, it offers to download the APK to a fixed folder on shared storage, then checks
 * the package name and signatures before handing the file to the system installer. It also fetches
 * a promotional popup whose image, when tapped, opens a course detail, live or countdown screen
 * depending on the course start time. Finally it registers with the push service and sets the
 * stored phone number as the push alias, retrying on timeout. The shared state is codeBean,
 * popupBean, the downloaded file and the static download folder.
 */
package com.example.educationalpower;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.example.educationalpower.activity.ClassTypeDesActivity;
import com.example.educationalpower.activity.CountdownActivity;
import com.example.educationalpower.activity.LiveActivity;
import com.example.educationalpower.bean.CodeBean;
import com.example.educationalpower.bean.PupoBean;
import com.example.educationalpower.fragment.Groupfragment;
import com.example.educationalpower.fragment.Homefragment;
import com.example.educationalpower.fragment.Minefragment;
import com.example.educationalpower.fragment.OnwayFragment;
import com.example.educationalpower.fragment.Sunfragment;
import com.example.educationalpower.untlis.Baseurl;
import com.example.educationalpower.untlis.MyTools;
import com.example.educationalpower.untlis.SharedPreferenceUtil;
import com.example.educationalpower.untlis.StatusBarCompat;
import com.example.educationalpower.untlis.UtilBox;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.jsoup.Jsoup;

public class MainActivity extends AppCompatActivity {

    /**
     * The fragment transactions below refer to this container by its id R.id.fragment rather than
     * through this field.
     */
    @BindView(R.id.fragment)
    FrameLayout fragment;
    /**
     * Tab label for index 0, the home fragment; showTab sets its selected state and colour.
     */
    @BindView(R.id.order)
    TextView order;


    /**
     * The array order is the tab index used by showTab: 0 home, 1 group, 2 onway, 3 mine, 4 sun.
     */
    private Fragment[] fragments;
    /**
     * The tab index starts at 2 while index starts at 0, so the first showTab call sees them
     * differ and runs the transaction that adds the home fragment. If both started equal, nothing
     * would be added.
     */
    private int currentTabIndex = 2;
    /**
     * The tab asked for by the last click; showTab compares it with currentTabIndex to decide
     * whether a transaction is needed.
     */
    private int index = 0;
    private Homefragment homeFragment;
    private Groupfragment groupFragment;
    private OnwayFragment onwayFragment;
    private Minefragment mineFragment;
    /**
     * Tab label for index 1, the group fragment.
     */
    @BindView(R.id.equipment)
    TextView equipment;
    /**
     * Tab label for index 2, the onway fragment.
     */
    @BindView(R.id.look)
    TextView look;
    /**
     * Tab label for index 3, the mine fragment.
     */
    @BindView(R.id.mine)
    TextView mine;
    /**
     * Tab label for index 4, the sun fragment.
     */
    @BindView(R.id.sun)
    TextView sun;
    /**
     * Reached only through the fragments array and showTab; showFragment and hideFragment do not
     * refer to it.
     */
    private Sunfragment sunfragment;
    /**
     * Version response kept as a field so that onActivityResult can start the same download once
     * all-files access has been granted.
     */
    private CodeBean codeBean;
    /**
     * The downloaded APK. It is written on the download thread and read on the main thread by
     * handler and onActivityResult.
     */
    private File file;
    /**
     * Popup response kept as a field because the image click listener reads its first entry again
     * when tapped.
     */
    private PupoBean popupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initFragments, because showTab writes to the bound tab TextViews.
        ButterKnife.bind(this);
        StatusBarCompat.translucentStatusBar(this);
        initFragments();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The query sent with the version request carries only type=2.
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        // Asks for the latest version info, sending the token saved in preferences as a bearer
        // header.
        OkGo.<String>get(Baseurl.codeban)
                .headers("Authori-zation", "Bearer " + SharedPreferenceUtil.getStringData("token"))
                .params(params)
                .execute(new StringCallback() {
            // Only onSuccess is overridden, so a failed request leads to no update check and no
            // message.
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                codeBean = new Gson().fromJson(body, CodeBean.class);

                // Compares the server version code with the installed one from getAppVersionCode.
                // For example, server 12 against installed 11 leads into the update path, while 11
                // against 11 does nothing.
                if (codeBean.getData().getVersion_code() > getAppVersionCode(MainActivity.this)) {
                    // This branch runs when hasPermissions returns true, which means every
                    // read/write permission is granted or the API level is below 23. Otherwise
                    // askPermissions asks for the permissions and no dialog is shown.
                    if (hasPermissions()) {
                        // The title is the update label followed by the server's version name; the
                        // message is the change log.
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("版本更新" + codeBean.getData().getVersion_name())
                                .setCancelable(true)
                                .setMessage(codeBean.getData().getChange_log() + "")
                                .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // From Android 11 the download to shared storage waits for
                                        // all-files access. Without it the settings page opens,
                                        // and onActivityResult starts the download on return once
                                        // access is granted.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            // 全部文件访问权限
                                            if (Environment.isExternalStorageManager()) {
                                                // All-files access is already held, so the download
                                                // starts straight away.
                                                downApk(codeBean.getData().getApk_url() + "");
                                            } else {
                                                Uri uri = Uri.parse("package:" + getApplication().getPackageName());
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                                                // This request code is matched in onActivityResult,
                                                // which starts the download if access was granted on
                                                // the settings page.
                                                startActivityForResult(intent, 100001121);
                                            }
                                        } else {
                                            // Below Android 11 the download starts directly; the
                                            // storage permissions were already checked by
                                            // hasPermissions.
                                            downApk(codeBean.getData().getApk_url() + "");
                                        }
                                    }
                                })
                                .setNegativeButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create().show();


                    } else {
                        // When permissions are missing the update dialog is skipped for this
                        // launch; it is offered again only on a later onCreate.
                        askPermissions();
                    }
                }
            }
        });


        Map<String, String> map = new HashMap<>();


        // Requests the popup list with an empty query and the same bearer header.
        OkGo.<String>get(Baseurl.popup)
                .headers("Authori-zation", "Bearer " + SharedPreferenceUtil.getStringData("token"))
                .params(map)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                popupBean = new Gson().fromJson(body, PupoBean.class);
                // A null list means there is no popup to show.
                if (popupBean.getData() == null) {
                    return;
                } else {
                    // Only the first entry is shown; an empty list shows nothing.
                    if (popupBean.getData().size() != 0) {
                        showPopup(popupBean.getData().get(0).getImage());
                    }
                }
            }
        });


        // Push service setup comes after the UI and the requests; the alias is set only after
        // init.
        JPushInterface.init(this);

        JPushInterface.setDebugMode(true);

        // Stores the push registration id as text; string concatenation turns a null id into the
        // text "null".
        SharedPreferenceUtil.SaveData("registrationID", "" + JPushInterface.getRegistrationID(this));

        // Sets the push alias through mHandler, which also drives the timeout retry.
        setAlias();


    }

    /**
     * 设置别名
     */
    private void setAlias() {
        // The alias is the phone number saved in preferences.
        String alias = SharedPreferenceUtil.getStringData("phone");
        // Goes through mHandler rather than calling the push API directly, so that the first
        // attempt and the delayed retry in mAliasCallback follow the same path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Message code shared by setAlias, the retry in mAliasCallback, and the switch in mHandler.
     */
    private final static int MSG_SET_ALIAS = 1001;

    /**
     * Builds a centred, wrap-content dialog from a layout that has a close icon and an image. The
     * close icon only dismisses the dialog. Tapping the image dismisses it and, for live entries,
     * routes by the course start time.
     */
    private void showPopup(String image) {
        Dialog popupDialog = new Dialog(this, R.style.Dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.diolog_selection_button, null);
        ImageView close_img = root.findViewById(R.id.close_img);
        ImageView img = root.findViewById(R.id.img);


        popupDialog.setContentView(root);

        Window dialogWindow = popupDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);

        // The window attributes are changed here and applied with setAttributes further down.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        root.measure(0, 0);

        lp.alpha = 9f;

        // Width and height are both wrap-content, so the dialog takes the size of its inflated
        // layout.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        popupDialog.setCanceledOnTouchOutside(true);

        dialogWindow.setAttributes(lp);

        // This sets the pixel format of the activity's own window, not the dialog's window.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);


        // Loads the popup image URL with Glide; concatenating "" turns a null URL into the text
        // "null".
        Glide.with(getBaseContext()).load(image + "").into(img);

        popupDialog.show();

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupDialog.dismiss();
                // An is_live value of 0 only dismisses the dialog; any other value leads to one of
                // the three course screens.
                if (popupBean.getData().get(0).getIs_live() != 0) {

                    // The timing value is in seconds, and appending three zeros turns it into
                    // milliseconds as text; for example "1000" becomes "1000000".
                    String timing = popupBean.getData().get(0).getTiming() + "000";

                    // timeStrToSecond parses this text as yyyy-MM-dd HH:mm:ss and returns -1 if it
                    // does not match that form.
                    String startText = UtilBox.timeStamp2Date(timing, "");

                    // A clock form of the start time, passed to LiveActivity as xiantime.
                    String startClock = UtilBox.timeStamp5Date(timing, "");

                    // The current time takes the same format-then-parse round trip as the start
                    // time. Any time-zone shift from the formatting therefore applies to both and
                    // cancels out in the differences below.
                    String nowText = UtilBox.timeStamp2Date(System.currentTimeMillis() + "", "");

                    Long startMillis = timeStrToSecond(startText);

                    Long nowMillis = timeStrToSecond(nowText);

                    // A later current time means the course has started; time is the elapsed
                    // milliseconds.
                    if (nowMillis > startMillis) {
                        long time = nowMillis - startMillis;

                        // course_length is in seconds and is scaled to milliseconds. Example:
                        // start 0 and length 3600 give an end of 3,600,000 ms. A current time of
                        // 4,000,000 opens the detail page, while 1,000,000 opens the live page
                        // with time 1,000,000.
                        if (startMillis + popupBean.getData().get(0).getCourse_length() * 1000 < nowMillis) {
                            Intent it = new Intent(getBaseContext(), ClassTypeDesActivity.class)
                                    .putExtra("cate_id", "" + popupBean.getData().get(0).getCate_id())
                                    .putExtra("course_cate_id", "" + popupBean.getData().get(0).getCourse_cate_id())
                                    .putExtra("column_id", "" + popupBean.getData().get(0).getColumn_id())
                                    .putExtra("po", popupBean.getData().get(0).getCourse_id() + "");
                            startActivity(it);

                        } else {
                            // The live screen gets the elapsed milliseconds and the clock text of
                            // the start time.
                            Intent it = new Intent(getBaseContext(), LiveActivity.class)
                                    .putExtra("course_id", popupBean.getData().get(0).getCourse_id() + "")
                                    .putExtra("cate_id", "" + popupBean.getData().get(0).getCate_id())
                                    .putExtra("column_id", "" + popupBean.getData().get(0).getColumn_id())
                                    .putExtra("course_cate_id", "" + popupBean.getData().get(0).getCourse_cate_id())
                                    .putExtra("po", "" + popupBean.getData().get(0).getCourse_id())
                                    .putExtra("time", time)
                                    .putExtra("xiantime", startClock);

                            startActivity(it);
                        }

                    } else {

                        // A current time at or before the start gives the milliseconds left; equal
                        // times give 0, which still opens the countdown.
                        long time = startMillis - nowMillis;

                        Intent it = new Intent(getBaseContext(), CountdownActivity.class)
                                .putExtra("course_id", popupBean.getData().get(0).getCourse_id() + "")
                                .putExtra("cate_id", popupBean.getData().get(0).getCate_id() + "")
                                .putExtra("column_id", popupBean.getData().get(0).getColumn_id() + "")
                                .putExtra("course_cate_id", popupBean.getData().get(0).getCourse_cate_id() + "")
                                .putExtra("po", "" + popupBean.getData().get(0).getCourse_id())
                                .putExtra("time", time);
                        startActivity(it);
                    }
                }
            }
        });
    }

    /**
     * Returns true below API 23. Otherwise it returns false as soon as one entry of
     * permissionsREAD is denied.
     */
    public boolean hasPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //  循环判断读取的权限有没有开启
            for (String permission : permissionsREAD) {
                if (lacksPermission(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 将时间转换为时间戳
     */
    public static Long timeStrToSecond(String timeStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            return format.parse(timeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }

    /**
     * 判断权限是否开启
     */
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    // ---------------------------------- 申请权限开始
    private final static int MY_PERMISSIONS_REQUEST = 1;

    private String[] mPermissions;

    /**
     * Checks write-storage and phone-state, which is a different pair from the read/write pair
     * hasPermissions checks. If either is missing, it requests both; if both are held, nothing is
     * requested.
     */
    public void askPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
            //直接申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST);
        }
    }

    // 需要的权限
    // 读写权限
    public static String[] permissionsREAD = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The result of askPermissions's request is ignored. Nothing continues the update from
            // here.
            case MY_PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ----------------------------------申请权限结束

    /**
     * 富文本
     */
    public static void showInfo(WebView wv_realm_garden, String rela_info) {
        // Null or empty text leaves the WebView as it was.
        if (TextUtils.isEmpty(rela_info)) {
            return;
        }
        String style = "<html><style type=\"text/css\"> img {width:100%;height:auto;}" +
                "body {margin-right:15px;margin-left:15px;margin-top:20px;font-size:15px;word-wrap:break-word;}</style>";
        // Jsoup.parse produces a whole document, so its serialized html, head and body tags end up
        // nested inside this body.
        String html = style + "<body>" + Jsoup.parse(rela_info).toString() + "</body></html>";
        // Loads with an empty base URL and UTF-8 encoding as the data.
        wv_realm_garden.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
    }


    /**
     * Root of external storage, resolved once when the class loads.
     */
    public static File sd1 = Environment.getExternalStorageDirectory();//获取SDCard目录
    /**
     * Fixed download folder under the storage root; the APK inside it is always named jzypa.apk.
     */
    private static String appDirPath = sd1.getPath() + "/jzypa";
    /**
     * Set by getFileFromServer and by onActivityResult, and shared by both through this static
     * field.
     */
    private static File appDir;

    /**
     * Shows a non-cancelable horizontal progress dialog and downloads on a new thread. The dialog
     * is passed in so getFileFromServer can update its progress from that thread.
     */
    private void downApk(String fileurl) {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        //开启一个线程下载
        new Thread() {
            @Override
            public void run() {
                try {
                    // May return null when storage is not mounted. The message is still sent, and
                    // installAPK then returns at once on the null file.
                    file = getFileFromServer(fileurl, pd);
                    //下载完成通知安装
                    Message message = Message.obtain();
                    // handler reads neither what nor the bundle; any message it receives just
                    // installs the current file.
                    message.what = 0;
                    Bundle data = new Bundle();
                    data.putString("key", "我是一笑消息");
                    message.setData(data);
                    handler.sendMessage(message);
                    // The progress dialog stays up one more second after the install step is
                    // posted. A failed download closes it at once.
                    sleep(1000);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }.start();
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so installAPK
     * runs on the main thread. Returning false lets Handler's own handleMessage run afterwards.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            installAPK(file);
            return false;
        }
    });

    /**
     * Handles three request codes. With RESULT_OK, 333 installs the file already downloaded.
     * 100001121 starts the download if all-files access is now held, whatever the result code.
     * With RESULT_OK, 151516 installs from the fixed path after the unknown-sources settings page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 333) {
            if (file != null) {
                installAPK(file);
            }

        } else if (requestCode == 100001121 && Environment.isExternalStorageManager()) {
            downApk(codeBean.getData().getApk_url() + "");
        }else if (resultCode == RESULT_OK && requestCode == 151516) {
            // appDir is static and may not yet be set in this process, so it is rebuilt from the
            // fixed path before the install.
            appDir = new File(appDirPath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            installAPK(new File(appDir, "jzypa.apk"));
        }
    }

    /**
     * 从服务器上获取最新版本的apk
     */
    public static File getFileFromServer(String fileurl, ProgressDialog pd) throws Exception {
        File file = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(fileurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set; reads have none here.
            conn.setConnectTimeout(15000);
            // Progress is expressed as a percentage, so the maximum is 100.
            pd.setMax(100);
            // Opening the stream throws on network failure. That happens before the try block, so
            // the exception reaches the catch in downApk, which dismisses the dialog.
            InputStream is = conn.getInputStream();
            appDir = new File(appDirPath);
            if (!appDir.exists()) {
                // mkdir creates only the last folder; the storage root must already exist.
                appDir.mkdir();
            }
            file = new File(appDir, "jzypa.apk");
            // Opening the stream truncates any APK left by an earlier download.
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // The length is -1 when the server sends no size; the progress then stays
                    // unchanged.
                    int length = conn.getContentLength();
                    if (length > 0) {
                        // The multiplication is done in long so large files cannot overflow int.
                        // For example, 5,242,880 bytes of 10,485,760 gives 50.
                        pd.setProgress((int) (total * 100L / length));
                    }
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * 安装apk
     */
    private void installAPK(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (!hasSameSignature(file)) {
            return;
        }

        if (file != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上版本

                    // 8.0关于安装权限的处理
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // False when this app may not install packages; the user is then sent to
                        // settings instead.
                        boolean installPackagesBool = getBaseContext().getPackageManager().canRequestPackageInstalls();

                        if (!installPackagesBool) {
                            // 跳转安装权限页面
                            Intent intent = new Intent();
                            Uri packageURI = Uri.parse("package:" + getApplication().getPackageName());
                            intent.setData(packageURI);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //注意这个是8.0新API
                                intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            } else {
                                //兼容写法  设置中的权限 安全-》未知来源
                                intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
                            }
                            // Code 151516 brings control back to onActivityResult, which retries
                            // the install from the fixed path.
                            startActivityForResult(intent, 151516);
                            MyTools.showToast(getBaseContext(), "请开启未知应用安装权限");
                        } else {
                            // The authority is the package name plus ".provider". getUriForFile
                            // throws if no provider covers this file, and the outer catch absorbs
                            // that.
                            Uri contentUri = FileProvider.getUriForFile(MainActivity.this,
                                    MainActivity.this.getApplicationContext().getPackageName() + ".provider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Lets the installer read the content URI, which it could not open
                            // otherwise.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            startActivity(intent);
                        }
                    } else {
                        //兼容写法  低版本安装
                        Uri contentUri = FileProvider.getUriForFile(MainActivity.this,
                                MainActivity.this.getApplicationContext().getPackageName() + ".provider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Below API 24 a plain file URI can be passed to the installer directly.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true only when the archive's package name equals this app's and both signature
     * arrays are non-empty and contain the same set. Sets ignore order and duplicates, so [A]
     * matches [A] and [A,B] does not match [A]. Unreadable archives and a missing installed
     * package give false.
     */
    private boolean hasSameSignature(File apk) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            Set<Signature> archiveSigs = new HashSet<>(Arrays.asList(archive.signatures));
            Set<Signature> installedSigs = new HashSet<>(Arrays.asList(installed.signatures));
            return archiveSigs.equals(installedSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 获取versionCode
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }


    /**
     * 获取versionName
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionName;
    }


    /**
     * 权限
     */
    private void installProcess() {

        // 8.0关于安装权限的处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            boolean installPackagesBool = getPackageManager().canRequestPackageInstalls();

            if (!installPackagesBool) {
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setCancelable(true)
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startInstallPermissionSettingActivity();
                                }
                            }
                        })
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                return;
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // Starts the settings page with request code 10086.
        startActivityForResult(intent, 10086);
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Reacts only to the back key being released. A second press within 2000 ms ends the
        // process: a press at t followed by one at t+1500 exits, while t+2500 shows the toast
        // again and resets the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                //退出程序
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Code 0 stores the "zhuang" flag as true, 6002 re-posts the same alias after 60,000 ms
     * through mHandler, and any other code is ignored.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    SharedPreferenceUtil.SaveData("zhuang", true);
                    break;
                case 6002:
                    // 超时，60秒后重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
            }
        }

    };

    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * activity, here the main thread. Only MSG_SET_ALIAS is handled, and its obj must be the alias
     * String.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * Creates each fragment only if its field is null, fills the array in tab order, then calls
     * showTab. With index 0 and currentTabIndex 2, that call adds the home fragment.
     */
    private void initFragments() {
        if (homeFragment == null) {
            homeFragment = new Homefragment();
        }
        if (groupFragment == null) {
            groupFragment = new Groupfragment();
        }
        if (onwayFragment == null) {
            onwayFragment = new OnwayFragment();
        }
        if (mineFragment == null) {
            mineFragment = new Minefragment();
        }
        if (sunfragment == null) {
            sunfragment = new Sunfragment();
        }

        fragments = new Fragment[]{
                homeFragment,
                groupFragment,
                onwayFragment,
                mineFragment,
                sunfragment,
        };

        showTab();
    }

    /**
     * Runs a transaction only when the requested tab differs from the current one. It hides the
     * old fragment, adds the new one on its first visit, and shows it. It then always restyles all
     * five labels, giving the chosen one the selected state and item colour and the rest unitem.
     */
    private void showTab() {

        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // The isAdded check keeps a fragment from being added twice, which the fragment
            // manager refuses.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment, fragments[index]);
            }
            trx.show(fragments[index]).commit();
            currentTabIndex = index;
        }

        if (index == 0) {
            order.setSelected(true);
            equipment.setSelected(false);
            mine.setSelected(false);
            look.setSelected(false);
            order.setTextColor(getResources().getColor(R.color.item));
            equipment.setTextColor(getResources().getColor(R.color.unitem));
            mine.setTextColor(getResources().getColor(R.color.unitem));
            look.setTextColor(getResources().getColor(R.color.unitem));
            sun.setSelected(false);
            sun.setTextColor(getResources().getColor(R.color.unitem));

        } else if (index == 1) {
            order.setSelected(false);
            equipment.setSelected(true);
            mine.setSelected(false);
            order.setTextColor(getResources().getColor(R.color.unitem));
            equipment.setTextColor(getResources().getColor(R.color.item));
            mine.setTextColor(getResources().getColor(R.color.unitem));
            look.setTextColor(getResources().getColor(R.color.unitem));
            look.setSelected(false);
            sun.setSelected(false);
            sun.setTextColor(getResources().getColor(R.color.unitem));
        } else if (index == 3) {
            order.setSelected(false);
            equipment.setSelected(false);
            mine.setSelected(true);
            order.setTextColor(getResources().getColor(R.color.unitem));
            equipment.setTextColor(getResources().getColor(R.color.unitem));
            mine.setTextColor(getResources().getColor(R.color.item));
            look.setTextColor(getResources().getColor(R.color.unitem));
            look.setSelected(false);
            sun.setSelected(false);
            sun.setTextColor(getResources().getColor(R.color.unitem));
        } else if (index == 2) {

            order.setSelected(false);
            equipment.setSelected(false);
            mine.setSelected(false);
            order.setTextColor(getResources().getColor(R.color.unitem));
            equipment.setTextColor(getResources().getColor(R.color.unitem));
            mine.setTextColor(getResources().getColor(R.color.unitem));
            look.setTextColor(getResources().getColor(R.color.item));
            look.setSelected(true);
            sun.setSelected(false);
            sun.setTextColor(getResources().getColor(R.color.unitem));
        } else if (index == 4) {
            look.setSelected(false);
            order.setSelected(false);
            equipment.setSelected(false);
            mine.setSelected(false);
            sun.setSelected(true);
            sun.setTextColor(getResources().getColor(R.color.item));
            order.setTextColor(getResources().getColor(R.color.unitem));
            equipment.setTextColor(getResources().getColor(R.color.unitem));
            mine.setTextColor(getResources().getColor(R.color.unitem));
            look.setTextColor(getResources().getColor(R.color.unitem));

        }
    }

    /**
     * 显示不同的Fragment
     */
    private void showFragment(int position) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        hideFragment(trans);
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new Homefragment();
                    trans.add(R.id.fragment, homeFragment);
                } else {
                    trans.show(homeFragment);
                }
                break;
            case 1:
                if (groupFragment == null) {
                    groupFragment = new Groupfragment();
                    trans.add(R.id.fragment, groupFragment);
                } else {
                    trans.show(groupFragment);
                }
                break;
            case 2:
                if (onwayFragment == null) {
                    onwayFragment = new OnwayFragment();
                    trans.add(R.id.fragment, onwayFragment);
                } else {
                    trans.show(onwayFragment);
                }
                break;
            case 3:


                if (mineFragment == null) {
                    mineFragment = new Minefragment();
                    trans.add(R.id.fragment, mineFragment);
                } else {
                    trans.show(mineFragment);
                }
                break;
            default:
                break;
        }

        trans.commit();
    }


    /**
     * 隐藏所有的Fragment
     */
    private void hideFragment(FragmentTransaction trans) {
        if (homeFragment != null) {
            trans.hide(homeFragment);
        }
        if (groupFragment != null) {
            trans.hide(groupFragment);
        }
        if (onwayFragment != null) {
            trans.hide(onwayFragment);
        }
        if (mineFragment != null) {
            trans.hide(mineFragment);
        }
    }


    /**
     * Each tab first re-applies the white status bar with dark text, then switches through
     * showTab.
     */
    @OnClick({R.id.order, R.id.equipment, R.id.look, R.id.mine, R.id.sun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order:
                StatusBarCompat.translucentStatusBar(this);
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
                // Each case sets the tab index that matches the fragments array order before
                // calling showTab.
                index = 0;
                showTab();
                break;
            case R.id.equipment:
                StatusBarCompat.translucentStatusBar(this);
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
                index = 1;
                showTab();
                break;
            case R.id.look:
                StatusBarCompat.translucentStatusBar(this);
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
                index = 2;
                showTab();
                break;
            // For this tab the ImmersionBar setup runs before translucentStatusBar, the reverse of
            // the other cases.
            case R.id.mine:
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
                StatusBarCompat.translucentStatusBar(this);
                index = 3;
                showTab();
                break;
            case R.id.sun:
                StatusBarCompat.translucentStatusBar(this);
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
                index = 4;
                showTab();
                break;
        }
    }


}
