/*
 * Raises red and green and lowers blue in proportion to one uniform; the int constructor only
 * rescales percent and delegates.
 */
package temperature;

import filtercore.RenderFilter;

/**
 * White balance: positive warms (more red, less blue), negative cools. The int form takes percent
 * (-100..100 = -1..1), the float form the shader value itself (2.0f = twice the warmest percent).
 */
public class TemperatureFilter extends RenderFilter {
    public TemperatureFilter(int percent) {
        this(percent / 100f);
    }

    public TemperatureFilter(float temperature) {
        super(VERTEX_SHADER, shader("uniform float temperature;\n",
                "vec4(c.r + temperature * 0.1, c.g + temperature * 0.02, c.b - temperature * 0.1, c.a)"));
        setFloat("temperature", temperature);
    }
}
