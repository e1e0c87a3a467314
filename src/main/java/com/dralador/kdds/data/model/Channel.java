package com.dralador.kdds.data.model;

/**
 * One channel of a channel list page.
 */
public class Channel {
    public String elementId;
    public String elementName;
    public String elementType;
}
