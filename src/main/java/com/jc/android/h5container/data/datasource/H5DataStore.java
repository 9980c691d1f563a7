/*
 * Source of H5 module lists and file uploads, each delivered as an RxJava Observable that can emit
 * an error instead of a value.
 */
package com.jc.android.h5container.data.datasource;

import com.jc.android.h5container.data.entity.Attach4M;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface H5DataStore {
    /**
     * 获取模版
     */
    Observable<List<Map<String,String>>> getModules();
    Observable<Attach4M> uploadFile(InputStream inputStream,String filePath);
}
