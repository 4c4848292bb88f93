/*
 * Contract for a shape with a centre and separate x and y radii that can be moved and resized.
 */
package transform;

public interface Transformable {
    float getRadiusY();
    float getRadiusX();
    float getCenterY();
    float getCenterX();

    void setRadiusX(float radius);
    void setRadiusY(float radius);

    void setPosition(float x, float y);
    void setSize(float width, float height);
}
