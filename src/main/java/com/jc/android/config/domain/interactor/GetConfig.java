/*
 * Reads the stored Config through a ConfigRepository, either built from an Android Context or
 * passed in directly, and returns whatever the repository reads without keeping state of its own.
 */
package com.jc.android.config.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.config.domain.interactor.repository.ConfigRepository;
import com.jc.android.config.domain.interactor.repository.ConfigRepositoryImpl;

public class GetConfig {

    ConfigRepository configRepository;

    public GetConfig(Context context) {
        this.configRepository = new ConfigRepositoryImpl(context);
    }

    /**
     * Lets a caller supply its own repository instead of the Context-backed one.
     */
    public GetConfig(ConfigRepository configRepository) {
        this.configRepository = configRepository;
    }

    /**
     * Reads the stored {@link Config} from the repository.
     */
    public Config buildUseCase() {
        return configRepository.readConfig();
    }
}
