/*
 * Keeps web resources in a DiskLruCache keyed by the MD5 of their URL, fetches them over
 * HttpURLConnection when needed, and sets the cache mode of an X5 WebView. openCacheEngine must
 * run first: it merges a custom configuration with a default one, opens the disk cache and creates
 * the in-memory LruCache. getResourceResponse then decides, from the switches, network state and
 * strategy, whether to answer a request from disk, from the network through requestFromUrl, or not
 * at all. Network responses are wrapped in a ResourseInputStream that gets a disk editor for the
 * same MD5 key. setPreloadStrategy maps an integer strategy onto WebSettings cache modes, and
 * release and clean close or empty the caches.
 */
package com.jc.android.h5container.presentation.components.webview.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.MimeTypeMap;

import com.jc.android.base.presentation.utils.NetWorkUtils;
import com.jakewharton.disklrucache.DiskLruCache;
import com.jc.android.h5container.presentation.components.webview.cache.utils.CacheUtils;
import com.jc.android.h5container.presentation.components.webview.config.CacheExtensionConfig;
import com.jc.android.h5container.presentation.components.webview.config.CacheStrategy;
import com.jc.android.h5container.presentation.components.webview.config.ConfigDetails;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @描述 真正维护cache中的数据的地方  包括磁盘和内存,维护的cache对象, 称之为缓存大脑
 */
public class WeWebviewCache {

    /**
     * Compared with CacheStrategy.EMPEROR in getResourceResponse to decide whether disk is read
     * while a network is available.
     */
    private CacheStrategy mStrategy;
    /**
     * When true, getResourceResponse returns null for every URL, while setIgnoreCache and
     * setLoadCacheFirst only take effect when it is true.
     */
    private boolean mIsAllowPreLoad;//是否开启预加载
    private boolean mIsAllowDiskCache;//是否开启磁盘化缓存
    private long mDiskCacheSize;//磁盘化缓存最大值
    private long mRamCacheSize;//内存化缓存最大值
    private DiskLruCache mDiskLruCache;//磁盘化缓存大脑
    private CacheExtensionConfig mExtensionConfig;//关于缓存内容的配置考量
    /**
     * Keys are the MD5 hex strings made by cryptViaMD5; it is created by ensureLruCacheCreated and
     * emptied by release.
     */
    private LruCache<String, InputStream> mLruCache;


    private Context mContext;

    /**
     * Directory of the disk cache, taken from the custom configuration unless that has none.
     */
    private String mCachePath;

    public WeWebviewCache(Context context) {
        this.mContext = context;
        this.mExtensionConfig = new CacheExtensionConfig();
    }


    /**
     * 开启缓存引擎
     *
     * @param defaultConfig 默认的配置信息
     * @param customConfig  用户定义的配置信息, 优先使用
     */
    public void openCacheEngine(ConfigDetails customConfig, ConfigDetails defaultConfig) throws IOException {
        boolean isPreLoad;
        boolean isallow;
        long d_Size;
        long r_Size;
        String path;
        CacheStrategy strategy;
        if (customConfig != null) {
            // The two switches are taken from the custom configuration as they are, while a zero
            // size or a null path or strategy falls back to the default.
            isPreLoad = customConfig.getAllowPreLoadSwitch();
            isallow = customConfig.getAllowDiskCacheSwitch();

            // For example, a custom disk size of 0 with a default of 50 MB yields 50 MB, while a
            // custom 10 MB is kept.
            if (customConfig.getDiskCacheSize() == 0) d_Size = defaultConfig.getDiskCacheSize();
            else d_Size = customConfig.getDiskCacheSize();

            if (customConfig.getRamCacheSize() == 0) r_Size = defaultConfig.getRamCacheSize();
            else r_Size = customConfig.getRamCacheSize();

            if (customConfig.getCachePath() == null) path = defaultConfig.getCachePath();
            else path = customConfig.getCachePath();

            if (customConfig.getCacheStrategy() == null) strategy = defaultConfig.getCacheStrategy();
            else strategy = customConfig.getCacheStrategy();
        } else {
            isPreLoad = defaultConfig.getAllowPreLoadSwitch();
            isallow = defaultConfig.getAllowDiskCacheSwitch();
            d_Size = defaultConfig.getDiskCacheSize();
            r_Size = defaultConfig.getRamCacheSize();
            path = defaultConfig.getCachePath();
            strategy = defaultConfig.getCacheStrategy();
        }

        mDiskCacheSize = d_Size;
        mIsAllowPreLoad = isPreLoad;
        mIsAllowDiskCache = isallow;
        mRamCacheSize = r_Size;
        mCachePath = path;
        mStrategy = strategy;

        // The disk cache is opened only once, so a later call updates the fields but leaves the
        // directory and size the cache was opened with.
        if (mDiskLruCache == null) {
            // 第一个参数指定的是数据的缓存地址，第二个参数指定当前的应用程序的版本号，第三个参数指定同一个key可以对应多少个缓存文件，基本都是传1，
            // 第四个参数指定最多可以缓存多少字节的数据。
            mDiskLruCache = DiskLruCache.open(new File(mCachePath), 0, 1, mDiskCacheSize);
        }
        //检查该cache的存在性
        ensureLruCacheCreated();
    }


