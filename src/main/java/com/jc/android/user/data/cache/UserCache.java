/*
 * Singleton that saves, reads and removes a single User in preferences, using the app package name
 * as the store and the User class name as the key.
 */
package com.jc.android.user.data.cache;

import android.content.Context;

import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.presentation.App;
import com.jc.android.user.data.entity.User;

public class UserCache {

    private static Context context;

    private static volatile UserCache userCache;

    /**
     * Double-checked locking on the volatile field creates the instance once. The static context
     * is replaced on every call, so later saves and reads use whichever context was passed most
     * recently.
     */
    public static UserCache getInstance(Context c) {
        context = c;
        if (userCache == null) {
            synchronized (UserCache.class) {
                if (userCache == null) {
                    userCache = new UserCache();
                }
            }
        }
        return userCache;
    }

    public void saveUser(User user) {
        PrefrenceTool.saveValue(App.instance().getPackageName(), User.class.getName(), user, context);
    }

    public User getUser() {
        return PrefrenceTool.getObjectValue(App.instance().getPackageName(), User.class.getName(), User.class, context);
    }

    public void remove() {
        PrefrenceTool.removeValue(App.instance().getPackageName(), User.class.getName(), context);
    }
}
