/*
 * Replaces every occurrence of one char with another, as String.replace does.
 */
package app.strings;

public final class NameUtils {
    public static String replace(String s, char oldChar, char newChar) {
        return s.replace(oldChar, newChar);
    }
}
