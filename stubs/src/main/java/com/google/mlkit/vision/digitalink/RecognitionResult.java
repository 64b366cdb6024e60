// Stand-in for ML Kit digital ink's RecognitionResult (not on Maven Central): the candidates a
// recognizer found, best first.
package com.google.mlkit.vision.digitalink;

import java.util.Collections;
import java.util.List;

public final class RecognitionResult {
    private final List<RecognitionCandidate> candidates;

    RecognitionResult(List<RecognitionCandidate> candidates) {
        this.candidates = Collections.unmodifiableList(candidates);
    }

    public List<RecognitionCandidate> getCandidates() {
        return candidates;
    }
}
