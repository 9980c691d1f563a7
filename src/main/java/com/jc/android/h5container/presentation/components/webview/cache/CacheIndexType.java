package com.jc.android.h5container.presentation.components.webview.cache;

/**
 * cache索引的大致类型
 */
enum CacheIndexType {

    // 存储文件内容的索引
    CONTENT,

    // 存储属性的索引
    PROPERTY,

    // 存储所有属性的索引文件
    ALL_PROPERTY

}
