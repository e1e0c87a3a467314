/*
 * Startup page ad settings: a duration string and a list of ConfigInfo entries.
 */
package com.dralador.kdds.data.model;

import java.util.List;

/**
 * @Title: 指南配置
 **/


public class GuideConfig {
    public String startupPageAdDuration;
    public List<ConfigInfo> startupPageAd;
}
