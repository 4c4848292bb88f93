/*
 * Builds the list of stickers the picker shows and loads each sticker's image. loadAllStickers
 * reads two JSON lists, one from an asset and one from a file in the app data directory, and turns
 * them into StickerData through parseStickers. It joins them with the built-in table behind a
 * leading "none" entry. Each StickerData records where its image lives (sourceType, filePath,
 * resId, fileName), three eye-position values and a sprite grid. loadBitmap decodes the image at a
 * reduced size, crops a sheet to one cell, adds a shadow and caches the result, while
 * HashTagSticker renders tag text instead and rescales its positions by text width.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.belrorix.filter.gesture.dynamic.messages.CommonUtils;
import com.belrorix.filter.gesture.dynamic.messages.ImageFilters;
import com.belrorix.filter.reflection.server.window.HashTagManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sweet.selfie.filters.snap.R;

import app.bitmap.BitmapSource;
import app.io.MiscUtils;
import z1.StringUtils;

public class StickerCatalog {
    /**
     * Built-in masks, all decoded from drawable resources because sourceType keeps its default 0.
     * Arguments are id, drawable, left-eye x, right-eye x and eye y, then grid columns, rows and
     * depth; the five-argument entries get a 1 by 1 by 1 grid. Every entry has gridIndex -1, so a
     * sheet with more than one cell is cropped to its top-left cell when loaded: id 124 (5 by 5)
     * keeps one twenty-fifth of the sheet area.
     */
    public static final StickerData[] builtInStickers = {new StickerData(103, R.drawable.vswfqemask_animal_rabbit_03, 0.37f, 0.63f, 1.0f, 3, 3, 9), new StickerData(104, R.drawable.vswfqemask_animal_rabbit_01, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(105, R.drawable.vswfqemask_animal_rabbit_02, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(100, R.drawable.vswfqemask_animal_cat_01, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(101, R.drawable.vswfqemask_animal_cat_02, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(102, R.drawable.vswfqemask_animal_dog_03, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(106, R.drawable.vswfqemask_animal_cat_03, 0.39f, 0.61f, 0.55f, 3, 3, 9), new StickerData(107, R.drawable.vswfqemask_animal_bear_01, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(108, R.drawable.vswfqemask_animal_fox_01, 0.39f, 0.61f, 0.6f, 3, 3, 9), new StickerData(109, R.drawable.vswfqemask_animal_01, 0.4f, 0.6f, 0.5f, 3, 1, 3), new StickerData(110, R.drawable.vswfqemask_animal_02, 0.4f, 0.6f, 0.5f, 3, 1, 3), new StickerData(111, R.drawable.vswfqemask_animal_03, 0.4f, 0.6f, 0.5f, 3, 1, 3), new StickerData(112, R.drawable.vswfqemask_animal_06, 0.39f, 0.61f, 0.57f, 3, 1, 3), new StickerData(113, R.drawable.vswfqemask_animal_07, 0.4f, 0.6f, 0.5f, 3, 1, 3), new StickerData(114, R.drawable.vswfqemask_animal_10, 0.39f, 0.61f, 0.57f, 3, 1, 3), new StickerData(115, R.drawable.vswfqemask_animal_cat_04, 0.36f, 0.64f, 0.6f, 3, 3, 9), new StickerData(116, R.drawable.vswfqemask_animal_cat_05, 0.32f, 0.68f, 0.88f, 3, 3, 9), new StickerData(117, R.drawable.vswfqemask_animal_cat_06, 0.32f, 0.68f, 0.88f, 3, 3, 9), new StickerData(118, R.drawable.vswfqemask_animal_mouse, 0.36f, 0.64f, 0.55f, 3, 3, 9), new StickerData(119, R.drawable.vswfqemask_animal_pig, 0.36f, 0.64f, 0.55f, 3, 3, 9), new StickerData(120, R.drawable.vswfqemask_animal_rabbit_04, 0.34f, 0.66f, 1.0f, 3, 3, 9), new StickerData(121, R.drawable.vswfqemask_new_mouse, 0.35f, 0.65f, 0.7f, 4, 4, 14), new StickerData(122, R.drawable.vswfqemask_new_rabit, 0.36f, 0.64f, 0.85f, 4, 4, 13), new StickerData(123, R.drawable.vswfqemask_new_cow, 0.35f, 0.65f, 0.5f, 5, 4, 18), new StickerData(124, R.drawable.vswfqemask_new_cat, 0.32f, 0.68f, 0.65f, 5, 5, 25), new StickerData(127, R.drawable.vswfqemask_face_03, 0.415f, 0.585f, 0.66f, 3, 1, 3), new StickerData(128, R.drawable.vswfqemask_animal_04, 0.33f, 0.67f, 0.5f, 3, 1, 3), new StickerData(129, R.drawable.vswfqemask_animal_11, 0.33f, 0.67f, 0.5f, 3, 1, 3), new StickerData(130, R.drawable.vswfqemask_face_04, 0.405f, 0.625f, 0.49f, 3, 1, 3), new StickerData(125, R.drawable.vswfqemask_face_01, 0.41f, 0.62f, 0.7f, 3, 1, 3), new StickerData(126, R.drawable.vswfqemask_face_02, 0.415f, 0.585f, 0.72f, 3, 1, 3), new StickerData(200, R.drawable.vswfqemask_cat_nose_01, 0.39f, 0.61f, 0.67f, 3, 3, 9), new StickerData(201, R.drawable.vswfqemask_cat_nose_02, 0.39f, 0.61f, 0.45f, 3, 3, 9), new StickerData(202, R.drawable.vswfqemask_cat_nose_03, 0.39f, 0.61f, 0.45f, 3, 3, 9), new StickerData(203, R.drawable.vswfqemask_ribbon_01, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(700, R.drawable.vswfqea42, 0.32f, 0.719f, -0.629f, 5, 1, 2), new StickerData(701, R.drawable.vswfqea20, 0.33f, 0.659f, 0.2f, 5, 1, 2), new StickerData(702, R.drawable.vswfqemask_cheek, 0.38f, 0.62f, 0.4f, 3, 3, 9), new StickerData(301, R.drawable.vswfqea4, 0.44f, 0.61f, 0.52f, 3, 7, 21), new StickerData(400, R.drawable.vswfqea24, 0.33f, 0.63f, 2.158f, 5, 6, 30), new StickerData(500, R.drawable.vswfqemask_hair_01, 0.41f, 0.59f, 0.57f, 3, 1, 3), new StickerData(600, R.drawable.vswfqemask_animal_heart_04, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(601, R.drawable.vswfqemask_eye_mozaic, 0.35f, 0.65f, 0.45f, 3, 3, 9), new StickerData(602, R.drawable.vswfqemask_black_ear_01, 0.39f, 0.61f, 0.55f, 3, 3, 9), new StickerData(603, R.drawable.vswfqemask_sunflower_01, 0.37f, 0.63f, 0.63f, 3, 3, 9), new StickerData(801, R.drawable.vswfqea28, 0.35f, 0.669f, 0.64f, 5, 10, 48), new StickerData(802, R.drawable.vswfqea31, 0.34f, 0.729f, 0.469f, 5, 3, 15), new StickerData(803, R.drawable.vswfqea40, 0.3f, 0.669f, 0.689f, 5, 4, 20), new StickerData(804, R.drawable.vswfqemask_sunglass_crowes, 0.385f, 0.615f, 0.46f), new StickerData(805, R.drawable.vswfqemask_sunglass_jezebel, 0.385f, 0.615f, 0.46f), new StickerData(806, R.drawable.vswfqemask_sunglass_trex, 0.385f, 0.615f, 0.46f), new StickerData(807, R.drawable.vswfqemask_sunglass_zephyr, 0.385f, 0.615f, 0.46f), new StickerData(808, R.drawable.vswfqemask_sunglass_stones, 0.385f, 0.615f, 0.46f), new StickerData(809, R.drawable.vswfqemask_sunglass_jimmy, 0.385f, 0.615f, 0.46f), new StickerData(810, R.drawable.vswfqemask_sunglass_dreamlover, 0.385f, 0.615f, 0.46f), new StickerData(811, R.drawable.vswfqemask_sunglass_misskitten, 0.385f, 0.615f, 0.46f), new StickerData(812, R.drawable.vswfqemask_sunglass_05, 0.33f, 0.67f, 0.5f, 3, 1, 3), new StickerData(813, R.drawable.vswfqemask_sunglass_06, 0.33f, 0.67f, 0.5f, 3, 1, 3), new StickerData(814, R.drawable.vswfqemask_sunglass_dreamlover2, 0.385f, 0.615f, 0.46f), new StickerData(815, R.drawable.vswfqemask_sunglass_misskitten2, 0.385f, 0.615f, 0.46f), new StickerData(816, R.drawable.vswfqemask_sunglass_stones2, 0.385f, 0.615f, 0.46f), new StickerData(817, R.drawable.vswfqemask_sunglass_07, 0.33f, 0.67f, 0.5f, 3, 1, 3), new StickerData(818, R.drawable.vswfqemask_sunglass_01, 0.33f, 0.67f, 0.5f, 3, 1, 3), new StickerData(819, R.drawable.vswfqemask_sunglass_03, 0.33f, 0.67f, 0.5f, 3, 1, 3)};
    /**
     * Shared "none" entry with id 0; its flag is set in the static block below because no
     * constructor takes it.
     */
    public static final StickerData noneSticker = new StickerData(0, R.drawable.vswfqeic_overlay_none, 0.0f, 0.0f, 0.0f);

    static {
        noneSticker.none = true;
    }

    /**
     * Returns downloads, then asset stickers, then built-ins, all after a fresh "none" item at
     * index 0. The array length is the sum of the three counts plus one, so with 2 downloaded and
     * 3 asset entries the built-ins start at index 6. A source whose text is empty contributes
     * nothing.
     */
    public static StickerData[] loadAllStickers(Context context) {
        // Asset list at "s/inf": its entries are hidden by their "hide" key and get asset-relative
        // paths.
        List<StickerData> upperStickers = parseStickers(context, StickerData.readText(context, "s/inf", true), false, false);
        // Downloaded list, read as a plain file at the data directory path and parsed with
        // downloadSticker set, so each entry's source depends on whether its directory exists.
        List<StickerData> downloadStickers = parseStickers(context, StickerData.readText(context, MiscUtils.getDataDir(context).getAbsolutePath(), false), true, false);
        StickerData[] allStickers = new StickerData[(upperStickers.size() + downloadStickers.size() + builtInStickers.length + 1)];
        // Index 0 is reserved for the "none" item, so filling starts at 1; i advances once per
        // copied sticker and ends equal to the array length.
        int i = 0 + 1;
        // This "none" item has id -1 and its own icon, unlike the shared noneSticker, and a new
        // one is made on each call.
        StickerData noStickerItem = new StickerData(-1, R.drawable.vswfqeic_camera_sticker_none, 0.0f, 0.0f, 0.0f);
        noStickerItem.none = true;
        allStickers[0] = noStickerItem;
        // Downloaded stickers first, then bundled asset stickers, then built-in ones
        StickerData[] downloadArray = downloadStickers.toArray(new StickerData[downloadStickers.size()]);
        for (StickerData sticker : downloadArray) {
            int index = i;
            i = index + 1;
            allStickers[index] = sticker;
        }
        StickerData[] data = upperStickers.toArray(new StickerData[upperStickers.size()]);
        for (StickerData sticker : data) {
            int index = i;
            i = index + 1;
            allStickers[index] = sticker;
        }
        StickerData[] builtIns = builtInStickers;
        for (StickerData sticker : builtIns) {
            int index = i;
            i = index + 1;
            allStickers[index] = sticker;
        }
        return allStickers;
    }

    /**
     * Turns a JSON array of sticker objects into StickerData and skips hidden ones. stickyFilter
     * chooses which key hides an entry, and downloadSticker chooses the path prefix and source
     * type. A JSONException ends parsing but keeps the stickers already added, so a type-0 entry
     * missing an eye key drops itself and every later entry. Empty text gives an empty list.
     */
    public static List<StickerData> parseStickers(Context context, String inf, boolean downloadSticker, boolean stickyFilter) {
        int source;
        String indexKey;
        if (StringUtils.isEmpty(inf)) {
            return new ArrayList();
        }
        List<StickerData> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(inf);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optInt and optString fall back to 0 and an empty string when a key is absent, so
                // an object without "type" is treated as type 0.
                int id = jsonObject.optInt("id");
                String ttfName = jsonObject.optString("name");
                int indexType = jsonObject.optInt("type");
                // A missing flag reads as false, so the entry is kept; flagged entries are left
                // out entirely.
                boolean control = stickyFilter ? jsonObject.optBoolean("hideStickerScreen") : jsonObject.optBoolean("hide");
                if (!control) {
                    String thumb = jsonObject.optString("thumb");
                    if (downloadSticker) {
                        // Downloaded entries get source 3 when the sticker's directory already
                        // exists on disk and 2 otherwise; createBitmap and loadBitmap decode
                        // nothing for source 2.
                        indexKey = "d/" + ttfName;
                        File file = MiscUtils.getDirectory(context, ttfName);
                        if (file == null || !file.exists()) {
                            source = 2;
                        } else {
                            source = 3;
                        }
                    } else {
                        // Asset entries resolve under "s/d/" and are decoded from assets (source 1
                        // with fromAssets set).
                        indexKey = "s/d/" + ttfName;
                        source = 1;
                    }
                    // Type 0 carries its own eye positions. getDouble throws when a key is
                    // missing, and that is caught below. Each double passes through BigDecimal
                    // before it is narrowed to float.
                    if (indexType == 0) {
                        float leftEyeX = BigDecimal.valueOf(jsonObject.getDouble("leftEye")).floatValue();
                        float rightEyeX = BigDecimal.valueOf(jsonObject.getDouble("rightEye")).floatValue();
                        float eyeY = BigDecimal.valueOf(jsonObject.getDouble("maskEye")).floatValue();
                        // resId is 0 here, so hasResource reports true, yet the image is never
                        // taken from resources because sourceType is 1, 2 or 3.
                        StickerData sticker = new StickerData(id, 0, leftEyeX, rightEyeX, eyeY);
                        sticker.filePath = indexKey;
                        sticker.sourceType = source;
                        sticker.fromAssets = true;
                        sticker.thumbPath = thumb;
                        sticker.fileName = ttfName;
                        result.add(sticker);
                    } else {
                        // Other types take preset eye positions from the type number (1, 2, 100,
                        // 200, 300, 400 or 500), and any other type leaves all three at 0. The
                        // name becomes fileName and thumb becomes thumbPath.
                        StickerData sticker = new StickerData(id, ttfName, indexKey, indexType, true, thumb, source);
                        result.add(sticker);
                    }
                }
            }
        } catch (JSONException e) {
            Log.v("JvL", new StringBuilder().append("failed: ").append(e.getLocalizedMessage()).toString());
        }
        return result;
    }

    /**
     * Image source plus face placement for one sticker. The three eye values are read through the
     * get methods that take a width, and the grid fields describe a sprite sheet. sourceType
     * selects the decode path: 0 is a drawable resource, 1 is an asset or file path, 3 is a file
     * under the sticker's data directory, and other values decode nothing.
     */
    public static class StickerData extends BitmapSource {
        public static final float[] type100Position = {0.4f, 0.6f, 0.5f};
        public static final float[] type400Position = {0.38f, 0.59f, 0.85f};
        public static final float[] type500Position = {0.4f, 0.6f, 0.17f};
        /**
         * Cache filled by loadBitmap and reused until it is recycled.
         */
        public Bitmap bitmap;
        public final float[] type1Position = {0.27f, 0.71f, -2.01f};
        public final float[] type200Position = {0.34f, 0.59f, 2.3f};
        public final float[] type2Position = {0.34f, 0.65f, -1.1f};
        public final float[] type300Position = {0.37f, 0.65f, 0.34f};
        public String filePath;
        public boolean fromAssets;
        public int gridCols;
        public int gridDepth;
        /**
         * -1 means no cell was chosen, which makes decodeWithGrid crop a multi-cell sheet to its
         * first cell; it is also passed to the super constructor when resId is -1.
         */
        public int gridIndex = -1;
        public int gridRows;
        public float leftEyeX;
        public float rightEyeX;
        public int resId;
        public float eyeY;
        /**
         * Set only on placeholder entries; isFaceMask returns false for them.
         */
        public boolean none;
        /**
         * 0 keeps built-ins on the resource path; parseStickers sets 1, 2 or 3.
         */
        public int sourceType = 0;
        public String thumbPath;
        public String fileName;
        public boolean visible;
        /** How the renderer places and blends the mask (0 = its default for each). */
        public int maskType, anchorType, blendMode;

        /** Every mask but the "none" entry is drawn on the face. */
        public boolean isFaceMask() {
            return !none;
        }

        public StickerData() {
        }

        /**
         * Used by parseStickers for non-zero types. It first runs the five-argument constructor
         * with resId 0 and a 1 by 1 grid, then overwrites the eye positions from the preset for v:
         * v 2 gives 0.34, 0.65 and -1.1, and an unmatched v keeps 0, 0 and 0.
         */
        public StickerData(int indexKey, String thumb, String path, int v, boolean fromAssets2, String externalDir, int sourceType2) {
            this(indexKey, 0, 0.0f, 0.0f, 0.0f);
            if (v == 1) {
                this.leftEyeX = this.type1Position[0];
                this.rightEyeX = this.type1Position[1];
                this.eyeY = this.type1Position[2];
            } else if (v == 2) {
                this.leftEyeX = this.type2Position[0];
                this.rightEyeX = this.type2Position[1];
                this.eyeY = this.type2Position[2];
            } else if (v == 200) {
                this.leftEyeX = this.type200Position[0];
                this.rightEyeX = this.type200Position[1];
                this.eyeY = this.type200Position[2];
            } else if (v == 100) {
                this.leftEyeX = type100Position[0];
                this.rightEyeX = type100Position[1];
                this.eyeY = type100Position[2];
            } else if (v == 300) {
                this.leftEyeX = this.type300Position[0];
                this.rightEyeX = this.type300Position[1];
                this.eyeY = this.type300Position[2];
            } else if (v == 400) {
                this.leftEyeX = type400Position[0];
                this.rightEyeX = type400Position[1];
                this.eyeY = type400Position[2];
            } else if (v == 500) {
                this.leftEyeX = type500Position[0];
                this.rightEyeX = type500Position[1];
                this.eyeY = type500Position[2];
            }
            this.filePath = path;
            this.sourceType = sourceType2;
            this.fromAssets = fromAssets2;
            this.thumbPath = externalDir;
            this.fileName = thumb;
        }

        /**
         * Single-image form with gridIndex -1 and a 1 by 1 by 1 grid, so no cropping happens.
         */
        public StickerData(int indexKey, int resId2, float leftEyeX2, float rightEyeX2, float eyeY2) {
            this(indexKey, -1, resId2, leftEyeX2, rightEyeX2, eyeY2, 1, 1, 1);
        }

        /**
         * Sprite-sheet form with no chosen cell (gridIndex -1).
         */
        public StickerData(int indexKey, int resId2, float leftEyeX2, float rightEyeX2, float eyeY2, int gridCols2, int gridRows2, int gridDepth2) {
            this(indexKey, -1, resId2, leftEyeX2, rightEyeX2, eyeY2, gridCols2, gridRows2, gridDepth2);
        }

        public StickerData(int indexKey, int gridIndex2, int resId2, float leftEyeX2, float rightEyeX2, float eyeY2, int gridCols2, int gridRows2, int gridDepth2) {
            // Passes resId up unless it is -1, in which case gridIndex is passed, and that may
            // itself be -1.
            super(indexKey, resId2 != -1 ? resId2 : gridIndex2 != -1 ? gridIndex2 : -1);
            this.resId = resId2;
            this.leftEyeX = leftEyeX2;
            this.rightEyeX = rightEyeX2;
            this.eyeY = eyeY2;
            this.gridCols = gridCols2;
            this.gridRows = gridRows2;
            this.gridDepth = gridDepth2;
            this.gridIndex = gridIndex2;
        }

        /**
         * width is ignored here; HashTagSticker overrides these three getters to rescale by it.
         */
        public float getLeftEyeX(int width) {
            return this.leftEyeX;
        }

        public float getRightEyeX(int width) {
            return this.rightEyeX;
        }

        public float getEyeY(int width) {
            return this.eyeY;
        }

        /**
         * Full-size decode without sampling, crop or shadow, chosen by sourceType as in
         * loadBitmap. Returns null for source 2 or any unlisted value, and when decoding fails.
         */
        public Bitmap createBitmap(Context context) {
            if (this.sourceType == 3) {
                return decodeBitmap(context, null, MiscUtils.getDirectory(context, this.fileName).getAbsolutePath(), false);
            } else if (this.sourceType == 1) {
                if (this.fromAssets) {
                    return decodeBitmap(context, null, this.filePath, true);
                }
                return BitmapFactory.decodeFile(this.filePath);
            } else if (this.sourceType == 0) {
                return BitmapFactory.decodeResource(context.getResources(), this.resId);
            } else {
                return null;
            }
        }

        @Override
        public Bitmap loadBitmap(Context context) {
            // Decodes again when nothing is cached or the cached bitmap was recycled; otherwise
            // the same instance is returned.
            if (this.bitmap == null || this.bitmap.isRecycled()) {
                // The "none" icon is shown as it is: no sampling, crop or shadow.
                if (this.none) {
                    this.bitmap = createBitmap(context);
                    return this.bitmap;
                }
                // First pass only reads the image size to pick a sample size
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // With inJustDecodeBounds set, the decode returns no pixels but fills outWidth;
                // for source 2 nothing is read.
                opts.inJustDecodeBounds = true;
                if (this.sourceType == 3) {
                    decodeBitmap(context, opts, MiscUtils.getDirectory(context, this.fileName).getAbsolutePath(), false);
                } else if (this.sourceType == 1) {
                    if (this.fromAssets) {
                        decodeBitmap(context, opts, this.filePath, true);
                    } else {
                        BitmapFactory.decodeFile(this.filePath, opts);
                    }
                } else if (this.sourceType == 0) {
                    BitmapFactory.decodeResource(context.getResources(), this.drawableId, opts);
                }
                // The sample size comes from the width of one grid cell. A sheet 1536 px wide with
                // 3 columns gives 512, so it is decoded at a quarter size; 600 px with 2 columns
                // gives 300 and half size; below 256 per cell it stays full size.
                opts.inSampleSize = opts.outWidth / this.gridCols >= 512 ? 4 : opts.outWidth / this.gridCols >= 256 ? 2 : 1;
                opts.inJustDecodeBounds = false;
                // Requests a mutable result so the shadow can be drawn into it in decodeWithGrid.
                opts.inMutable = true;
                this.bitmap = decodeWithGrid(context, opts);
            }
            return this.bitmap;
        }

        /**
         * Second, real decode with the sampled options, followed by an optional crop and a shadow.
         * It returns null when the source is 2, unlisted or fails to decode, and loadBitmap caches
         * that null, so the next call tries again.
         */
        public final Bitmap decodeWithGrid(Context context, BitmapFactory.Options opts) {
            Bitmap scaledStickerBmp;
            if (this.sourceType == 3) {
                scaledStickerBmp = decodeBitmap(context, opts, MiscUtils.getDirectory(context, this.fileName).getAbsolutePath(), false);
            } else if (this.sourceType == 1) {
                if (this.fromAssets) {
                    scaledStickerBmp = decodeBitmap(context, opts, this.filePath, true);
                } else {
                    scaledStickerBmp = BitmapFactory.decodeFile(this.filePath, opts);
                }
            } else if (this.sourceType == 0) {
                scaledStickerBmp = BitmapFactory.decodeResource(context.getResources(), this.drawableId, opts);
            } else {
                scaledStickerBmp = null;
            }
            if (scaledStickerBmp != null) {
                // Sprite sheet: keep only the first cell
                if (this.gridIndex == -1 && this.gridCols * this.gridRows > 1) {
                    Bitmap tmpbmp = scaledStickerBmp;
                    // Cell size is the sampled sheet size divided by the grid: a 900 by 900 sheet
                    // with 3 by 3 cells gives a 300 by 300 top-left crop. The full sheet is
                    // recycled once the crop is taken.
                    scaledStickerBmp = Bitmap.createBitmap(tmpbmp, 0, 0, tmpbmp.getWidth() / this.gridCols, tmpbmp.getHeight() / this.gridRows);
                    tmpbmp.recycle();
                }
                // Draw a shadow onto the mutable bitmap; sticker 106 gets a wider one
                if (this.id == 106) {
                    ImageFilters.applyShadow(scaledStickerBmp, 5, 5, -1895825408);
                } else {
                    ImageFilters.applyShadow(scaledStickerBmp, 3, 3, -1885364321);
                }
            }
            return scaledStickerBmp;
        }

        /**
         * Opens str as an asset when from is true and as a file path otherwise, reads it through
         * CommonUtils.readBytesDecoded and decodes the bytes, using opts when given. A failed open
         * or read returns null; any other throwable is rethrown after the stream is closed.
         */
        public static Bitmap decodeBitmap(Context ctx, BitmapFactory.Options opts, String str, boolean from) {
            Bitmap mBitmap = null;
            InputStream fis = null;
            try {
                if (from) {
                    fis = ctx.getAssets().open(str);
                } else {
                    fis = new FileInputStream(str);
                }
                byte[] data = CommonUtils.readBytesDecoded(fis, true);
                // When opts has inJustDecodeBounds set, this returns null and only fills the size
                // fields in opts.
                mBitmap = opts == null ? BitmapFactory.decodeByteArray(data, 0, data.length) : BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e3) {
                    }
                }
            } catch (Throwable th) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e4) {
                    }
                }
                throw th;
            }
            return mBitmap;
        }

        /**
         * False only for entries built with resId -1, such as HashTagSticker; parsed stickers have
         * resId 0 and report true.
         */
        public boolean hasResource() {
            return this.resId != -1;
        }

        /**
         * Opens the stream the same way as decodeBitmap, but reads the bytes with the other
         * readBytesDecoded flag. They become a String in the platform default charset, and null is
         * returned when opening or reading fails.
         */
        public static String readText(Context ctx, String str, boolean from) {
            String result = null;
            InputStream fis = null;
            try {
                if (from) {
                    fis = ctx.getAssets().open(str);
                } else {
                    fis = new FileInputStream(str);
                }
                byte[] data = CommonUtils.readBytesDecoded(fis, false);
                result = new String(data);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e3) {
                    }
                }
            } catch (Throwable th) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e4) {
                    }
                }
                throw th;
            }
            return result;
        }
    }

    /**
     * Sticker whose image is the text of a hashtag rather than a file. Its three positions come
     * from the tag, and getPosition turns them into the side the text sits on.
     */
    public static class HashTagSticker extends StickerData {
        public HashTagManager.HashTag hashTag;

        public HashTagSticker(HashTagManager.HashTag hashTag2) {
            // resId -1 keeps it off the resource path; hasResource is overridden instead.
            super(hashTag2.mId, -1, 0.0f, 0.0f, 0.0f);
            this.hashTag = hashTag2;
            this.leftEyeX = hashTag2.mPosition.mLeftEyeX;
            this.rightEyeX = hashTag2.mPosition.mRightEyeX;
            this.eyeY = hashTag2.mPosition.mEyeY;
        }

        @Override
        public Bitmap loadBitmap(Context ctx) {
            // Not cached: each call renders the tag again.
            return HashTagManager.createTagBitmap(ctx, this.hashTag.mText, HashTagManager.BASE_WIDTH, this.hashTag.mStyle, getPosition(), 10, true);
        }

        @Override
        public Bitmap createBitmap(Context context) {
            return HashTagManager.createTagBitmap(context, this.hashTag.mText, 0, this.hashTag.mStyle, getPosition(), 10, false);
        }

        @Override
        public boolean hasResource() {
            // True only when the tag has non-empty text; a null text counts as empty.
            if (this.hashTag.mText == null || this.hashTag.mText.length() <= 0) {
                return false;
            }
            return true;
        }

        @Override
        public float getEyeY(int width) {
            return normalize(this.eyeY, width);
        }

        @Override
        public float getLeftEyeX(int width) {
            float result = this.leftEyeX;
            // Positions near an edge are pushed further out by edgeOffset before rescaling. With
            // width equal to BASE_WIDTH, leftEyeX 0.05 and rightEyeX 0.1 give 0.05 - 0.7 = -0.65,
            // and normalize leaves it at -0.65.
            if (this.rightEyeX < 0.2f) {
                result -= edgeOffset(width);
            } else if (this.leftEyeX > 0.8f) {
                result += edgeOffset(width);
            }
            return normalize(result, width);
        }

        @Override
        public float getRightEyeX(int width) {
            float result = this.rightEyeX;
            // Uses the same edge tests as getLeftEyeX, keyed on the same two fields, so both eyes
            // move by the same offset.
            if (this.rightEyeX < 0.2f) {
                result -= edgeOffset(width);
            } else if (this.leftEyeX > 0.8f) {
                result += edgeOffset(width);
            }
            return normalize(result, width);
        }

        // Rescales a position around the centre for the given text width
        public final float normalize(float value, int mTextWidth) {
            // Scales the distance from 0.5 by BASE_WIDTH / mTextWidth: for text twice BASE_WIDTH,
            // 0.9 becomes 0.5 + 0.4 / 2 = 0.7.
            return (((value - 0.5f) * ((float) HashTagManager.BASE_WIDTH)) / ((float) mTextWidth)) + 0.5f;
        }

        /**
         * The tests run in a fixed order, so a tag with rightEyeX below 0.2 is LEFT even if its
         * eyeY is above 1; values inside all bounds give NONE.
         */
        public HashTagManager.Position getPosition() {
            HashTagManager.Position pos = HashTagManager.Position.NONE;
            if (this.rightEyeX < 0.2f) {
                return HashTagManager.Position.LEFT;
            }
            if (this.leftEyeX > 0.8f) {
                return HashTagManager.Position.RIGHT;
            }
            if (this.eyeY > 1.0f) {
                return HashTagManager.Position.UP;
            }
            if (this.eyeY < -1.0f) {
                return HashTagManager.Position.DOWN;
            }
            return pos;
        }

        public final float edgeOffset(int width) {
            // Grows linearly with width: at twice BASE_WIDTH it is 1.4.
            return (((float) width) / ((float) HashTagManager.BASE_WIDTH)) * 0.7f;
        }
    }
}
