package com.dralador.kdds.data.bean;

/**
 * Product id and tab type (0 full screen, 1 half-screen live, 2 half-screen review) carried by
 * the delayed charge-create message.
 */
public class ChargeCreateHandleBean {

    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
