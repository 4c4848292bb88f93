package transform;

public interface Transformable {
    float getScale();
    float getRotation();
    float getRadius();
    float getAlpha();

    void setScaleX(float scale);
    void setScaleY(float scale);

    void setPosition(float x, float y);
    void setSize(float width, float height);
}
