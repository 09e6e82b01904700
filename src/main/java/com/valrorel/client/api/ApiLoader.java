package com.valrorel.client.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the presenters: the API, and requests that run on an io thread and deliver on the main
 * thread.
 */
public class ApiLoader {

    protected FlowApi getApi() {
        return ApiService.createBaseApi(FlowApi.class);
    }

    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
