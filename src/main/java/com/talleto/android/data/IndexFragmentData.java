/*
 * Supplies the index screen with hot-artist, hot-notice and banner data from Network, through one
 * lazily created shared instance. The notice and banner paths each build a fresh BehaviorSubject
 * per call. Each subject is fed by an io-thread source that first asks a database loader and, when
 * that yields null, fetches from the network. The fetched response is stored through Realm, and an
 * unmanaged copy of its list is emitted. Callers' observers receive items on the Android main
 * thread, while the artist path just returns the API observable with the shared scheduler
 * transform.
 */
package com.talleto.android.data;

import android.support.annotation.NonNull;

import com.talleto.android.bean.IndexBannerItem;
import com.talleto.android.bean.IndexBannerList;
import com.talleto.android.bean.IndexHotNoticeItem;
import com.talleto.android.bean.IndexHotNoticeList;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.response.ResposeBanner;
import com.talleto.android.bean.response.ResposeHotArtist;
import com.talleto.android.bean.response.ResposeHotNotice;
import com.talleto.android.network.Network;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.util.json.GsonUtils;

import io.realm.Realm;
import io.realm.RealmList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class IndexFragmentData {
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static IndexFragmentData instance = null;


    private IndexFragmentData() {

    }

    public static IndexFragmentData getInstance() {
        if (instance == null) instance = new IndexFragmentData();
        return instance;
    }

    /**
     * Returns a fresh API observable on each call; nothing is cached here, unlike the notice and
     * banner paths.
     */
    public Observable<ResposeHotArtist> subscribeArtistData() {
        return Network.getHotArtistApi().getHotArtist()
                .compose(TransformUtils.defaultSchedulers());
    }

    /**
     * Subject of the most recent subscribeNotice call; each call overwrites it.
     */
    private BehaviorSubject<RealmList<IndexHotNoticeItem>> cacheNotice;

    /**
     * Each call replaces cacheNotice with a new subject, so observers from earlier calls stay
     * attached to the old one, which still gets its own call's result. A BehaviorSubject replays
     * its latest item to the observer subscribed below.
     */
    public Subscription subscribeNotice(@NonNull Observer<RealmList<IndexHotNoticeItem>> subscriber) {
        cacheNotice = BehaviorSubject.create();
        // Subscribing the subject starts this source at once on an io thread, before the caller's
        // observer is attached below.
        Observable.create(new Observable.OnSubscribe<RealmList<IndexHotNoticeItem>>() {
            @Override
            public void call(Subscriber<? super RealmList<IndexHotNoticeItem>> subscriber) {
                RealmList<IndexHotNoticeItem> list = loadNoticeFromDB();
                // When the list is null, the network result goes through this subscriber once it
                // arrives. This source never completes.
                if (list == null)
                    loadNoticeFromNetwork(subscriber);
                else
                    subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(cacheNotice);

        // Unsubscribing the returned Subscription detaches only the caller's observer from the
        // subject; the io-thread source and any network request keep running.
        return cacheNotice.observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void loadNoticeFromNetwork(final Subscriber<? super RealmList<IndexHotNoticeItem>> subscriber) {
        Network.getHotNoticeApi().getHotNotice()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResposeHotNotice, RealmList<IndexHotNoticeItem>>() {
                    @Override
                    public RealmList<IndexHotNoticeItem> call(final ResposeHotNotice resposeHotNotice) {
                        final Realm r = Realm.getDefaultInstance();
                        RealmList<IndexHotNoticeItem> notice = null;
                        // A non-OK code or a missing detail leaves notice null, which the consumer
                        // below turns into onError.
                        if (resposeHotNotice.getCode() == ResponseEnum.OK.getCode() && resposeHotNotice.getDetail() != null) {
                            // One-element array lets the anonymous transaction hand its result
                            // out, since it can only capture final locals.
                            final IndexHotNoticeList[] list = new IndexHotNoticeList[1];
                            r.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Every stored notice response is given tuId 0 before being
                                    // written.
                                    resposeHotNotice.getDetail().setTuId(0);
                                    IndexHotNoticeList stored = r.createOrUpdateObjectFromJson(IndexHotNoticeList.class, GsonUtils.GsonString(resposeHotNotice.getDetail()));
                                    // copyFromRealm yields an unmanaged copy that stays readable
                                    // after r is closed and on other threads.
                                    list[0] = r.copyFromRealm(stored);
                                }
                            });
                            // executeTransaction runs synchronously, so list[0] is filled by the
                            // time the Realm is closed here.
                            r.close();
                            notice = list[0].getNotice();
                        } else {
                            r.close();
                        }
                        return notice;
                    }
                })
                .subscribe(new Action1<RealmList<IndexHotNoticeItem>>() {
                    @Override
                    public void call(RealmList<IndexHotNoticeItem> indexHotNoticeItems) {
                        // Turns a null result into an error on the caller's subscriber instead of
                        // emitting null.
                        if (indexHotNoticeItems == null) {
                            subscriber.onError(new Throwable("indexBannerItems is null"));
                        } else {
                            subscriber.onNext(indexHotNoticeItems);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and mapping failures end the subscriber with the same throwable,
                        // then are logged.
                        subscriber.onError(throwable);
                        TLog.e("indexFragmentData", "call:  = " + throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Returns null, so subscribeNotice always takes the network branch.
     */
    private RealmList<IndexHotNoticeItem> loadNoticeFromDB() {
        return null;
    }


    /**
     * Subject of the most recent subscribeData call; replaced on every call, like cacheNotice.
     */
    private BehaviorSubject<RealmList<IndexBannerItem>> cache;


    public Subscription subscribeData(@NonNull Observer<RealmList<IndexBannerItem>> subscriber) {
        // Same flow as subscribeNotice: a fresh subject fed by an io-thread source that uses
        // loadFromDB, falling back to loadFromNetwork when it yields null.
        cache = BehaviorSubject.create();
        Observable.create(new Observable.OnSubscribe<RealmList<IndexBannerItem>>() {
            @Override
            public void call(Subscriber<? super RealmList<IndexBannerItem>> subscriber) {
                RealmList<IndexBannerItem> list = loadFromDB();
                if (list == null)
                    loadFromNetwork(subscriber);
                else
                    subscriber.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(cache);

        // Items reach the caller's observer on the main thread; unsubscribing leaves the source
        // running.
        return cache.observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void loadFromNetwork(final Subscriber<? super RealmList<IndexBannerItem>> subscriber) {
        Network.getBannerApi().getBanner()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResposeBanner, RealmList<IndexBannerItem>>() {
                    @Override
                    public RealmList<IndexBannerItem> call(final ResposeBanner resposeBanner) {
                        // Opened per response on the io thread; the finally block closes it even
                        // when the transaction throws.
                        final Realm r = Realm.getDefaultInstance();
                        // Holder for the transaction's result, as the anonymous class cannot
                        // assign a local.
                        final IndexBannerList[] list = new IndexBannerList[1];
                        try {
                            r.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // No code check here; a null detail throws, and the error
                                    // handler below forwards that to this call's subject.
                                    resposeBanner.getDetail().setTuId(0);
                                    IndexBannerList stored = r.createOrUpdateObjectFromJson(IndexBannerList.class, GsonUtils.GsonString(resposeBanner.getDetail()));
                                    // Unmanaged copy, so getBanner below remains usable after
                                    // close.
                                    list[0] = r.copyFromRealm(stored);
                                }
                            });
                        } finally {
                            r.close();
                        }
                        // Reached only when the transaction completed, which sets list[0].
                        return list[0].getBanner();
                    }
                }).subscribe(new Action1<RealmList<IndexBannerItem>>() {
            @Override
            public void call(RealmList<IndexBannerItem> indexBannerItems) {
                // Emits the list to this call's subject, which replays it to observers that attach
                // later.
                subscriber.onNext(indexBannerItems);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Ends this call's subject with this error, and every observer attached to it
                // receives onError.
                subscriber.onError(throwable);
                TLog.e("indexFragmentData", "call:  = " + throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Returns null, so subscribeData always fetches banners from the network.
     */
    private RealmList<IndexBannerItem> loadFromDB() {
        return null;
    }

}
