/*
 * Quantizes colour in a shader; the constructor flag switches between per-channel and brightness
 * posterizing.
 */
package posterize;

import filtercore.RenderFilter;

/** Reduces each channel to a few levels; with grayscale the brightness is posterized instead. */
public class PosterizeFilter extends RenderFilter {
    public PosterizeFilter() {
        this(false);
    }

    public PosterizeFilter(boolean grayscale) {
        // With 6 levels, 0.5 becomes floor(3.5)/6 = 0.5 and 0.6 becomes floor(4.1)/6 ≈ 0.667.
        super(VERTEX_SHADER, shader("uniform float levels;\nuniform float grayscale;\n",
                "vec4(floor(mix(c.rgb, vec3(luma(c.rgb)), grayscale) * levels + 0.5) / levels, c.a)"));
        setFloat("levels", 6f);
        // The flag is passed as 0 or 1, so the mix picks either the plain colour or the
        // brightness.
        setFloat("grayscale", grayscale ? 1f : 0f);
    }
}
