/*
 * Immutable result of one resource download: the URL tried, the absolute saved path (null on
 * failure) and the success flag.
 */
package com.cyvolin.http;

class DownloadStatus {
    private final String url;
    private final String fileName;
    private final boolean success;

    public DownloadStatus(String url, String fileName, boolean success) {
        this.url = url;
        this.fileName = fileName;
        this.success = success;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }
}
