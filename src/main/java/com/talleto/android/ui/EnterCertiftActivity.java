/*
 * Lets the signed-in user submit company certification: a company name, a business license number
 * and a cropped photo of the license. findViews ties both text fields into one validity flag, and
 * that flag also fills the request object. The flag gates both the photo picker and the submit
 * button. On submit, the photo is uploaded first and the request is then posted with the photo
 * URL. initData asks the server for an existing certification and, when one is found, fills the
 * fields, loads the stored photo and locks the form. The picker, permission and crop callbacks
 * pass the chosen image through onActivityResult into cropResult, which submit reads.
 */
package com.talleto.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UpLoadObjectBean;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequetEnterCert;
import com.talleto.android.bean.response.ResopseEnterCertInfo;
import com.talleto.android.network.Network;
import com.talleto.android.network.UploadUtil;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 企业实名认证
 */

public class EnterCertiftActivity extends BaseActivity {
    /**
     * Opened in findViews and closed in onDestroy.
     */
    Realm realm;
    /**
     * First stored user in Realm. Its tuId keys the request, the upload file name and the lookup
     * in initData. A stored user must exist before this screen opens, because findViews reads its
     * tuId right away.
     */
    UserBean userBean;
    Button btn_issued;

    private ImageView iv_content;

    private EditText et_company_name;
    private EditText et_license_no;
    /**
     * Request body that fills in step by step: the validity callback sets the name and license
     * number, and the upload step sets the photo URLs and the creation time.
     */
    RequetEnterCert requetEnterCert;
    /**
     * Starts false, so the picker and submit stay blocked until both fields have been edited and
     * are non-empty in the latest check.
     */
    public boolean inputSuccessed = false;
    /**
     * Latest successful crop. It stays null until a crop finishes, and submit refuses to run while
     * it is null.
     */
    CropImage.ActivityResult cropResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        btn_issued = $(R.id.btn_issued);
        mTopView.setAppTitle(R.string.topview_title_enter);
        realm = Realm.getDefaultInstance();
        userBean = realm.where(UserBean.class).findFirst();
        requetEnterCert = new RequetEnterCert();
        // Appending an empty string turns the numeric tuId into the text the request stores.
        requetEnterCert.setTuId(userBean.getTuId() + "");

        // Each include reuses the same title/content layout, so its views are looked up inside
        // that include's view by the shared ids.
        View v = $(R.id.include_enter_info_0);
        ((TextView) $(v, R.id.tv_title)).setText("企业名称");
        et_company_name = $(v, R.id.et_content);
        et_company_name.setHint("请输入企业名称");

        v = $(R.id.include_enter_info_1);
        ((TextView) $(v, R.id.tv_title)).setText("营业执照");
        et_license_no = $(v, R.id.et_content);
        et_license_no.setHint("请输入营业执照");

