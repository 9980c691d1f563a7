package com.jc.android.config.domain.interactor.repository;

import com.jc.android.base.data.entity.Config;

/**
 * Interface that represents a Repository.
 */
public interface ConfigRepository {
    /**
     * Get an {@link Config} entity.
     */
    Config readConfig();

    /**
     * Write an {@link Config} entity.
     * */
    boolean writeConfig(Config config);

}
