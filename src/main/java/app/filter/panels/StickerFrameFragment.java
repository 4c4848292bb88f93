/*
 * Builds a grid of stickers from the fragment's arguments and passes taps to the host's
 * ItemChangeListener. onCreateView picks one source in order: a folder path, a drawable id list,
 * the built-in catalog, two catalog texts for the "is_shift" case, or else an asset folder
 * listing. Once the list is filled, an optional "click_item" index is reported to the listener
 * before the adapter is built. The listener comes from onAttach and is null when the host does not
 * implement the interface. The column count is derived from the screen width.
 */
package app.filter.panels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.io.MiscUtils;
import app.sticker.StickerCatalog;
import app.permission.dialog.ItemChangeListener;
import com.belrorix.filter.gesture.dynamic.messages.StickerAdapter;
import model.Sticker;
import sweet.selfie.filters.snap.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerFrameFragment extends Fragment {
    /**
     * Filled by onCreateView; loadStickersFromFolder replaces it with a new list rather than
     * appending.
     */
    public List<Sticker> stickers;
    public ItemChangeListener listener;
    public StickerAdapter adapter;
    public RecyclerView recyclerView;

    public StickerFrameFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ItemChangeListener leaves listener null, so the
            // adapter gets null and the click_item callback below is skipped.
            this.listener = (ItemChangeListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getArguments().getInt("id", -1);
        View view = inflater.inflate(R.layout.vswfqefragment_sticker_frame_pager, container, false);
        this.stickers = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null) {
            String stickerPath = args.getString("path", null);
            ArrayList<Integer> drawableIds = args.getIntegerArrayList("sticker_drawable");
            boolean builtin = args.getBoolean("sticker_sprite", false);
            boolean isShiftFrag = args.getBoolean("is_shift", false);
            // An empty path counts as absent, so control falls through to the next source.
            if (stickerPath != null && !stickerPath.equals("")) {
                // The list created just above is discarded here because loadStickersFromFolder
                // assigns its own list.
                this.loadStickersFromFolder(stickerPath, args.getString("title"));
            } else if (drawableIds != null) {
                for (Integer drawableId : drawableIds) {
                    this.stickers.add(new Sticker(drawableId));
                }
            } else if (builtin) {
                for (StickerCatalog.StickerData sd : StickerCatalog.builtInStickers) {
                    this.stickers.add(createSticker(sd));
                }
            } else if (isShiftFrag) {
                // The first catalog is read from the app data directory and checked for missing
                // files; the second is read from the "s/inf" source without that check, and both
                // are appended in that order.
                String text = StickerCatalog.StickerData.readText(
                        this.getContext(), MiscUtils.getDataDir(this.getContext()).getAbsolutePath(), false);
                addStickers(this.getContext(), StickerCatalog.parseStickers(this.getContext(), text, true, true), true);
                text = StickerCatalog.StickerData.readText(this.getContext(), "s/inf", true);
                addStickers(this.getContext(), StickerCatalog.parseStickers(this.getContext(), text, false, true), false);
            } else {
                String stickerDir = args.getString("sticker_list");
                try {
                    // On IOException the trace is logged and the list stays empty, but the grid is
                    // still built.
                    String[] files = this.getContext().getAssets().list("resource/" + stickerDir);
                    for (String file : files) {
                        // Asset stickers get id -1 and a path relative to the assets root, e.g.
                        // "resource/<dir>/a.png".
                        this.stickers.add(new Sticker(-1, "resource/" + stickerDir + "/" + file));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The background colour is applied only in this asset branch, and -1 means no
                // colour was passed.
                int bgColor = args.getInt("bg_color", -1);
                if (bgColor != -1) {
                    view.setBackgroundColor(bgColor);
                }
            }
            int clickItem = args.getInt("click_item", -1);
            // The index must fall inside the list: with 3 stickers, click_item 2 reports the third
            // sticker, while 3 or the default -1 reports nothing.
            if (this.stickers != null && clickItem < this.stickers.size() && clickItem >= 0) {
                Sticker s = this.stickers.get(clickItem);
                if (this.listener != null) {
                    this.listener.onItemInserted(s, clickItem);
                }
            }

        }

        this.adapter = new StickerAdapter(this.stickers, this.getContext());
        this.adapter.itemChangeListener = this.listener;
        this.recyclerView = view.findViewById(R.id.rcv_fragment_sticker_frame_pager);
        this.recyclerView.setHasFixedSize(true);
        float iconSize = this.getResources().getDimension(R.dimen.sticker_gllery_grid_item_image_size);
        // Columns are the screen width divided by the item size, truncated: 1080 px over 120 px
        // gives 9 columns, and 1080 over 130 gives 8.
        int columnNumber = (int) (this.getContext().getResources().getDisplayMetrics().widthPixels / iconSize);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), columnNumber));
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    /**
     * Copies the catalog entry's eye, grid and file fields onto a new sticker, sets resId and
     * drawableId to the same catalog resId, and fixes type to 3.
     */
    public final Sticker createSticker(StickerCatalog.StickerData sd) {
        Sticker r = new Sticker(-1);
        r.leftEyeX = sd.leftEyeX;
        r.rightEyeX = sd.rightEyeX;
        r.eyeY = sd.eyeY;
        r.gridCols = sd.gridCols;
        r.gridRows = sd.gridRows;
        r.gridDepth = sd.gridDepth;
        r.resId = sd.resId;
        r.drawableId = sd.resId;
        r.gridIndex = sd.gridIndex;
        r.filePath = sd.filePath;
        r.thumbPath = sd.thumbPath;
        r.sourceType = sd.sourceType;
        r.type = 3;
        return r;
    }

    /**
     * Appends catalog entries marked fromAssets with their file name; with checkFileExit set, an
     * entry whose file lookup returns null or a missing file gets fileStatus 1.
     */
    public final void addStickers(Context context, List<StickerCatalog.StickerData> sl, boolean checkFileExit) {
        for (StickerCatalog.StickerData sd : sl) {
            Sticker s = createSticker(sd);
            s.fromAssets = true;
            s.fileName = sd.fileName;
            if (checkFileExit) {
                File f = MiscUtils.getDirectory(context, s.fileName);
                boolean exist = f != null && f.exists();
                if (!exist) {
                    s.fileStatus = 1;
                }
            }
            this.stickers.add(s);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Rebuilds the list from the image files directly inside folder, tagging each with site; a
     * path that is not a directory, or that lists as null or empty, leaves the list empty.
     */
    public void loadStickersFromFolder(String folder, String site) {
        this.stickers = new ArrayList();
        File pathDir = new File(folder);
        if (pathDir.isDirectory()) {
            File[] thumbs = pathDir.listFiles();
            int i;
            if (thumbs != null && thumbs.length > 0) {
                // Files sort by their abstract path names, so the grid follows file-name order
                // within the folder.
                Arrays.sort(thumbs);
                for (i = 0; i < thumbs.length; ++i) {
                    String f = thumbs[i].getName();
                    boolean accepted = false;

                    // Accept files with a known extension and a non-empty base name
                    for (String ext : MiscUtils.fileExtensions) {
                        // The name is lower-cased before the extension test, so "A.PNG" matches a
                        // lower-case extension entry.
                        if (f.toLowerCase().endsWith(ext)) {
                            String n = f.trim();
                            int lastDotIndex = n.lastIndexOf(".");
                            // A file needs text before its last dot: "cat.png" yields "cat" and is
                            // accepted, while ".png" (dot at index 0) is rejected.
                            String id = lastDotIndex > 0 ? n.substring(0, lastDotIndex) : "";
                            if (!id.equals("")) {
                                accepted = true;
                                break;
                            }
                        }
                    }

                    if (accepted) {
                        this.stickers.add(new Sticker(thumbs[i].getAbsolutePath(), "", site));
                    }
                }
            }
        }

    }
}
