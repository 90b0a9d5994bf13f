/*
 * Screen for sending a further reply to an evaluation: a required text and up to three pictures,
 * taken with the camera or chosen on a picker screen. drr holds the chosen picture paths, and
 * update() rebuilds bmp from it, saves a jpg copy of each picture through FileUtils.saveBitmap and
 * hands both lists to the grid's adapter. On submit the click handler turns each local path into
 * the jpg path for the same file name. toService then uploads these one at a time, chaining
 * through index and collecting the returned urls in pList. After the last upload, goUploadDynamic
 * posts the text, the "eid" extra and pList. isRelease keeps a second submit from starting while
 * one is running.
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
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class ReplyAgainActivity extends BaseActivity
{
    /**
     * Request code for the camera capture that photo() starts; onActivityResult adds the captured
     * file only under this code.
     */
    private static final int TAKE_PICTURE = 0;
    @BindView(R.id.activity_write_evaluate_et_content)
    EditText et_content;
    @BindView(R.id.activity_release_requirement_gridView)
    GridView mGridview;
    @BindView(R.id.activity_release_requirement_linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.sv_warp)
    ScrollView svWarp;
    /**
     * Cap on pictures, given to the adapter and to TestPicActivity and checked when a camera
     * capture returns.
     */
    private int size = 3;
    /**
     * One entry per drr entry in the same order, null for "url" entries and unreadable files;
     * onItemClick treats position bmp.size() as the add cell.
     */
    private List<Bitmap> bmp = new ArrayList<>();
    /**
     * Chosen picture paths; an entry equal to "url" is neither decoded nor uploaded. Results from
     * PhotoActivity and TestPicActivity replace this list object, and update() passes the new one
     * to the adapter.
     */
    private List<String> drr = new ArrayList<>();
    /**
     * Urls returned by the upload endpoint, in upload order, sent with the reply; cleared at the
     * start of each submit.
     */
    private ArrayList<String> pList = new ArrayList<>();
    /**
     * Jpg paths to upload for the current submit, built by the submit handler.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Position in pathList of the upload in progress. It is reset to 0 on each submit.
     */
    private int index = 0;
    /**
     * Used to hide the keyboard before the picture popup opens.
     */
    private InputMethodManager imm;
    /**
     * Popup with two choices: ok() runs the camera path and no() runs the album path.
     */
    private PopupWindow cameraPopupWindow;
    private ReleasePictureAdapter adapter;
    /**
     * True from the start of a submit until the reply post answers or an upload fails. While it is
     * set, taps on "提交" only show the progress dialog again.
     */
    private boolean isRelease = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_again);

        ButterKnife.bind(this);

        svWarp.setOnTouchListener(scollTouchListener);

        setGreenTitleBar(titleBar, "继续回复", this);
        titleBar.leftBack(this);
        titleBar.setRightText("提交");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a submit is running, a tap only shows the progress dialog again and starts
                // nothing.
                if (isRelease) {
                    CustomProgress.show(ReplyAgainActivity.this, "发布中...", true, null);
                } else {
                    // Text that is empty after trimming blocks the submit before any upload
                    // starts.
                    if ("".equals(et_content.getText().toString().trim())) {
                        showToast("需求描述不能为空！");
                    } else {
                        // Resetting these lets a retry after a failure start again from the first
                        // picture without urls left from the earlier attempt.
                        pathList.clear();
                        pList.clear();
                        index = 0;
                        for (int i = 0; i < drr.size(); i++) {
                            // The name is the text between the last "/" and the last ".", as in
                            // update(), so the path built here matches the copy update() saved.
                            // For example "/x/y/123.png" gives "123" and SDPATH + "123.jpg";
                            // "/x/y/photo" has no dot and gives "photo".
                            if (!"url".equals(drr.get(i))) {
                                int dot = drr.get(i).lastIndexOf(".");
                                String name = dot != -1
                                        ? drr.get(i).substring(drr.get(i).lastIndexOf("/") + 1, dot)
                                        : drr.get(i).substring(drr.get(i).lastIndexOf("/") + 1);
                                pathList.add(FileUtils.SDPATH + name + ".jpg");
                            }
                        }
                        // Set before the first request so that taps during the upload chain cannot
                        // start a second chain.
                        isRelease = true;
                        CustomProgress.show(ReplyAgainActivity.this, "发布中...", true, null);
                        // With no local pictures the reply is posted at once with an empty pList.
                        if (pathList.size() > 0) {
                            toService(pathList.get(index));
                        } else {
                            goUploadDynamic();
                        }
                    }
                }
            }
        });
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Each choice first asks PermissionUtils for the permission; if it is already granted
        // onSuccess runs here, otherwise onRequestPermissionsResult repeats the same action once
        // the user has answered.
        cameraPopupWindow = PopupUtils.getCameraPopupWindow(this, "拍照", "从手机相册选择", new PopupUtils.PopupLisenter() {
            @Override
            public void ok() {// 相机
                PermissionUtils.requstActivityCaramer(ReplyAgainActivity.this, MY_PERMISSIONS_REQUEST_OPEN_CAMERA, new PermissionUtils.OnRequestCarmerCall() {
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
            public void no() {// 本地
                PermissionUtils.requstAcivityStorage(ReplyAgainActivity.this, LOCATIONPHOTOCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        // The picker gets the current paths as a JSON array string and the cap; it
                        // answers under request 1001 with result 24.
                        Intent intent = new Intent(ReplyAgainActivity.this, TestPicActivity.class);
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

        // The adapter must exist before update(), which calls adapter.setData at the end of its
        // loop.
        adapter = new ReleasePictureAdapter();

        adapter.setData(this, drr, bmp, size);
        update();

        mGridview.setAdapter(adapter);

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The cell after the last picture is the add cell; with two pictures, position 2
                // opens the popup and positions 0 and 1 open PhotoActivity.
                if (position == bmp.size()) {

                    imm.hideSoftInputFromWindow(ReplyAgainActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    cameraPopupWindow.showAtLocation(mGridview,
                            Gravity.CENTER, 0, 0);
                    PopupUtils.popBackground(ReplyAgainActivity.this, cameraPopupWindow);
                } else {

                    // PhotoActivity opens at the tapped index with the current paths and answers
                    // under request 101 with result 102 and a replacement list.
                    Intent intent = new Intent(ReplyAgainActivity.this, PhotoActivity.class);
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
    }

    /**
     * Puts the capture in a file under FileUtils.SDPATH2, named by the current time in
     * milliseconds, and keeps its path in mFilePath so onActivityResult can add it.
     */
    public void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = FileUtils.SDPATH2;
        File file = new File(mFilePath);
        // The directory is created before its file Uri is handed to the camera.
        if (!file.exists()) {
            file.mkdirs();
        }

        mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri uri = Uri.fromFile(new File(mFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Path of the pending camera capture, held only in memory between photo() and
     * onActivityResult.
     */
    private String mFilePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:

                // A cancelled capture, or one past the limit, adds nothing.
                if (drr.size() < size && resultCode == RESULT_OK) {
                    drr.add(mFilePath);
                    update();

                }
                break;
            case 101:
                // The result codes 102 and 24 are the ones these two screens answer with; any
                // other result leaves drr as it was.
                if (resultCode == 102) {

                    // The returned JSON array replaces the whole list, so removals and new choices
                    // on that screen take effect together.
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    update();
                }
                break;
            case 1001:
                if (resultCode == 24) {

                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    update();
                }
                break;
        }
    }

    /**
     * Rebuilds bmp from drr and re-saves every picture, then resizes the grid's container and
     * passes both lists to the adapter.
     */
    public void update() {
        bmp.clear();
        // Runs before the loop saves any picture, so the copies saved below are made after it.
        FileUtils.deleteDir();
        // The loop runs one step past the last path; that last step only updates the layout and
        // the adapter.
        for (int i = 0; i <= drr.size(); i++) {
            if (i == drr.size()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
                // Integer division grows the height by 91 dp for each full row of four: 0 to 3
                // pictures give 105 dp and 4 give 105 + 91 = 196 dp.
                params.height = UIUtils.dp2px(105 + drr.size() / 4 * 91);
                mLinearLayout.setLayoutParams(params);
                adapter.setData(this, drr, bmp, size);
                break;
            }

            try {

                Bitmap bm;
                String path = drr.get(i);
                // "url" entries keep their cell with a null bitmap and get no saved copy.
                if ("url".equals(path)) {
                    bm = null;
                } else {
                    bm = Bimp.revitionImageSize(path);
                    String name = "";
                    // This name must match the one the submit handler builds, which uploads SDPATH
                    // + name + ".jpg".
                    if (path.lastIndexOf(".") != -1) {
                        name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                    } else {
                        name = path.substring(path.lastIndexOf("/") + 1);
                    }

                    FileUtils.saveBitmap(bm, name);
                }

                bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable picture keeps its cell, blank, so bmp stays in step with drr.
                bmp.add(null);
            }

        }
    }

    /**
     * Posts one file as "imgFile". A path missing on disk ends the submit as a failed upload does.
     */
    public void toService(String uri) {
        File f = new File(uri);
        if (f.exists()) {
            AsyncHttpUtil<String> http = new AsyncHttpUtil<String>(this, String.class,
                    new IUpdateUI<String>() {

                        @Override
                        public void updata(String jsonStr) {
                            try {
                                JSONObject obj = new JSONObject(jsonStr);
                                // errno "0" means the upload worked; any other value shows errmsg
                                // and leaves that picture out of the reply, but the chain goes on.
                                if ("0".equals(obj.getString("errno"))) {

                                    pList.add(obj.getString("url"));
                                } else {
                                    showToast(obj.getString("errmsg"));
                                }
                                // The next upload starts only from this callback, so requests run
                                // one after another; with three paths index goes 0, 1, 2 and at 2
                                // the reply is posted.
                                if (index < pathList.size() - 1) {
                                    index += 1;
                                    toService(pathList.get(index));
                                } else {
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
                // If the file cannot be opened the error is only logged and the request is still
                // sent.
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
        // pList is kept here; the submit handler clears it before the next attempt.
        index = 0;
        CustomProgress.hideProgress();
        isRelease = false;
        showToast(getString(R.string.network_error));
    }

    /**
     * Posts the reply with the trimmed text, the "eid" extra of the starting intent and the
     * collected urls.
     */
    private void goUploadDynamic() {
        AsyncHttpUtil<String> http = new AsyncHttpUtil<String>(this, String.class,
                new IUpdateUI<String>() {

                    @Override
                    public void updata(String jsonStr) {
                        LogUtils.e("发布需求", jsonStr);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(jsonStr);
                            // On success the pictures and copies are cleared and the screen closes
                            // with result code 1001 for the screen that opened it.
                            if ("0".equals(obj.getString("errno"))) {
                                showToast(obj.getString("errmsg"));
                                index = 0;
                                bmp.clear();
                                drr.clear();
                                FileUtils.deleteAllDir();
                                setResult(1001);
                                ReplyAgainActivity.this.finish();
                            } else {
                                // Any other errno keeps the screen open with the text and
                                // pictures, so the user can submit again, which uploads every
                                // picture again.
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.network_error));
                        }
                        // Runs after every answer that reaches updata, so the dialog closes and
                        // submit is allowed again.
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
        http.post(BaseContent.Evaluation_Reply, DLL_ReuestParams.evaluation_reply(et_content.getText().toString().trim(), getIntent().getStringExtra("eid"), pList), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears both lists and calls FileUtils.deleteAllDir when the screen is destroyed, whether
        // or not a reply was sent.
        bmp.clear();
        drr.clear();
        FileUtils.deleteAllDir();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code for the camera permission, used both when asking and when routing the answer
     * below.
     */
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;

    /**
     * Request code for the storage permission, used the same way for the album picker.
     */
    private int LOCATIONPHOTOCODE = 10010;

    /**
     * Routes the permission answer by request code and, on success, repeats the action that asked
     * for it: opening the picker or the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (LOCATIONPHOTOCODE == requestCode) {
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(ReplyAgainActivity.this, TestPicActivity.class);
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
        } else if (MY_PERMISSIONS_REQUEST_OPEN_CAMERA == requestCode) {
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
