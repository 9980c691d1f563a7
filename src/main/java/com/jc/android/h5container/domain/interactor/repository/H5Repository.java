/*
 * Domain-side access to H5 modules and file uploads, with the same two calls as H5DataStore, so
 * use cases need not know which store serves them.
 */
package com.jc.android.h5container.domain.interactor.repository;

import com.jc.android.h5container.data.entity.Attach4M;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface H5Repository {
    Observable<List<Map<String,String>>> getModules();
    Observable<Attach4M> uploadFile(InputStream inputStream, String filePath);
}
