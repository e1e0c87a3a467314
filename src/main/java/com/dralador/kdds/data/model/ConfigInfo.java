/*
 * Key/value configuration entry with an int id, and with key name, value, key type and remark held
 * as Strings.
 */
package com.dralador.kdds.data.model;

/**
 * @Title: 配置信息
 **/


public class ConfigInfo {
    public int id;
    /**
     * 键
     */
    public String keyName;
    /**
     * 键值
     */
    public String keyValue;
    /**
     * 键类型
     */
    public String keyType;
    public String remark;
}
