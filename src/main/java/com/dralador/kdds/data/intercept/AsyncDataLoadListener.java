/*
 * Callback that receives asynchronously loaded data of type T together with an error message.
 */
package com.dralador.kdds.data.intercept;

/**
 * @Title: 异步数据获取回调
 **/


public interface AsyncDataLoadListener<T> {

    void onDataLoaded(T host, String errMsg);

}
