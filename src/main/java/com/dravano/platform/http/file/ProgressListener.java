package com.dravano.platform.http.file;

/**
 * Upload progress: bytes written so far of the total.
 */
public interface ProgressListener<T> {
    void onProgress(long written, long total);
}