    /**
     * 查看上层调用中,是否创建了lruCache,如果创建了该方法,将不做任何事情.
     * 但是如果说未曾创建cache缓存引擎,该方法将该引擎进行创建
     */
    private void ensureLruCacheCreated() {
        // Double-checked creation under the LruCache class lock, so concurrent callers create a
        // single instance.
        if (mLruCache == null) {
            synchronized (LruCache.class) {
                if (mLruCache == null) {
                    // LruCache counts entries by default, so the RAM size here is a number of
                    // entries; it must fit in an int and be above zero, as LruCache rejects a size
                    // of zero or less.
                    mLruCache = new LruCache<>((int) mRamCacheSize);
                }
            }
        }
    }


    public InputStream requestFromUrl(String url) throws IOException {
        // The extension comes from the lower-cased URL, so STYLE.CSS and style.css are checked the
        // same way.
        String ext = MimeTypeMap.getFileExtensionFromUrl(url.toLowerCase());//获得URL的扩展名

        if (mExtensionConfig.isMedia(ext)) {
            return null;
        }
        if (!mExtensionConfig.canCache(ext)) {
            return null;
        }

        URL requestUrl = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) requestUrl.openConnection();
        urlConnection.setRequestMethod("GET");
        // The connection's own HTTP cache is turned off, so this cache decides what is reused;
        // connect and read each time out after 30 s.
        urlConnection.setUseCaches(false);
        urlConnection.setConnectTimeout(30 * 1000);
        urlConnection.setReadTimeout(30 * 1000);
        urlConnection.connect();


        HttpCache remote = new HttpCache(urlConnection);

