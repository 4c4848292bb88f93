/*
 * Wraps one GLES 2.0 program: the constructor only stores shader sources, setFloat and setTexture
 * record values on the CPU, onInit builds the program and uploads textures, and onPreDraw makes it
 * current and sends every recorded value. onInit must run before onPreDraw. Fragment sources
 * usually come from shader, which wraps a one-expression result with the shared intensity and
 * alpha handling.
 */
package filtercore;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import filter.GlUtils;

/**
 * A GL filter: one shader program, its uniform values and input textures. The no-argument form
 * passes the image through. Uniform values are kept here and uploaded before each draw.
 */
public class RenderFilter {
    /**
     * The attribute names position and inputTextureCoordinate are the ones a drawing caller has to
     * bind.
     */
    public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    public final String vertexShader;
    public final String fragmentShader;
    public int programId;
    /** With alphaEnabled, alpha is the filter's intensity: the result is mixed with the input by it. */
    public boolean alphaEnabled;
    public float alpha = 1f;
    public boolean preserveAlpha;
    /**
     * Linked maps keep insertion order, and a repeated name replaces its earlier value.
     */
    public final Map<String, float[]> uniforms = new LinkedHashMap<>();
    public final Map<String, Bitmap> textures = new LinkedHashMap<>();
    /**
     * Filled by onInit in the order of textures, which decides their texture units in onPreDraw.
     */
    public final Map<String, Integer> textureIds = new LinkedHashMap<>();

    public RenderFilter() {
        // The result expression is just c, so any intensity mixes c with itself and leaves the
        // pixel unchanged.
        this(VERTEX_SHADER, shader("", "c"));
    }

    public RenderFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * A fragment shader that computes {@code result} from the input colour c at uv, mixes it with
     * c by "intensity" and keeps the input alpha when "preserveAlpha" is set.
     */
    public static String shader(String declarations, String result) {
        // Declarations follow luma, so they may call it; clamping comes before the intensity mix,
        // e.g. intensity 0.25 gives 75% input and 25% result.
        return "precision mediump float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n"
                + "uniform float intensity;\nuniform float preserveAlpha;\n"
                + "float luma(vec3 v) { return dot(v, vec3(0.299, 0.587, 0.114)); }\n"
                + declarations
                + "\nvoid main()\n{\n    vec2 uv = textureCoordinate;\n    vec4 c = texture2D(inputImageTexture, uv);\n"
                + "    vec4 r = clamp(" + result + ", 0.0, 1.0);\n    r = mix(c, r, intensity);\n"
                + "    if (preserveAlpha > 0.5) r.a = c.a;\n    gl_FragColor = r;\n}";
    }

    public void setFloat(String name, float... values) {
        // The array length picks glUniform1f to glUniform4f in onPreDraw.
        uniforms.put(name, values);
    }

    public void setTexture(String name, Bitmap bitmap) {
        textures.put(name, bitmap);
    }

    public void setPreserveAlpha(boolean preserveAlpha) {
        this.preserveAlpha = preserveAlpha;
    }

    /** Compiles and links the program and uploads the textures; needs a current GL context. */
    public void onInit() {
        programId = GLES20.glCreateProgram();
        // compile throws with the info log if either stage fails, so linking only runs with two
        // compiled shaders.
        GLES20.glAttachShader(programId, compile(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(programId, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(programId);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new IllegalStateException("link failed: " + GLES20.glGetProgramInfoLog(programId));
        }
        for (Map.Entry<String, Bitmap> texture : textures.entrySet()) {
            int[] id = new int[1];
            GLES20.glGenTextures(1, id, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
            // Linear filtering and edge clamping need no mipmaps, which also lets non-power-of-two
            // bitmaps work in GLES 2.0.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, texture.getValue(), 0);
            textureIds.put(texture.getKey(), id[0]);
        }
        GlUtils.checkGlError("onInit");
    }

    /** Uploads the uniforms and binds the extra textures (units 1 and up) before a draw. */
    public void onPreDraw() {
        GLES20.glUseProgram(programId);
        // Without alphaEnabled the intensity is 1, so the full result shows; e.g. alpha 0.3 with
        // alphaEnabled shows 30% of the effect.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "intensity"), alphaEnabled ? alpha : 1f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "preserveAlpha"), preserveAlpha ? 1f : 0f);
        // Locations are looked up by name each draw; a name the shader lacks gives -1, which GL
        // ignores silently.
        for (Map.Entry<String, float[]> uniform : uniforms.entrySet()) {
            int location = GLES20.glGetUniformLocation(programId, uniform.getKey());
            float[] v = uniform.getValue();
            switch (v.length) {
                case 1: GLES20.glUniform1f(location, v[0]); break;
                case 2: GLES20.glUniform2f(location, v[0], v[1]); break;
                case 3: GLES20.glUniform3f(location, v[0], v[1], v[2]); break;
                default: GLES20.glUniform4f(location, v[0], v[1], v[2], v[3]); break;
            }
        }
        // Unit 0 is left for inputImageTexture, whose sampler uniform is never set here and so
        // keeps its default of unit 0.
        int unit = 1;
        for (Map.Entry<String, Integer> texture : textureIds.entrySet()) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getValue());
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, texture.getKey()), unit++);
        }
        // Unit 0 is made active again, so a later bind targets the input texture's unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /** ARGB as RGBA floats in 0..1. */
    public static float[] rgba(int color) {
        // E.g. 0x80FF0000 becomes {1, 0, 0, about 0.5}; masking after the shift also handles
        // negative ints from a high alpha byte.
        return new float[] { ((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f,
                (color & 0xFF) / 255f, ((color >> 24) & 0xFF) / 255f };
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new IllegalStateException("compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
