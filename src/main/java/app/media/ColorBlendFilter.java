/*
 * Builds a fragment shader that blends one uniform color over every texture pixel using the
 * exclusion formula. The result keeps the base alpha and is mixed with the original pixel by the
 * opacity uniform.
 */
package app.media;

import com.belrorix.filter.gesture.dynamic.messages.OpacityColorFilter;

    public class ColorBlendFilter extends OpacityColorFilter {
        public ColorBlendFilter(int color) {
            super(
                "precision highp float;\n varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n\n uniform sampler2D inputImageTexture;\n \n uniform vec4 color;\n uniform mediump float opacity;\n \n void main()\n {\n     mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     mediump vec4 blend = color;\n     \n     //     Dca = (Sca.Da + Dca.Sa - 2.Sca.Dca) + Sca.(1 - Da) + Dca.(1 - Sa)\n     \n     vec4 blended = vec4((blend.rgb * base.a + base.rgb * blend.a - 2.0 * blend.rgb * base.rgb) + blend.rgb * (1.0 - base.a) + base.rgb * (1.0 - blend.a), base.a);\n     gl_FragColor = mix(base, blended, opacity);\n }"
            );
            // Sets the uniform color that the shader reads as the blend color.
            setColor(color);
        }
    }
