/*
 * Login screen configuration: two ConfigInfo entries, one for the logo and one for the project
 * name.
 */
package com.dralador.kdds.data.model;

/**
 * @Title: 登录 - 配置信息
 **/


public class LoginConfigInfo {
    public ConfigInfo logo;
    public ConfigInfo projectName;
}
