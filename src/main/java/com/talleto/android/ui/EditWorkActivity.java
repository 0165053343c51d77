/*
 * Edits one entry of the user's stored work list and saves the whole list back to the server.
 * findViews reads the list and an index from the intent extras, takes the chosen entry out, and
 * pre-fills the description, photo and video fragments from it. On save it rebuilds the entry from
 * the fragments' lists, appends it to the same list that serves as the request payload, uploads
 * it, and writes the server's returned list into the stored UserBaseInfo. Photos go through the
 * crop library before upload, and videos go through a thumbnail check. The fragments' lists keep
 * an "add" placeholder as their last item, so every insert goes at size() - 1.
 */
package com.talleto.android.ui;

import android.Manifest;
import android.app.Activity;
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

public class EditWorkActivity extends BaseActivity {

    /**
     * Holds the picked image while the READ_EXTERNAL_STORAGE request is pending;
     * onRequestPermissionsResult reads it to start the crop once access is granted.
     */
    private Uri mCropImageUri;

    private Button btn_issued;
    private EditText detail;
    /**
     * Opened in findViews and closed in onDestroy; the save path opens and closes its own separate
     * instance.
     */
    Realm realm;
    /**
     * First stored UserBaseInfo record. Only the branch that finds a record sets it. Its getTutId
     * feeds the request's tuId and the photo upload file name.
     */
    UserBaseInfo userBaseInfo;
    RequestUserWork requestUserWork;
    UploadWorkItemFragment imageFragment;
    private UploadWorkVideoItemFragment videoFragment;
    /**
     * Used both as a permission request code for storage access before a crop and as a named
     * constant here; the crop itself returns under CropImage's own request code.
     */
    private static final int RESULT_IMAGE_CODE = 100;
    private static final int STORAGE_PERMISSION_RC = 69;
    private static final int REQUEST_VIDEO_CHOOSE = 99;

    /**
     * The same list object as the "list" extra after the edited entry is removed, and also the
     * request's WorkImgVideo list. Adding or removing here changes what gets uploaded.
     */
    List<WorkImgVideoJson> requestlist;

