/*
 * Lets the user write a text evaluation, pick one of three ratings and attach up to three pictures
 * taken with the camera or chosen through TestPicActivity, then submits it. Local picture paths
 * live in drr; update() turns them into the bmp bitmaps shown by ReleasePictureAdapter and saves a
 * copy of each through FileUtils.saveBitmap. On submit the saved copies are posted one at a time
 * by toService, each returned url collecting in pList, and only after the last response does
 * goUploadDynamic send the text, score and image urls. The isRelease flag holds off a second
 * submit while one runs; uploadFailed and both outcomes of the final post clear it again.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.release.Bimp;
import com.zalbero.common.yingyangcan.release.FileUtils;
import com.zalbero.common.yingyangcan.release.PhotoActivity;
import com.zalbero.common.yingyangcan.release.ReleasePictureAdapter;
import com.zalbero.common.yingyangcan.release.TestPicActivity;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.PopupUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.utils.permissions.PermissionUtils;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.tagView.CustomProgress;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteEvaluateActivity extends BaseActivity {
    private ReleasePictureAdapter adapter; //照片适配器
    /**
     * Passed to the adapter and the picker as the picture limit, and checked before a camera shot
     * is added.
     */
    private int size = 3 ; // 最多图片数量
    /**
     * Kept parallel to drr by update(): entry i is the bitmap for drr entry i, or null where that
     * entry is "url".
     */
    private List<Bitmap> bmp = new ArrayList<>(); //bitmap
    /**
     * Replaced by a new list when PhotoActivity or TestPicActivity return, which is why update()
     * hands it to the adapter again each time.
     */
    private List<String> drr = new ArrayList<>(); //本地相册路径
    /**
     * Filled by toService in upload order; a response whose errno is not "0" adds nothing, so it
     * can hold fewer urls than pathList has files.
     */
    private ArrayList<String> pList = new ArrayList<>(); //网络路径
    /**
     * Rebuilt on each submit from drr, skipping entries equal to "url".
     */
    private ArrayList<String> pathList = new ArrayList<>(); //file路径
    /**
     * Points into pathList; toService moves it forward after each response, and it goes back to 0
     * when a submit starts or fails.
     */
    private int index = 0 ; // 当前上传图片下标
    /**
     * While true, a tap on submit only shows the progress dialog again instead of starting a
     * second upload.
     */
    private boolean isRelease = false; //是否在发布中
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.activity_write_evaluate_et_content)
    EditText et_content;
    private InputMethodManager imm;
    /**
     * Two choices: ok asks for the camera permission and then calls photo(), no asks for storage
     * and then opens TestPicActivity.
     */
    private PopupWindow cameraPopupWindow;
    @BindView(R.id.activity_write_evaluate_rg)
    RadioGroup mRadioGroup;
    @BindView(R.id.activity_release_requirement_gridView)
    GridView mGridview;
    @BindView(R.id.activity_release_requirement_linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.sv_warp)
    ScrollView svWarp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_evaluate);
        ButterKnife.bind(this);
        svWarp.setOnTouchListener(scollTouchListener);
        setGreenTitleBar(titleBar, "发布", this);
        titleBar.leftBack(this);
        titleBar.setRightText("提交");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A submit is already running, so nothing new is sent.
                if (isRelease){
                    CustomProgress.show(WriteEvaluateActivity.this, "发布中...", true, null);
                }else{
                    // Trimmed text that is empty stops the submit before any upload, so no
                    // progress dialog is shown.
                    if ("".equals(et_content.getText().toString().trim())){
                        showToast("需求描述不能为空！");
                        return;
                    }
                    // Clears what an earlier failed attempt left behind, so urls and file paths
                    // from that try are not sent twice.
                    pathList.clear();
                    pList.clear();
                    index = 0;
                    for(int i=0; i < drr.size(); i++)
                    {
                        if (!"url".equals(drr.get(i))){
                            // Takes the name between the last "/" and the last ".", e.g.
                            // "/a/b/abc.png" gives "abc", or the whole name when it has no ".".
                            // This is the same base name update() passes to
                            // FileUtils.saveBitmap, so the upload picks up that saved copy.
                            String baseName;
                            if (drr.get(i).lastIndexOf(".") > drr.get(i).lastIndexOf("/")){
                                baseName=drr.get(i).substring(drr.get(i).lastIndexOf("/")+1, drr.get(i).lastIndexOf("."));
                            }else{
                                baseName=drr.get(i).substring(drr.get(i).lastIndexOf("/")+1);
                            }
                            pathList.add(FileUtils.SDPATH + baseName + ".jpg");
                        }
                    }
                    // Set before the first request so taps during the upload are held off.
                    isRelease = true;
                    CustomProgress.show(WriteEvaluateActivity.this, "发布中...", true, null);
                    // With no local pictures the evaluation is posted at once, without any images
                    // parameter.
                    if (pathList.size() > 0){
                        toService(pathList.get(index));
                    }else{
                        goUploadDynamic();
                    }
                }
            }
        });
        ((RadioButton)(mRadioGroup.getChildAt(0))).setChecked(true);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The popup is built once here and shown from the grid's add cell.
        cameraPopupWindow = PopupUtils.getCameraPopupWindow(this,  "拍照", "从手机相册选择", new PopupUtils.PopupLisenter() {
            @Override
            public void ok() {
                PermissionUtils.requstActivityCaramer(WriteEvaluateActivity.this, MY_PERMISSIONS_REQUEST_OPEN_CAMERA, new PermissionUtils.OnRequestCarmerCall() {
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
                PermissionUtils.requstAcivityStorage(WriteEvaluateActivity.this, LOCATIONPHOTOCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(WriteEvaluateActivity.this, TestPicActivity.class);
                        intent.putExtra("isSingle",false);
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < drr.size(); i++) {
                            jsonArray.put(drr.get(i));
                        }
                        intent.putExtra("drr",jsonArray.toString());
                        intent.putExtra("size",size);
                        // The picker's result arrives in onActivityResult under 1001 and counts
                        // only with result code 24.
                        startActivityForResult(intent,1001);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
            }
        });

        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Created before update() runs, because update() calls adapter.setData and would fail on a
        // null adapter.
        adapter = new ReleasePictureAdapter();
        adapter.setData(this, drr, bmp, size);
        update();
        mGridview.setAdapter(adapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position past the last bitmap opens the picture source popup; the keyboard
                // is hidden first so it does not cover the popup.
                if( position==bmp.size()) { //点击“+”图片
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    cameraPopupWindow.showAtLocation(mGridview, Gravity.CENTER, 0, 0);
                    PopupUtils.popBackground(WriteEvaluateActivity.this,cameraPopupWindow);
                } else { //点击查看图片
                    // Opens the viewer at the tapped position with every path as a JSON array; a
                    // result code of 102 sends back an edited list.
                    Intent intent=new Intent(WriteEvaluateActivity.this,PhotoActivity.class);
                    intent.putExtra("ID",position);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < drr.size(); i++) {
                        jsonArray.put(drr.get(i));
                    }
                    intent.putExtra("drr",jsonArray.toString());
                    startActivityForResult(intent,101);
                }
            }
        });


    }

    /**
     * Set by photo() and read back when the capture returns, since the camera result carries no
     * path here.
     */
    private String mFilePath;
    //拍照
    public void photo() {
        // EXTRA_OUTPUT makes the camera app write the full picture to mFilePath, for example
        // SDPATH2 + "/" + the current time in milliseconds + ".jpg".
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = FileUtils.SDPATH2;
        File file = new File(mFilePath);
        // The directory must exist before the camera app can write into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        mFilePath = mFilePath + "/" +  String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri imageUri = Uri.fromFile(new File(mFilePath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }
    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each case that accepts a result changes drr and then calls update() so the bitmaps,
        // saved copies and grid follow the new list.
        switch (requestCode)
        {

            case TAKE_PICTURE:
                // A cancelled capture, or one made when the list is already full, is ignored.
                if (drr.size() < size && resultCode == RESULT_OK) {
                    drr.add(mFilePath);
                    update();
                }
                break;
            case 101:
                if(resultCode==102){
                    // The viewer returns the whole remaining list, which replaces drr instead of
                    // being merged into it.
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"),String.class);
                    update();
                }
                break;
            case 1001:
                if(resultCode==24){
                    // The picker was given the current drr and returns the full selection, which
                    // replaces drr.
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"),String.class);
                    update();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds bmp from drr, saves a copy of each local picture and resizes the grid area; the
     * loop runs one step past the last entry, and that last step does the layout work and breaks.
     */
    public void update() {
        bmp.clear();//需要清空
        // Called before saving so the folder ends up holding copies of the current pictures only.
        FileUtils.deleteDir();
        for (int i = 0; i <= drr.size(); i++) {
            try {
                if (i != drr.size() ) {
                    String baseName;
                    Bitmap bm ;
                    String path = drr.get(i);
                    // A "url" entry gets a null bitmap and no saved copy, and submit later skips
                    // it too.
                    if ("url".equals(path)){
                        bm = null;
                    }else{
                        // The returned bitmap is saved under the file's base name, which the
                        // submit code rebuilds to find the copy to upload.
                        bm = Bimp.revitionImageSize(path);
                        // A name without "." keeps everything after the last "/" as its name.
                        if (path.lastIndexOf(".") > path.lastIndexOf("/")){
                            baseName=path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
                        }else{
                            baseName=path.substring(path.lastIndexOf("/")+1);
                        }
                        FileUtils.saveBitmap(bm, baseName);

                    }
                    bmp.add(bm);
                } else {
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
                    // Grows by 91 dp for each full row of four; with three pictures 3 / 4 is 0,
                    // giving 105 dp.
                    ll.height = UIUtils.dp2px(105 + (drr.size() / 4) * 91);
                    mLinearLayout.setLayoutParams(ll);
                    adapter.setData(this, drr, bmp,size);
                    break;
                }
            } catch (IOException e) {
                // The stack trace is printed and the loop goes on with the next entry.
                e.printStackTrace();
            }
        }
    }



    //上传图片
    public void toService(final String uri){
        // Posts one saved picture and, from its response, either posts the next one or moves on to
        // the evaluation.
        File f = new File(uri);
        // A file that does not exist ends the submit as a failed upload does.
        if (f.exists()){
            AsyncHttpUtil<String> http = new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
                @Override
                public void updata(String jsonStr) {
                    try {
                        JSONObject obj = new JSONObject(jsonStr);
                        // errno "0" means the upload succeeded; any other value shows errmsg but
                        // still goes on to the next picture.
                        if ("0".equals(obj.getString("errno"))) {
                            pList.add(obj.getString("url"));
                        }else{
                            showToast(obj.getString("errmsg"));
                        }
                        // For two files: index 0 is posted, then index 1, and since 1 equals size
                        // - 1 the next response calls goUploadDynamic.
                        if (index < pathList.size()-1){
                            index ++;
                            toService(pathList.get(index));
                        }else{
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
                // The file is sent as the multipart part named imgFile.
                params.put("imgFile", f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            http.post(BaseContent.GO_UPLOAD_FILE, params, false);
        }else{
            uploadFailed();
        }
    }

    /** Ends a submit whose picture upload failed, so that it can be sent again. */
    private void uploadFailed() {
        // Resetting index and isRelease lets the next submit start from the first picture.
        index = 0;
        CustomProgress.hideProgress();
        isRelease = false;
        showToast(getString(R.string.network_error));
    }

    //发布评价
    private void goUploadDynamic(){
        RequestParams params = new RequestParams();
        params.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("content",et_content.getText().toString().trim());
        // The score follows the checked child's position: the first gives "1", the second "2", the
        // third "3"; with none checked no score is sent.
        if (((RadioButton)(mRadioGroup.getChildAt(0))).isChecked()){
            params.put("score","1");
        }else if (((RadioButton)(mRadioGroup.getChildAt(1))).isChecked()){
            params.put("score","2");
        }else if (((RadioButton)(mRadioGroup.getChildAt(2))).isChecked()){
            params.put("score","3");
        }
        if (pList.size() > 0){
            // Urls go out as images[0], images[1] and so on, in the order they were uploaded.
            for (int i = 0; i < pList.size() ; i ++){
                params.put("images["+i+"]",pList.get(i));
            }
        }
        LogUtils.e("====发布需求参数",params.toString());
        AsyncHttpUtil<String> http = new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) {
                LogUtils.e("发布需求", jsonStr);
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // On success the lists are emptied and FileUtils.deleteAllDir is called before
                    // the screen closes.
                    if ("0".equals(obj.getString("errno"))) {
                        showToast(obj.getString("errmsg"));
                        index = 0;
                        bmp.clear();
                        drr.clear();
                        FileUtils.deleteAllDir();
                        WriteEvaluateActivity.this.finish();
                    }else{
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
                // Runs on success, on an error errno and on a JSON error alike, so the dialog and
                // the flag are always reset after a response.
                CustomProgress.hideProgress();
                isRelease = false;
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                index = 0;
                CustomProgress.hideProgress();
                isRelease = false;
                showToast(getString(R.string.network_error));
            }

            @Override
            public void finish() {

            }
        });
        http.post(BaseContent.GO_EVALUATION,params,false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmp.clear();
        drr.clear();
        FileUtils.deleteAllDir();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request codes handed to PermissionUtils and matched again in onRequestPermissionsResult.
     */
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;
    private int LOCATIONPHOTOCODE = 10010;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (LOCATIONPHOTOCODE == requestCode){

            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(WriteEvaluateActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle",false);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < drr.size(); i++) {
                        jsonArray.put(drr.get(i));
                    }
                    intent.putExtra("drr",jsonArray.toString());
                    intent.putExtra("size",size);
                    startActivityForResult(intent,1001);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }else if (MY_PERMISSIONS_REQUEST_OPEN_CAMERA == requestCode){

            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    photo();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }
}
