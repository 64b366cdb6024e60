// Stand-in for ML Kit digital ink's DigitalInkRecognition (not on Maven Central): hands out
// recognizers for the given options (see DigitalInkRecognizer: it recognizes nothing).
package com.google.mlkit.vision.digitalink;

public final class DigitalInkRecognition {
    private DigitalInkRecognition() {
    }

    public static DigitalInkRecognizer getClient(DigitalInkRecognizerOptions options) {
        return new DigitalInkRecognizer(options);
    }
}
