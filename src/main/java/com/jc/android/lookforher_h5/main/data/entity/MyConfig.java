/*
 * Extends the base Config with an h5 server address, held as a plain String.
 */
package com.jc.android.lookforher_h5.main.data.entity;

import com.jc.android.base.data.entity.Config;

public class MyConfig extends Config {
    private String h5Server; //h5服务器地址

    public String getH5Server() {
        return h5Server;
    }

    public void setH5Server(String h5Server) {
        this.h5Server = h5Server;
    }
}
