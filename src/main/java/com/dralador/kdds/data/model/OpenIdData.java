/*
 * Holds a single openId string.
 */
package com.dralador.kdds.data.model;

public class OpenIdData {
    public String openId;
}
