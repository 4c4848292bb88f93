/*
 * Carries the tiny-planet zoom, its bounds and the angle. It also names the filter class, the text
 * and the icon the editor uses.
 */
package planet;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

import sweet.selfie.filters.snap.R;

/**
 * Settings of the tiny-planet view: its zoom in percent and its turn in radians.
 */
public class TinyPlanetSettings extends FilterEffect {
    public int minZoom = 10;
    public int maxZoom = 1000;
    public int zoom = 100;
    public float angle;

    public TinyPlanetSettings() {
        name = "TinyPlanet";
        serializationName = "TINYPLANET";
        filterClass = ImageFilterTinyPlanet.class;
        textId = R.string.tiny_planet;
        overlayId = R.drawable.vswfqeic_mask_default;
    }

    /**
     * Stores zoom as given, without clamping to minZoom..maxZoom.
     */
    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    @Override
    public void copyFrom(FilterEffect other) {
        super.copyFrom(other);
        // Copies these fields only from another TinyPlanetSettings; any other type passes on only
        // the base fields.
        if (other instanceof TinyPlanetSettings) {
            TinyPlanetSettings settings = (TinyPlanetSettings) other;
            minZoom = settings.minZoom;
            maxZoom = settings.maxZoom;
            zoom = settings.zoom;
            angle = settings.angle;
        }
    }
}
