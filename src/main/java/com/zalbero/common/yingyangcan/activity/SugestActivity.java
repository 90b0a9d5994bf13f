/*
 * Lets the user write a complaint with an optional contact number and attach pictures, capped at
 * size, then submits it. Pictures arrive as paths in drr from the camera, a picker activity or a
 * preview activity. update() rebuilds the parallel bitmap list bmp from drr, saves each picture
 * again through FileUtils.saveBitmap, and hands both lists to the grid adapter. On submit, the
 * saved pictures are uploaded one at a time, each upload's callback starting the next and
 * collecting returned URLs in pList, and after the last one goUploadDynamic() posts the text,
 * number and URLs. The isRelease flag and the shared index hold the state of this chain, and
 * isRelease is cleared whenever the chain ends, whether it succeeds or fails.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.release.Bimp;
import com.zalbero.common.yingyangcan.release.FileUtils;
import com.zalbero.common.yingyangcan.release.PhotoActivity;
import com.zalbero.common.yingyangcan.release.ReleasePictureAdapter;
import com.zalbero.common.yingyangcan.release.TestPicActivity;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.PopupUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.utils.permissions.PermissionUtils;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;
import com.zalbero.common.yingyangcan.view.tagView.CustomProgress;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：投诉
 */
public class SugestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the camera intent started by photo(); onActivityResult tells it apart from
     * the preview (101) and picker (1001) results by this value.
     */
    private static final int TAKE_PICTURE = 0;
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    @BindView(R.id.et_complain)
    EditText mEtComplain;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.tv_sure)
    Button mTvSure;
    @BindView(R.id.activity_suggest_grild)
    NoScrollGridView mGridview;
    @BindView(R.id.activity_suggest_linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.sv_warp)
    ScrollView svWarp;
    private PopupWindow cameraPopupWindow;
    private ReleasePictureAdapter adapter;
    /**
     * Picture limit: given to the adapter and to the picker as "size", and checked before a camera
     * shot is added.
     */
    private int size = 3;
    //发布的图片
    private List<Bitmap> bmp = new ArrayList<>();
    /**
     * Paths of the chosen pictures, in grid order; an entry equal to "url" gets no bitmap in
     * update() and is not uploaded.
     */
    private List<String> drr = new ArrayList<>();
    /**
     * Output path handed to the camera; onActivityResult adds it to drr when TAKE_PICTURE returns,
     * so each photo() call overwrites the previous one.
     */
    private String mFilePath;
    private InputMethodManager imm;
    /**
     * URLs returned by the upload server, sent with the complaint text; cleared at each submit.
     */
    private ArrayList<String> pList = new ArrayList<>();
    /**
     * Local files to upload, in order, rebuilt from drr at each submit.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Position in pathList of the upload in flight. It is set back to 0 on each submit.
     */
    private int index = 0;
    //  判断是否有发布请求
    private boolean isRelease = false;
    /**
     * Request code passed to PermissionUtils for the camera and matched again in
     * onRequestPermissionsResult.
     */
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;
    /**
     * Request code for the storage permission, matched the same way in onRequestPermissionsResult.
     */
    private int LOCATIONPHOTOCODE = 10010;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        svWarp.setOnTouchListener(scollTouchListener);
        setGreenTitleBar(mTitleBar, "投诉建议", this);
        mTitleBar.setRightText("历史投诉");
        mTitleBar.setRightTextClickListener(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // ok() is the first popup choice, taking a photo, and no() the second, choosing from the
        // album; each first asks for a permission, and onRequestPermissionsResult repeats the same
        // action when the grant arrives there.
        cameraPopupWindow = PopupUtils.getCameraPopupWindow(this, "拍照", "从手机相册选择", new PopupUtils.PopupLisenter() {
            @Override
            public void ok() {
                PermissionUtils.requstActivityCaramer(SugestActivity.this, MY_PERMISSIONS_REQUEST_OPEN_CAMERA, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        photo();
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
            }

            @Override
            public void no() {
                PermissionUtils.requstAcivityStorage(SugestActivity.this, LOCATIONPHOTOCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        // The picker gets the current drr as a JSON array string plus the limit
                        // size, and returns its list under request code 1001.
                        Intent intent = new Intent(SugestActivity.this, TestPicActivity.class);
                        intent.putExtra("isSingle", false);
                        JSONArray jsonArray = new JSONArray();
                        for (int j = 0; j < drr.size(); j++) {
                            jsonArray.put(drr.get(j));
                        }
                        intent.putExtra("drr", jsonArray.toString());
                        intent.putExtra("size", size);
                        startActivityForResult(intent, 1001);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
            }
        });
        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 发布提交的图片
        adapter = new ReleasePictureAdapter();
        // The adapter must exist before update(), because update() ends by calling adapter.setData
        // again with the rebuilt lists.
        adapter.setData(this, drr, bmp, size);
        update();
        mGridview.setAdapter(adapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After update(), bmp holds one entry per drr entry, so position bmp.size() is the
                // cell after the last picture; with two pictures, positions 0 and 1 open the
                // preview and position 2 opens the chooser popup.
                if (position == bmp.size()) {
                    // 点击添加图片
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    cameraPopupWindow.showAtLocation(mGridview,
                            Gravity.CENTER, 0, 0);
                    PopupUtils.popBackground(SugestActivity.this, cameraPopupWindow);
                } else {
                    // 预览图片
                    Intent intent = new Intent(SugestActivity.this, PhotoActivity.class);
                    // The preview gets the tapped position and the whole list, and its edited list
                    // comes back under request code 101.
                    intent.putExtra("ID", position);
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < drr.size(); j++) {
                        jsonArray.put(drr.get(j));
                    }
                    intent.putExtra("drr", jsonArray.toString());
                    startActivityForResult(intent, 101);
                }
            }
        });
        // 检测输入资料不为空，按钮点亮，可操作
        initEvent();
    }

    @OnClick({R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // While a submit chain runs, a repeat tap only shows the progress dialog again and
                // starts nothing new.
                if (!isRelease) {
                    // 发布  有图片请求上传没图片直接上传文字
                    pathList.clear();
                    pList.clear();
                    index = 0;
                    for (int i = 0; i < drr.size(); i++) {
                        if (!"url".equals(drr.get(i))) {
                            // A name with no dot is kept whole, as update() saved it.
                            int dot = drr.get(i).lastIndexOf(".");
                            // Derives the same name that update() passes to FileUtils.saveBitmap,
                            // so the upload reads the file saved under that name with ".jpg"
                            // appended; "a/b/123.png" gives "123" and so SDPATH + "123.jpg".
                            String name = dot != -1
                                    ? drr.get(i).substring(drr.get(i).lastIndexOf("/") + 1, dot)
                                    : drr.get(i).substring(drr.get(i).lastIndexOf("/") + 1);
                            pathList.add(FileUtils.SDPATH + name + ".jpg");
                        }
                    }
                    // 点击发布按钮，此后一直都是发布状态，直到反馈为止
                    isRelease = true;
                    CustomProgress.show(this, "发布中...", true, null);
                    // With no pictures the text is posted at once with an empty pList.
                    if (pathList.size() > 0) { // 有图片上传
                        toService(pathList.get(index));
                    } else { // 直接上传文字
                        goUploadDynamic();
                    }
                } else {
                    CustomProgress.show(this, "发布中...", true, null);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_Text_layout:
                startActivity(HistoryComplainActivity.class);
                break;
        }
    }

    /**
     * Creates the SDPATH2 folder if it is missing, then names the shot by the current millisecond
     * count, so a count of 123456 gives SDPATH2 + "/123456.jpg".
     */
    public void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = FileUtils.SDPATH2;
        File file = new File(mFilePath);
        // 文件夹是否已经存在
        if (!file.exists()) {
            // 建立一个新的文件夹
            file.mkdirs();
        }
        mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri photoUri = Uri.fromFile(new File(mFilePath));
        // The camera writes the full image to this file rather than returning it in the result
        // intent, which is why onActivityResult reads mFilePath and not data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A shot taken when the list is already full is dropped.
                if (drr.size() < size && resultCode == RESULT_OK) {
                    drr.add(mFilePath);
                    update();
                }
                break;
            case 101: // 预览回调
                // Only result code 102 carries an edited list; any other result leaves drr
                // unchanged.
                if (resultCode == 102) {
                    // drr is replaced by a new list object; update() passes the new list to the
                    // adapter, so the grid follows it.
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    update();
                }
                break;
            case 1001: // 相册回调
                // The picker's list is taken only with result code 24.
                if (resultCode == 24) {
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    update();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the permission answer by request code to the matching PermissionUtils handler; on
        // a grant it runs the same action as the popup choice.
        if (LOCATIONPHOTOCODE == requestCode) {
            PermissionUtils.perMissionStorageResult(SugestActivity.this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() { // 同意权限
                    Intent intent = new Intent(SugestActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle", false);
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < drr.size(); j++) {
                        jsonArray.put(drr.get(j));
                    }
                    intent.putExtra("drr", jsonArray.toString());
                    intent.putExtra("size", size);
                    startActivityForResult(intent, 1001);
                }

                @Override
                public void onDilogCancal() { // 不同意权限
                }
            });
        } else if (MY_PERMISSIONS_REQUEST_OPEN_CAMERA == requestCode) {
            PermissionUtils.perMissionCameraResult(SugestActivity.this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() { // 同意权限
                    photo();
                }

                @Override
                public void onDilogCancal() { // 不同意权限
                }
            });
        }
    }

    // 重新绘制从sd卡添加的图片
    public void update() {
        // Each call rebuilds bmp from nothing and calls FileUtils.deleteDir() before saving each
        // picture again.
        bmp.clear();
        FileUtils.deleteDir();
        int i = 0;
        // Runs drr.size() + 1 passes: each pass below drr.size() handles one picture, and the last
        // one sizes the layout and refreshes the adapter; an empty drr makes only that last pass.
        while (i <= drr.size()) {
            if (i == drr.size()) {
                // 设置布局高度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        mLinearLayout.getLayoutParams();
                // The grid area is set to 105dp however many pictures there are.
                params.height = UIUtils.dp2px(105);
                mLinearLayout.setLayoutParams(params);
                // 刷新GridView的adapter
                adapter.setData(this, drr, bmp, size);
                break;
            }
            // 添加图片
            try {
                String path = drr.get(i);
                Bitmap bm = null;
                // A "url" entry adds a null bitmap and saves nothing, so bmp still has one entry
                // per drr entry.
                if ("url".equals(path)) {
                } else {
                    // 压缩图片
                    bm = Bimp.revitionImageSize(path);
                    String name;
                    // 截取图片名字
                    if (path.lastIndexOf(".") != -1) {
                        name = path.substring(path.lastIndexOf("/") + 1,
                                path.lastIndexOf("."));
                    } else {
                        name = path.substring(path.lastIndexOf("/") + 1);
                    }
                    FileUtils.saveBitmap(bm, name);
                }
                // 添加到List<Bitmap>里
                bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable image keeps its cell, blank, so bmp stays in step with drr.
                bmp.add(null);
            }
            i++;
        }
    }

    // 上传图片到服务器
    // A path missing on disk ends the submit as a failed upload does.
    public void toService(String uri) {
        // Uploads one file per call; the next upload starts only from this call's success
        // callback, which moves index forward.
        File f = new File(uri);
        if (f.exists()) {
            AsyncHttpUtil<String> http = new AsyncHttpUtil<>(this,
                    String.class, new IUpdateUI<String>() {

                @Override
                public void updata(String jsonStr) {
                    try {
                        JSONObject obj = new JSONObject(jsonStr);
                        // errno "0" stores the returned URL; any other errno shows the server
                        // message but the chain goes on, so that picture is left out of pList.
                        if ("0".equals(obj.getString("errno"))) {
                            pList.add(obj.getString("url"));
                        } else {
                            showToast(obj.getString("errmsg"));
                        }
                        // With three paths, indexes 0 and 1 start the next upload and index 2,
                        // equal to pathList.size() - 1, moves on to the text post.
                        if (index < pathList.size() - 1) {
                            index++;
                            toService(pathList.get(index));
                        } else {
                            // 将pList实体集合转换json传输到服务器
                            goUploadDynamic();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadFailed();
                    }
                }

                @Override
                public void sendFail(ExceptionType exceptionType) {
                    uploadFailed();
                }

                @Override
                public void finish() {

                }
            });
            RequestParams params = new RequestParams();
            try {
                // The server reads the picture from the "imgFile" form field.
                params.put("imgFile", f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            http.post(BaseContent.GO_UPLOAD_FILE, params, false);
        } else {
            uploadFailed();
        }
    }

    /** Ends a submit whose picture upload failed, so that it can be sent again. */
    private void uploadFailed() {
        // pList and pathList keep their contents here; the next submit clears them before it
        // uploads again.
        index = 0;
        CustomProgress.hideProgress();
        isRelease = false;
        showToast(getString(R.string.network_error));
    }

    /**
     * 向服务器上传动态
     */
    private void goUploadDynamic() {
        // Posts the trimmed complaint, the trimmed number and the collected URLs through
        // DLL_ReuestParams.Sugest.
        AsyncHttpUtil<String> http = new AsyncHttpUtil<>(this,
                String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // On success the lists are emptied, FileUtils.deleteAllDir() is called and the
                    // activity closes.
                    if ("0".equals(obj.getString("errno"))) {
                        showToast(obj.getString("errmsg"));
                        // 重置
                        index = 0;
                        bmp.clear();
                        drr.clear();
                        FileUtils.deleteAllDir();
                        SugestActivity.this.finish();
                    } else {
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
                // Runs after either errno branch and after a JSONException, so any reply that
                // arrives hides the progress dialog and allows a new submit.
                CustomProgress.hideProgress();
                isRelease = false;
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                showToast(getString(R.string.network_error));
                index = 0;
                CustomProgress.hideProgress();
                isRelease = false;
            }

            @Override
            public void finish() {

            }
        });
        http.post(BaseContent.GET_SUGGEST,
                DLL_ReuestParams.Sugest(mEtComplain.getText().toString().trim(),
                        mEtTel.getText().toString().trim(), pList), false);
    }

    // 以下内容与监听EditText事件有关 方便设置按钮的样式（clickable）
    private void initEvent() {
        // The complaint field is empty when the screen opens, so the button starts unclickable.
        mTvSure.setClickable(false);
        mEtComplain.addTextChangedListener(new TextWatcher() {   //利用监听器中的文本输入变化，方便对按钮样式的重置
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setButtonStyle();     //判断每次输入文本长度是否为0 来控制按钮样式
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The number field also calls setButtonStyle, but only the complaint text decides the
        // button state.
        mEtTel.addTextChangedListener(new TextWatcher() {   //利用监听器中的文本输入变化，方便对按钮样式的重置
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setButtonStyle();     //判断每次输入文本长度是否为0 来控制按钮样式
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * View.setBackground needs API 16, hence the annotation here and on both watchers.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setButtonStyle() {
        // The button is clickable exactly when the complaint text is non-empty; the number may be
        // left empty.
        if (!TextUtils.isEmpty(mEtComplain.getText().toString())) {
            mTvSure.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_5_40ba54));   //设置按钮背景
            mTvSure.setClickable(true);    //设置按钮可响应

        } else {
            mTvSure.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_5_9fdca9));   //设置按钮背景
            mTvSure.setClickable(false);    //设置按钮不可响应
        }
    }

}
