package transform;

public interface Transformable {
    float getScale();
    float getRotation();
    float getRadius();
    float getAlpha();

    void setScaleX(float scale);
    void setScaleY(float scale);

    void setPosition(float x, float y);
    /**
     * Height comes before width here, unlike the x, y order of setPosition.
     */
    void setSize(float height, float width);
}
