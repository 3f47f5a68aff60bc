/*
 * Shows the course countdown and course details like Countdownfragment, but hides both layout rows
 * and does nothing when the countdown ends. init reads the remaining time from the host intent,
 * then loadCourses fetches and marks the selected course. loadCourse reports that course's media
 * through onclik and renders its details into a WebView. startCountdown updates the four time
 * views each second until time runs out, and onDestroyView cancels it.
 */
package com.example.educationalpower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.educationalpower.R;
import com.example.educationalpower.bean.CurrDesBean;
import com.example.educationalpower.bean.CurricBean;
import com.example.educationalpower.bean.Onclik;
import com.example.educationalpower.untlis.Baseurl;
import com.example.educationalpower.untlis.SharedPreferenceUtil;
import com.example.educationalpower.untlis.UtilBox;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jsoup.Jsoup;

public class Countdownlivefragment extends BaseFragment {
    @BindView(R.id.tvDays)
    TextView tvDays;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvMinutes)
    TextView tvMinutes;
    @BindView(R.id.tvSeconds)
    TextView tvSeconds;
    @BindView(R.id.one_lin)
    LinearLayout oneLin;
    @BindView(R.id.two_lin)
    LinearLayout twoLin;
    @BindView(R.id.yiqi)
    TextView yiqi;
    /**
     * Countdown length in milliseconds from the "time" extra; 0 when that extra is absent.
     */
    private long time;
    public String createTime = "1642816800000";
    @BindView(R.id.time1)
    TextView time1;
    private Long startlong;
    private Long endlong;
    private String starttime;
    @BindView(R.id.xiangqing)
    LinearLayout xiangqing;
    private String itemid;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_count_view;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        // The hosting activity's intent must carry time, cate_id, column_id, course_cate_id and
        // po.
        Intent intent = getActivity().getIntent();
        time = intent.getLongExtra("time", time);
        loadCourses();
        startCountdown();
        // Hiding the rows does not stop the timer, whose ticks keep setting the time views.
        oneLin.setVisibility(View.GONE);
        twoLin.setVisibility(View.GONE);
        yiqi.setOnClickListener(view1 -> {
        });
    }

    @Override
    public void fetchData() {

    }

    public void loadCourses() {
        Map<String, String> map = new HashMap<>();
        // String concatenation turns a missing extra into the text "null".
        map.put("cate_id", getActivity().getIntent().getStringExtra("cate_id") + "");
        map.put("column_id", getActivity().getIntent().getStringExtra("column_id") + "");
        map.put("course_cate_id", getActivity().getIntent().getStringExtra("course_cate_id") + "");
        OkGo.<String>get(Baseurl.jidilistdes).params(map).headers("Authori-zation", "Bearer " + SharedPreferenceUtil.getStringData("token")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response can arrive after the fragment is detached; returning here keeps the
                // rest from running without an activity.
                if (getActivity() == null) return;
                String body = response.body();
                CurricBean bean = new Gson().fromJson(body, CurricBean.class);
                if (bean.getStatus() == 200) {
                    // Entries are appended to whatever lookBeans already holds; nothing in this
                    // class clears it.
                    lookBeans.addAll(bean.getData().getData());
                    for (int i = 0; i < lookBeans.size(); i++) {
                        // A "po" of "0" selects the first entry; any other value selects each
                        // entry whose id, as text, equals it.
                        if (getActivity().getIntent().getStringExtra("po").equals("0")) {
                            if (i == 0) {
                                SharedPreferenceUtil.SaveData("type", lookBeans.get(i).getType() + "");
                                // The selected entry gets typene "1" and all others "0". loadCourse
                                // reads this mark to pick the media URL.
                                lookBeans.get(i).setTypene("1");
                                itemid = lookBeans.get(i).getId() + "";
                                SharedPreferenceUtil.SaveData("kechengid", lookBeans.get(i).getId() + "");
                            } else {
                                lookBeans.get(i).setTypene("0");
                            }
                        } else {
                            if (getActivity().getIntent().getStringExtra("po").equals(lookBeans.get(i).getId() + "")) {
                                SharedPreferenceUtil.SaveData("type", lookBeans.get(i).getType() + "");
                                lookBeans.get(i).setTypene("1");
                                itemid = lookBeans.get(i).getId() + "";
                                SharedPreferenceUtil.SaveData("kechengid", lookBeans.get(i).getId() + "");
                                // Appending "000" multiplies the timing value by 1000 as text,
                                // e.g. 1600 becomes "1600000", before it is formatted into time1.
                                String timeStr = lookBeans.get(i).getTiming() + "000";
                                timeStr = UtilBox.timeStamp3Date(timeStr, "");
                                time1.setText(" " + timeStr + " ");
                            } else {
                                lookBeans.get(i).setTypene("0");
                            }
                        }
                    }
                    // Reached only with status 200; an empty list skips loadCourse, and a
                    // still-null itemid is passed as "null".
                    if (lookBeans != null && lookBeans.size() > 0) {
                        loadCourse(itemid + "");
                    }

                }
            }
        });
    }

    /**
     * Saves id under "classid", reports each entry marked "1" to onclik with 0 and its percent,
     * then fetches and renders the details for id.
     */
    public void loadCourse(String id) {
        SharedPreferenceUtil.SaveData("classid", id + "");
        if (onclik!=null){
            for (int i = 0; i < lookBeans.size(); i++) {
                if (lookBeans.get(i).getTypene().equals("1")) {
                    onclik.currion( lookBeans.get(i).getMedia_url() + "",0,lookBeans.get(i).getPercent());

                }

            }
        }
        Map<String, String> map = new HashMap<>();
        OkGo.<String>get(Baseurl.calssded + "/" + id).params(map).headers("Authori-zation", "Bearer " + SharedPreferenceUtil.getStringData("token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        CurrDesBean bean = new Gson().fromJson(body, CurrDesBean.class);
                        // The image is saved before the detach check, so it is stored even when
                        // the fragment is gone; only the WebView work needs the activity.
                        SharedPreferenceUtil.SaveData("image", "" + bean.getData().getImage());
                        if (getActivity() == null) return;
                        // The WebView is filled before it replaces the container's contents, so
                        // only the latest details remain.
                        WebView webView = new WebView(getActivity());
                        showInfo(webView, "" + bean.getData().getDetails());
                        xiangqing.removeAllViews();
                        xiangqing.addView(webView);
                    }
                });
    }

    /**
     * Returns on null or empty text; otherwise it wraps the Jsoup-normalised HTML in a page whose
     * CSS fits images to the width and adds margins.
     */
    public static void showInfo(WebView wv, String s) {
        if (TextUtils.isEmpty(s)) return;
        //在WebView加载新的html代码，并进行解析
        wv.loadDataWithBaseURL("", "<html><style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:15px;margin-left:15px;margin-top:20px;font-size:15px;word-wrap:break-word;}</style><body>" + Jsoup.parse(s).toString() + "</body></html>", "text/html", "UTF-8", null);

    }


    /**
     * Created in startCountdown, which init calls, so onDestroyView has a timer to cancel.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countDownTimer.cancel();
    }

    public void startCountdown() {
        // Calls onTick every 1000 ms with the time left; onFinish is empty, so the views keep what
        // the last tick showed.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                liveDescCountTime(millisUntilFinished, tvDays, tvHour, tvMinutes, tvSeconds);

            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    /**
     * 日期格式字符串转换成时间戳
     *
     * @param date 字符串日期
     * @return
     */
    public static Long timeStrToSecond(String date) {
        // Parses in GMT and returns epoch milliseconds, e.g. "1970-01-01 00:01:00" gives 60000;
        // any failure yields -1.
        try {
            String format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }


    /**
     * Shows the remaining milliseconds as days, hours, minutes and seconds.
     */
    public static void liveDescCountTime(long ms, TextView dayView, TextView hourView, TextView minuteView,
                                         TextView secondView) {
        // Splits ms into whole units with carries, e.g. 93784000 shows 01, 02, 03 and 04 for day,
        // hour, minute and second; ten or more shows as is and zero as 00.
        long ss = 1000;
        long second = ms / ss;
        long s = second % 60;
        long minute = second / 60;
        long m = minute % 60;
        long hours = minute / 60;
        long h = hours % 24;
        long d = hours / 24;
        String dayText = "00";
        if (d > 0) {
            if (d > 9) {
                dayText = d + "";
            } else if (d > 0) {
                dayText = "0" + d;
            }
        }

        dayView.setText(dayText + "天");

        String hourText = "00";
        if (h > 0) {
            if (h > 9) {
                hourText = h + "";
            } else if (h > 0) {
                hourText = "0" + h;
            }
        }

        hourView.setText(hourText + "时");

        String minuteText = "00";
        if (m > 9) {
            minuteText = m + "";
        } else if (m > 0) {
            minuteText = "0" + m;
        }

        minuteView.setText(minuteText + "分");

        String secondText = "00";
        if (s > 9) {
            secondText = s + "";
        } else if (s > 0) {
            secondText = "0" + s;
        }
        secondView.setText(secondText + "秒");
    }

    /**
     * May stay null, and loadCourse then skips the media callback.
     */
    public Onclik onclik;

    /**
     * Must be set before the course list response arrives, or loadCourse skips the media report.
     */
    public void setOnclik(Onclik onclik) {
        this.onclik = onclik;
    }

    /**
     * Filled by loadCourses, whose typene marks loadCourse reads to pick the media URL.
     */
    public List<CurricBean.DataBeanX.DataBean> lookBeans = new ArrayList<>();
}
