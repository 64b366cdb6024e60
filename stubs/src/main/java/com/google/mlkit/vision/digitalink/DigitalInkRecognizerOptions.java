// Stand-in for ML Kit digital ink's DigitalInkRecognizerOptions (not on Maven Central): the model
// a recognizer is made for.
package com.google.mlkit.vision.digitalink;

public class DigitalInkRecognizerOptions {
    private final DigitalInkRecognitionModel model;

    private DigitalInkRecognizerOptions(DigitalInkRecognitionModel model) {
        this.model = model;
    }

    public static Builder builder(DigitalInkRecognitionModel model) {
        return new Builder(model);
    }

    public static class Builder {
        private final DigitalInkRecognitionModel model;

        Builder(DigitalInkRecognitionModel model) {
            this.model = model;
        }

        public DigitalInkRecognizerOptions build() {
            return new DigitalInkRecognizerOptions(model);
        }
    }
}
