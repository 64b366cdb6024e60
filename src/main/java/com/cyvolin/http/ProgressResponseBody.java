package com.cyvolin.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports the percentage read so far each time it changes. With an
 * unknown content length nothing is reported.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        long totalBytesRead = 0;
        int currentProgress = -1;

        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(@NonNull Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = contentLength();
            if (bytesRead != -1) {
                totalBytesRead += bytesRead;
            }
            if (fullLength > 0 && listener != null) {
                int progress = (int) (100 * totalBytesRead / fullLength);
                if (progress != currentProgress) {
                    currentProgress = progress;
                    listener.onProgress(progress);
                }
            }
            return bytesRead;
        }
    }
}