        // Any status other than 200 disconnects and returns null, so the caller falls back to its
        // own loading.
        int statusCode = urlConnection.getResponseCode();
        if (statusCode == HttpURLConnection.HTTP_OK) {
            // Even after a 200 response, an existing disk entry is returned and the new connection
            // is closed.
            InputStream cache = fetchFromDisk(url);

            if (cache == null) {
                // On a disk miss, the network stream is wrapped with an editor for the URL's MD5
                // key, the response headers, the RAM cache and the extension rules.
                cache = new ResourseInputStream(url, urlConnection.getInputStream(), getDiskLruEditor(cryptViaMD5(url)), remote, mLruCache, mExtensionConfig);
            } else {
                urlConnection.disconnect();
            }
            return cache;
        }
        urlConnection.disconnect();
        return null;
    }


    public DiskLruCache.Editor getDiskLruEditor(String key) {
        DiskLruCache.Editor editor = null;
        try {
            // A closed disk cache gives a null editor, and an IOException from edit is printed and
            // also yields null.
            if (!mDiskLruCache.isClosed())
                editor = mDiskLruCache.edit(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return editor;
    }


    public WebResourceResponse getResourceResponse(String url) throws IOException {
        // Nothing is intercepted while disk caching is off or the disk cache is unavailable, and a
        // null result leaves the webview to load the URL itself.
        if (!mIsAllowDiskCache || mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return null;
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The prefix check lets both http and https through and skips schemes such as file or
        // data.
        if (!url.startsWith("http")) {  //不是网络数据，不进行拦截
            return null;
        }
        if (mIsAllowPreLoad) {
            return null;
        }

        String ext = MimeTypeMap.getFileExtensionFromUrl(url.toLowerCase());//获得URL的扩展名
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // A URL without an extension is not intercepted, since its MIME type cannot be derived
        // from it.
        if (TextUtils.isEmpty(ext) || mExtensionConfig.isMedia(ext)) {
            return null;
        }
        if (!mExtensionConfig.canCache(ext)) {
            return null;
        }

        InputStream cache = null;

        //开始操纵缓存数据
        //首先判断是否有网
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // 有网络时, 只有EMPEROR策略先尝试从磁盘取缓存数据
            if (CacheStrategy.EMPEROR == mStrategy) {
                // With a network, other strategies skip the disk and go straight to
                // requestFromUrl, which itself still returns a disk entry after a 200 response.
                cache = fetchFromDisk(url);
            }
        } else {
            // 没有网络时, 先试图从磁盘获取缓存
            cache = fetchFromDisk(url);//尝试从磁盘取,缓存数据
        }

        // A disk miss, or skipping the disk, falls through to the network; no network and no disk
        // entry still try requestFromUrl.
        if (cache == null) {
            //尝试从请求数据取数据
            cache = requestFromUrl(url);
        }

        WebResourceResponse webResourceResponse = null;

        if (cache != null) {
            // The MIME type comes from the extension, for example text/css for css, and the
            // encoding is always given as utf-8.
            webResourceResponse = new WebResourceResponse(mime, "utf-8", cache);
        }
        return webResourceResponse;
    }

    /**
     * 从磁盘文件中取数据
     */
    private InputStream fetchFromDisk(String oldUrl) throws IOException {
        String key = cryptViaMD5(oldUrl);
        InputStream cache = null;
        // Returns null when the cache is closed or holds no entry for the key; the stream reads
        // value index 0, the only value per key.
        if (!mDiskLruCache.isClosed()) {
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if (snapshot != null)
                cache = snapshot.getInputStream(0);
        }
        return cache;
    }


    /**
     * 从内存缓存中取数据
     */
    private InputStream fetchFromRam(String oldUrl){
        String key  = cryptViaMD5(oldUrl);
        return mLruCache.get(key);
    }


    /**
     * 将一个本地磁盘缓存中的数据缓存到内存中
     */
    private void exchangeDiskToRam(String oldUrl) throws IOException {
        if(mExtensionConfig.canRamCache(oldUrl)){
            String key  = cryptViaMD5(oldUrl);
            InputStream inputStream = fetchFromDisk(oldUrl);
            if(inputStream!= null){
                mLruCache.put(key,inputStream);
            }
        }


    }


    //获取单一url的md5值

    public static String cryptViaMD5(String url) {
        String cacheKey;
        try {
            // The key is the 16-byte digest written as 32 lowercase hex characters, whatever the
            // length of the URL.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(url.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the key becomes the decimal String.hashCode of the URL, so different
            // URLs can share a key.
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF makes a negative byte positive, so -1 gives ff rather than a
            // sign-extended value.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                // Pads single digits so each byte takes two characters: the byte 10 gives a,
                // written as 0a.
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    public void setPreloadStrategy(WebView webView, int strategy) {
        // Any value other than NOCACHE and LOADCACHE falls back to normal loading.
        if (strategy == CacheUtils.NOCACHE) {
            setIgnoreCache(webView);
        } else if (strategy == CacheUtils.LOADCACHE) {
            setLoadCacheFirst(webView);
        } else {
            setLoadCacheNormal(webView);
        }
    }


    /**
     * 设置webview的缓存模式
     */
    private void setSelfSettingCache(WebView wv, int mode) {
        wv.getSettings().setCacheMode(mode);
    }

    /**
     * 禁止使用缓存加载
     * <p>
     * 需开启预加载开关才真正生效，否则等同于{@link #setLoadCacheNormal}
     *
     * @see #setLoadCacheNormal
     * @see #setLoadCacheFirst
     */
    private void setIgnoreCache(WebView webView) {
        // Without the preload switch this behaves exactly like setLoadCacheNormal.
        if (mIsAllowPreLoad) {
            setSelfSettingCache(webView, WebSettings.LOAD_NO_CACHE);
        } else {
            setLoadCacheNormal(webView);
        }
    }


    /**
     * 优先使用缓存加载
     * <p>
     * 需开启预加载开关才真正生效，否则等同于{@link #setLoadCacheNormal}
     *
     * @see #setLoadCacheNormal
     * @see #setIgnoreCache
     */
    private void setLoadCacheFirst(WebView webView) {
        if (mIsAllowPreLoad) {
            setSelfSettingCache(webView, WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            setLoadCacheNormal(webView);
        }
    }


    /**
     * 正常使用缓存加载
     *
     * @see #setLoadCacheFirst
     * @see #setIgnoreCache
     */
    private void setLoadCacheNormal(WebView webView) {
        // LOAD_NORMAL is the cache mode that both setIgnoreCache and setLoadCacheFirst fall back
        // to.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
    }


    /**
     * 获取扩展的设置
     */
    public CacheExtensionConfig getExtensionConfig() {
        return mExtensionConfig;
    }


    /**
     * 释放资源
     */
    public void release() {
        if (mDiskLruCache != null) {
            try {
                // A failure while closing is printed and the RAM cache is still emptied.
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mLruCache != null) {
            // Only the entries are dropped; the LruCache object stays and can be filled again.
            mLruCache.evictAll();
        }
    }

    /**
     * 获取预加载开关
     */
    public boolean getIsAllowPreload() {
        return mIsAllowPreLoad;
    }


    /**
     * 获取最终数据是否接受磁盘化缓存的抉择字段
     */
    public boolean getIsAllowDiskCache() {
        return mIsAllowDiskCache;
    }

    /**
     * 清理指定的缓存url
     */
    public void clean(String url) throws IOException {
        // Removes only the entry under the URL's MD5 key; a closed cache is left unchanged.
        if (!mDiskLruCache.isClosed()) {
            mDiskLruCache.remove(cryptViaMD5(url));
        }
    }


    /**
     * 清除所有缓存
     */
    public void clean() throws IOException {
        if (!mDiskLruCache.isClosed()) {
            // DiskLruCache.delete closes the cache and removes its whole directory, so a closed
            // cache is skipped.
            mDiskLruCache.delete();
        }
    }

}
