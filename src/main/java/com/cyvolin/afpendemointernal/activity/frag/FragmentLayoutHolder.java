/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.cyvolin.afpendemointernal.activity.frag;

public final class FragmentLayoutHolder {
}
