/*
 * On creation, requests the course whose id is the activity's "po" extra, sending the saved token
 * as a bearer header. When the answer arrives, it shows the course's HTML details in a WebView
 * inside xiangqing. The other views are only bound, not filled.
 */
package com.example.educationalpower.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.educationalpower.R;
import com.example.educationalpower.bean.CurrDesBean;
import com.example.educationalpower.untlis.Baseurl;
import com.example.educationalpower.untlis.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.WebView;

/**
 * The course that the "po" extra names, with its details. The views are bound by the committed
 * Curriculumfragment_ViewBinding, so the fields carry no @BindView.
 */
public class Curriculumfragment extends BaseFragment {
    /**
     * CourseScreensTest checks by reflection that every View field here is non-null after
     * start-up.
     */
    RecyclerView recyList;
    LinearLayout classDes;
    RecyclerView recyItem;
    TextView name;
    TextView type1;
    TextView type2;
    TextView type3;
    TextView msg;
    TextView allclass;
    LinearLayout webLin;
    LinearLayout xiangqing;
    TextView classSize;
    TextView order;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_curriculum;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The id is read from the host activity's intent, so this fragment relies on the activity
        // that adds it. A missing extra becomes the text "null" in the path.
        String id = getActivity().getIntent().getStringExtra("po");
        // With no token saved, getStringData returns "", so the header is just "Bearer ".
        OkGo.<String>get(Baseurl.calssded + "/" + id).headers("Authori-zation", "Bearer " + SharedPreferenceUtil.getStringData("token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CurrDesBean bean = new Gson().fromJson(response.body(), CurrDesBean.class);
                        WebView webView = new WebView(getActivity());
                        // Clearing first keeps exactly one WebView in xiangqing.
                        xiangqing.removeAllViews();
                        xiangqing.addView(webView);
                        // The empty-string prefix turns null details into the text "null" rather
                        // than passing null on.
                        Countdownfragment.showInfo(webView, "" + bean.getData().getDetails());
                    }
                });
    }

    @Override
    public void fetchData() {

    }
}
