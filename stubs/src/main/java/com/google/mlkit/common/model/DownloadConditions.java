// Stand-in for ML Kit's DownloadConditions (com.google.mlkit:common, not on Maven Central). The
// app builds it with no conditions; the stand-in download needs none.
package com.google.mlkit.common.model;

public class DownloadConditions {
    private DownloadConditions() {
    }

    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
