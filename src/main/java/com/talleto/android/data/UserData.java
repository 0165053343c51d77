/*
 * Loads one user's base profile by tuid and delivers it to an RxJava observer on the Android main
 * thread. subscribeData reads a detached copy from the default Realm on an io thread. When nothing
 * is stored, or the caller asks for a refresh, it fetches the user detail from the network, writes
 * it into Realm and emits the detached stored copy. Each call replaces the BehaviorSubject field
 * of the singleton, and the subject replays its latest value to the observer attached after the
 * load starts.
 */
package com.talleto.android.data;

import android.support.annotation.NonNull;

import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.response.ResposeUserDetail;
import com.talleto.android.network.Network;
import com.talleto.android.util.TLog;
import com.talleto.android.util.json.GsonUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class UserData {
    private static UserData instance;
    /**
     * Replaced on each subscribeData call; it never completes, because no loader in this class
     * sends onCompleted.
     */
    private BehaviorSubject<UserBaseInfo> cacheUserInfo;
    private static final String TAG="UserData";
    private UserData() {
    }

    /**
     * Creates the singleton lazily on the first call; later calls return the same object.
     */
    public static UserData getInstance() {
        if (instance == null) {
            instance = new UserData();
        }
        return instance;
    }

    /**
     * With refresh true, the network is fetched even when a stored copy exists. With refresh
     * false, a stored copy is emitted and no request is made.
     */
    public Subscription subscribeData(@NonNull Observer<UserBaseInfo> observer, final int tuid, final boolean refresh) {
        cacheUserInfo = BehaviorSubject.create();
        Observable.create(new Observable.OnSubscribe<UserBaseInfo>() {
            @Override
            public void call(Subscriber<? super UserBaseInfo> subscriber) {
                // loadFromDB returns the stored UserBaseInfo of this tuid only; the network
                // result also goes to this call's subscriber, not to a later call's subject.
                UserBaseInfo stored = loadFromDB(tuid);
                if (stored == null||refresh) {
                    loadFromNetwork(tuid, subscriber);
                } else {
                    subscriber.onNext(stored);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(cacheUserInfo);
        // Unsubscribing the returned Subscription detaches only the observer; the loader keeps
        // feeding the subject.
        return cacheUserInfo
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns a detached copy of the stored UserBaseInfo of tuid, or null when none is stored.
     * The realm is closed on both branches.
     */
    private UserBaseInfo loadFromDB(int tuid) {
        Realm r = Realm.getDefaultInstance();
        // Matches the tutId field against tuid; only the first match is used.
        RealmResults<UserBaseInfo> realmResults = r.where(UserBaseInfo.class).equalTo("tutId", tuid).findAll();
        UserBaseInfo item = null;
        if (realmResults != null && !realmResults.isEmpty()) {
            UserBaseInfo first = realmResults.first();
            item = r.copyFromRealm(first);
            r.close();
            if (item == null) {
                item = null;
            }

        }else{
            r.close();
        }
        return item;
    }

    /**
     * Builds a UserBaseInfo from the response's basic info and keeps the photo, honor, user tag,
     * study and work media sections as JSON strings on the same row.
     */
    private void loadFromNetwork(final int tuid, final Subscriber<? super UserBaseInfo> subscriber) {
        Network.getUserBaseApi().user(tuid)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResposeUserDetail, UserBaseInfo>() {
                    @Override
                    public UserBaseInfo call(final ResposeUserDetail resposeUserDetail) {
                        TLog.e(TAG, "call: ResposeUserDetail = "+resposeUserDetail.toString() );
                        // A missing basic info is replaced with an empty one, so the row can still
                        // be written with its tutId and sections.
                        if(resposeUserDetail.getDetail().getBasicData().getBasicInfo()==null){
                            resposeUserDetail.getDetail().getBasicData().setBasicInfo(new ResposeUserDetail.DetailEntity.BasicDataEntity.BasicInfoEntity());
                        }
                        // The id is written as the decimal string of tuid, for example 42 becomes
                        // "42", so the stored row carries the requested user's id.
                        resposeUserDetail.getDetail().getBasicData().getBasicInfo().setTutId(tuid+"");
                        final String json = GsonUtils.GsonString(resposeUserDetail.getDetail().getBasicData().getBasicInfo());
                        final Realm r = Realm.getDefaultInstance();
                        final UserBaseInfo[] list = new UserBaseInfo[1];
                        r.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The section setters run on the managed object inside the
                                // transaction, so they are saved together with it.
                                UserBaseInfo info = r.createOrUpdateObjectFromJson(UserBaseInfo.class, json);
                                //更新详细的数据
                                info.setJsonPhotoData(GsonUtils.GsonString(resposeUserDetail.getDetail().getBasicData().getPhoto()));
                                info.setJsonHonorData(GsonUtils.GsonString(resposeUserDetail.getDetail().getBasicData().getHonor()));
                                info.setJsonUserTagsData(GsonUtils.GsonString(resposeUserDetail.getDetail().getBasicData().getUserTags()));
                                info.setJsonStudyData(GsonUtils.GsonString(resposeUserDetail.getDetail().getBasicData().getStudy()));
                                info.setJsonWorkImgVideoPhotoData(GsonUtils.GsonString(resposeUserDetail.getDetail().getBasicData().getWorkImgVideo()));

                                // Detached before the realm is closed after the transaction, so
                                // the caller gets a readable object.
                                list[0] = r.copyFromRealm(info);
                            }
                        });
                        r.close();

                        return list[0];
                    }
                })
                .subscribe(new Action1<UserBaseInfo>() {
                    @Override
                    public void call(UserBaseInfo data) {
                        subscriber.onNext(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors, including a response whose detail or basic data is null, reach
                        // this call's subscriber and then the observer's onError.
                        subscriber.onError(throwable);
                        TLog.e(TAG, "call: "+ " = " + throwable.getLocalizedMessage());
                    }
                });
    }

}
