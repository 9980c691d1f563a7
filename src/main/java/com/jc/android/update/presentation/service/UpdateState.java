package com.jc.android.update.presentation.service;

/**
 * Outcomes of a version check that checkVersionWithCallback passes to VersionCallback.
 */
public enum UpdateState {
   NEED_UPDATE, IS_LAST_VERSION, FAIL, NETWORK_ERROR;
}
