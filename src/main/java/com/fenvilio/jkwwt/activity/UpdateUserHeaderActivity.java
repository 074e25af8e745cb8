/*
 * Lets the user replace their profile picture. A bottom popup offers the camera or the gallery,
 * the chosen image is cropped to a 400x400 square and shown at once, and it is then uploaded to
 * object storage with short-lived STS credentials. Results return through onActivityResult under
 * request codes 10002 (camera), 10001 (gallery) and 10003 (crop), and photoPath carries the file
 * between these steps. The storage token is requested on create; if an upload starts before the
 * client exists, uploadPending records it and a new token is requested. uploadHeader sends a given
 * url to the server as the new icon.
 */
package com.fenvilio.jkwwt.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.fenvilio.common_module.retrofit.RequestHelper;
import com.fenvilio.common_module.retrofit.entity.OssTokenResultEntity;
import com.fenvilio.common_module.retrofit.requestbody.UpdateUserHeaderRequestBody;
import com.fenvilio.jkwwt.R;
import com.fenvilio.jkwwt.util.ErrorToast;
import com.fenvilio.jkwwt.view.CircleImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.util.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class UpdateUserHeaderActivity extends BaseActivity implements View.OnClickListener {

    private View modifyButton;
    private CircleImageView headerImage;
    private PopupWindow popupWindow;
    private OSSClient ossClient;
    /**
     * Path of the image being worked on: first the camera output or gallery copy, then the crop
     * output, which overwrites the same file; uploadToOss uploads from it.
     */
    private String photoPath;

    /**
     * Set when startUpload finds no storage client yet, meaning an upload is waiting on a token
     * request.
     */
    boolean uploadPending = false;

    /**
     * Token response supplying the bucket name, endpoint and STS credentials; initOssClient and
     * uploadToOss both read it, so it must be set before either runs.
     */
    OssTokenResultEntity tokenEntity;
    /**
     * Prefix put before every uploaded object key.
     */
    String ossDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyButton = findViewById(R.id.modify_bt);
        headerImage = (CircleImageView) findViewById(R.id.user_header);
        modifyButton.setOnClickListener(this);
        setTitle(getString(R.string.header));
        loadHeader();
        // Asking for the token at start lets a later upload go straight to uploadToOss once the
        // client has been built.
        requestOssToken();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_header;
    }

    /**
     * Uploads at once when the storage client exists; otherwise marks the upload pending and
     * requests a token first.
     */
    public void startUpload() {
        if (ossClient == null) {
            uploadPending = true;
            requestOssToken();
        } else uploadToOss();
    }

    /**
     * Starts the system crop action on filePath, asking for a 1:1 JPEG of 400x400 written to a
     * file rather than returned in the intent; the result arrives as request code 10003.
     */
    private void startCrop(String filePath) {
        Uri uri;
        photoPath = filePath;
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android M the source file is shared through the FileProvider with a read grant;
        // older versions pass a plain file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(this, "com.fenvilio.jkwwt.fileprovider", new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        // The output is a file uri of the same path, so photoPath still points at the cropped
        // image when 10003 returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 10003);
    }

    /**
     * A failure reaches the caller, which then neither crops nor uploads; the file is closed either
     * way.
     */
    public void saveBitmap(Bitmap bm, String path) throws IOException {
        File f = new File(path);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the shown picture and photoPath
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10002) { //照相机的requestCode
                // The camera has already written to photoPath, which was set when the capture was
                // launched, so that file is cropped in place.
                startCrop(photoPath);
            } else if (requestCode == 10001) {//相册的requestCode
                if (data != null) {
                    try {
                        Bitmap bitmap;
                        // The gallery returns a content uri; its DATA column gives a file path,
                        // which is decoded and re-saved as user_header.jpg in the app's image
                        // directory so the crop reads and writes that copy rather than the gallery
                        // file.
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        ContentResolver resolver = getContentResolver();
                        Cursor cursor = resolver.query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        //最后根据索引值获取图片路径
                        final String path = cursor.getString(column_index);
                        cursor.close();
                        bitmap = BitmapFactory.decodeFile(path);
                        String headerPath = ErrorToast.getImageDir(this) + "/user_header.jpg";
                        saveBitmap(bitmap, headerPath);
                        startCrop(headerPath);
                    } catch (Exception e) {
                        Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 10003) {
                // The cropped image is shown right away, before the upload completes.
                headerImage.setImageBitmap(BitmapFactory.decodeFile(photoPath));
                startUpload();
            }
        }
    }

    /**
     * Sends url as the new icon; the request is bound to the activity lifecycle and dropped on
     * destroy, and HeaderUpdateObserver handles the reply.
     */
    void uploadHeader(String url) {
        UpdateUserHeaderRequestBody body = new UpdateUserHeaderRequestBody();
        body.setIcon(url);
        RequestHelper.updateUserHeader(body, new HeaderUpdateObserver(this, this), bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void requestOssToken() {
        // HeaderTokenObserver receives the storage token; the request is dropped if the activity
        // is destroyed first.
        RequestHelper.requestIconStsToken(new HeaderTokenObserver(this, this), bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.modify_bt:
                // The popup is rebuilt on each click of the modify button, so each showing has
                // fresh content and listeners.
                showPopupWindow();
                if (popupWindow != null) {
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;

            case R.id.from_camera:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // Names the capture after the current time, so each shot gets its own file in the
                // image directory.
                String currentTime = DateFormat.format("yyyyMMdd_hhmmss", calendar) + ".jpg";
                try {
                    photoPath = ErrorToast.getImageDir(this) + "/" + currentTime;
                    Uri uri;
                    // From Android N the capture target is shared through the FileProvider with a
                    // read grant; earlier versions pass a plain file uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.fenvilio.jkwwt.fileprovider", new File(photoPath));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(new File(photoPath));
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 10002);
                    popupWindow.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.from_local:
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image returns as request code 10001.
                startActivityForResult(intent, 10001);

            case R.id.cancel:
                popupWindow.dismiss();
                break;

        }
    }

    private void showPopupWindow() {
        popupWindow = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.take_photo_layout, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        // A background drawable combined with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        // All three popup buttons route back to onClick through this activity.
        contentView.findViewById(R.id.from_camera).setOnClickListener(this);
        contentView.findViewById(R.id.from_local).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * Shows the current picture from the user_header extra, with a placeholder chosen by the
     * gender extra: female gets the female default and anything else the male one. With no extras,
     * nothing is loaded.
     */
    private void loadHeader() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String url = extras.containsKey("user_header") ? extras.getString("user_header") : "";
            String gender = extras.containsKey("gender") ? extras.getString("gender") : "";
            int defaultResId = "female".equals(gender) ? R.drawable.default_header_female : R.drawable.default_header_male;
            ImageLoader.loadWithPlaceholder(this, url, defaultResId, headerImage);
        }
    }
    
    /**
     * Builds the key as ossDirectory + "jkwwt_" + current milliseconds + file name. For example, a
     * path ending in "/user_header.jpg" gives the key ossDirectory + "jkwwt_" + millis +
     * "user_header.jpg", while a path ending in "/" gives an empty file name. The file is uploaded
     * asynchronously to the token's bucket, with progress going to UploadProgressListener and
     * completion to HeaderUploadCallback with that key.
     */
    final void uploadToOss() {
        if (ossClient == null) {
            Log.e("devlog", "图片上传失败 mOssClient " + ossClient);
            return;
        }

        // With no image chosen there is nothing to upload.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        String fileName = photoPath.lastIndexOf("/") + 1 < photoPath.length() ?
        photoPath.substring(photoPath.lastIndexOf("/") + 1) : "";
        Log.i("devlog", photoPath + ", " + fileName);
        final String objectKey = ossDirectory + "jkwwt_" + System.currentTimeMillis() + fileName;
        final PutObjectRequest request = new PutObjectRequest(tokenEntity.mBucket.mBucketName, objectKey, photoPath);
        request.setProgressCallback(new UploadProgressListener(this));

        ossClient.asyncPutObject(request, new HeaderUploadCallback(this, objectKey));
    }

    /**
     * Builds the storage client from the token's key id, secret and security token and the bucket
     * endpoint. Connections and reads time out after 15 seconds, with at most 8 concurrent
     * requests and 2 retries per failed request.
     */
    final void initOssClient() {
        OssTokenResultEntity.TokenEntity token = tokenEntity.mTokenInfo;
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                token.mAccessKeyId,
                token.mAccessKeySecret,
                token.mSecurityToken);

        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(8);
        configuration.setMaxErrorRetry(2);

        ossClient = new OSSClient(getApplicationContext(), tokenEntity.mBucket.mEndPoint,
                credentialProvider, configuration);
    }
}
