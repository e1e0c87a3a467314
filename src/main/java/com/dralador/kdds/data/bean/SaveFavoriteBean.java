/*
 * Favourite save response whose data holds isFavorite as a string.
 */
package com.dralador.kdds.data.bean;

public class SaveFavoriteBean {

    public String statusCode;
    public String msg;
    public Data data;

    public class Data {
        public String isFavorite;
    }

}
