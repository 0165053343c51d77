/*
 * Screen for adding one work-experience entry: it reads the first stored UserBaseInfo record from
 * Realm, parses its saved list of entries, and builds the request from that list. The user types a
 * description, adds photos through the picker and cropper, and adds videos through the system
 * chooser, each uploaded at once with the resulting URLs kept in the two item fragments. Tapping
 * publish builds a new entry from the description and the fragments' lists, appends it to the
 * shared list and sends the whole list. A valid reply is written back to the stored record and the
 * screen closes. Every other path depends on findViews having found a user record, because the
 * fragments, request and user data are set only there.
 */
package com.talleto.android.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.UpLoadObjectBean;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.WorkImgPhotoJson;
import com.talleto.android.bean.WorkImgVideoJson;
import com.talleto.android.bean.WorkVideoJson;
import com.talleto.android.bean.request.RequestUserWork;
import com.talleto.android.bean.response.ResposeWorkImgVideo;
import com.talleto.android.fragment.UploadWorkItemFragment;
import com.talleto.android.fragment.UploadWorkVideoItemFragment;
import com.talleto.android.network.Network;
import com.talleto.android.network.UploadUtil;
import com.talleto.android.util.ConvertUtils;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.util.json.GsonUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 发布工作经验的活动
 */

public class AddWorkActivity extends BaseActivity {

    private Button btn_issued;
    private EditText detail;
    /**
     * First UserBaseInfo record in Realm; it stays null when none exists, and then no fragments,
     * request or click listener are set up.
     */
    UserBaseInfo userBaseInfo;
    /**
     * Same list object that requestUserWork sends, so any add or remove here changes the next
     * request body.
     */
    List<WorkImgVideoJson> requestlist;
    /**
     * Opened in findViews and kept open until onDestroy closes it.
     */
    Realm realm;
    UploadWorkItemFragment imageFragment;
    private UploadWorkVideoItemFragment videoFragment;

    /**
     * Created only when a user record exists; it carries the user id and the whole work list.
     */
    RequestUserWork requestUserWork;

