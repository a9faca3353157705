/*
 * Turns a value into a Float: any Number is narrowed with floatValue, a String is parsed, and
 * anything else, null included, gives null.
 */
package io.bidmachine.analytics.internal.conversion;

import kotlin.text.StringsKt;

public abstract class Conversions {

    public static final Float toFloat(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        if (obj instanceof String) {
            // Text that does not parse as a float gives null rather than throwing.
            return StringsKt.toFloatOrNull((String) obj);
        }
        return null;
    }
}
