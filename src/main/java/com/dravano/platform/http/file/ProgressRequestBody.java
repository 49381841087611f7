package com.dravano.platform.http.file;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 封装请求体RequestBody的包装类，用于实现监听上传进度的回调
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;//实际的待包装请求体
    private ProgressListener<ResponseBody> listener;//回调接口
    private BufferedSink sink;

    /**
     * 构造函数，赋值
     * @param contentType
     * @param file
     * @param listener   回调接口
     */
    public ProgressRequestBody(MediaType contentType, File file, ProgressListener<ResponseBody> listener) {
        // A file body reports the file's length as its contentLength, which gives the progress
        // total.
        this.delegate = RequestBody.create(contentType, file);
        this.listener = listener;
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Override public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     * @throws IOException
     */
    @Override public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    /**
     * 重写进行写入
     * @param sink
     * @throws IOException
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call wraps the sink it is given, so a second write (a retry) goes to the new sink
        // and its byte count starts again from zero.
        this.sink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(this.sink);
        // Without this flush, bytes still held in the buffering sink would not reach the real sink
        // before writeTo returns.
        this.sink.flush();

    }

    /**
     * 重新定义写入委托类
     * @param sink
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalLength = 0L;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are counted only after they pass to the real sink. For a 1000-byte file
                // written as 800 then 200 bytes, the listener sees (800, 1000) then (1000, 1000).
                super.write(source, byteCount);
                if (totalLength == 0) {
                    //只在未获取时读取contentLength
                    totalLength = contentLength();
                }
                bytesWritten += byteCount;
                if (listener != null) {
                    // Called on the thread that writes the request body.
                    listener.onProgress(bytesWritten, totalLength);
                }
            }
        };
    }
}
