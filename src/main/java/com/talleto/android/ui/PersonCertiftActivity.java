/*
 * Collects a user's name, ID card number and cropped photos of both card sides, uploads each photo
 * as soon as it is cropped, and submits everything as one certification request. findViews loads
 * the first stored user from Realm, seeds the request with its id, and wires text validation,
 * photo taps and the submit button. initData asks the server for an existing certification and,
 * when one comes back, fills and locks the screen. A photo tap sets isFrontPhoto, and that flag
 * later decides which slot the crop result and the upload result go into.
 */
package com.talleto.android.ui;

import android.Manifest;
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

import com.jakewharton.rxbinding.widget.RxTextView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.UpLoadObjectBean;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequetUserIDCard;
import com.talleto.android.bean.response.ResopseUserIDCard;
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
import rx.functions.Action1;
import rx.functions.Func2;

public class PersonCertiftActivity extends BaseActivity {
    private EditText et_name, et_card_no;
    private ImageView iv_card_front, iv_card_back;

    /**
     * Set by the last tapped card image before the picker opens and read again when the crop and
     * upload results arrive, so it routes each result to the front or the back fields.
     */
    private boolean isFrontPhoto = true;

    Realm realm;
    UserBean userBean;
    private Button btn_issued;
    private boolean isCertift;
    /**
     * Holds the picked image while the storage permission request is pending, so
     * onRequestPermissionsResult can start the crop once access is granted.
     */
    private Uri mCropImageUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_person);

        // The Realm instance stays open for the activity's lifetime and is closed in onDestroy;
        // findFirst takes the first stored user, and getTuId is called on it at once, so a stored
        // user must exist.
        realm = Realm.getDefaultInstance();
        userBean = realm.where(UserBean.class).findFirst();

        requetUserIDCard = new RequetUserIDCard();
        // The numeric user id is turned into a string by concatenating it with an empty string.
        requetUserIDCard.setTuId(userBean.getTuId() + "");

        btn_issued = $(R.id.btn_issued);

        isFrontPhoto = true;
        View v = $(R.id.include_person_cert_0);
        TextView textTile = $(v, R.id.tv_title);
        textTile.setText("姓名　　");
        et_name = $(v, R.id.et_content);
        et_name.setHint("请输入姓名");

        v = $(R.id.include_person_cert_1);
        textTile = $(v, R.id.tv_title);
        textTile.setText("身份证号");
        et_card_no = $(v, R.id.et_content);
        et_card_no.setHint("请输入身份证号");

        v = $(R.id.include_person_cert_2);
        textTile = $(v, R.id.tv_title);
        iv_card_front = $(v, R.id.iv_content);
        textTile.setText("身份证正面照片");
        iv_card_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFrontPhoto = true;
                startCamera();
            }
        });

        v = $(R.id.include_person_cert_3);
        textTile = $(v, R.id.tv_title);
        iv_card_back = $(v, R.id.iv_content);
        textTile.setText("身份证背面照片");
        iv_card_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFrontPhoto = false;
                startCamera();
            }
        });

        // textChanges emits the current text as soon as it is subscribed; skip(1) drops that first
        // value, so no error shows before the user has typed.
        Observable<CharSequence> nameChanges = RxTextView.textChanges(et_name)
                .skip(1);
        Observable<CharSequence> cardNoChanges = RxTextView.textChanges(et_card_no)
                .skip(1);

        // combineLatest emits only after both fields have changed at least once, so inputSuccessed
        // stays null until then. On each emission both fields are checked again, an error is shown
        // on any empty one, and valid text is copied into the request.
        Observable.combineLatest(
                nameChanges, cardNoChanges,
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence name, CharSequence cardNo) {
                        // This reads the EditText directly rather than the emitted value; both
                        // hold the same text.
                        boolean nameValid = !isEmpty(et_name);
                        if (!nameValid) {
                            et_name.setError(getString(R.string.input_invalid_entername));
                        } else {
                            requetUserIDCard.setUName(et_name.getText().toString());
                        }
                        boolean cardNoValid = !isEmpty(et_card_no);
                        if (!cardNoValid) {
                            et_card_no.setError(getString(R.string.input_invalid_enter_id));
                        } else {
                            requetUserIDCard.setUCardNo(et_card_no.getText().toString());
                        }
                        // True only when both fields are non-empty.
                        return !(!nameValid || !cardNoValid);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        inputSuccessed = aBoolean;
                    }
                });

        btn_issued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Boolean.TRUE.equals treats a null inputSuccessed, meaning no combined emission
                // yet, as invalid without unboxing it.
                if (!Boolean.TRUE.equals(inputSuccessed)) {
                    showBasicNoTitle("请输入完整的信息");
                    return;
                }

                // A crop result alone is not enough: the upload must also have succeeded, because
                // a failed upload sets that side's slot back to null.
                if (frontCropResult == null || frontUpload == null) {
                    showBasicNoTitle("请上传正面图像");
                    return;
                }
                if (backCropResult == null || backUpload == null) {
                    showBasicNoTitle("请上传背面图像");
                    return;
                }

                // The full-size URL and the thumbnail URL for each side are built from the same
                // uploaded file name.
                requetUserIDCard.setUCardFrontUrl(Network.makeUpLoadUrl(frontUpload.getFileName()));
                requetUserIDCard.setUCardFrontUrlThumbnail(Network.makeUpLoadUrl(frontUpload.getFileName()));
                requetUserIDCard.setUCardOppositeUrl(Network.makeUpLoadUrl(backUpload.getFileName()));
                requetUserIDCard.setUCardOppositeUrlThumbnail(Network.makeUpLoadUrl(backUpload.getFileName()));
                requetUserIDCard.setCreateTimestr(StringUtils.getCurTimeStr());

                // The response body is not inspected: any onNext shows the success message and any
                // error shows the failure message.
                Network.getUploadUserCertApi()
                        .upload(requetUserIDCard)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Observer<ResopseUserIDCard>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                showBasicNoTitle("提交失败");
                            }

                            @Override
                            public void onNext(ResopseUserIDCard resopseUserIDCard) {
                                showBasicNoTitle("个人认证资料提交成功");
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on userBean, which findViews loads from Realm.
        Network.getCheckUserCertApi().getCerInfo(userBean.getTuId())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<ResopseUserIDCard>() {
                    @Override
                    public void call(ResopseUserIDCard resopseUserIDCard) {
                        if (resopseUserIDCard == null
                                || resopseUserIDCard.getDetail() == null
                                || resopseUserIDCard.getDetail().getPersonalAuthentication() == null) {
                            // In RxJava 1 an exception thrown inside an onNext action is routed to
                            // the error action, so the handler below shows this message and the
                            // screen stays editable.
                            throw new RuntimeException("未获取到认证信息");
                        }


                        et_name.setText(resopseUserIDCard.getDetail().getPersonalAuthentication().getUName());
                        et_card_no.setText(resopseUserIDCard.getDetail().getPersonalAuthentication().getUCardNo());
                        // TYPE_NULL stops keyboard input, so certified values can't be edited;
                        // setting the text just above also fires the text-change streams.
                        et_name.setInputType(InputType.TYPE_NULL);
                        et_card_no.setInputType(InputType.TYPE_NULL);

                        // Disabling the images keeps taps from starting the camera again.
                        iv_card_front.setEnabled(false);
                        iv_card_back.setEnabled(false);
                        // The image address is a fixed base plus the stored path, and the launcher
                        // icon is shown if loading fails.
                        getImgLoader().load("http://images.example/" + resopseUserIDCard.getDetail().getPersonalAuthentication().getUCardFrontUrl())
                                .error(R.drawable.ic_launcher)
                                .into(iv_card_front);

                        getImgLoader().load("http://images.example/" + resopseUserIDCard.getDetail().getPersonalAuthentication().getUCardOppositeUrl())
                                .error(R.drawable.ic_launcher)
                                .into(iv_card_back);

                        isCertift = true;
                        btn_issued.setText("已认证");
                        // Disabling the button prevents a second submission once certification
                        // exists.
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
     * Stays null until the first combined validation result; true once both fields hold text.
     */
    private Boolean inputSuccessed;
    private RequetUserIDCard requetUserIDCard;
    /**
     * Each side's upload result is non-null only after that side's most recent upload succeeded.
     */
    UpLoadObjectBean frontUpload, backUpload;

    /**
     * On load image button click, start pick  image chooser activity.
     */
    public void startCamera() {
        // On devices that need it, camera permission is requested first, and the picker opens once
        // it is granted.
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * Start pick image chooser activity.
     */
    public void onSelectImageClick(View view) {
        CropImage.startPickImageActivity(this);
    }

    /**
     * Each crop result is set when a crop for that side succeeds; the submit check requires both.
     */
    CropImage.ActivityResult frontCropResult, backCropResult;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of pick image chooser
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            // Resolves the picker's output, whether it came from the camera or the gallery.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            boolean requirePermissions = false;
            // When the chosen content needs read-storage access, the URI is kept and permission is
            // requested with code 0; the crop then starts from onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {

                // request permissions and handle the result in onRequestPermissionsResult()
                requirePermissions = true;
                mCropImageUri = imageUri;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        0);
            }

            if (requirePermissions) {
            } else {
                // Without a permission request, the crop starts right away.
                startCropImageActivity(imageUri);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                // The preview is shown straight from the cropped file before the upload begins.
                if (isFrontPhoto) {
                    frontCropResult = result;
                    iv_card_front.setImageURI(result.getUri());
                } else {
                    backCropResult = result;
                    iv_card_back.setImageURI(result.getUri());
                }

                showIndeterminateProgressDialog(getString(R.string.uploading));
                // The remote file name is built from the user id plus GRRZZ for the front or GRRZF
                // for the back, and the local path of the cropped file is uploaded.
                UploadUtil.getInstance()
                        .uploadImage(
                                Network.makeUpLoadFileName(userBean.getTuId(), isFrontPhoto ? UploadUrlEnum.GRRZZ : UploadUrlEnum.GRRZF),
                                isFrontPhoto ? frontCropResult.getUri().getPath() : backCropResult.getUri().getPath())
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Action1<UpLoadObjectBean>() {
                            @Override
                            public void call(UpLoadObjectBean upLoadObjectBean) {
                                // isFrontPhoto is read again here, when the upload finishes.
                                if (isFrontPhoto) {
                                    frontUpload = upLoadObjectBean;
                                } else {
                                    backUpload = upLoadObjectBean;
                                }
                                showBasicNoTitle("上传成功!");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showBasicNoTitle("上传失败,请重试!");
                                if (isFrontPhoto) {
                                    // Clearing the slot makes the submit button ask for this side
                                    // again.
                                    frontUpload = null;
                                } else {
                                    backUpload = null;
                                }
                                TLog.e(TAG, "call: " + " = " + throwable.getLocalizedMessage());
                            }
                        });


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Shows the cropper's own error message when cropping fails.
                showBasicNoTitle(result.getError().getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // handle result of permission request
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A granted camera permission opens the picker that the earlier tap could not open.
            CropImage.startPickImageActivity(this);
        } else if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Any other granted request with a stored URI is taken as the storage grant, and the
            // crop starts on that image.
            startCropImageActivity(mCropImageUri);
        } else {
            // Any denial, or an empty result array, ends here with the permission message.
            showBasicNoTitle("本应用没有拍照权限,请检查权限设置,重新尝试");
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri imageUri) {
        // Opens the cropper with guidelines and multi-touch; its result comes back to
        // onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog and releases the Realm instance opened in findViews.
        dismissDialog();
        if (realm != null) {
            realm.close();
        }
    }
}
