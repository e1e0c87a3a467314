/*
 * Response whose data is one LiveBeanNew.Data block, not a list of them.
 */
package com.dralador.kdds.data.bean;

public class FavoritesByTypebean {

    public String statusCode;
    public String msg;
    public LiveBeanNew.Data data;

}
