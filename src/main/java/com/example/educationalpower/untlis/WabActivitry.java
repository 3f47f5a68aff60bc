/*
 * Shows a document in a TbsReaderView. onCreate reads the file path from the "path" intent extra
 * and passes it to displayFile. displayFile makes sure a temp folder exists, adds the reader to
 * the layout, derives the type from the file name, and opens the file only if the reader accepts
 * that type. The temp folder is fixed in the constructor and passed to the reader as its cache
 * location. Back finishes the activity, and onDestroy stops the reader.
 */
package com.example.educationalpower.untlis;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.example.educationalpower.R;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class WabActivitry extends FragmentActivity implements TbsReaderView.ReaderCallback {
    private LinearLayout mRelativeLayout;
    TbsReaderView mTbsReaderView;
    private String tbsReaderTemp;
    public WabActivitry() {
        // Resolved at construction, before onCreate, against the external storage root.
        tbsReaderTemp= Environment.getExternalStorageDirectory() + "/dasd/Doc";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wab_view);
        mRelativeLayout=findViewById(R.id.mRelativeLayout);
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent; the concatenation in displayFile
        // turns that into text.
        String path=intent.getStringExtra("path");
        displayFile(path);
    }
    public void displayFile(String path) {
         // A new reader is created and added to the layout on each call.
         mTbsReaderView = new TbsReaderView(this,this);
        File file = new File(tbsReaderTemp);
        if (!file.exists()) {
            Log.d("print", "文件不存在准备创建/TbsReaderTemp！！");
           // mkdirs creates the missing parent folders too.
           boolean b = file.mkdirs();
            if(!b) {
                Log.d("print", "创建/TbsReaderTemp失败！！！！！");
            }
            // Shown whenever the temp folder had to be created, whatever the state of the document
            // itself.
            Toast.makeText(WabActivitry.this,"文件不存在！",Toast.LENGTH_SHORT).show();
        }
        mRelativeLayout.addView(mTbsReaderView,new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Appending an empty string turns a null path into "null", which has no dot and so yields
        // an empty type.
        String fileType = getFileType(path+"");
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // The reader keeps its cache in the temp folder prepared above.
        bundle.putString("tempPath", tbsReaderTemp);
        // preOpen reports whether the reader handles this type, and openFile runs only when it
        // does.
        boolean result = mTbsReaderView.preOpen(fileType, false);
        Log.d("print", "查看文档---"+result);
        if (result) {
            mTbsReaderView.openFile(bundle);
        }
    }
    private String getFileType(String paramString) {
       String str = "";

        if (TextUtils.isEmpty(paramString)) {
            Log.d("print", "paramString---->null");
            return str;
        }
        Log.d("print", "paramString:"+paramString);
        // The type is the text after the last dot, so "docs/report.final.pdf" gives "pdf", and a
        // name with no dot gives an empty string.
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        Log.d("print", "paramString.substring(i + 1)------>" + str);
        return str;
    }
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {
        Log.i("触摸监听：", " ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back closes the viewer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // The superclass still gets the key after finish, so its default Back handling also runs.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader only if one was created.
        if (mTbsReaderView != null){
            mTbsReaderView.onStop();
            mTbsReaderView.destroyDrawingCache();
        }
    }
}
