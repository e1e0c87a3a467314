/*
 * Live channel record with ids, a name, play and source urls, an int sort order and an isCheck
 * selection flag that starts false.
 */
package com.dralador.kdds.data.model;

public class Livechannel {



    public String channel_id;

    public String name;

    public String play_uri;

    public String id;

    public int parentId;

    public int sort;

    public boolean isCheck = false;

    public String source_url;
}
