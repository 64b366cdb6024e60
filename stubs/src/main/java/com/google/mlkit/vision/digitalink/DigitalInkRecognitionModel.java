// Stand-in for ML Kit digital ink's DigitalInkRecognitionModel (not on Maven Central): the
// downloadable model for one language identifier.
package com.google.mlkit.vision.digitalink;

import com.google.mlkit.common.model.RemoteModel;

public class DigitalInkRecognitionModel extends RemoteModel {
    private DigitalInkRecognitionModel(DigitalInkRecognitionModelIdentifier identifier) {
        super("digital-ink-" + identifier.getLanguageTag());
    }

    public static Builder builder(DigitalInkRecognitionModelIdentifier identifier) {
        return new Builder(identifier);
    }

    public static class Builder {
        private final DigitalInkRecognitionModelIdentifier identifier;

        Builder(DigitalInkRecognitionModelIdentifier identifier) {
            this.identifier = identifier;
        }

        public DigitalInkRecognitionModel build() {
            return new DigitalInkRecognitionModel(identifier);
        }
    }
}
