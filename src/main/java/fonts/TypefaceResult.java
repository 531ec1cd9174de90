/*
 * Immutable pair of a typeface and an int status, both fixed at construction.
 */
package fonts;

import android.graphics.Typeface;

public final class TypefaceResult {

    public final Typeface typeface;
    public final int status;

    public TypefaceResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
