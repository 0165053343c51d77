/*
 * Shows the user's stored photos for one of two upload kinds, GRXC or RYZZ, in a drag-select grid,
 * and lets the user add or delete them. The kind comes from a sticky UploadUrlEvent that arrives
 * when the activity registers with EventBus, and every load, request and save branches on it.
 * Photos are kept as JSON strings on the first UserBaseInfo record in Realm and parsed for
 * display. Each change sends the full resulting list to the server, writes the list the server
 * returns back into Realm, and reloads the grid from there. Adding runs pick, an optional
 * permission request, crop, file upload and list request; deleting sends the photos left
 * unselected.
 */
package com.talleto.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.facebook.stetho.common.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.adapter.PhotoGridAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.Photo;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UpLoadObjectBean;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequestUserHonorPhoto;
import com.talleto.android.bean.request.RequestUserPhotoBean;
import com.talleto.android.bean.response.ResopseUserHonorPhoto;
import com.talleto.android.bean.response.ResopseUserPhoto;
import com.talleto.android.interf.message.UploadUrlEvent;
import com.talleto.android.network.Network;
import com.talleto.android.network.UpLoadResponseSubscriber;
import com.talleto.android.network.UploadUtil;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.json.GsonUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The top bar's right text doubles as the mode switch: it reads the edit label outside edit mode
 * and the delete label inside it.
 */