    /**
     * True when the description is non-empty. It gates both saving and startCamera.
     */
    boolean inputSuccessed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_work_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_edit_work);

        btn_issued = $(R.id.btn_issued);
        btn_issued.setText("\u4fdd\u5b58");

        realm = Realm.getDefaultInstance();
        // All stored UserBaseInfo rows are loaded, but only the first is used below.
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        if (realmResults != null && realmResults.isEmpty() == false) {
            // Expects a serializable ArrayList under "list" and, under "list_id", an index into
            // it; the entry at that index is the one being edited.
            ArrayList<WorkImgVideoJson> workList = (ArrayList<WorkImgVideoJson>) getIntent().getExtras().getSerializable("list");
            int position = getIntent().getExtras().getInt("list_id");
            WorkImgVideoJson work = workList.get(position);
            // the edited entry is taken out and re-added in its new form on save
            workList.remove(work);
            // Only reached when at least one record exists, so first() has a row to return.
            userBaseInfo = realmResults.first();
            requestUserWork = new RequestUserWork();
            // Concatenating with "" turns the id into the string form that RequestUserWork stores.
            requestUserWork.setTuId(userBaseInfo.getTutId() + "");
            // requestlist now aliases workList, which no longer holds the edited entry; the
            // rebuilt entry is added back on save.
            requestlist = workList;
            requestUserWork.setWorkImgVideo(requestlist);


            final View includeView = $(R.id.include_add_work_0);
            TextView tvTitle = $(includeView, R.id.tv_title);
            detail = $(includeView, R.id.et_details);
            tvTitle.setText("\u5de5\u4f5c\u63cf\u8ff0");
            detail.setHint("\u8bf7\u8f93\u5165\u60a8\u7684\u5de5\u4f5c\u63cf\u8ff0");
            detail.setText(work.getWork().getDescription());

            // Set without checking the pre-filled text, because skip(1) below drops the first
            // value textChanges emits, so the flag only changes once the user edits.
            inputSuccessed=true;


            final View includePhotoView = $(R.id.include_add_work_1);
            TextView tvPhotoTitle = $(includePhotoView, R.id.tv_title);
            tvPhotoTitle.setText("\u4e0a\u4f20\u7167\u7247");

            imageFragment = (UploadWorkItemFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_work_photo_banner);
            // Existing photos go in before the trailing placeholder. With a list holding only the
            // placeholder (size 1), they go in at index 0 and the placeholder stays last.
            imageFragment.getmPhotos().addAll(imageFragment.getmPhotos().size() - 1, work.getWorkImgPhoto());
            // Redraws the photo list after the in-place change to getmPhotos().
            imageFragment.refrechPhoto(imageFragment.getmPhotos(), false);


            final View includeVideoView = $(R.id.include_add_work_2);
            TextView tvVideoTitle = $(includeVideoView, R.id.tv_title);
            tvVideoTitle.setText("\u4e0a\u4f20\u89c6\u9891");
            videoFragment = (UploadWorkVideoItemFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_work_video_banner);
            // Same placeholder-preserving insert as for photos, using the entry's videos.
            videoFragment.getmPhotos().addAll(videoFragment.getmPhotos().size() - 1, work.getWorkVideo());
            videoFragment.refrechPhoto(videoFragment.getmPhotos(), false);

            // skip(1) ignores the current text emitted on subscribe, so only real edits update
            // inputSuccessed.
            Observable<CharSequence> descriptionChanges = RxTextView.textChanges(detail).skip(1);
            descriptionChanges.subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    inputSuccessed = !TextUtils.isEmpty(charSequence);
                }
            });

            btn_issued.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: description, then photos, then videos. A size of 1
                    // means a list holds only the placeholder, so no media has been added.
                    if (!inputSuccessed) {
                        showBasicNoTitle("\u8bf7\u8f93\u5165\u60a8\u7684\u5de5\u4f5c\u63cf\u8ff0");
                    } else if (imageFragment.getmPhotos().size() == 1) {
                        showBasicNoTitle("\u8bf7\u4e0a\u4f20\u5de5\u4f5c\u76f8\u7247");
                    } else if (videoFragment.getmPhotos().size() == 1) {
                        showBasicNoTitle("\u4e0a\u4f20\u5de5\u4f5c\u89c6\u9891");
                    } else {
                        // The rebuilt entry carries only the description plus copies of the photo
                        // and video lists; no other field of the old entry is carried over.
                        final WorkImgVideoJson workImgVideoJson = new WorkImgVideoJson();
                        WorkImgVideoJson.WorkJson workJson = new WorkImgVideoJson.WorkJson();
                        workJson.setDescription(detail.getText().toString());
                        workImgVideoJson.setWork(workJson);

                        // the last item of each list is the "add" placeholder
                        List<WorkImgPhotoJson> workImgPhoto = new ArrayList<>();
                        // Copies every item except the last one, the placeholder. For example,
                        // three photos plus the placeholder gives size 4, and indexes 0 to 2 are
                        // copied.
                        for (int i = 0; i < imageFragment.getmPhotos().size() - 1; i++)
                            workImgPhoto.add(imageFragment.getmPhotos().get(i));
                        workImgVideoJson.setWorkImgPhoto(workImgPhoto);

                        List<WorkVideoJson> workVideo = new ArrayList<>();
                        for (int i = 0; i < videoFragment.getmPhotos().size() - 1; i++)
                            workVideo.add(videoFragment.getmPhotos().get(i));
                        workImgVideoJson.setWorkVideo(workVideo);

                        // The rebuilt entry is appended to the end of the list rather than put
                        // back at its old index, so the edited entry moves to last place in the
                        // upload. It is taken back out when the request ends or is cancelled (by
                        // another tap), so a retry does not append it a second time.
                        requestlist.add(workImgVideoJson);

                        unsubscribe();

                        // The payload is the whole list with this user's tuId, not just the edited
                        // entry. doOnNext runs before the observer's onNext, so local storage is
                        // updated before the success message.
                        subscription = Network.getUploadUserWorkApi()
                                .upload(requestUserWork)
                                .compose(TransformUtils.<ResposeWorkImgVideo>defaultSchedulers())
                                .doOnNext(new Action1<ResposeWorkImgVideo>() {
                                    @Override
                                    public void call(final ResposeWorkImgVideo resposeWorkImgVideo) {
                                        // A response without detail or work data counts as a
                                        // failure; throwing sends the message to onError.
                                        if (resposeWorkImgVideo.getDetail() == null || resposeWorkImgVideo.getDetail().getWorkImgVideo() == null) {
                                            throw new RuntimeException("\u63d0\u4ea4\u5de5\u4f5c\u7ecf\u9a8c\u9519\u8bef");
                                        }
                                        // A fresh Realm instance is opened for this write and
                                        // closed right after the transaction; the activity's realm
                                        // field is not used here.
                                        Realm realm = Realm.getDefaultInstance();
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(final Realm realm) {
                                                RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
                                                UserBaseInfo userBaseInfo = realmResults.first();
                                                // The returned list is stored as a JSON string on
                                                // the first UserBaseInfo, replacing what was there.
                                                // copyToRealmOrUpdate then writes that record back.
                                                userBaseInfo.setJsonWorkImgVideoPhotoData(GsonUtils.GsonString(resposeWorkImgVideo.getDetail().getWorkImgVideo()));
                                                realm.copyToRealmOrUpdate(userBaseInfo);
                                            }
                                        });
                                        realm.close();
                                    }
                                })
                                .doOnUnsubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        // Removes the appended entry when the subscription ends,
                                        // whether it completed, failed or was cancelled, so
                                        // requestlist again holds only the other entries.
                                        requestlist.remove(workImgVideoJson);
                                    }
                                })
                                .subscribe(new Observer<ResposeWorkImgVideo>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Shows the exception's message, including the one thrown
                                        // in doOnNext when the response has no work data.
                                        showBasicNoTitle(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(ResposeWorkImgVideo resposeWorkImgVideo) {
                                        // The activity closes only after a response has passed the
                                        // doOnNext check and been stored.
                                        showBasicNoTitle("\u5de5\u4f5c\u7ecf\u9a8c\u63d0\u4ea4\u6210\u529f");
                                        finish();
                                    }
                                });

                    }

                }


            });


        } else {
            // With no stored user record, the fields stay null and the save button gets no
            // listener.
            showBasicNoTitle(R.string.load_failed);
        }
    }

    @Override
    protected void initData() {
        // Only delegates to the base class; all setup happens in findViews.
        super.initData();
    }


    /**
     * If storage read access is missing, this requests it and returns without opening a picker.
     * The grant branch in onRequestPermissionsResult only shows a toast, so the user has to call
     * this again.
     */
    public void chooseVideo() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_RC);
        } else {
            final Intent chooseVideoIntent = new Intent();
            chooseVideoIntent.setType("video/*");
            chooseVideoIntent.setAction(Intent.ACTION_GET_CONTENT);
            // The chosen video returns to onActivityResult under REQUEST_VIDEO_CHOOSE.
            startActivityForResult(chooseVideoIntent, REQUEST_VIDEO_CHOOSE);
        }
    }


    /**
     * The crop library returns the cropped file to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // RESULT_IMAGE_CODE is also used as a permission request code. It resumes the crop that
        // was deferred in onActivityResult using the saved mCropImageUri. A granted camera request
        // from startCamera opens the image chooser.
        if (requestCode == RESULT_IMAGE_CODE) {
            // An empty grantResults array, as when the request is interrupted, goes to the denial
            // message rather than reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(mCropImageUri);
            } else {
                showBasicNoTitle("\u661f\u8fb0\u6ca1\u6709\u62cd\u7167\u6743\u9650,\u8bf7\u68c0\u67e5\u6743\u9650\u8bbe\u7f6e,\u91cd\u65b0\u5c1d\u8bd5");
            }
        } else if (requestCode == STORAGE_PERMISSION_RC) {
            // A grant here shows only a prompt; it does not reopen the video chooser.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                BaseApplication.showToast("\u8bf7\u9009\u62e9\u9700\u8981\u4e0a\u4f20\u7684\u6587\u4ef6");
            } else {
                showBasicNoTitle("\u661f\u8fb0\u6ca1\u6709\u9009\u62e9\u89c6\u9891\u6587\u4ef6\u7684\u6743\u9650,\u8bf7\u68c0\u67e5\u6743\u9650\u8bbe\u7f6e,\u91cd\u65b0\u5c1d\u8bd5");

            }
        } else if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo flow: the chooser result lands here, storage permission is asked for if needed,
        // the crop runs, and the crop result is handled in the next branch.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external
            // storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        RESULT_IMAGE_CODE);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked, so both the success branch and
            // the error branch can use it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // Progress dialog shown while the cropped file uploads; dismissDialog closes it on
                // success, and the error path shows another dialog.
                showIndeterminateProgressDialog(getString(R.string.uploading));
                // The remote name is built from the user's tutId and UploadUrlEnum.GZJY; the local
                // file is the cropped image's path.
                UploadUtil.getInstance().uploadImage(Network.makeUpLoadFileName(userBaseInfo.getTutId(), UploadUrlEnum.GZJY),
                        result.getUri().getPath())
                        .compose(TransformUtils.<UpLoadObjectBean>defaultSchedulers())
                        .subscribe(new Action1<UpLoadObjectBean>() {
                            @Override
                            public void call(UpLoadObjectBean upLoadObjectBean) {
                                WorkImgPhotoJson workImgPhotoJson = new WorkImgPhotoJson();
                                // The full image URL and the thumbnail URL are built from the same
                                // uploaded file name.
                                workImgPhotoJson.setWorkImgUrl(Network.makeUpLoadUrl(upLoadObjectBean.getFileName()));
                                workImgPhotoJson.setWorkImgUrlThumbnail(Network.makeUpLoadUrl(upLoadObjectBean.getFileName()));
                                // The new photo goes in just before the placeholder, so the
                                // placeholder stays last.
                                imageFragment.getmPhotos().add(imageFragment.getmPhotos().size() - 1, workImgPhotoJson);
                                imageFragment.refrechPhoto(imageFragment.getmPhotos(), false);
                                dismissDialog();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The error dialog replaces the progress dialog opened above.
                                showBasicNoTitle("\u4e0a\u4f20\u5de5\u4f5c\u76f8\u7247\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
                                TLog.e(TAG, "call:  = " + throwable.getLocalizedMessage());
                            }
                        });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Shows the crop library's error message; any other result code, such as a
                // cancelled crop, does nothing.
                showBasicNoTitle(result.getError().getMessage());
            }
        } else if (requestCode == REQUEST_VIDEO_CHOOSE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            // StringUtils.getPath turns the content Uri into a file path, which is used both for
            // the thumbnail and for the upload.
            String videoUrl = StringUtils.getPath(this, uri);
            unsubscribe();
            // A thumbnail is built only to check that the file can be read as a video. The bitmap
            // itself is never used; a null thumbnail sends an error instead of starting the
            // upload.
            Subscription thumbSubscription =
                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {
                            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                            if (thumb == null) {
                                subscriber.onError(new Throwable("\u89c6\u9891\u4e3a\u7a7a"));
                            } else {
                                subscriber.onNext(thumb);
                            }
                        }
                    }).compose(TransformUtils.<Bitmap>defaultSchedulers()).subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            // The remote name comes from UploadUrlEnum.GZJYSP and the extension
                            // that StringUtils.getFileExitName returns for the local path.
                            uploadVideo(Network.makeUpLoadVideoFileName(UploadUrlEnum.GZJYSP, StringUtils.getFileExitName(videoUrl)), videoUrl);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showBasicNoTitle(throwable.getMessage());
                        }
                    });
            // Kept in mSubscriptions with the other subscriptions this activity starts.
            mSubscriptions.add(thumbSubscription);
        }
    }

    private void uploadVideo(final String uploadFileName, final String upLoadLocalPath) {
        // The dialog shows a determinate progress bar from 0 to 100. autoDismiss(false) keeps it
        // open when the negative button is pressed, and both that button and cancelling the dialog
        // call cancelUploadVideo.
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
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        cancelUploadVideo();
                    }
                }).autoDismiss(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelUploadVideo();
                    }
                })
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
                        // The upload starts only once the dialog is on screen, so every progress
                        // update has a shown dialog to write to.
                        final Subscription subscription = UploadUtil.getInstance().asyncPutObjectFromLocalFile(uploadFileName, upLoadLocalPath).compose(TransformUtils.<Object>defaultSchedulers()).subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showBasicNoTitle(e.getMessage());
                                TLog.e(TAG, "onError: e = " + e.getMessage());
                                // The toast and the content change are posted through a Handler on
                                // the thread that runs onError, after the error dialog has been
                                // shown.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseApplication.showToast(e.getMessage());
                                        dialog.setContent("\u4e0a\u4f20\u9519\u8bef,\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                                    }
                                });
                            }

                            @Override
                            public void onNext(Object o) {
                                // emits either the finished upload or a {uploaded, total} progress pair
                                if (o instanceof UpLoadObjectBean) {
                                    final UpLoadObjectBean uploaded = (UpLoadObjectBean) o;
                                    // The new video is inserted before the placeholder and the
                                    // fragment redrawn on the UI thread, since this changes what
                                    // the fragment displays.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            WorkVideoJson workVideoJson = new WorkVideoJson();
                                            workVideoJson.setWorkVideoUrl(Network.makeUpLoadUrl(uploaded.getFileName()));
                                            workVideoJson.setWorkVideoUrlThumbnail(Network.makeUpLoadUrl(uploaded.getFileName()));
                                            videoFragment.getmPhotos().add(videoFragment.getmPhotos().size() - 1, workVideoJson);
                                            videoFragment.refrechPhoto(videoFragment.getmPhotos(), false);
                                        }
                                    });

                                } else {
                                    // A progress pair holds {bytes uploaded, total bytes}. For
                                    // example, {5e6, 2e7} gives fraction = 0.25, which shows 25%.
                                    float[] values = (float[]) o;
                                    float fraction = values[0] / values[1];
                                    TLog.e(TAG, "onNext: p = " + fraction);
                                    // The cast truncates toward zero, so a fraction of 0.999 shows
                                    // as 99 and only a full upload reaches 100.
                                    int percent = (int) (fraction * 100);
                                    dialog.setContent("\u6b63\u5728\u4e0a\u4f20\u89c6\u9891\u5927\u5c0f:" + ConvertUtils.toFileSizeString((long) values[0]) + "/" + ConvertUtils.toFileSizeString((long) values[1]));
                                    // When the percentage reaches 100 the dialog is dismissed
                                    // instead of updated. A total of 0 makes fraction NaN or infinite,
                                    // and the cast then gives 0 or Integer.MAX_VALUE.
                                    if (percent != 100) {
                                        dialog.setProgress(percent);
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
                        // The upload subscription is kept in mSubscriptions like the thumbnail
                        // one.
                        mSubscriptions.add(subscription);
                    }
                }).show();
    }

    private void cancelUploadVideo() {
        // Cancels through the shared UploadUtil instance, then shows a toast; the dialog itself is
        // not dismissed here.
        UploadUtil.getInstance().cancel();
        BaseApplication.showToast("\u4e0a\u4f20\u5df2\u53d6\u6d88");
    }

    /**
     * Requires a description before any image is picked. When CropImage says camera permission
     * must be asked for explicitly, the request's result resumes in onRequestPermissionsResult,
     * which then opens the picker.
     */
    public void startCamera() {
        if (!inputSuccessed) {
            showBasicNoTitle("\u8bf7\u8f93\u5165\u60a8\u7684\u5de5\u4f5c\u63cf\u8ff0");
        } else if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in findViews, which opens it whether or not a user record was
        // found.
        realm.close();
    }
}
