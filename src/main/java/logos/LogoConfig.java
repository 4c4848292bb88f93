/*
 * Builds the fixed array of logo entries, each with an id, a drawable and a kind.
 */
package logos;

import app.bitmap.BitmapSource;
import sweet.selfie.filters.snap.R;

/** The logos a photo can carry; kind 0 is the "no logo" entry, the others are drawn. */
public class LogoConfig {
    public static final BitmapSource[] logos = {
            logo(0, R.drawable.vswfqeic_logo_none, 0),
            logo(1, R.drawable.vswfqeic_logo_1, 1),
            logo(2, R.drawable.vswfqeic_logo_2, 1),
    };

    /**
     * Sets kind after construction, because the BitmapSource constructor used here takes only an
     * id and a drawable.
     */
    private static BitmapSource logo(int id, int drawable, int kind) {
        BitmapSource logo = new BitmapSource(id, drawable);
        logo.kind = kind;
        return logo;
    }
}
