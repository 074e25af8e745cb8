/*
 * Runs the pick-and-upload flow for activity images. onCreate reads the launch extras, requests an
 * OSS token and scans device images on a background ImageScanTask behind a progress dialog. A
 * folder chosen in FolderChoosePopup fills a 4-column grid, and the grid's adapter holds the
 * selection. Confirming calls startUpload, which either waits for a token or runs
 * uploadPendingImages; that method starts with the file at uploadIndex in pendingPaths, and
 * OssProgressListener and OssUploadCallback receive the progress and the result. Non-server URLs
 * are submitted with uploadPersonalImages, and when the upload dialog finishes, onFinish hands
 * uploadedImages back.
 */
package com.fenvilio.jkwwt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.entity.ActivityImageEntity;
import com.fenvilio.common_module.retrofit.entity.OssTokenResultEntity;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.adapter.ImageSelectAdapter;
import com.fenvilio.jkwwt.listener.ClickHandler;
import com.fenvilio.jkwwt.entity.ImageFolderEntity;
import com.fenvilio.jkwwt.view.FolderChoosePopup;
import com.fenvilio.jkwwt.view.GridSpacingItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Picks images from device folders, uploads them to OSS and submits their URLs. It then returns
 * uploadedImages to the caller under "PHOTO_LIST".
 */
