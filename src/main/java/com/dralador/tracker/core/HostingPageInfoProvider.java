/*
 * Supplies page identifiers for the statistics: both getters return the fully qualified class name
 * of the stored Context, and fall back to "-" when reading it throws, such as a
 * NullPointerException when the context is null.
 */
package com.dralador.tracker.core;

import android.content.Context;

/// <summary>
/// 提供初级页面信息
/// </summary>
public class HostingPageInfoProvider {
    Context context;
    public HostingPageInfoProvider(Context context) {
        this.context = context;
    }

    /// <summary>
    /// 获取页面URL，此处返回上下文的类名
    /// </summary>
    /// <returns>页面URL</returns>
    public String getHostingPageURL() {
        try {
            return context.getClass().getName();
        } catch (Exception ex) {
            return "-";
        }
    }

    /// <summary>
    /// 获取页面名称，此处返回上下文的类名
    /// </summary>
    /// <returns>页面名称</returns>
    public String getCurrentHostingPageTitle() {
        try {
            return context.getClass().getName();
        } catch (Exception ex) {
            return "-";
        }
    }
}
