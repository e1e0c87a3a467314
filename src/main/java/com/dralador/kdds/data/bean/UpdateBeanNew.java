/*
 * Update info without a status wrapper; both version fields and the package name are strings.
 */
package com.dralador.kdds.data.bean;

public class UpdateBeanNew {

    public int type;//0:可不升级1：必须升级
    public String des;
    public String apkUrl;
    public String versionNumber;  //显示更新版本
    public String versionCode;         //内部版本
    public String packageName;

}
