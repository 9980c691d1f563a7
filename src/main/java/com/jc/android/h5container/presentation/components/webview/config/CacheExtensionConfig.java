package com.jc.android.h5container.presentation.components.webview.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Which resources the web cache keeps, by file extension: static files are cached, media never.
 */
public class CacheExtensionConfig {

    private final Set<String> media = new HashSet<>();
    private final Set<String> cacheable = new HashSet<>();
    private final Set<String> ramCacheable = new HashSet<>();

    public CacheExtensionConfig() {
        add(media, "mp4", "mp3", "ogg", "avi", "wmv", "flv", "rmvb", "3gp", "wav", "m3u8", "webm");
        add(cacheable, "js", "css", "png", "jpg", "jpeg", "gif", "bmp", "webp", "ico", "svg",
                "ttf", "otf", "woff", "woff2", "eot", "json");
        add(ramCacheable, "js", "css");
    }

    private static void add(Set<String> set, String... extensions) {
        for (String extension : extensions) {
            set.add(extension);
        }
    }

    public boolean isMedia(String extension) {
        return media.contains(extension);
    }

    public boolean canCache(String extension) {
        return cacheable.contains(extension);
    }

    /** The url's or the extension's type is small text worth keeping in memory. */
    public boolean canRamCache(String urlOrExtension) {
        String extension = urlOrExtension.substring(urlOrExtension.lastIndexOf('.') + 1).toLowerCase();
        return ramCacheable.contains(extension);
    }
}
