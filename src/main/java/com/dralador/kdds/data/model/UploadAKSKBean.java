package com.dralador.kdds.data.model;

public class UploadAKSKBean {

    /**
     * msg :
     * data : {"AK":"<access-key>","SK":"<secret-key>"}
     * statusCode : 300001
     */

    public String msg;
    public Data data;
    public String statusCode;

    /**
     * AK and SK are kept as received, under their upper-case key names.
     */
    public class Data {
        /**
         * AK : <access-key>
         * SK : <secret-key>
         */

        public String AK;
        public String SK;

    }

}