public class AlbumManageActivity extends BaseActivity implements DragSelectRecyclerViewAdapter.SelectionListener {
    private DragSelectRecyclerView mList;
    private PhotoGridAdapter mAdapter;
    /**
     * Image picked from the chooser, held while read-storage permission is requested so that
     * onRequestPermissionsResult can start cropping it afterwards.
     */
    private Uri mCropImageUri;
    /**
     * Set only by the sticky initView subscriber. Its upload kind picks the JSON field, request
     * type and API used everywhere below, so it must be set before getUserPhoto runs.
     */
    private UploadUrlEvent uploadUrlEvent;
    /**
     * Realm instance opened in findViews and closed in onDestroy. The helper methods open and
     * close their own instances instead, and Realm counts these per thread.
     */
    private Realm realm;
    /**
     * Managed record read once at start. Its tutId names uploaded files and tags delete requests;
     * reloads read a fresh record rather than this one.
     */
    private UserBaseInfo userBaseInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_manage;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_albem_manage);
        mTopView.setRightTextViewText(R.string.edit_album);
        // Only the first UserBaseInfo is used. With none stored, the method shows the load-failed
        // message and returns before EventBus registration and grid setup.
        realm = Realm.getDefaultInstance();
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        if (realmResults != null && !realmResults.isEmpty()) {
            userBaseInfo = realmResults.first();
        } else {
            showBasicNoTitle(R.string.load_failed);
            return;
        }
        // Registering delivers the sticky UploadUrlEvent to initView at once, since initView uses
        // MAIN mode and this already runs on the main thread. This must come before getUserPhoto
        // below, which reads uploadUrlEvent.
        EventBus.getDefault().register(this);
        // throttleFirst passes a click and drops any further clicks arriving within 50 ms of it.
        RxView.clicks(mTopView.getRightTextView())
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The mode is read from the label itself. The edit label means not
                        // editing, so the first press enters edit mode and relabels the button as
                        // delete.
                        if (mTopView.getRightTextView().getText().equals(getString(R.string.edit_album))) {
                            mTopView.setRightTextViewText(R.string.delete_album);
                            mAdapter.setEdit(true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Pressing delete with nothing selected leaves edit mode and clears
                            // the selection. With one or more photos selected, it sends the delete
                            // request instead.
                            if (mAdapter.getSelectedCount() == 0) {
                                mTopView.setRightTextViewText(R.string.edit_album);
                                mAdapter.setEdit(false);
                                mAdapter.clearSelected();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                deleate();
                            }

                        }
                    }
                });
        mList = $(R.id.list);
        // The column count comes from an integer resource.
        mList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_width)));
        mAdapter = new PhotoGridAdapter(this);
        List<Photo> photoList = getUserPhoto(userBaseInfo);
        // An empty Photo is appended as the last grid item. Both reload paths append one again
        // after replacing the list.
        photoList.add(new Photo());
        mAdapter.setPhotos(photoList);
        mAdapter.restoreInstanceState(savedInstanceState);
        mAdapter.setSelectionListener(this);
        mAdapter.setEdit(false);
        mList.setAdapter(mAdapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Prevents flashing when notifyItemChanged is called
        animator.setSupportsChangeAnimations(false);
        mList.setItemAnimator(animator);
    }

    /**
     * Deletes by replacement: the photos left unselected become the whole new list sent for the
     * current kind. With five photos and two selected, three are sent; on an OK reply the server's
     * list is saved to Realm and the grid reloads from it. Failures are only logged.
     */
    public void deleate() {
        List<Photo> photoList = mAdapter.getNotSelectedPhotos();
        // With nothing selected, a prompt is shown and no request is made.
        if (mAdapter.getSelectedCount() == 0) {
            showBasicNoTitle("请选择需要删除的图片");
            return;
        }
        Observable<ResopseUserPhoto> observable = null;
        // GRXC sends the kept Photo objects as they are.
        if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.GRXC)) {
            RequestUserPhotoBean requestUserPhotoBean = new RequestUserPhotoBean();
            requestUserPhotoBean.setPhoto(photoList);
            requestUserPhotoBean.setTuId(userBaseInfo.getTutId() + "");
            observable = getGRXCUploadApi(requestUserPhotoBean);
        } else {
            // RYZZ copies each kept photo's time, URL and thumbnail URL into a HonorJson, keeping
            // the same order.
            if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.RYZZ)) {
                RequestUserHonorPhoto requestUserHonorPhoto = new RequestUserHonorPhoto();
                List<RequestUserHonorPhoto.HonorJson> list = new ArrayList<>();
                for (Photo p : photoList) {
                    RequestUserHonorPhoto.HonorJson honorJson = new RequestUserHonorPhoto.HonorJson();
                    honorJson.setCreateTimestr(p.getCreateTimestr());
                    honorJson.setHonorUrl(p.getPhotoUrl());
                    honorJson.setHonorUrlThumbnail(p.getPhotoUrlThumbnail());
                    list.add(honorJson);
                }
                requestUserHonorPhoto.setHonor(list);
                requestUserHonorPhoto.setTuId(userBaseInfo.getTutId() + "");
                observable = getRYZZUploadApi(requestUserHonorPhoto);
            }
        }
        // Any other kind leaves observable null, and nothing is sent.
        if (observable == null) return;
        // Runs on the main thread, since both API builders observe on it. A reply whose code is
        // not OK is thrown, which routes the chain to _onError instead of onSuccess; an OK reply
        // is persisted before onSuccess reloads.
        observable.doOnNext(new Action1<ResopseUserPhoto>() {
            @Override
            public void call(ResopseUserPhoto resopseUserPhoto) {
                if (resopseUserPhoto != null && (resopseUserPhoto.getCode() == ResponseEnum.OK.getCode())) {
                    if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.GRXC)) {
                        saveGRXC(resopseUserPhoto);
                    } else {
                        if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.RYZZ)) {
                            saveRYZZ(resopseUserPhoto);
                        }
                    }
                } else {
                    throw new RuntimeException(resopseUserPhoto.getMessage());
                }
            }

        }).subscribe(new UpLoadResponseSubscriber() {
            @Override
            public void onSuccess(ResopseUserPhoto resopseUserPhoto) {
                mAdapter.clearSelected();
                dismissDialog();
                // Reloads from the record the save just wrote, not from the reply. The instance is
                // closed once the plain list has been parsed out of the record's JSON string.
                Realm realm = Realm.getDefaultInstance();
                UserBaseInfo userBaseInfo = realm.where(UserBaseInfo.class).findFirst();
                List<Photo> savedPhotos = getUserPhoto(userBaseInfo);
                realm.close();
                savedPhotos.add(new Photo());
                mAdapter.setPhotos(savedPhotos);
            }

            @Override
            public void _onError(Throwable e) {
                LogUtil.e(TAG, "onError: " + e.getLocalizedMessage());
            }
        });

    }

    /**
     * Parses the list stored on the given record for the current kind. RYZZ JSON is stored with
     * honor keys, so these are renamed to photo keys before parsing into Photo. A null parse
     * result and any other kind both give a new empty list, so callers always get a non-null list
     * they can append to.
     */
    public List<Photo> getUserPhoto(UserBaseInfo userBaseInfo) {
        List<Photo> photoList = null;
        if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.GRXC)) {
            photoList = GsonUtils.getGson().fromJson(userBaseInfo.getJsonPhotoData(),
                    new TypeToken<List<Photo>>() {
                    }.getType());
            if (photoList == null) {
                photoList = new ArrayList<>();
            }
        } else {
            if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.RYZZ)) {
                photoList = GsonUtils.getGson().fromJson(
                        StringUtils.convertJsonKeyHonorToPhoto(userBaseInfo.getJsonHonorData()),
                        new TypeToken<List<Photo>>() {
                        }.getType());
                if (photoList == null) {
                    photoList = new ArrayList<>();
                }
            } else {
                photoList = new ArrayList<>();
            }
        }
        return photoList;
    }

    /**
     * Sticky, so an UploadUrlEvent posted before this activity existed still arrives on
     * registration. MAIN mode keeps the field write on the main thread, where the code that reads
     * it runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initView(UploadUrlEvent uploadUrlEvent) {
        this.uploadUrlEvent = uploadUrlEvent;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDragSelectionChanged(int count) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from findViews and closes the activity's own Realm instance.
        // Instances opened by the helpers are closed in the methods that open them.
        EventBus.getDefault().unregister(this);
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Opens the image chooser. If CropImage reports that an explicit camera permission is
     * required, it asks for that first, and a granted reply opens the chooser from
     * onRequestPermissionsResult.
     */
    public void startCamera() {
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            //      请求相机权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * Handles two steps of adding a photo. The chooser result leads to cropping, possibly after a
     * storage-permission request; the crop result starts the upload chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // Check whether permission to read external storage still has to be requested.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // 请求读取存储权限
                mCropImageUri = imageUri;
                // Request code 0 is not matched in onRequestPermissionsResult. The stored
                // mCropImageUri is what routes a grant there to cropping.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already grunted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                showIndeterminateProgressDialog(getString(R.string.uploading));
                // The upload file name is built from the user id and the upload kind. Only the
                // local path of the cropped image is sent. A failed upload reaches _onError on the
                // main thread, where the error dialog replaces the progress dialog.
                UploadUtil.getInstance().uploadImage(Network.makeUpLoadFileName(userBaseInfo.getTutId(), uploadUrlEvent.getUploadUrlEnum()), result.getUri().getPath()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<UpLoadObjectBean, Observable<ResopseUserPhoto>>() {
                            @Override
                            public Observable<ResopseUserPhoto> call(UpLoadObjectBean uploadObject) {
                                // Runs on the main thread because observeOn comes before flatMap,
                                // so the Realm reads inside the API builders happen there. The
                                // uploaded file's URL is added to the stored list for the kind.
                                if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.GRXC)) {
                                    return getGRXCUploadApi(uploadObject);
                                } else {
                                    if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.RYZZ)) {
                                        return getRYZZUploadApi(uploadObject);
                                    }
                                }
                                return null;
                            }
                        }).doOnNext(new Action1<ResopseUserPhoto>() {
                    @Override
                    public void call(ResopseUserPhoto resopseUserPhoto) {
                        // Same check as in deleate: OK replies are written to Realm here, and
                        // anything else is thrown into _onError.
                        if (resopseUserPhoto != null && (resopseUserPhoto.getCode() == ResponseEnum.OK.getCode())) {
                            if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.GRXC)) {
                                saveGRXC(resopseUserPhoto);
                            } else {
                                if (uploadUrlEvent.getUploadUrlEnum().equals(UploadUrlEnum.RYZZ)) {
                                    saveRYZZ(resopseUserPhoto);
                                }
                            }
                        } else {
                            throw new RuntimeException(resopseUserPhoto.getMessage());
                        }
                    }

                }).subscribe(new UpLoadResponseSubscriber() {
                    @Override
                    public void onSuccess(ResopseUserPhoto resopseUserPhoto) {
                        // The list shown is read back from Realm after doOnNext saved the reply,
                        // followed by the empty trailing Photo.
                        dismissDialog();
                        Realm realm = Realm.getDefaultInstance();
                        UserBaseInfo userBaseInfo = realm.where(UserBaseInfo.class).findFirst();
                        List<Photo> savedPhotos = getUserPhoto(userBaseInfo);
                        realm.close();
                        savedPhotos.add(new Photo());
                        mAdapter.setPhotos(savedPhotos);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LogUtil.e(TAG, "onError: " + e.getLocalizedMessage());
                        showBasicNoTitle(e.getMessage());
                    }
                });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A failed crop shows the library's error message. A cancelled crop matches
                // neither branch, and nothing happens.
                showBasicNoTitle(result.getError().getMessage());
            }
        }

    }

    /**
     * Writes the reply's photo list back to the first UserBaseInfo as JSON, renaming photo keys to
     * honor keys. That stored form is what getUserPhoto undoes for RYZZ. The whole list is
     * replaced inside one transaction on this thread's own Realm instance.
     */
    private void saveRYZZ(final ResopseUserPhoto resopseUserPhoto) {
        Realm realm = Realm.getDefaultInstance();
        final UserBaseInfo userBaseInfo = realm.where(UserBaseInfo.class).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                userBaseInfo.setJsonHonorData(StringUtils.convertJsonKeyPhotoToHonor(GsonUtils.GsonString(resopseUserPhoto.getDetail().getPhoto())));
                realm.copyToRealmOrUpdate(userBaseInfo);
            }
        });
        realm.close();
    }

    /**
     * Same as saveRYZZ, but stores the photo JSON unchanged in the photo field.
     */
    private void saveGRXC(final ResopseUserPhoto resopseUserPhoto) {
        Realm realm = Realm.getDefaultInstance();
        final UserBaseInfo userBaseInfo = realm.where(UserBaseInfo.class).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                userBaseInfo.setJsonPhotoData(GsonUtils.GsonString(resopseUserPhoto.getDetail().getPhoto()));
                realm.copyToRealmOrUpdate(userBaseInfo);
            }
        });
        realm.close();
    }

    /**
     * Builds the full RYZZ list to send: the stored honors converted to HonorJson in order, then
     * one new entry whose two URL arguments are both made from the uploaded file name. With two
     * stored honors the request holds three, the new one last. The record used is the UserBaseInfo
     * whose tutId equals the stored user's tuId parsed to an Integer.
     */
    private Observable<ResopseUserPhoto> getRYZZUploadApi(UpLoadObjectBean uploaded) {
        Realm realm = Realm.getDefaultInstance();
        UserBean user = realm.where(UserBean.class).findFirst();
        UserBaseInfo userBaseInfo = realm.where(UserBaseInfo.class).equalTo("tutId", Integer.valueOf(user.getTuId())).findFirst();
        RequestUserHonorPhoto request = new RequestUserHonorPhoto();
        RequestUserHonorPhoto.HonorJson newHonor = new RequestUserHonorPhoto.HonorJson(Network.makeUpLoadUrl(uploaded.getFileName()), Network.makeUpLoadUrl(uploaded.getFileName()));
        List<Photo> photos = getUserPhoto(userBaseInfo);
        Log.e(TAG, "getRYZZUploadApi: " + getUserPhoto(userBaseInfo));
        // The user is copied out before closing, because managed Realm objects cannot be read
        // after their instance is closed. By then the photo list is already plain objects.
        UserBean userCopy = realm.copyFromRealm(user);
        realm.close();
        Log.e(TAG, "getRYZZUploadApi: " + photos.toString());
        if (photos == null) {
            photos = new ArrayList<>();
        }
        List<RequestUserHonorPhoto.HonorJson> honorlist = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            RequestUserHonorPhoto.HonorJson honorJson = new RequestUserHonorPhoto.HonorJson();
            honorJson.setCreateTimestr(photos.get(i).getCreateTimestr());
            honorJson.setHonorUrl(photos.get(i).getPhotoUrl());
            honorJson.setHonorUrlThumbnail(photos.get(i).getPhotoUrlThumbnail());
            honorlist.add(honorJson);
        }
        honorlist.add(newHonor);
        request.setHonor(honorlist);
        request.setTuId(userCopy.getTuId() + "");
        return getRYZZUploadApi(request);
    }

    /**
     * Sends the RYZZ list and converts the honor reply into a ResopseUserPhoto, so both kinds
     * share the same doOnNext and subscriber code. A non-OK code is thrown before any conversion.
     * Each honor becomes one Photo in the same order, and code, count and message are copied;
     * three honors yield a detail with three photos.
     */
    private Observable<ResopseUserPhoto> getRYZZUploadApi(RequestUserHonorPhoto request) {
        return Network.getUploadUserHonorApi().upload(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ResopseUserHonorPhoto, ResopseUserPhoto>() {
                    @Override
                    public ResopseUserPhoto call(ResopseUserHonorPhoto resopseUserHonorPhoto) {
                        if (resopseUserHonorPhoto.getCode() != ResponseEnum.OK.getCode()) {
                            throw new RuntimeException(resopseUserHonorPhoto.getMessage());
                        }
                        ResopseUserPhoto resopseUserPhoto = new ResopseUserPhoto();
                        ResopseUserPhoto.DetailJson detail = new ResopseUserPhoto.DetailJson();
                        ArrayList<Photo> list = new ArrayList<>();
                        for (int i = 0; i < resopseUserHonorPhoto.getDetail().getHonor().size(); i++) {
                            Photo photo = new Photo();
                            ResopseUserHonorPhoto.DetailJson.HonorJson honor = resopseUserHonorPhoto.getDetail().getHonor().get(i);
                            photo.setCreateTimestr(honor.getCreateTimestr());
                            photo.setPhotoUrl(honor.getHonorUrl());
                            photo.setPhotoUrlThumbnail(honor.getHonorUrlThumbnail());
                            list.add(photo);
                        }
                        detail.setPhoto(list);
                        resopseUserPhoto.setDetail(detail);
                        resopseUserPhoto.setCode(resopseUserHonorPhoto.getCode());
                        resopseUserPhoto.setCount(resopseUserHonorPhoto.getCount());
                        resopseUserPhoto.setMessage(resopseUserHonorPhoto.getMessage());
                        return resopseUserPhoto;
                    }
                });
    }

    /**
     * Builds the GRXC request as the stored photos plus one new Photo made from the uploaded
     * file's URL, appended last. Unlike the RYZZ builder, it takes the first UserBaseInfo rather
     * than matching the user's id.
     */
    private Observable<ResopseUserPhoto> getGRXCUploadApi(UpLoadObjectBean uploaded) {
        Realm realm = Realm.getDefaultInstance();
        UserBean user = realm.where(UserBean.class).findFirst();
        UserBaseInfo userBaseInfo = realm.where(UserBaseInfo.class).findFirst();
        RequestUserPhotoBean request = new RequestUserPhotoBean();
        Photo newPhoto = new Photo(Network.makeUpLoadUrl(uploaded.getFileName()), Network.makeUpLoadUrl(uploaded.getFileName()));
        // Both records are copied before the instance is closed so they stay readable afterwards.
        // The list is then parsed from the unmanaged copy.
        UserBaseInfo baseInfoCopy = realm.copyFromRealm(userBaseInfo);
        UserBean userCopy = realm.copyFromRealm(user);
        realm.close();
        List<Photo> list = getUserPhoto(baseInfoCopy);
        list.add(newPhoto);
        request.setPhoto(list);
        request.setTuId(userCopy.getTuId() + "");
        return getGRXCUploadApi(request);
    }

    /**
     * The request runs on the io scheduler, while its reply and every later operator run on the
     * main thread.
     */
    private Observable<ResopseUserPhoto> getGRXCUploadApi(RequestUserPhotoBean request) {
        return Network.getUploadUserPhotoApi().upload(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted camera request opens the chooser; any other granted request resumes cropping
        // if a picked image is pending. Every other outcome, including an empty result, shows the
        // permission message.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(this);
        } else if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // required permissions granted, start crop image activity
            startCropImageActivity(mCropImageUri);
        } else {
            showBasicNoTitle("聚艺没有拍照权限,请检查权限设置,重新尝试");
        }
    }

    /**
     * Opens the crop screen with guidelines and multi-touch turned on. Its result returns to
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }


}
