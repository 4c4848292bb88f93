/*
 * Holds a vignette's editable ellipse as fractions of image size, defaulting to a centred ellipse
 * that reaches each edge, and names ImageFilterVignette as its filterClass. The Transformable
 * setters let a control move and resize it, and copyFrom takes geometry only from another
 * Representation.
 */
package common;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

import sweet.selfie.filters.snap.R;
import transform.Transformable;

/**
 * A vignette: the centre and radii of its ellipse, as fractions of the image width and height.
 */
public class Representation extends FilterEffect implements Transformable {
    /**
     * E.g. on a 1000 by 800 image the defaults give centre (500, 400) and radii of 500 and 400
     * pixels.
     */
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    public float radiusX = 0.5f;
    public float radiusY = 0.5f;

    public Representation() {
        name = "Vignette";
        serializationName = "VIGNETTE";
        filterClass = ImageFilterVignette.class;
        textId = R.string.vignette;
        overlayId = R.drawable.vswfqeic_vignette;
    }

    @Override
    public float getCenterX() {
        return centerX;
    }

    @Override
    public float getCenterY() {
        return centerY;
    }

    @Override
    public float getRadiusX() {
        return radiusX;
    }

    @Override
    public float getRadiusY() {
        return radiusY;
    }

    @Override
    public void setRadiusX(float radius) {
        radiusX = radius;
    }

    @Override
    public void setRadiusY(float radius) {
        radiusY = radius;
    }

    @Override
    public void setPosition(float x, float y) {
        centerX = x;
        centerY = y;
    }

    /**
     * Its callers pass the x radius first.
     */
    @Override
    public void setSize(float x, float y) {
        radiusX = x;
        radiusY = y;
    }

    @Override
    public void copyFrom(FilterEffect other) {
        // After super.copyFrom, geometry is copied only from another vignette; any other effect
        // type leaves it unchanged.
        super.copyFrom(other);
        if (other instanceof Representation) {
            Representation vignette = (Representation) other;
            centerX = vignette.centerX;
            centerY = vignette.centerY;
            radiusX = vignette.radiusX;
            radiusY = vignette.radiusY;
        }
    }
}
