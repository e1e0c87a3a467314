/*
 * Response with a status code, a message and a Data record whose single istrue flag is text such
 * as "false", so it has to be compared as a string, not read as a boolean.
 */
package com.dralador.kdds.data.model;

public class CheckPowerBean {
    /**
     * msg :
     * data : {"istrue":"false"}
     * statusCode : 000000
     */

    public String msg;
    public Data data;
    public String statusCode;

    public class Data {
        /**
         * istrue : false
         */
        public String istrue;
    }
}