public class SelectImageActivity extends BaseActivity implements View.OnClickListener
        , com.fenvilio.common_module.views.dialog.ProgressDialog.ProgressFinishListener
        , ClickHandler {
    /**
     * Upper bound handed to the adapter. initViews sets it to 12 minus already_upload_size, so 5
     * already uploaded leaves 7; it stays 0 when that extra is absent.
     */
    private int maxSelectable;
    HashSet<String> selectedPaths = new HashSet<>();
    List<ImageFolderEntity> imageFolders = new ArrayList<>();
    FolderChoosePopup folderPopup;
    List<String> imagePaths = new ArrayList<>();
    private List<String> currentImagePaths = new ArrayList<>();
    private ImageSelectAdapter imageAdapter;
    ProgressDialog progressDialog;
    com.fenvilio.common_module.views.dialog.ProgressDialog uploadDialog;
    private TextView rightButton;
    private RecyclerView recyclerView;
    private GridSpacingItemDecoration itemDecoration;
    /**
     * Images collected in this upload round; startUpload clears it, and onFinish returns the whole
     * list, server entries included.
     */
    ArrayList<ActivityImageEntity> uploadedImages = new ArrayList<>();
    OssTokenResultEntity ossToken;
    String ossPathPrefix;
    private OSSClient ossClient;
    List<String> pendingPaths = new ArrayList<>();
    private String directory = "";
    private String activityId = "";
    /**
     * Set by startUpload when a token has to be fetched before any upload can start.
     */
    boolean uploading = false;
    /**
     * Position in pendingPaths of the next file to upload. startUpload resets it to 0.
     */
    int uploadIndex = 0;
    @SuppressLint("HandlerLeak")
    Handler uploadHandler = new SelectImageHandler(this);
    int remainingCount;

    /**
     * 上传待提交的图片到阿里云
     */
    final void uploadPendingImages() {
        // Without a client, the upload is abandoned with only a log entry and no dialog is shown.
        if (ossClient == null) {
            Log.e("ImageUpload", "图片上传失败 mOssClient " + ossClient);
            return;
        }
        // Reads the selection from the current adapter at upload time.
        pendingPaths = imageAdapter.getSelectedPaths();
        int totalCount = 0;
        if (pendingPaths != null && pendingPaths.size() > 0) {
            totalCount = pendingPaths.size();
        }
        uploadDialog = new com.fenvilio.common_module.views.dialog.ProgressDialog(this);
        uploadDialog.setTotalCount(totalCount);
        uploadDialog.setFinishListener(this);
        uploadDialog.show();
        // Uploads begin with the entry at uploadIndex, which startUpload has reset to 0; an empty
        // selection goes straight to submission, which then dismisses the dialog.
        if (totalCount > 0) {
            uploadImage(pendingPaths.get(uploadIndex));
        } else {
            submitUploadedImages();
        }
    }

    @Override
    public void onItemClick(View view, Object item) {
        List<String> selectedPath = imageAdapter.getSelectedPaths();
        // The confirm button is shown only while at least one image is selected.
        if (selectedPath != null && selectedPath.size() > 0) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm entry point. It restarts from index 0 with no uploaded images. Without a client it
     * fetches a token first and marks uploading; otherwise it uploads at once.
     */
    public void startUpload() {
        uploadIndex = 0;
        uploadedImages.clear();
        uploading = false;
        if (ossClient == null) {
            uploading = true;
            fetchOssToken();
        } else {
            uploadPendingImages();
        }
    }

    /**
     * 设置窗口透明度
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Values below 1 dim the whole window; onClick uses 0.5 while the folder popup is open.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    void showFolderImages(ImageFolderEntity folder) {
        // A null folder, or one with no images, only shows a toast and keeps the current grid.
        if (folder == null || folder.getImgeList().length <= 0) {
            Toast.makeText(this, getString(R.string.no_photo), Toast.LENGTH_SHORT).show();
            return;
        }
        this.currentImagePaths = Arrays.asList(folder.getImgeList());
        directory = folder.getDir();
        // Each folder gets a new adapter, so the selection belongs to the folder shown last.
        imageAdapter = new ImageSelectAdapter(this, currentImagePaths, directory);
        imageAdapter.setMaxCount(maxSelectable);
        imageAdapter.setOnSelectListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The old decoration is removed before the new one is added, so spacing is not applied
        // twice.
        recyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = new GridSpacingItemDecoration(4, 4);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(imageAdapter);
        // The title is the last path segment, so /sdcard/DCIM/Camera gives Camera; a path ending
        // in / leaves the title unchanged.
        int index = directory.lastIndexOf("/") + 1;
        if (index < directory.length()) {
            String folderName = directory.substring(index);
            setTitle(folderName);
        }
    }

    final void submitUploadedImages() {
        ArrayList<String> uploadUrls = new ArrayList<>();
        for (ActivityImageEntity imageEntity : uploadedImages) {
            // Only entries not already marked as server images are submitted, and nulls are
            // skipped.
            if (imageEntity != null && !imageEntity.mIsServer) {
                uploadUrls.add(imageEntity.mUrl);
            }
        }
        submitImages(uploadUrls);
    }

    private void returnSelectedImages(ArrayList<ActivityImageEntity> images) {
        Intent intent = new Intent();
        intent.putExtra("PHOTO_LIST", images);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void submitImages(ArrayList<String> images) {
        // With nothing new to submit, the upload dialog is closed and no request is made.
        if (images.size() <= 0) {
            uploadDialog.dismiss();
            return;
        }
        RequestHelper.uploadPersonalImages(activityId, images, new ImageSubmitObserver(this, this)
                , bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void onFinish() {
        returnSelectedImages(uploadedImages);
    }

    void uploadImage(String path) {
        String fileName = "";
        int index = path.lastIndexOf("/") + 1;
        if (index < path.length()) {
            fileName = path.substring(index);
        }
        // The key joins the token prefix, a fixed tag, the current time in milliseconds and the
        // file name; prefix p/, time 1000 and a.jpg give p/jkwwt_1000a.jpg, and a path ending in /
        // adds an empty name.
        final String fileKey = ossPathPrefix + "jkwwt_" + System.currentTimeMillis() + fileName;
        PutObjectRequest request = new PutObjectRequest(ossToken.mBucket.mBucketName, fileKey, path);
        request.setProgressCallback(new OssProgressListener(this));
        // The upload runs asynchronously, and OssUploadCallback receives the key so it can record
        // the result.
        ossClient.asyncPutObject(request, new OssUploadCallback(this, fileKey));
    }

    private void loadImages() {
        String sdState = Environment.getExternalStorageState();
        // Scanning needs mounted external storage; otherwise a toast is shown and no images are
        // loaded.
        if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.there_is_no_external_storage_string, Toast.LENGTH_SHORT).show();
            return;
        }
        //开启内容提供者线程
        progressDialog = ProgressDialog.show(this, null, getString(R.string.being_loaded_string));
        // The image query runs off the main thread while progressDialog stays on screen.
        new Thread(new ImageScanTask(this)).start();
    }

    private void fetchOssToken() {
        RequestHelper.requestOssToken(activityId, new OssTokenObserver(this, this)
                , bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.right_bt) {
            // The popup is closed first so it does not stay over the upload dialog.
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            }
            startUpload();
        } else if (viewId == R.id.titlebar_name) {
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                // The popup is anchored at the title view, and PopupDismissListener receives its
                // dismissal.
                folderPopup.showAtLocation(getTitleView(), Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The token request runs alongside the image scan that follows.
        fetchOssToken();
        loadImages();
    }

    final void initOssClient() {
        // Must run after ossToken is set, because both the STS credentials and the endpoint come
        // from it.
        OssTokenResultEntity.TokenEntity aliToken = ossToken.mTokenInfo;
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(aliToken.mAccessKeyId
                , aliToken.mAccessKeySecret
                , aliToken.mSecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        ossClient = new OSSClient(this.getApplicationContext()
                , ossToken.mBucket.mEndPoint, credentialProvider, conf);
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("activity_id")) {
                activityId = bundle.getString("activity_id");
            }
            if (bundle.containsKey("already_upload_size")) {
                int alreadyUploadSize = bundle.getInt("already_upload_size");
                maxSelectable = 12 - alreadyUploadSize;
            }
        }
        rightButton = (TextView) findViewById(R.id.right_bt);
        // Hidden until onItemClick sees a selection.
        rightButton.setVisibility(View.GONE);
        getTitleView().setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setText(R.string.sure);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        folderPopup = new FolderChoosePopup(this);
        folderPopup.setOnItemClickListener(new ImageFolderClickListener(this));
        folderPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_image;
    }
}
