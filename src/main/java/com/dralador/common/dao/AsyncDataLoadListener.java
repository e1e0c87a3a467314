package com.dralador.common.dao;

/**
 * Callback for data loaded asynchronously, in the one-argument form. It is also the loaders'
 * two-argument listener: a (data, errMsg) report hands the data on and drops the message.
 */
public interface AsyncDataLoadListener<T> extends com.dralador.kdds.data.intercept.AsyncDataLoadListener<T> {

    void onDataLoaded(T data);

    @Override
    default void onDataLoaded(T host, String errMsg) {
        onDataLoaded(host);
    }
}
