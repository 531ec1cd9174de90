/*
 * Keeps one pending accent between calls, so key events must be fed in typing order through a
 * single instance.
 */
package keyboard;

import android.view.KeyCharacterMap;

/** Combines a dead accent with the key that follows it into the accented character. */
public final class CharacterCombiner {

    private int accent;

    public Character combine(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            final int plain = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            accent = accent != 0 ? KeyCharacterMap.getDeadChar(accent, plain) : plain;
            return (char) plain;
        }
        // A zero code point leaves the accent waiting for the next key.
        if (accent != 0 && codePoint != 0) {
            final int combined = KeyCharacterMap.getDeadChar(accent, codePoint);
            accent = 0;
            // When the pair has no combined form, the pending accent is dropped and the key comes
            // back as typed.
            if (combined != 0) {
                return (char) combined;
            }
        }
        return (char) codePoint;
    }
}
