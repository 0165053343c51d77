/*
 * Loads five reference lists (cost types, artist types, provinces with their cities, nationalities
 * and education levels) and delivers each to an RxJava observer on the Android main thread. Each
 * subscribe method runs its loader on the io scheduler. The loader first reads a detached copy
 * from the default Realm and, when that gives nothing, fetches from the matching Network API,
 * writes the response into Realm and emits a detached copy. Artist types always come from the
 * network. Values pass through a per-call BehaviorSubject kept in a field of the singleton, so an
 * observer attached after the load has emitted still receives the value.
 */
package com.talleto.android.data;

import android.support.annotation.NonNull;

import com.talleto.android.bean.ArtistType;
import com.talleto.android.bean.ArtistTypeList;
import com.talleto.android.bean.CityDataBean;
import com.talleto.android.bean.CostTypeBean;
import com.talleto.android.bean.CostTypeList;
import com.talleto.android.bean.EduLeveBeanItem;
import com.talleto.android.bean.NationalItem;
import com.talleto.android.bean.NationalList;
import com.talleto.android.bean.ProvicialBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.response.ResopseNational;
import com.talleto.android.bean.response.ResposeArtistType;
import com.talleto.android.bean.response.ResposeCity;
import com.talleto.android.bean.response.ResposeCostList;
import com.talleto.android.bean.response.ResposeEdu;
import com.talleto.android.network.Network;
import com.talleto.android.util.TLog;
import com.talleto.android.util.json.GsonUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class SelectData {
    /**
     * Created by the first getInstance call and shared by init and every caller, so each subject
     * field holds the subject of the latest call of its subscribe method.
     */
    private static SelectData instance;
    /**
     * Every subscribe method replaces its subject with a new one. A fetch still in flight from an
     * earlier call pushes into the subscriber of its own call, not into the newer subject.
     */
    private BehaviorSubject<RealmList<CostTypeBean>> cacheCost;

    /**
     * Like cacheCost, this subject and the three below are replaced on each call and never
     * complete, because no loader in this class calls onCompleted.
     */
    private BehaviorSubject<RealmList<ArtistType>> cacheArtist;

    private BehaviorSubject<RealmList<ProvicialBean>> cacheCity;

    private BehaviorSubject<RealmList<NationalItem>> cacheNationality;

    private BehaviorSubject<RealmList<EduLeveBeanItem>> cacheEdu;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private SelectData() {
    }

    /**
     * Runs each of the five loaders once, in the order cost, artist, city, nationality, education,
     * so that empty tables get filled from the network. Unsubscribing the returned Subscription at
     * once only detaches the empty observer from the subject. The loader stays subscribed to the
     * subject and continues on the io scheduler.
     */
    public static void init() {
        getInstance().subscribeCostSelectData(new Observer<RealmList<CostTypeBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RealmList<CostTypeBean> costTypeBeen) {

            }
        }).unsubscribe();
        getInstance().subscribeArtistSelectData(new Observer<RealmList<ArtistType>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RealmList<ArtistType> artistTypes) {

            }
        }).unsubscribe();
        getInstance().subscribeCityData(new Observer<RealmList<ProvicialBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RealmList<ProvicialBean> provicialBeen) {

            }
        }).unsubscribe();
        getInstance().subscribeNationalData(new Observer<RealmList<NationalItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RealmList<NationalItem> nationalItems) {

            }
        }).unsubscribe();

        getInstance().subscribeEduData(new Observer<RealmList<EduLeveBeanItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RealmList<EduLeveBeanItem> eduLeveBeanItems) {

            }
        }).unsubscribe();
    }

    /**
     * Creates the singleton lazily on the first call; later calls return the same object.
     */
    public static SelectData getInstance() {
        if (instance == null) {
            instance = new SelectData();
        }
        return instance;
    }

    /**
     * Emits the province list with its cities: the stored copy when Realm holds a non-empty one,
     * otherwise the network result. The loader runs on the io scheduler and pushes into a fresh
     * BehaviorSubject, and the observer is attached afterwards. Because the subject replays its
     * latest value, an emission that happens before the observer subscribes is not lost. Callbacks
     * arrive on the main thread.
     */
    public Subscription subscribeCityData(@NonNull Observer<RealmList<ProvicialBean>> observer) {
        // A new subject per call, so a value from an earlier call is not replayed to this
        // observer.
        cacheCity = BehaviorSubject.create();
        Observable.create(new Observable.OnSubscribe<RealmList<ProvicialBean>>() {
            @Override
            public void call(Subscriber<? super RealmList<ProvicialBean>> subscriber) {
                // Null here covers no stored row, a null list and an empty list alike.
                RealmList<ProvicialBean> items = loadCityTypeFromDB();
                if (items == null) {
                    // On this path the value arrives later through this subscriber from the
                    // network callback.
                    loadCityFromNetwork(subscriber);
                } else {
                    subscriber.onNext(items);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(cacheCity);
        // The returned Subscription covers only the observer; unsubscribing it does not stop the
        // loader that feeds the subject.
        return cacheCity
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same contract as the city loader: the stored education levels, or a network fetch when the
     * table is empty.
     */
    public Subscription subscribeEduData(@NonNull Observer<RealmList<EduLeveBeanItem>> observer) {
        cacheEdu = BehaviorSubject.create();
        Observable.create(new Observable.OnSubscribe<RealmList<EduLeveBeanItem>>() {
            @Override
            public void call(Subscriber<? super RealmList<EduLeveBeanItem>> subscriber) {
                // A non-empty table is used as it is; only an empty table leads to a fetch.
                RealmList<EduLeveBeanItem> items = loadEduFromDB();
                if (items == null) {
                    loadEduNetwork(subscriber);
                } else {
                    subscriber.onNext(items);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(cacheEdu);
        return cacheEdu
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches education levels, upserts them into Realm, and returns plain unmanaged copies.
     */
    private void loadEduNetwork(final Subscriber<? super RealmList<EduLeveBeanItem>> subscriber) {
        // Unlike the other network loaders, this one needs no UserBean row, and it stores each
        // education item as its own row instead of one list object.
        Network.getEduLevelApi().edu()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResposeEdu, RealmList<EduLeveBeanItem>>() {
                    @Override
                    public RealmList<EduLeveBeanItem> call(final ResposeEdu resposeEdu) {
                        final Realm r = Realm.getDefaultInstance();
                        RealmList<EduLeveBeanItem> list = null;
                        // Data is written only when the response code equals ResponseEnum.OK and a
                        // detail is present; otherwise the method returns null.
                        if (resposeEdu.getCode() == ResponseEnum.OK.getCode() && resposeEdu.getDetail() != null) {
                            r.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Writes the education array as JSON.
                                    // createOrUpdateAllFromJson updates rows whose primary key
                                    // already exists and inserts the rest.
                                    r.createOrUpdateAllFromJson(EduLeveBeanItem.class, GsonUtils.GsonString(resposeEdu.getDetail().getEducation()));
                                }
                            });
                            // Closed before the result is built, because the result reads only the
                            // response objects and not Realm.
                            r.close();
                            list = new RealmList<>();
                            // Only teId and teName are copied into the returned items, as
                            // loadEduFromDB also does, so the observer gets the same fields from
                            // both paths.
                            for (ResposeEdu.DetailJson.EducationJson e : resposeEdu.getDetail().getEducation()) {
                                EduLeveBeanItem temp = new EduLeveBeanItem();
                                temp.setTeId(e.getTeId());
                                temp.setTeName(e.getTeName());
                                list.add(temp);
                            }
                        }else{
                            // The realm is closed on this branch too, before null is returned.
                            r.close();
                        }
                        return list;
                    }
                })
                .subscribe(new Action1<RealmList<EduLeveBeanItem>>() {
                    @Override
                    public void call(RealmList<EduLeveBeanItem> eduLeveBeanItems) {
                        // A null list, from a code other than OK or a missing detail, is reported
                        // through onError.
                        if (eduLeveBeanItems == null) {
                            subscriber.onError(new Throwable("EduLeveBeanItem getDetail is null "));
                        }
                        subscriber.onNext(eduLeveBeanItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and Realm failures are logged and passed to this call's
                        // subscriber, which forwards them through the subject to the observer's
                        // onError.
                        TLog.e("EduLeveBeanItem", "call: "+ " = " + throwable.getLocalizedMessage());
                        subscriber.onError(throwable);
                    }
                });
    }

    /**
     * Reads all education rows and returns unmanaged items that hold only teId and teName. It
     * returns null for an empty table, which makes subscribeEduData fetch. Each row is detached
     * with copyFromRealm before its fields are read.
     */
    private RealmList<EduLeveBeanItem> loadEduFromDB() {
        Realm r = Realm.getDefaultInstance();
        RealmResults<EduLeveBeanItem> realmResults = r.where(EduLeveBeanItem.class).findAll();
        RealmList<EduLeveBeanItem> item = null;
        if (realmResults != null && !realmResults.isEmpty()) {
            item=new RealmList<>();
            for (int i=0;i<realmResults.size();i++){
                EduLeveBeanItem temp=new EduLeveBeanItem();
                EduLeveBeanItem copy= r.copyFromRealm(realmResults.get(i));
                temp.setTeId(copy.getTeId());
                temp.setTeName(copy.getTeName());
                item.add(temp);
            }
        }
        // Closed on both paths, including an empty table.
        r.close();
        return item;
    }


    /**
     * Same flow as subscribeCityData for nationalities: the stored list, or a network fetch when
     * loadNationalFromDB returns null.
     */
    public Subscription subscribeNationalData(@NonNull Observer<RealmList<NationalItem>> observer) {
        cacheNationality = BehaviorSubject.create();
        Observable.create(new Observable.OnSubscribe<RealmList<NationalItem>>() {
            @Override
            public void call(Subscriber<? super RealmList<NationalItem>> subscriber) {
                RealmList<NationalItem> items = loadNationalFromDB();
                if (items == null) {
                    loadNationalNetwork(subscriber);
                } else {
                    subscriber.onNext(items);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(cacheNationality);
        return cacheNationality
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Only the first NationalList row is read. Its nationality list is detached with
     * copyFromRealm, so it stays readable after close. An empty table, a null list and an empty
     * list all give null, and each of them leads to a network fetch.
     */
    private RealmList<NationalItem> loadNationalFromDB() {
        Realm r = Realm.getDefaultInstance();
        RealmResults<NationalList> realmResults = r.where(NationalList.class).findAll();
        RealmList<NationalItem> item = null;
        if (realmResults != null && !realmResults.isEmpty()) {
            NationalList first = realmResults.first();
            NationalList copy = r.copyFromRealm(first);
            item = copy.getNationality();
            if (item == null || item.isEmpty()) {
                item = null;
            }

        }
        r.close();
        return item;
    }

    /**
     * Fetches nationalities, sorts them, stores them as one NationalList row stamped with the
     * current user's tuId, and emits the list of the detached stored row.
     */
    private void loadNationalNetwork(final Subscriber<? super RealmList<NationalItem>> subscriber) {
        Network.getNationalApi().nationalist()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResopseNational, RealmList<NationalItem>>() {
                    @Override
                    public RealmList<NationalItem> call(final ResopseNational res) {
                        final Realm r = Realm.getDefaultInstance();
                        RealmList<NationalItem> list = null;
                        // The first UserBean row supplies the tuId written into the stored list.
                        // Without one, the exception thrown below ends in this call's onError
                        // after the realm is closed.
                        final UserBean userBean = r.where(UserBean.class).findFirst();
                        if (userBean == null) {
                            r.close();
                            throw new RuntimeException("userbean is null");
                        }
                        // A missing detail leaves the list null, which goes to the subscriber's
                        // error path.
                        if (res.getDetail() == null) {
                            r.close();
                        } else {
                            //添加排序
                            Collections.sort(res.getDetail().getNationality(), new Comparator<ResopseNational.DetailJson.NationalityJson>() {
                                // Orders entries by tnShort with String.compareTo, which is
                                // ascending and case-sensitive, so "B" sorts before "a". The
                                // response list is sorted in place before it is serialised, so
                                // Realm stores this order and the observer receives it.
                                @Override
                                public int compare(ResopseNational.DetailJson.NationalityJson nationalityJson, ResopseNational.DetailJson.NationalityJson t1) {
                                    return nationalityJson.getTnShort().compareTo(t1.getTnShort());
                                }
                            });
                            // A one-element array carries the stored row out of the transaction,
                            // because the anonymous class can capture only final locals.
                            final NationalList[] nationalList = new NationalList[1];
                            r.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The tuId is set on the detail before it becomes JSON, so the
                                    // stored row carries it.
                                    res.getDetail().setTuId(userBean.getTuId());
                                    NationalList stored = r.createOrUpdateObjectFromJson(NationalList.class, GsonUtils.GsonString(res.getDetail()));
                                    // Detached inside the transaction, because the managed object
                                    // can't be read once the realm is closed below.
                                    nationalList[0] = r.copyFromRealm(stored);
                                }
                            });


                            r.close();
                            list = nationalList[0].getNationality();
                        }
                        return list;
                    }
                })
                .subscribe(new Action1<RealmList<NationalItem>>() {
                    @Override
                    public void call(RealmList<NationalItem> nationalItems) {
                        if (nationalItems == null) {
                            subscriber.onError(new Throwable("ResopseNational getDetail is null "));
                        }
                        subscriber.onNext(nationalItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e("loadNationalNetwork", "call: " + " = " + throwable.getLocalizedMessage());
                        subscriber.onError(throwable);
                    }
                });
    }

    /**
     * Same rule as loadNationalFromDB, applied to CityDataBean: the first row's detail list,
     * detached, or null when that list is missing or empty.
     */
    private RealmList<ProvicialBean> loadCityTypeFromDB() {

        Realm r = Realm.getDefaultInstance();
        RealmResults<CityDataBean> realmResults = r.where(CityDataBean.class).findAll();
        RealmList<ProvicialBean> item = null;
        if (realmResults != null && !realmResults.isEmpty()) {
            CityDataBean first = realmResults.first();
            CityDataBean copy = r.copyFromRealm(first);
            item = copy.getDetail();
            if (item == null || item.isEmpty()) {
                item = null;
            }

        }
        r.close();
        return item;
    }

    /**
     * Stores the whole response as one CityDataBean row, where the cost and artist loaders store
     * only the detail, and emits the detail list of the detached copy.
     */
    private void loadCityFromNetwork(final Subscriber<? super RealmList<ProvicialBean>> subscriber) {
        Network.getCityApi().citylist()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResposeCity, RealmList<ProvicialBean>>() {
                    @Override
                    public RealmList<ProvicialBean> call(final ResposeCity resposeCity) {
                        final Realm r = Realm.getDefaultInstance();
                        final UserBean userBean = r.where(UserBean.class).findFirst();
                        // The throw becomes onError on this call's subscriber. The realm opened
                        // above is closed first.
                        if (userBean == null) {
                            r.close();
                            throw new RuntimeException("userbean is null");
                        }
                        final CityDataBean[] list = new CityDataBean[1];
                        r.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The tuId is set on the response object itself, before it is
                                // serialised.
                                resposeCity.setTuId(userBean.getTuId());
                                CityDataBean stored = r.createOrUpdateObjectFromJson(CityDataBean.class, GsonUtils.GsonString(resposeCity));
                                list[0] = r.copyFromRealm(stored);
                            }
                        });

                        r.close();
                        // Read from the detached copy; the managed row can't be read after close.
                        return list[0].getDetail();
                    }
                })
                .subscribe(new Action1<RealmList<ProvicialBean>>() {
                    @Override
                    public void call(RealmList<ProvicialBean> provicialBeen) {
                        // Only values are forwarded, so the subject stays open after the list
                        // arrives.
                        subscriber.onNext(provicialBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e("ResposeArtistType", "call: " + " = " + throwable.getLocalizedMessage());
                        subscriber.onError(throwable);
                    }
                });
    }

    /**
     * Same flow as subscribeCityData for cost types.
     */
    public Subscription subscribeCostSelectData(@NonNull Observer<RealmList<CostTypeBean>> observer) {
        cacheCost = BehaviorSubject.create();
        Observable.create(new Observable.OnSubscribe<RealmList<CostTypeBean>>() {
            @Override
            public void call(Subscriber<? super RealmList<CostTypeBean>> subscriber) {
                RealmList<CostTypeBean> items = loadCostTypeFromDB();
                if (items == null) {
                    loadCostFromNetwork(subscriber);
                } else {
                    subscriber.onNext(items);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(cacheCost);
        return cacheCost
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns the cost list of the first CostTypeList row, detached, or null when there is no row
     * or the list is null or empty.
     */
    private RealmList<CostTypeBean> loadCostTypeFromDB() {
        Realm r = Realm.getDefaultInstance();
        RealmResults<CostTypeList> realmResults = r.where(CostTypeList.class).findAll();
        RealmList<CostTypeBean> item = null;
        if (realmResults != null && !realmResults.isEmpty()) {
            CostTypeList first = realmResults.first();
            CostTypeList copy = r.copyFromRealm(first);
            item = copy.getCost();
            if (item == null || item.isEmpty()) {
                item = null;
            }

        }
        r.close();
        return item;
    }

    /**
     * Stores only the response detail, as a CostTypeList row stamped with the user's tuId, and
     * emits its cost list.
     */
    private void loadCostFromNetwork(final Subscriber<? super RealmList<CostTypeBean>> subscriber) {
        Network.getCostListApi().costlist()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResposeCostList, RealmList<CostTypeBean>>() {
                    @Override
                    public RealmList<CostTypeBean> call(final ResposeCostList resposeCostList) {
                        final Realm r = Realm.getDefaultInstance();
                        final UserBean userBean = r.where(UserBean.class).findFirst();
                        if (userBean == null) {
                            r.close();
                            throw new RuntimeException("userbean is null");
                        }
                        final CostTypeList[] list = new CostTypeList[1];
                        r.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // A null detail throws inside the transaction. executeTransaction
                                // then cancels the write and rethrows, and the error reaches
                                // onError.
                                resposeCostList.getDetail().setTuId(userBean.getTuId());
                                CostTypeList stored = r.createOrUpdateObjectFromJson(CostTypeList.class, GsonUtils.GsonString(resposeCostList.getDetail()));
                                list[0] = r.copyFromRealm(stored);
                            }
                        });

                        r.close();
                        return list[0].getCost();
                    }
                })
                .subscribe(new Action1<RealmList<CostTypeBean>>() {
                    @Override
                    public void call(RealmList<CostTypeBean> costTypeBeen) {
                        subscriber.onNext(costTypeBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e("ResposeArtistType", "call: " + " = " + throwable.getLocalizedMessage());
                        subscriber.onError(throwable);
                    }
                });
    }


    /**
     * Unlike the other four subscribe methods, this one fetches from the network on every call,
     * whatever Realm holds. It rewrites the ArtistTypeList row and emits its user tags.
     */
    public Subscription subscribeArtistSelectData(@NonNull Observer<RealmList<ArtistType>> observer) {
        cacheArtist = BehaviorSubject.create();
        Observable.create(new Observable.OnSubscribe<RealmList<ArtistType>>() {
            @Override
            public void call(Subscriber<? super RealmList<ArtistType>> subscriber) {
                loadArrtisTypeFromDB();
                loadArtistFromNetwork(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(cacheArtist);
        return cacheArtist
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Returns the userTags list of the first ArtistTypeList row, detached, or null when there is
     * no row or the list is null or empty.
     */
    private RealmList<ArtistType> loadArrtisTypeFromDB() {
        Realm r = Realm.getDefaultInstance();
        RealmResults<ArtistTypeList> realmResults = r.where(ArtistTypeList.class).findAll();
        RealmList<ArtistType> item = null;
        if (realmResults != null && !realmResults.isEmpty()) {
            ArtistTypeList first = realmResults.first();
            ArtistTypeList copy = r.copyFromRealm(first);
            item = copy.getUserTags();
            if (item == null || item.isEmpty()) {
                item = null;
            }
        }
        r.close();
        return item;
    }

    /**
     * Stores the detail as an ArtistTypeList row stamped with the user's tuId and emits the
     * userTags list of the detached copy.
     */
    private void loadArtistFromNetwork(final Subscriber<? super RealmList<ArtistType>> subscriber) {
        Network.getArtistTypeApi().artist()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResposeArtistType, RealmList<ArtistType>>() {
                    @Override
                    public RealmList<ArtistType> call(final ResposeArtistType resposeArtistType) {
                        final Realm r = Realm.getDefaultInstance();
                        final UserBean userBean = r.where(UserBean.class).findFirst();
                        if (userBean == null) {
                            r.close();
                            throw new RuntimeException("userbean is null");
                        }
                        final ArtistTypeList[] list = new ArtistTypeList[1];
                        r.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                resposeArtistType.getDetail().setTuId(userBean.getTuId());
                                ArtistTypeList stored = r.createOrUpdateObjectFromJson(ArtistTypeList.class, GsonUtils.GsonString(resposeArtistType.getDetail()));
                                list[0] = r.copyFromRealm(stored);
                            }
                        });

                        r.close();

                        return list[0].getUserTags();
                    }
                })
                .subscribe(new Action1<RealmList<ArtistType>>() {
                    @Override
                    public void call(RealmList<ArtistType> artistTypes) {

                        subscriber.onNext(artistTypes);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subscriber.onError(throwable);
                        TLog.e("ResposeArtistType", "call: " + " = " + throwable.getLocalizedMessage());
                    }
                });
    }
}