        v = $(R.id.include_enter_info_2);
        iv_content = $(v, R.id.iv_content);
        // Picking a photo is refused until both text fields have passed validation.
        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!inputSuccessed) {
                    showBasicNoTitle("请输入完整的信息");
                } else {
                    startCamera();
                }
            }
        });

        // skip(1) drops the value each textChanges stream emits on subscribe. So combineLatest
        // emits only after each field has changed at least once, and until then inputSuccessed
        // stays false. Text set by initData counts as a change.
        Observable<CharSequence> companyNameChanges = RxTextView.textChanges(et_company_name).skip(1);
        Observable<CharSequence> licenseNoChanges = RxTextView.textChanges(et_license_no).skip(1);
        Observable
                .combineLatest(
                        companyNameChanges, licenseNoChanges,
                        new Func2<CharSequence, CharSequence, Boolean>() {
                            @Override
                            public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                                // Reads the EditTexts directly instead of the emitted values. A
                                // non-empty field is copied into the request. An empty one gets an
                                // inline error and leaves its earlier request value in place.
                                boolean nameValid = !isEmpty(et_company_name);
                                if (!nameValid) {
                                    et_company_name.setError(getString(R.string.input_invalid_entername));
                                } else {
                                    requetEnterCert.setCompanyName(et_company_name.getText().toString());
                                }
                                boolean licenseNoValid = !isEmpty(et_license_no);
                                if (!licenseNoValid) {
                                    et_license_no.setError(getString(R.string.input_invalid_enter_id));
                                } else {
                                    requetEnterCert.setBusinessLicenseNo(et_license_no.getText().toString());
                                }
                                return nameValid && licenseNoValid;
                            }
                        })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Each emission overwrites the flag, so clearing either field after a
                        // valid state turns it false again.
                        inputSuccessed = aBoolean;
                    }
                });
        btn_issued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: the text fields first, then the cropped photo, and only
                // then the upload.
                if (!inputSuccessed) {
                    showBasicNoTitle("请输入完整的信息");
                } else if (cropResult == null) {
                    showBasicNoTitle("请上传营业执照照片");
                } else {
                    showIndeterminateProgressDialog(getString(R.string.uploading));
                    // The photo is uploaded first; the certification request is sent only after it
                    // succeeds, carrying the uploaded file's URL. A failed upload reaches onError on
                    // the main thread, where the error dialog replaces the progress dialog.
                    UploadUtil.getInstance().uploadImage(Network.makeUpLoadFileName(userBean.getTuId(), UploadUrlEnum.QYRZ), cropResult.getUri().getPath())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Func1<UpLoadObjectBean, Observable<ResopseEnterCertInfo>>() {
                                @Override
                                public Observable<ResopseEnterCertInfo> call(UpLoadObjectBean uploaded) {
                                    // The full and thumbnail URLs both point to the same uploaded
                                    // file name.
                                    requetEnterCert.setBusinessLicenseUrl(Network.makeUpLoadUrl(uploaded.getFileName()));
                                    requetEnterCert.setBusinessLicenseUrlThumbnail(Network.makeUpLoadUrl(uploaded.getFileName()));
                                    // The creation time is taken at the moment the upload
                                    // succeeds, not when the screen opened.
                                    requetEnterCert.setCreateTimestr(StringUtils.getCurTimeStr());
                                    return Network.getUploadEnterCertApi()
                                            .upload(requetEnterCert)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                            })
                            .doOnNext(new Action1<ResopseEnterCertInfo>() {
                                @Override
                                public void call(ResopseEnterCertInfo resopseEnterCertInfo) {
                                    // A non-OK response code is turned into an exception, so
                                    // RxJava routes it to onError and onNext never shows the
                                    // success dialog.
                                    if (resopseEnterCertInfo.getCode() != ResponseEnum.OK.getCode()) {
                                        throw new RuntimeException(resopseEnterCertInfo.getMessage());
                                    }

                                }
                            })
                            .subscribe(new Observer<ResopseEnterCertInfo>() {
                                @Override
                                public void onCompleted() {
                                    // onNext has already shown the success dialog by the time the
                                    // stream completes and this dismiss runs.
                                    dismissDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showBasicNoTitle("提交失败,请重试");
                                    TLog.e(TAG, "onError:  = " + e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(ResopseEnterCertInfo resopseEnterCertInfo) {
                                    showBasicNoTitle("企业认证资料提交成功");
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Looks up any existing certification for the same tuId. A null response, detail or
        // company record is thrown as an error, and the error action shows its message in a
        // dialog.
        Network.getCheckEnterCertApi().getCerInfo(userBean.getTuId())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<ResopseEnterCertInfo>() {
                    @Override
                    public void call(ResopseEnterCertInfo resopseEnterCertInfo) {
                        if (resopseEnterCertInfo == null || resopseEnterCertInfo.getDetail() == null ||
                                resopseEnterCertInfo.getDetail().getCompanyAuthetication() == null) {
                            throw new RuntimeException("未获取到认证信息");
                        }
                        et_company_name.setText(resopseEnterCertInfo.getDetail().getCompanyAuthetication().getCompanyName());
                        et_license_no.setText(resopseEnterCertInfo.getDetail().getCompanyAuthetication().getBusinessLicenseNo());
                        // TYPE_NULL stops keyboard input on the stored values. The photo and
                        // submit button are also disabled, so an already certified company can't
                        // resubmit.
                        et_company_name.setInputType(InputType.TYPE_NULL);
                        et_license_no.setInputType(InputType.TYPE_NULL);
                        iv_content.setEnabled(false);
                        // The stored license path is relative and gets a fixed media host prefix.
                        // If loading fails, the launcher icon is shown instead.
                        getImgLoader().load("http://media-storage.example/" + resopseEnterCertInfo.getDetail().getCompanyAuthetication().getBusinessLicenseUrl())
                                .error(R.drawable.ic_launcher)
                                .into(iv_content);
                        btn_issued.setText("已认证");
                        btn_issued.setEnabled(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showBasicNoTitle(throwable.getMessage());
                    }
                });
    }

    /**
     * Left empty because every click here goes to the anonymous listeners set in findViews.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * On devices where the camera permission must be granted explicitly, the picker opens only
     * after onRequestPermissionsResult grants it.
     */
    public void startCamera() {
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * Opens the picker directly, without the camera-permission check that startCamera makes.
     */
    public void onSelectImageClick(View view) {
        CropImage.startPickImageActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked image either waits for storage permission or goes straight to cropping. Results
        // with other request codes fall through to the crop check below.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            // check that we have permissions to read external storage
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                // Request code 0 is not the camera code, so the grant is handled by the
                // mCropImageUri branch of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only a successful crop sets cropResult, which the submit button requires; a cancelled
            // crop keeps any earlier result.
            if (resultCode == Activity.RESULT_OK) {
                ((ImageView) findViewById(R.id.iv_content)).setImageURI(result.getUri());
                cropResult = result;
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // An error result shows the message from the crop library and leaves cropResult
                // unchanged.
                showBasicNoTitle(result.getError().getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A granted camera request opens the picker; any other granted request resumes cropping
        // when a pending image URI exists.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(this);
        } else if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            // A denied request, or an empty grant array as when the request is cancelled, shows
            // both a toast and a dialog.
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            showBasicNoTitle("云桥没有拍照权限,请检查权限设置,重新尝试");
        }
    }


    /**
     * Image waiting for storage permission. onActivityResult sets it and
     * onRequestPermissionsResult reads it to resume cropping.
     */
    private Uri mCropImageUri;

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri imageUri) {
        // The crop screen shows guidelines and allows multi-touch. Its result comes back to
        // onActivityResult under the crop request code.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing when the screen goes away, then closes the Realm opened
        // in findViews.
        dismissDialog();
        if (realm != null) {
            realm.close();
        }
    }
}
