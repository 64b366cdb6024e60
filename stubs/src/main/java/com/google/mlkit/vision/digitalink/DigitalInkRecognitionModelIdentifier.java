// Stand-in for ML Kit digital ink's DigitalInkRecognitionModelIdentifier (not on Maven Central):
// names a recognition model by its BCP-47 language tag.
package com.google.mlkit.vision.digitalink;

import com.google.mlkit.common.MlKitException;

import java.util.IllformedLocaleException;
import java.util.Locale;

public final class DigitalInkRecognitionModelIdentifier {
    private final String languageTag;

    private DigitalInkRecognitionModelIdentifier(String languageTag) {
        this.languageTag = languageTag;
    }

    /** Throws MlKitException for a tag that is not well-formed BCP-47. */
    public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String tag) throws MlKitException {
        try {
            Locale locale = new Locale.Builder().setLanguageTag(tag).build();
            if (locale.getLanguage().isEmpty()) {
                throw new MlKitException("no language in tag " + tag, MlKitException.INVALID_ARGUMENT);
            }
            return new DigitalInkRecognitionModelIdentifier(locale.toLanguageTag());
        } catch (IllformedLocaleException | NullPointerException e) {
            throw new MlKitException("malformed language tag " + tag, MlKitException.INVALID_ARGUMENT);
        }
    }

    public String getLanguageTag() {
        return languageTag;
    }
}
