/*
 * Use case that uploads one file through an H5Repository. The stream and path are held in fields
 * filled by setters, and buildUseCaseObservable passes whatever they hold at that moment to
 * uploadFile.
 */
package com.jc.android.h5container.domain.interactor;

import android.content.Context;

import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.h5container.domain.interactor.repository.H5Repository;
import com.jc.android.h5container.domain.interactor.repository.H5RepositoryImpl;

import java.io.InputStream;

import rx.Observable;

public class UploadAttach extends UseCase {
    String filePath;
    InputStream inputStream;
    H5Repository h5Repository;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public UploadAttach(Context context) {
        h5Repository = new H5RepositoryImpl(context);
    }

    public UploadAttach(H5Repository h5Repository){
        this.h5Repository = h5Repository;
    }
    /**
     * setInputStream and setFilePath must be called before this runs. With the cloud data store,
     * the stream is read fully as soon as this is called, not on subscription.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return h5Repository.uploadFile(inputStream,filePath);
    }
}
