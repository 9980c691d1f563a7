/*
 * Copies the bytes read from a network stream into a disk cache entry. The constructor keeps the
 * editor only if the response's Cache-Control allows storing, and aborts it otherwise. Reads pass
 * through and are copied into the entry: end of stream commits it, and a read error or a close
 * before the end aborts it.
 */
package com.jc.android.h5container.presentation.components.webview.cache;

import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.jc.android.h5container.presentation.components.webview.config.CacheExtensionConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a fetched resource to the web view while writing it to the disk cache; the entry is
 * committed once the whole resource went through, and dropped otherwise. Streams are single-use,
 * so nothing goes into the memory cache.
 */
public class ResourseInputStream extends InputStream {

    private final InputStream in;
    private final DiskLruCache.Editor editor;
    private OutputStream out;
    /**
     * Set once the entry is committed or aborted, so the close that follows a full read does not
     * abort an entry that is already committed.
     */
    private boolean finished;

    public ResourseInputStream(String url, InputStream in, DiskLruCache.Editor editor, HttpCache remote,
                               LruCache<String, InputStream> ramCache, CacheExtensionConfig config) throws IOException {
        this.in = in;
        this.editor = remote.isStorable() ? editor : null;
        if (editor != null && this.editor == null) {
            editor.abort();
        }
        if (this.editor != null) {
            out = this.editor.newOutputStream(0);
        }
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        // Masks the byte to 0..255 so that a 0xFF byte is not mistaken for the -1 end-of-stream
        // value.
        return n < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n;
        try {
            n = in.read(buffer, offset, length);
        } catch (IOException e) {
            abort();
            throw e;
        }
        // Only the -1 return marks the entry complete; partial reads keep writing.
        if (n < 0) {
            commit();
        } else if (out != null) {
            out.write(buffer, offset, n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
        abort();
    }

    private void commit() throws IOException {
        if (out != null && !finished) {
            finished = true;
            out.close();
            editor.commit();
        }
    }

    private void abort() throws IOException {
        if (out != null && !finished) {
            finished = true;
            out.close();
            editor.abort();
        }
    }
}
