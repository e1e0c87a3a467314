/*
 * Product record with an id, a fee type name, an image url and path, and an int fee code.
 */
package com.dralador.kdds.data.model;

public class ProductInfo {
    public int id;
    public String feeTypeName;
    public String imgurl;
    public String imgpath;
    public int feeCode;
}
