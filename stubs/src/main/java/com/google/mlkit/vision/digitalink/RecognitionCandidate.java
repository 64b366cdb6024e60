// Stand-in for ML Kit digital ink's RecognitionCandidate (not on Maven Central): one recognized
// text.
package com.google.mlkit.vision.digitalink;

public final class RecognitionCandidate {
    private final String text;

    RecognitionCandidate(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
