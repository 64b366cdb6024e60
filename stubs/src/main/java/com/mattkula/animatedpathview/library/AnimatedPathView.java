// Stand-in for AnimatedPathView (com.mattkula.animatedpathview, not served by any registry). The app
// only extends it (SampleView) and draws by itself, so this is a plain View with the two
// constructors its subclass calls.
package com.mattkula.animatedpathview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedPathView extends View {
    public AnimatedPathView(Context context) {
        super(context);
    }

    public AnimatedPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
