/*
 * Program list for one channel: its name and a List of ProgramGuide entries.
 */
package com.dralador.kdds.data.model;

import java.util.List;

/**
 * @Title:  频道节目单数据结构
 **/


public class ProgramData {

    public String channelName;

    public List<ProgramGuide> detail;
}
