/*
 * Render filter that passes positions and texture coordinates straight through and gives a
 * caller-supplied fragment shader two uniforms, opacity and color. Their locations are looked up
 * once in onInit, and the values are uploaded before each draw.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.opengl.GLES20;

import filter.GlUtils;
import filtercore.RenderFilter;

public class OpacityColorFilter extends RenderFilter {
    public float[] color = new float[] { 0f, 0f, 0f, 0f };
    public float opacity = 1f;
    public int opacityLocation;
    public int colorLocation;

    public OpacityColorFilter(String fragmentShader) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                fragmentShader);
    }

    @Override public void onInit() {
        super.onInit();

        opacityLocation = GLES20.glGetUniformLocation(programId, "opacity");
        colorLocation = GLES20.glGetUniformLocation(programId, "color");
    }

    @Override public void onPreDraw() {
        super.onPreDraw();

        float effectiveOpacity = this.opacity;
        // With alpha enabled, opacity 0.5 and alpha 0.4 upload 0.2.
        if (alphaEnabled)
            effectiveOpacity *= alpha;
        GLES20.glUniform1f(opacityLocation, effectiveOpacity);
        GLES20.glUniform4f(colorLocation, color[0], color[1], color[2], color[3]);
        GlUtils.checkGlError("mColorAttr");
    }

    public void setColor(int color) {
        // Unpacks ARGB into 0..1 floats stored as RGBA; masking with 0xFF undoes sign extension,
        // so 0x80FF0000 gives 1, 0, 0, about 0.502.
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >>  8) & 0xFF;
        int b = (color >>  0) & 0xFF;

        this.color[0] = r / 255f;
        this.color[1] = g / 255f;
        this.color[2] = b / 255f;
        this.color[3] = a / 255f;
    }

    /**
     * Returns this so calls can be chained; the value takes effect at the next draw.
     */
    public OpacityColorFilter setOpacity(float opacity) {
        this.opacity = opacity;

        return this;
    }
}
