/*
 * Holds a list of named entries, each with isCheck and isFocuseCheck flags that both start false,
 * beside msg and statusCode.
 */
package com.dralador.kdds.data.bean;

import java.util.List;

public class SearchColumnsBean {

    public String statusCode;
    public String msg;
    public List<Data> data;

    public class Data {
        public boolean isCheck = false;
        public boolean isFocuseCheck = false;
        public String name;
    }
}
