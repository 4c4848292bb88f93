package androidx.appcompat.app;

/**
 * Starts a StringBuilder with the given text; null starts it empty.
 */
public class a_2 {
    public static StringBuilder a(String s) {
        StringBuilder sb = new StringBuilder();
        if (s != null) {
            sb.append(s);
        }
        return sb;
    }
}
