/*
 * Builds reusable Rx transformers that run upstream work on the io scheduler and deliver results
 * on the Android main thread; both methods return the same transformer.
 */
package com.talleto.android.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformUtils {
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return tObservable -> tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delivers on the main thread, exactly as defaultSchedulers does.
     */
    public static <T> Observable.Transformer<T, T> allIoSchedulers() {
        return tObservable -> tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
