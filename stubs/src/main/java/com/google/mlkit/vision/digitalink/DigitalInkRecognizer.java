// Stand-in for ML Kit digital ink's DigitalInkRecognizer (on-device native recognition, not on
// Maven Central). Plain stand-in: it has no recognition model, so recognize() completes with a
// result that holds no candidates.
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class DigitalInkRecognizer {
    private final DigitalInkRecognizerOptions options;

    DigitalInkRecognizer(DigitalInkRecognizerOptions options) {
        this.options = options;
    }

    public Task<RecognitionResult> recognize(Ink ink) {
        return Tasks.forResult(new RecognitionResult(Collections.emptyList()));
    }
}
