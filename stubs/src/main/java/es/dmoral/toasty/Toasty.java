// Stand-in for the Toasty library (es.dmoral.toasty, not served by any registry): error and info
// return a real, plain-text android.widget.Toast carrying the given text; the caller shows it.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class Toasty {
    private Toasty() {
    }

    public static Toast error(Context context, @StringRes int message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, context.getString(message), duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** The stand-in's toasts are text only, so withIcon changes nothing. */
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return info(context, message, duration);
    }
}
