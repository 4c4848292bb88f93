/*
 * Keeps a 4x4 transform for GL drawing and draws textured meshes with it. save pushes a copy of
 * the current matrix and restore pops it back, while multiplyMatrix changes the live matrix
 * between the two. drawMesh uses whatever matrix is current when it is called. Vertex and index
 * data go into GL buffers through uploadBuffer and uploadIndexBuffer; drawMesh takes their ids and
 * release deletes them. The shader program and one texture per resource are created on the first
 * draw that needs them and then cached, and every GL call needs the GL context current on the
 * calling thread.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The GL widgets' canvas: a transform that save/restore keep on a stack.
 */
public class Painter {
    /**
     * Column-major 4x4 matrix in the layout android.opengl.Matrix uses. It starts as identity, and
     * multiplyMatrix replaces the array rather than writing into it.
     */
    public float[] matrix = new float[16];
    /**
     * Saved matrices with the most recent on top, so each save must be matched by one restore.
     */
    public final ArrayDeque<float[]> stack = new ArrayDeque<>();

    public Painter() {
        Matrix.setIdentityM(matrix, 0);
    }

    public void save(int flags) {
        // A clone is pushed so the saved copy does not share an array with the live matrix.
        stack.push(matrix.clone());
    }

    public void multiplyMatrix(float[] m, int offset) {
        // multiplyMM leaves its result undefined when the result array is also an input, so a
        // fresh array receives matrix × m. Vertices are then transformed by m before the existing
        // transform.
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, matrix, 0, m, offset);
        matrix = result;
    }

    public void restore() {
        // Popping an empty ArrayDeque throws NoSuchElementException, so calling restore without an
        // earlier save fails.
        matrix = stack.pop();
    }

    /**
     * Maps each resource to its GL texture id, so a bitmap is loaded and uploaded only on its
     * first draw.
     */
    public final Map<Textures.ResourceTexture, Integer> textureIds = new HashMap<>();
    /**
     * 0 means the shader has not been built yet.
     */
    public int meshProgram;

    /** Uploads vertex data into a new GL buffer and returns its id. */
    public int uploadBuffer(FloatBuffer buffer) {
        // The byte size is four per float and covers the buffer's whole capacity. Example: 8
        // floats (4 xy pairs) give 32 bytes.
        return upload(buffer, buffer.capacity() * 4, GLES20.GL_ARRAY_BUFFER);
    }

    public int uploadIndexBuffer(ByteBuffer buffer) {
        // Indices take one byte each, which matches the GL_UNSIGNED_BYTE type drawMesh draws with,
        // so a mesh can address vertices 0 to 255.
        return upload(buffer, buffer.capacity(), GLES20.GL_ELEMENT_ARRAY_BUFFER);
    }

    private int upload(Buffer buffer, int bytes, int target) {
        int[] id = new int[1];
        GLES20.glGenBuffers(1, id, 0);
        GLES20.glBindBuffer(target, id[0]);
        GLES20.glBufferData(target, bytes, buffer, GLES20.GL_STATIC_DRAW);
        // The buffer is bound only while its data is copied; unbinding it keeps the binding from
        // carrying into later GL calls.
        GLES20.glBindBuffer(target, 0);
        return id[0];
    }

    public void release(int bufferId) {
        GLES20.glDeleteBuffers(1, new int[] {bufferId}, 0);
    }

    /**
     * Draws a triangle strip of the texture, positions in pixels offset by (x, y) and transformed
     * by the current matrix, from buffers made by uploadBuffer and uploadIndexBuffer.
     */
    public void drawMesh(Textures.ResourceTexture texture, int x, int y, int xyBufferId, int uvBufferId, int indexBufferId, int indexCount) {
        if (meshProgram == 0) {
            // The program is built on the first draw, and after onInit only its program id is
            // kept.
            filtercore.RenderFilter program = new filtercore.RenderFilter("uniform mat4 matrix;\nattribute vec2 position;\nattribute vec2 uv;\nvarying vec2 textureCoordinate;\n"
                    + "void main() {\n    gl_Position = matrix * vec4(position, 0.0, 1.0);\n    textureCoordinate = uv;\n}",
                    filtercore.RenderFilter.shader("", "c"));
            program.onInit();
            meshProgram = program.programId;
        }
        // On a cache miss a texture is created with linear minification, and the bitmap from
        // loadBitmap is uploaded into it.
        Integer textureId = textureIds.get(texture);
        if (textureId == null) {
            int[] id = new int[1];
            GLES20.glGenTextures(1, id, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, texture.loadBitmap(), 0);
            // The new id is cached and also assigned to textureId for the bind below.
            textureIds.put(texture, textureId = id[0]);
        }
        // The translation by (x, y) is applied to a copy, so it affects only this mesh and the
        // painter's matrix stays unchanged.
        float[] m = matrix.clone();
        Matrix.translateM(m, 0, x, y, 0);
        GLES20.glUseProgram(meshProgram);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(meshProgram, "matrix"), 1, false, m, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(meshProgram, "intensity"), 1f);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        bindAttribute("position", xyBufferId);
        bindAttribute("uv", uvBufferId);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
        // The first indexCount bytes of the bound index buffer are drawn as one triangle strip.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, indexCount, GLES20.GL_UNSIGNED_BYTE, 0);
        // Both buffer targets are left unbound afterwards, the same state that upload leaves.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    private void bindAttribute(String name, int bufferId) {
        // The location is looked up by name on every call. Each attribute reads two tightly packed
        // floats per vertex from its buffer.
        int location = GLES20.glGetAttribLocation(meshProgram, name);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, 0);
    }
}
