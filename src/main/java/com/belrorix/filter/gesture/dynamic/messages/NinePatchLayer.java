/*
 * Draws a nine-patch image as a mesh stretched to the requested size. loadBitmap decodes the
 * resource once, parses its nine-patch chunk for divs, colors and padding, and throws when no
 * usable chunk is found. drawScaled looks up a mesh for each width and height pair in a 16-slot
 * cache, builds and uploads one on a miss, then draws through the painter. recycle hands every
 * cached mesh to releaseBuffers with the stored painter before emptying the cache.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchLayer extends Textures.ResourceTexture {
    /**
     * Holds a mesh for each size drawn so far; drawScaled and recycle share it.
     */
    public SmallCache<NinePatchMesh> cache;
    public NinePatchChunk ninePatchChunk;

    /** Fixed-size cache of up to 16 entries keyed by an int. */
    public static class SmallCache<V> {
        /**
         * Number of filled slots. keys[i] and values[i] pair up for every i below count, and
         * lookups never read past count.
         */
        public int count;
        public int[] keys;
        public V[] values;

        public SmallCache() {
            this.keys = new int[16];
            this.values = (V[]) new Object[16];
        }

        public void clear() {
            // Only values are nulled. Stale keys remain, but a count of 0 hides them.
            for (int i = 0; i < this.count; i++) {
                this.values[i] = null;
            }
            this.count = 0;
        }
    }

    public NinePatchLayer(Context context, int imageId) {
        super(context, imageId);
        this.cache = new SmallCache<>();
    }

    @Override
    public void drawScaled(Painter gl, int x, int y, int w, int h) {
        NinePatchMesh ninePatchMesh;
        if (!isContentValid()) {
            this.cache.clear();
        }
        // A zero width or height draws nothing and adds no cache entry.
        if (w == 0 || h == 0) {
            return;
        }
        // width in the high half, height in the low half
        int key = (w << 16) | h;
        // Linear scan over the filled slots that leaves ninePatchMesh null on a miss. For example,
        // w=100 and h=40 give the key 6553600 | 40 = 6553640. Sizes get distinct keys only while h
        // fits in 16 bits.
        int i6 = 0;
        while (true) {
            SmallCache<NinePatchMesh> smallCache = this.cache;
            if (i6 >= smallCache.count) {
                ninePatchMesh = null;
                break;
            }
            int[] iArr = smallCache.keys;
            if (iArr[i6] == key) {
                Object[] vArr = smallCache.values;
                ninePatchMesh = (NinePatchMesh) vArr[i6];
                int i7 = smallCache.count;
                // move the hit one slot towards the front
                if (i7 > 8 && i6 > 0) {
                    // The swap happens only when more than 8 sizes are cached. Sizes drawn
                    // repeatedly drift toward slot 0, away from slot 15, which is the only slot
                    // replaced once the cache is full.
                    int i8 = iArr[i6];
                    iArr[i6] = iArr[i6 - 1];
                    iArr[i6 - 1] = i8;
                    Object v = vArr[i6];
                    vArr[i6] = vArr[i6 - 1];
                    vArr[i6 - 1] = v;
                }
                break;
            } else {
                i6++;
            }
        }
        if (ninePatchMesh == null) {
            // The mesh is built from this texture at the requested size, and the block below
            // uploads its buffers.
            ninePatchMesh = new NinePatchMesh(this, w, h);
            SmallCache<NinePatchMesh> smallCache2 = this.cache;
            Object[] values = smallCache2.values;
            int count = smallCache2.count;
            NinePatchMesh evicted;
            // When the cache is full, the last slot is overwritten and count stays at 16. The
            // displaced mesh is handed to releaseBuffers with this painter.
            if (count == 16) {
                evicted = (NinePatchMesh) values[15];
                smallCache2.keys[15] = key;
                values[15] = ninePatchMesh;
            } else {
                smallCache2.keys[count] = key;
                values[count] = ninePatchMesh;
                smallCache2.count = count + 1;
                evicted = null;
            }
            if (evicted != null) {
                evicted.releaseBuffers(gl);
            }
        }
        // A vertexBufferId of -1 marks a mesh whose buffers have not been uploaded yet. The
        // client-side buffers are dropped after the upload, so later draws skip this block.
        if (ninePatchMesh.vertexBufferId == -1) {
            // The vertex, texture-coordinate and index buffers are uploaded through the painter
            // doing this draw, and their ids are kept on the mesh.
            ninePatchMesh.vertexBufferId = gl.uploadBuffer(ninePatchMesh.vertexBuffer);
            ninePatchMesh.texCoordBufferId = gl.uploadBuffer(ninePatchMesh.texCoordBuffer);
            ninePatchMesh.indexBufferId = gl.uploadIndexBuffer(ninePatchMesh.indexBuffer);
            ninePatchMesh.vertexBuffer = null;
            ninePatchMesh.texCoordBuffer = null;
            ninePatchMesh.indexBuffer = null;
        }
        // Every draw, cached or new, uses the uploaded buffer ids together with the mesh's index
        // count.
        gl.drawMesh(this, x, y, ninePatchMesh.vertexBufferId, ninePatchMesh.texCoordBufferId, ninePatchMesh.indexBufferId, ninePatchMesh.indexCount);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Without a painter the method returns right after super.recycle, leaving the cached
        // meshes and their entries in place.
        Painter gl = this.painter;
        if (gl == null) {
            return;
        }
        int count = this.cache.count;
        Object[] values = this.cache.values;
        // Every cached mesh goes through releaseBuffers before the cache is emptied.
        for (int i = 0; i < count; i++) {
            ((NinePatchMesh) values[i]).releaseBuffers(gl);
        }
        this.cache.clear();
    }

    @Override
    public Bitmap loadBitmap() {
        Bitmap bitmap = this.bitmap;
        // Because the decoded bitmap is kept, decoding and chunk parsing happen only when no
        // bitmap is held yet.
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes as ARGB_8888 and sets the texture size from the decoded width and height.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decodeResource = BitmapFactory.decodeResource(this.context.getResources(), this.resourceId, options);
        this.bitmap = decodeResource;
        setSize(decodeResource.getWidth(), this.bitmap.getHeight());
        NinePatchChunk ninePatchChunk = null;
        byte[] ninePatchChunk2 = this.bitmap.getNinePatchChunk();
        if (ninePatchChunk2 != null) {
            // The chunk is read in native byte order. A first byte of 0 leaves ninePatchChunk
            // null. Otherwise the next three bytes size the x-div, y-div and color arrays, and two
            // ints are skipped before the four padding values in left, right, top, bottom order.
            ByteBuffer order = ByteBuffer.wrap(this.bitmap.getNinePatchChunk()).order(ByteOrder.nativeOrder());
            if (order.get() != 0) {
                ninePatchChunk = new NinePatchChunk();
                ninePatchChunk.xDivs = new int[order.get()];
                ninePatchChunk.yDivs = new int[order.get()];
                ninePatchChunk.colors = new int[order.get()];
                NinePatchChunk.checkDivCount(ninePatchChunk.xDivs.length);
                NinePatchChunk.checkDivCount(ninePatchChunk.yDivs.length);
                order.getInt();
                order.getInt();
                ninePatchChunk.padding.left = order.getInt();
                ninePatchChunk.padding.right = order.getInt();
                ninePatchChunk.padding.top = order.getInt();
                ninePatchChunk.padding.bottom = order.getInt();
                // One more int is skipped, then the arrays are filled in x-div, y-div, color
                // order.
                order.getInt();
                NinePatchChunk.readIntArray(ninePatchChunk.xDivs, order);
                NinePatchChunk.readIntArray(ninePatchChunk.yDivs, order);
                NinePatchChunk.readIntArray(ninePatchChunk.colors, order);
            }
        }
        this.ninePatchChunk = ninePatchChunk;
        // A bitmap without a chunk, or with a first chunk byte of 0, ends in a RuntimeException
        // that names the resource id.
        if (ninePatchChunk != null) {
            return this.bitmap;
        }
        StringBuilder a2 = new StringBuilder("invalid nine-patch image: ");
        a2.append(this.resourceId);
        throw new RuntimeException(a2.toString());
    }

    public Rect getPadding() {
        // Padding comes from the parsed chunk, and the bitmap is loaded first when no chunk has
        // been parsed yet.
        if (this.ninePatchChunk == null) {
            loadBitmap();
        }
        return this.ninePatchChunk.padding;
    }
}