    /**
     * True only while the description box holds text, as set by the text-change subscription; it
     * gates both publishing and startCamera.
     */
    boolean inputSuccessed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_work_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_add_work);
        btn_issued = $(R.id.btn_issued);

        // This instance backs the query below and stays open for the activity's lifetime.
        realm = Realm.getDefaultInstance();
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        // Only the first record is used; with no record the else branch shows load_failed and
        // nothing else is wired.
        if (realmResults != null && !realmResults.isEmpty()) {
            userBaseInfo = realmResults.first();
            requestUserWork = new RequestUserWork();
            // Appending "" turns the numeric id into the string the request field takes.
            requestUserWork.setTuId(userBaseInfo.getTutId() + "");
            // Parses the saved work list from its stored JSON; an empty or absent one gives an empty
            // list. New entries are appended to this list before upload.
            requestlist = new Gson().fromJson(userBaseInfo.getJsonWorkImgVideoPhotoData(),
                    new TypeToken<List<WorkImgVideoJson>>() {

                    }.getType());
            if (requestlist == null) {
                requestlist = new ArrayList<>();
            }
            requestUserWork.setWorkImgVideo(requestlist);

            // The three included layouts reuse the same child ids, so each title or text view is
            // looked up inside its own parent view.
            View v = $(R.id.include_add_work_0);
            TextView tvTitle = $(v, R.id.tv_title);
            detail = $(v, R.id.et_details);
            tvTitle.setText("工作描述");
            detail.setHint("请输入您的工作描述");

            v = $(R.id.include_add_work_1);
            ((TextView) $(v, R.id.tv_title)).setText("上传照片");
            // Both fragments are declared in the layout and only found here, not created.
            imageFragment = (UploadWorkItemFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_work_photo_banner);

            v = $(R.id.include_add_work_2);
            ((TextView) $(v, R.id.tv_title)).setText("上传视频");
            videoFragment = (UploadWorkVideoItemFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_work_video_banner);

            // RxBinding emits the current text as soon as it is subscribed; skip(1) drops that
            // first emission, so inputSuccessed stays false until the user edits.
            Observable<CharSequence> descriptionChanges = RxTextView.textChanges(detail).skip(1);
            descriptionChanges.subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    inputSuccessed = !TextUtils.isEmpty(charSequence);
                }
            });
            btn_issued.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!inputSuccessed) {
                        showBasicNoTitle("请输入您的工作描述");
                    } else {
                        final WorkImgVideoJson workImgVideoJson = new WorkImgVideoJson();
                        WorkImgVideoJson.WorkJson workJson = new WorkImgVideoJson.WorkJson();
                        workJson.setDescription(detail.getText().toString());
                        workImgVideoJson.setWork(workJson);
                        List<WorkImgPhotoJson> workImgPhoto = new ArrayList<>();
                        // Each fragment list ends with a placeholder add item, so only indices up
                        // to size-2 are copied: a list of size 3 gives items 0 and 1, and size 1
                        // gives none.
                        if (imageFragment.getmPhotos().size() != 1) {//不只有末尾的+时
                            for (int i = 0; i < imageFragment.getmPhotos().size() - 1; i++) {
                                workImgPhoto.add(imageFragment.getmPhotos().get(i));
                            }
                        }
                        workImgVideoJson.setWorkImgPhoto(workImgPhoto);
                        List<WorkVideoJson> workVideo = new ArrayList<>();
                        if (videoFragment.getmPhotos().size() != 1) {//不只有末尾的+时
                            for (int i = 0; i < videoFragment.getmPhotos().size() - 1; i++) {
                                workVideo.add(videoFragment.getmPhotos().get(i));
                            }
                        }
                        workImgVideoJson.setWorkVideo(workVideo);
                        // requestlist is the same list object given to
                        // requestUserWork.setWorkImgVideo, so adding to it puts the new entry into
                        // the request body. The request sends every earlier entry plus this one.
                        // The entry is taken back out when the request ends or is cancelled (by
                        // another tap), so a retry does not send it twice.
                        requestlist.add(workImgVideoJson);
                        // Clears the previous request before a new one is stored; its
                        // doOnUnsubscribe removes that earlier attempt's entry from requestlist.
                        unsubscribe();
                        subscription = Network.getUploadUserWorkApi().upload(requestUserWork)
                                .compose(TransformUtils.<ResposeWorkImgVideo>defaultSchedulers())
                                .doOnNext(new Action1<ResposeWorkImgVideo>() {
                                    @Override
                                    public void call(final ResposeWorkImgVideo resposeWorkImgVideo) {
                                        if (resposeWorkImgVideo.getDetail() == null
                                                || resposeWorkImgVideo.getDetail()
                                                .getWorkImgVideo() == null) {
                                            // Throwing inside doOnNext sends the failure to
                                            // onError, which shows this message to the user.
                                            throw new RuntimeException("提交工作经验错误");
                                        } else {
                                            // A separate Realm instance is opened for this write
                                            // and closed right after the transaction instead of
                                            // using the field.
                                            Realm realm = Realm.getDefaultInstance();
                                            realm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    RealmResults<UserBaseInfo> realmResults
                                                            = realm.where(UserBaseInfo.class)
                                                            .findAll();
                                                    // Takes the first record again, the same one
                                                    // findViews read.
                                                    UserBaseInfo userBaseInfo = realmResults.first();
                                                    // Replaces the stored JSON with the list the server
                                                    // returned. The next time this screen opens, findViews
                                                    // rebuilds requestlist from that JSON, so the local
                                                    // copy matches the server.
                                                    userBaseInfo.setJsonWorkImgVideoPhotoData(
                                                            GsonUtils.GsonString(
                                                                    resposeWorkImgVideo.getDetail()
                                                                            .getWorkImgVideo()));
                                                    realm.copyToRealmOrUpdate(userBaseInfo);
                                                }
                                            });
                                            realm.close();
                                        }
                                    }
                                }).doOnUnsubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        // Removes the very object added before this request,
                                        // keeping requestlist back to the stored entries.
                                        requestlist.remove(workImgVideoJson);
                                    }
                                }).subscribe(new Observer<ResposeWorkImgVideo>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Shows the message of any failure, including the
                                        // RuntimeException thrown when the reply has no detail or
                                        // no work list.
                                        showBasicNoTitle(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(ResposeWorkImgVideo resposeWorkImgVideo) {
                                        // Runs only after doOnNext has saved the reply, so the
                                        // screen closes with the stored data already updated.
                                        showBasicNoTitle("工作经验提交成功");
                                        finish();
                                    }
                                });
                    }
                }
            });
        } else {
            // Without a user record the screen only shows the load-failed message; the button has
            // no listener.
            showBasicNoTitle(R.string.load_failed);
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Request code for the storage permission asked by chooseVideo; onRequestPermissionsResult
     * matches it.
     */
    private static final int STORAGE_PERMISSION_RC = 69;

    /**
     * Without read-storage permission the first call only asks for it; after a grant the user is
     * told to choose again and the chooser is not reopened on its own.
     */
    public void chooseVideo() {//选择视频
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_RC);
        } else {//打开相册
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_VIDEO_CHOOSE);
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri imageUri) {
        // The cropped result comes back to onActivityResult under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true).start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Permission results are told apart by request code. RESULT_IMAGE_CODE resumes the pending
        // crop, STORAGE_PERMISSION_RC belongs to the video chooser, and a granted camera request
        // from startCamera opens the image chooser.
        if (requestCode == RESULT_IMAGE_CODE) {
            // Only one permission is requested per code, so checking the first result is enough.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // required permissions granted, start crop image activity
                startCropImageActivity(mCropImageUri);
            } else {
                showBasicNoTitle("聚艺没有拍照权限,请检查权限设置,重新尝试");
            }
        } else if (requestCode == STORAGE_PERMISSION_RC) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BaseApplication.showToast("请选择需要上传的文件");
            } else {
                showBasicNoTitle("聚艺没有选择视频文件的权限,请检查权限设置,重新尝试");
            }
        } else if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A denied camera request falls through every branch and does nothing.
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * Holds the picked image while the storage permission is asked, so the crop can resume in
     * onRequestPermissionsResult.
     */
    private Uri mCropImageUri;
    /**
     * These request codes must differ from each other and from the cropper library's codes, since
     * both callbacks branch on them.
     */
    private static final int RESULT_IMAGE_CODE = 100;
    private static final int REQUEST_VIDEO_CHOOSE = 99;

    /**
     * 选择照片,摄影.自定义部分
     *
     * @param requestCode 请求
     * @param resultCode  结果
     * @param data        返回的intent对象
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE
                && resultCode == RESULT_OK) {
            // CropImage resolves the picked image from the returned intent, covering both gallery
            // and camera results.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external
            // storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_IMAGE_CODE);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Read before checking resultCode because both the success and the error branch use
            // it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The progress dialog is closed by dismissDialog in the success callback below.
                showIndeterminateProgressDialog(getString(R.string.uploading));
                UploadUtil.getInstance()
                        .uploadImage(
                                Network.makeUpLoadFileName(userBaseInfo.getTutId(), UploadUrlEnum.GZJY),
                                result.getUri().getPath())
                        .compose(TransformUtils.<UpLoadObjectBean>defaultSchedulers())
                        .subscribe(new Action1<UpLoadObjectBean>() {
                            @Override
                            public void call(UpLoadObjectBean upLoadObjectBean) {
                                // Both the full and the thumbnail URL point at the same uploaded
                                // file.
                                WorkImgPhotoJson workImgPhotoJson = new WorkImgPhotoJson();
                                workImgPhotoJson.setWorkImgUrl(
                                        Network.makeUpLoadUrl(upLoadObjectBean.getFileName()));
                                workImgPhotoJson.setWorkImgUrlThumbnail(
                                        Network.makeUpLoadUrl(upLoadObjectBean.getFileName()));
                                // Inserting at size-1 keeps the add placeholder last: [a, +]
                                // becomes [a, new, +].
                                imageFragment.getmPhotos()
                                        .add(imageFragment.getmPhotos().size() - 1,
                                                workImgPhotoJson);
                                imageFragment.refrechPhoto(imageFragment.getmPhotos(), false);
                                dismissDialog();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showBasicNoTitle("上传工作相片失败,请重试!");
                                TLog.e(TAG, "call:  = " + throwable.getLocalizedMessage());
                            }
                        });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showBasicNoTitle(result.getError().getMessage());
            }
        } else if (requestCode == REQUEST_VIDEO_CHOOSE && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            // Only a successful chooser result with a non-null data URI reaches this branch.
            final Uri uri = data.getData();
            // StringUtils.getPath turns the content URI into a file path for both thumbnailing and
            // upload.
            String videoUrl = StringUtils.getPath(this, uri);
            unsubscribe();
            Subscription thumbSubscription
                    = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    // A null thumbnail ends the chain with the "视频为空" error, so the upload starts
                    // only for files that yield a video frame.
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoUrl,
                            MediaStore.Video.Thumbnails.MINI_KIND);
                    if (thumb == null) {
                        subscriber.onError(new Throwable("视频为空"));
                    } else {
                        subscriber.onNext(thumb);
                    }
                }
            }).compose(TransformUtils.<Bitmap>defaultSchedulers())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            // Remote name built from UploadUrlEnum.GZJYSP and the extension
                            // StringUtils.getFileExitName takes from the local path.
                            uploadVideo(Network.makeUpLoadVideoFileName(UploadUrlEnum.GZJYSP,
                                    StringUtils.getFileExitName(videoUrl)), videoUrl);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showBasicNoTitle(throwable.getMessage());
                        }
                    });
            // Kept in mSubscriptions alongside the other subscriptions this activity holds.
            mSubscriptions.add(thumbSubscription);
        }
    }

    private void uploadVideo(final String uploadFileName, final String upLoadLocalPath) {
        // Determinate dialog with a 0 to 100 bar; autoDismiss(false) keeps it open when the cancel
        // button is pressed, while both that button and a back-press cancel call
        // cancelUploadVideo.
        materialDialog = new MaterialDialog.Builder(this)
                .title(R.string.progress_dialog)
                .content(R.string.please_wait)
                .contentGravity(GravityEnum.CENTER)
                .theme(Theme.LIGHT)
                .title(R.string.dialog_title)
                .progress(false, 100, true)
                .negativeText(R.string.cancle)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        cancelUploadVideo();
                    }
                })
                .autoDismiss(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelUploadVideo();
                    }
                })
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // The upload starts only once the dialog is showing, so this dialog
                        // reference is there for every progress update.
                        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
                        Subscription subscription
                                = UploadUtil.getInstance()
                                .asyncPutObjectFromLocalFile(uploadFileName, upLoadLocalPath).compose(TransformUtils.<Object>defaultSchedulers())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(final Throwable e) {
                                        showBasicNoTitle(e.getMessage());
                                        TLog.e(TAG, "onError: e = " + e.getMessage());
                                        // The error text is also posted through a Handler, which
                                        // toasts it and changes the dialog content so the user can
                                        // retry.
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                BaseApplication.showToast(e.getMessage());
                                                dialog.setContent("上传错误,请重新上传");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onNext(final Object o) {
                                        if (o instanceof UpLoadObjectBean) {
                                            final UpLoadObjectBean uploaded = (UpLoadObjectBean) o;
                                            // Fragment list and view changes are posted with
                                            // runOnUiThread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WorkVideoJson workVideoJson = new WorkVideoJson();
                                                    workVideoJson.setWorkVideoUrl(
                                                            Network.makeUpLoadUrl(
                                                                    uploaded.getFileName()));
                                                    workVideoJson.setWorkVideoUrlThumbnail(
                                                            Network.makeUpLoadUrl(
                                                                    uploaded.getFileName()));
                                                    // Same insertion before the trailing placeholder as
                                                    // for photos, so the publish loop skips only the
                                                    // placeholder.
                                                    videoFragment.getmPhotos().add(
                                                            videoFragment.getmPhotos().size() - 1,
                                                            workVideoJson);
                                                    videoFragment.refrechPhoto(
                                                            videoFragment.getmPhotos(), false);
                                                }
                                            });
                                        } else {
                                            // progress as {uploaded bytes, total bytes}
                                            float[] values = (float[]) o;
                                            // values holds uploaded and total bytes. For example, values =
                                            // {2.5 MB, 10 MB} gives fraction = 0.25 and percent = 25.
                                            float fraction = (values[0] / values[1]);
                                            TLog.e(TAG, "onNext: p = " + fraction);
                                            // The cast truncates, so 0.999 gives 99; only a full
                                            // upload where values[0] equals values[1] reaches 100.
                                            int percent = (int) (fraction * 100);
                                            // Shows both sizes formatted by ConvertUtils, for
                                            // example a 2.5 MB of 10 MB pair, next to the bar.
                                            dialog.setContent(
                                                    "正在上传视频大小:" + ConvertUtils.toFileSizeString(
                                                            (long) values[0]) + "/" + ConvertUtils
                                                            .toFileSizeString((long) values[1]));
                                            // At 100 percent the dialog is dismissed rather than
                                            // filled; below that the bar moves to percent.
                                            if (percent == 100) {
                                                dialog.dismiss();
                                            } else {
                                                dialog.setProgress(percent);
                                            }
                                        }
                                    }
                                });
                        mSubscriptions.add(subscription);
                    }
                })
                .show();
    }

    private void cancelUploadVideo() {
        // Cancels through the shared UploadUtil instance; the dialog itself is not dismissed here.
        UploadUtil.getInstance().cancel();
        BaseApplication.showToast("上传已取消");
    }

    /**
     * 开始选择/拍照
     */
    public void startCamera() {
        // Photos are refused until a description is typed, the same check the publish button
        // makes.
        if (!inputSuccessed) {
            showBasicNoTitle("请输入您的工作描述");
        } else if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request the camera permission
            ActivityCompat.requestPermissions(AddWorkActivity.this,
                    new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in findViews; the separate instance used in the publish
        // callback is closed there.
        realm.close();
    }

}
