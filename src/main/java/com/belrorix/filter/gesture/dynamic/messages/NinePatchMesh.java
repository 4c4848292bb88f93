/*
 * Builds a mesh that stretches a nine-patch image with one stretch span per axis.
 * computeStretchCoords gives each axis up to four vertex positions with texture coordinates. The
 * constructor crosses them into a grid and threads one triangle strip through it. It then fills
 * direct native-order buffers with the vertices, texture coordinates and byte indices.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import util.MathUtils;

public class NinePatchMesh {
    public FloatBuffer vertexBuffer;
    public ByteBuffer indexBuffer;
    public int texCoordBufferId;
    public int indexBufferId;
    public int indexCount;

    public FloatBuffer texCoordBuffer;
    public int vertexBufferId = -1;

    public static ByteBuffer allocateDirectBuffer(int size) {
        return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }

    public NinePatchMesh(NinePatchLayer layer, int width, int height) {
        // A null chunk triggers loadBitmap before the chunk is read below.
        if (layer.ninePatchChunk == null)
            layer.loadBitmap();

        NinePatchChunk chunk = layer.ninePatchChunk;
        int[] divX, divY;

        if (width <= 0 || height <= 0)
            throw new RuntimeException("invalid dimension");
        divX = chunk.xDivs;
        divY = chunk.yDivs;
        // Only one stretch span per axis is accepted, which limits each axis to four coordinates
        // and the grid to 16 vertices.
        if (divX.length != 2 || divY.length != 2)
            throw new RuntimeException("unsupported nine patch");

        float[] stretchX = new float[4];
        float[] stretchY = new float[4];
        float[] uvX = new float[4];
        float[] uvY = new float[4];
        int numX = computeStretchCoords(stretchX, uvX, divX, layer.getWidth(), width);
        int numY = computeStretchCoords(stretchY, uvY, divY, layer.getHeight(), height);

        int[] colors = chunk.colors;
        float[] vertices = new float[32];
        float[] uv = new float[32];
        int vcount = 0;
        for (int y = 0; y < numY; y++) {
            for (int x = 0; x < numX; x++) {
                vertices[vcount<<1] = stretchX[x];
                vertices[(vcount<<1)+1] = stretchY[y];
                uv[(vcount<<1)] = uvX[x];
                uv[(vcount<<1)+1] = uvY[y];
                vcount++;
            }
        }

        // triangle strip walking the rows back and forth
        int index = 1;
        int odd_col = 0;
        byte[] indices = new byte[24];
        for (int y = 0; y < numY-1; y++) {
            // Stepping back one lets each later row's first vertex overwrite the previous row's
            // last index, which is the same vertex, so it is not repeated; the first row steps
            // from 1 to 0.
            index--;
            int start, inc, end;
            // Rows alternate direction, forward on even rows and backward on odd ones, so the
            // strip snakes across the grid.
            if ((odd_col ^= 1) != 0) {
                start = 0;
                inc = 1;
                end = numX;
            }
            else {
                start = numX - 1;
                inc = -1;
                end = -1;
            }
            for (int x = start; x != end; x += inc) {
                int i0 = y*numX + x;
                int i1 = i0 + numX;

                // insert a degenerate pair where the cell's color is 0
                if (x != start && colors[(x + y*(numX - 1)) - (odd_col != 0 ? 1 : 0)] == 0) {
                    indices[index] = indices[index - 1];
                    index++;
                    indices[index++] = (byte) i0;
                }

                indices[index++] = (byte) i0;
                indices[index++] = (byte) i1;
            }
        }

        indexCount = index;

        // vcount << 3 is the byte size: two floats of four bytes per vertex.
        vertexBuffer = allocateDirectBuffer(vcount<<3).asFloatBuffer();
        texCoordBuffer = allocateDirectBuffer(vcount<<3).asFloatBuffer();
        indexBuffer = allocateDirectBuffer(indexCount);
        vertexBuffer.put(vertices, 0, vcount<<1).position(0);
        texCoordBuffer.put(uv, 0, vcount<<1).position(0);
        indexBuffer.put(indices, 0, index).position(0);
    }

    /**
     * Returns how many coordinates survive, at most four: 0, stretch start, stretch end and
     * newSize, with the stretch span taking all of the resizing. E.g. originSize 30, divs 10 and
     * 20 and newSize 100 give remaining 80 and coords 0, 10.5, 90, 100. Texture coordinates are
     * divided by toTextureSize's result and capped at originSize over it.
     */
    public static int computeStretchCoords(float[] coords, float[] uv, int[] div, int originSize, int newSize) {
        float scale = MathUtils.toTextureSize(originSize);
        float invScale = originSize / scale;
        int last;
        int i, count;
        float offset, stretchTotal, remaining;

        stretchTotal = 0.0f;
        for (i = 0; i < div.length; i += 2)
            stretchTotal += div[i+1] - div[i];

        remaining = newSize - originSize + stretchTotal;

        offset = 0;
        coords[0] = 0;
        uv[0] = 0;
        for (i = 0, last = 0; i < div.length;) {
            count = i + 1;
            coords[count] = div[i] - last + offset + 0.5f;
            uv[count] = Math.min((div[i] + 0.5f) / scale, invScale);
            float sw = div[count] - div[i];
            float stretch = remaining * sw / stretchTotal;
            remaining -= stretch;
            stretchTotal -= sw;
            offset = coords[count] + stretch;
            last = div[count];
            i += 2;
            coords[i] = offset - 0.5f;
            uv[i] = Math.min((last - 0.5f) / scale, invScale);
        }
        coords[div.length + 1] = newSize;
        uv[div.length + 1] = invScale;

        last = 0;
        for (i = 1; i < div.length + 2; i++) {
            // Drops points closer than one unit to the last kept point, e.g. 0.5 when the stretch
            // starts at 0.
            if (coords[i] - coords[last] < 1)
                continue;
            last++;
            coords[last] = coords[i];
            uv[last] = uv[i];
        }
        return last + 1;
    }

    public void releaseBuffers(Painter gl) {
        if (vertexBuffer == null) {
            gl.release(vertexBufferId);
            gl.release(texCoordBufferId);
            gl.release(indexBufferId);
            vertexBufferId = -1;
        }
    }
}
