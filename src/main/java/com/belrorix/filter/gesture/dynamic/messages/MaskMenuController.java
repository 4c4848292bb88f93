/*
 * Drives the mask picker on the camera screen: a five-column grid of catalog stickers and a
 * hashtag submenu, switched by two tabs that only change the submenu's visibility. Selections go
 * through selectItem, which either downloads a sticker first or calls updateSelection and
 * applyMask. applyMask passes the sticker bitmap to the GL renderer, saves its id as
 * pref_mask_index, starts or stops native face detection and clears "new" markers. refreshMenu
 * rebuilds the hashtag items when the stored revision changes and restores the saved id, where 0
 * means no mask, 1 to 9999 a grid sticker and 10000 or more a hashtag. onFaceDetectorInfo copies
 * detector results into the renderer's shared face state.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.jfilter.jdk.datastruct.J_FaceDetectorInfo;
import com.jfilter.jdk.jni.JFaceDetectorJNI;
import com.live.face.features.glrenderer.GLPreviewRenderer;
import com.live.face.features.glrenderer.PreviewController;
import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.reflection.server.window.HashTagManager;
import com.belrorix.filter.roles.upfetch.ImageMenuView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.bitmap.BitmapSource;
import download.AssetDownloader;
import facedetect.FaceDetectorTask;
import app.filter.ui.FilterMenuController;
import handlers.MaskChangeCallback;
import menu.MessageBoxHandler;
import listeners.SubMenuChangeListener;
import menu.BaseMenuController;
import preview.PreviewCallbackProcessor;
import render.FaceRenderState;
import app.sticker.StickerCatalog;
import sweet.selfie.filters.snap.R;

public class MaskMenuController extends BaseMenuController implements StickerMenuAdapter.StickerMenuListener, FaceDetectorTask.Callback, SubMenuChangeListener {
    public PreviewController previewHolder;
    public Handler handler;
    public FilterMenuController eventListener;
    public RecyclerView recyclerView;
    public MaskChangeCallback callback;
    public MessageBoxHandler messageBox;
    public StickerCatalog.StickerData[] menuItems;
    public StickerMenuAdapter menuAdapter;
    public SubMenuContainer submenu;
    public StickerCatalog.HashTagSticker[] items;
    /**
     * Hashtag revision at the last submenu rebuild; refreshMenu rebuilds when the stored value
     * differs.
     */
    public long lastSettingsTime = 0;
    /**
     * Hashtag ids still marked new in the submenu, or null when there are none.
     */
    public ArrayList<Integer> newHashTagIds;
    /**
     * Grid sticker ids still marked new, read from the JSON in app_pref_new_masks; null when the
     * key is missing or nothing is left.
     */
    public ArrayList<Integer> newMaskIds;
    /**
     * Id of the item applied last; 0 until a mask is applied.
     */
    public int selectedId = 0;
    public BitmapSource selectedMenuItem;

    public MaskMenuController(Activity activity, View coreView, PreviewController previewHolder, FilterMenuController eventListener) {
        super(activity, coreView);

        this.previewHolder = previewHolder;
        this.eventListener = eventListener;


        // Bound to the main looper, so the delayed download-result tasks run on the UI thread and
        // may touch views.
        handler = new Handler(Looper.getMainLooper());

        menuItems = StickerCatalog.loadAllStickers(this.activity);
        lastSettingsTime = AppSettings.loadHashTagRevision(this.activity);

        if (submenu == null) {
            submenu = this.activity.findViewById(R.id.hashtag_container);
            submenu.setImageMenuLayout(R.layout.vswfqeimage_menu_mask);
            // A hashtag pick (or the restored one) applies like a grid pick, with no grid row.
            submenu.setOnSubMenuChangedListener(this);
            // Both tabs share one listener; setTabSelected decides by the tapped view's id.
            View.OnClickListener tabListener = tab -> setTabSelected(tab.getId());
            rootView.findViewById(R.id.tab_mask).setOnClickListener(tabListener);
            rootView.findViewById(R.id.tab_hashtag).setOnClickListener(tabListener);
        }

        if (menuAdapter == null) {
            menuAdapter = new StickerMenuAdapter(menuItems);
            menuAdapter.listener = this;
            recyclerView = this.activity.findViewById(R.id.rcv_mask_list_sticker);
            recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 5));
            recyclerView.setAdapter(menuAdapter);

            // A missing key leaves newMaskIds null; a stored JSON integer list becomes the ids
            // still shown as new.
            String js = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("app_pref_new_masks", null);
            ArrayList<Integer> hs = null;
            if (js != null && js.length() >= 0) {
                Gson gson = new Gson();
                Type type = new IntegerListTypeToken().getType();
                hs = gson.fromJson(js, type);
            }
            newMaskIds = hs;
        }

        View tabIndi = rootView.findViewById(R.id.hashtag_setting_new_indicator);
        if (tabIndi != null) {
            // The default of 2 keeps the new indicator visible until the settings button is first
            // used, which stores 0.
            int hashNewCheck = PreferenceManager.getDefaultSharedPreferences(this.activity).
                    getInt("pref_hashtag_setting_new_indi_key", 2);
            if (hashNewCheck > 0) {
                tabIndi.setVisibility(View.VISIBLE);
            }
        }
        // The hashtag settings button opens the hashtag list over the camera screen; once used, its
        // new indicator is no longer shown.
        rootView.findViewById(R.id.btn_hashtag_setting).setOnClickListener(v -> {
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit()
                    .putInt("pref_hashtag_setting_new_indi_key", 0).apply();
            if (tabIndi != null) {
                tabIndi.setVisibility(View.GONE);
            }
            ((FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.vswfqeslide_in_up, R.anim.vswfqeslide_out_down)
                    .add(R.id.after_capture_fragment, new HashTagListFragment(), "HashTagListFragment").commit();
        });

        // The panel and the submenu close button are handed to the base class, which uses them for
        // showing and hiding the menu.
        View panel = rootView.findViewById(R.id.rlt_cam_sticker);
        View btnSubclose = getSubMenuView().findViewById(R.id.btn_submenu_close);
        setupMenu(panel, btnSubclose);
    }

    @Override
    public void onFaceDetectorInfo(J_FaceDetectorInfo faceDetectorInfo) {
        if (faceDetectorInfo != null) {
            FaceRenderState holder = previewHolder.renderer.faceState;
            if (holder != null) {
                // The face state's monitor guards both faceInfo and the pending counter, so the
                // check and the copy happen together.
                synchronized (holder) {
                    // A change from no face to a face is copied only on the second face-bearing
                    // report since the last such copy: the first report sets pendingDetections to
                    // 1 and is ignored, the second raises it to 2, copies and resets it to 0.
                    // Every other report is copied at once.
                    if (holder.faceInfo.numDetectedFaces == 0 && faceDetectorInfo.numDetectedFaces > 0) {
                        ++holder.pendingDetections;
                        if (holder.pendingDetections > 1) {
                            holder.faceInfo.copyFrom(faceDetectorInfo);
                            holder.pendingDetections = 0;
                        }
                    } else {
                        holder.faceInfo.copyFrom(faceDetectorInfo);
                    }
                }
            }
        }
    }

    @Override
    public View getSubMenuView() {
        return rootView.findViewById(R.id.submenu_mask);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setSubMenuVisible(visible);
    }

    public void refreshMenu() {
        long lastChange = AppSettings.loadHashTagRevision(activity);
        boolean hashChanged = lastChange != lastSettingsTime;
        boolean init = items == null;
        // The hashtag items are built on the first call and again only when the stored revision
        // moved, so a plain refresh keeps the current items.
        if (init || hashChanged) {
            lastSettingsTime = lastChange;
            ArrayList<HashTagManager.HashTag> hashTags = AppSettings.loadHashTags(activity);
            int size = hashTags.size();
            StickerCatalog.HashTagSticker[] loaded = new StickerCatalog.HashTagSticker[size];
            for (int i = 0; i < size; i++) {
                HashTagManager.HashTag tag = hashTags.get(i);
                tag.checkValid();
                loaded[i] = new StickerCatalog.HashTagSticker(tag);
            }
            items = loaded;
            submenu.setItems(items, false, 0);

            String js = PreferenceManager.getDefaultSharedPreferences(activity).getString("app_pref_new_hashtags", null);
            ArrayList<Integer> hs = null;
            if (js != null && js.length() >= 0) {
                Gson gson = new Gson();
                Type type = new IntegerListTypeToken().getType();
                hs = gson.fromJson(js, type);
            }
            newHashTagIds = hs;

            if (newHashTagIds != null && !newHashTagIds.isEmpty()) {
                // markNewItems returns how many stored ids still match items; when none do, for
                // example because the only new tag was deleted, the stored list is cleared.
                int newCount = submenu.markNewItems(newHashTagIds);
                if (newCount <= 0) {
                    AppSettings.saveNewHashtags(activity, null);
                    newHashTagIds = null;
                }
            } else {
                newHashTagIds = null;
            }
        }

        // Restores the saved selection: 0 selects no mask, 1 to 9999 looks the sticker up by id in
        // the grid, and 10000 or more looks it up among the hashtag items; a negative value
        // selects nothing.
        int maskIdx = PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_mask_index", 0);
        int needSelectIdx = R.id.tab_mask;
        if (maskIdx == 0) {
            selectDefault();
        } else if (maskIdx > 0 && maskIdx < 10000) {
            int index = -1;
            for (int i = 0; i < menuAdapter.items.length; ++i) {
                StickerCatalog.StickerData item = menuAdapter.items[i];
                if (item.id == maskIdx) {
                    index = i;
                    break;
                }
            }
            boolean ok = false;
            if (index >= 0) {
                // The grid sticker is reapplied only if its row is currently laid out, since
                // selectItem needs the row's menu view; otherwise the default is used.
                StickerMenuAdapter.StickerViewHolder viewHolder = (StickerMenuAdapter.StickerViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                if (viewHolder != null) {
                    ok = true;
                }
            }
            if (ok) {
                selectItem(((StickerMenuAdapter.StickerViewHolder) recyclerView.findViewHolderForAdapterPosition(index)).menuView,
                        menuAdapter.items[index], false, index);
            } else {
                selectDefault();
            }
        } else if (isHashTagId(maskIdx)) {
            needSelectIdx = R.id.tab_hashtag;
            ImageMenuView holder = submenu.findItem(indexOf(items, maskIdx));
            if (holder != null) {
                selectMenu(submenu, holder);
            } else {
                selectDefault();
            }
        }

        // The tab is set only on the first build, so later refreshes keep whichever tab is open.
        if (init) {
            setTabSelected(needSelectIdx);
        }
    }

    /**
     * An id of -1 is replaced by the none sticker as a user choice, and a repeated user tap on an
     * already selected item other than none does nothing. When the sticker's visible flag is
     * already set, nothing happens.
     */
    public void selectItem(ImageMenuView holder, BitmapSource item, boolean byUser, int position) {
        if (item != null) {
            int itemId = item.id;
            if (itemId == -1) {
                selectItem(null, StickerCatalog.noneSticker, true, -1);
            } else if (itemId != 0 && holder.isSelected() && byUser) {
            } else {
                StickerCatalog.StickerData sticker = (StickerCatalog.StickerData) item;
                if (!sticker.visible) {
                    // Source type 2 needs a download first; setting visible before starting makes
                    // further taps ignored while the download runs.
                    boolean needDownload = sticker.sourceType == 2;
                    if (needDownload) {
                        sticker.visible = true;
                        ((ImageView) holder.findViewById(R.id.imv_menu_download)).setVisibility(View.GONE);
                        LottieAnimationView loadingView = holder.findViewById(R.id.lav_menu_loading);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.playAnimation();
                        AssetDownloader.download(holder.getContext(), sticker.filePath,
                                sticker.fileName, new AssetDownloader.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The result is handled 500 ms later on the main
                                        // handler.
                                        handler.postDelayed(new DownloadSuccessTask(MaskMenuController.this, loadingView, sticker,
                                                item, position, holder, byUser), 500L);
                                    }

                                    @Override
                                    public void onFailure() {
                                        handler.postDelayed(new DownloadFailureTask(MaskMenuController.this, loadingView, sticker,
                                                holder, position), 500L);
                                    }
                                });
                    } else {
                        boolean converFromHtag = sticker.sourceType == 3;

                        updateSelection(item, position);
                        if (converFromHtag) {
                            applyMask(sticker, holder, item, byUser);
                        } else {
                            applyMask(sticker, holder, item, byUser);
                        }
                    }
                }
            }
        }
    }

    public final void selectDefault() {
        selectItem(null, StickerCatalog.noneSticker, false, -1);
    }

    /**
     * Moves the grid highlight to position and notifies both the old and the new row so they
     * rebind. A grid sticker then clears the hashtag selection, a hashtag id clears the grid
     * highlight again, and id 0 clears both.
     */
    public final void updateSelection(BitmapSource item, int position) {
        int prevSelect = menuAdapter.selectedPosition;
        menuAdapter.selectedPosition = position;
        if (prevSelect >= 0) {
            menuAdapter.notifyItemChanged(prevSelect);
        }

        if (menuAdapter.selectedPosition >= 0) {
            menuAdapter.notifyItemChanged(menuAdapter.selectedPosition);
        }

        if (item.id == 0) {
            submenu.clearSelection();
            prevSelect = menuAdapter.selectedPosition;
            menuAdapter.selectedPosition = -1;
            if (prevSelect >= 0) {
                menuAdapter.notifyItemChanged(prevSelect);
            }

            if (menuAdapter.selectedPosition >= 0) {
                menuAdapter.notifyItemChanged(menuAdapter.selectedPosition);
            }
        }

        if (item.id < 10000) {
            submenu.clearSelection();
        } else {
            prevSelect = menuAdapter.selectedPosition;
            menuAdapter.selectedPosition = -1;
            if (prevSelect >= 0) {
                menuAdapter.notifyItemChanged(prevSelect);
            }

            if (menuAdapter.selectedPosition >= 0) {
                menuAdapter.notifyItemChanged(menuAdapter.selectedPosition);
            }
        }
    }

    /**
     * Only the submenu's visibility changes; INVISIBLE keeps its layout space, so the grid does
     * not shift.
     */
    public void setTabSelected(int tabId) {
        if (tabId == R.id.tab_mask) {
            submenu.setVisibility(View.INVISIBLE);
        } else {
            submenu.setVisibility(View.VISIBLE);
        }
    }

    public final void applyMask(StickerCatalog.StickerData sticker, ImageMenuView holder,
                           BitmapSource item, boolean byUser) {
        Bitmap bitmap = sticker.createBitmap(activity);
        boolean faceMask = sticker.isFaceMask();
        // The three values come from the sticker's eye positions measured against the bitmap size
        // and go to the renderer in this order.
        float scale = sticker.getLeftEyeX(bitmap.getWidth());
        float offsetX = sticker.getRightEyeX(bitmap.getWidth());
        float offsetY = sticker.getEyeY(bitmap.getHeight());
        GLPreviewRenderer renderer = previewHolder.renderer;
        // The renderer is locked so the new mask is set as one change with respect to other code
        // holding the same lock.
        synchronized (renderer) {
            renderer.setMaskSticker(faceMask, sticker.id, sticker.maskType, sticker.anchorType,
                    sticker.blendMode, bitmap, scale, offsetX, offsetY, false);
        }

        int first = item.id;
        Activity a = activity;
        int maskIdx = first;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(a);
        SharedPreferences.Editor editor = pref.edit();
        String requestCode = AppSettings.requestCode;
        // Saved so that refreshMenu can restore this selection later.
        editor.putInt("pref_mask_index", maskIdx);
        editor.apply();

        selectedId = item.id;
        selectedMenuItem = item;

        // Starts or stops native face detection depending on the chosen mask
        if (callback != null) {
            int stickerId = sticker.id;
            int gridIndex = sticker.gridIndex;
            MaskCallback maskCallback = (MaskCallback) callback;
            PhotoModule screen = maskCallback.screen;
            if (screen.previewProcessor != null) {
                screen.cameraView.setLogoImage(gridIndex);
                // Id 0 turns face tracking off and destroys the native detector, but only if the
                // processor was running; otherwise nothing is torn down.
                if (stickerId == 0) {
                    maskCallback.screen.cameraController.disableFaceTracking();
                    PreviewCallbackProcessor processor = maskCallback.screen.previewProcessor;
                    Log.v("PreviewCallbackProcessor", "stop()");
                    if (processor.running) {
                        processor.running = false;
                        if (processor.faceDetector != null) {
                            Log.v("Unity", "destroy()");
                            JFaceDetectorJNI.destroy();
                            processor.faceDetector = null;
                        }
                    }
                } else if (maskCallback.screen.cameraController.isFaceTrackingSupported()) {
                    PhotoModule current = maskCallback.screen;
                    PreviewCallbackProcessor processor = current.previewProcessor;
                    processor.detectorConfig = current.detectorConfig;
                    synchronized (processor) {
                        Log.v("PreviewCallbackProcessor", "start()");
                        if (!processor.running) {
                            processor.running = true;
                            if (processor.faceDetector == null) {
                                processor.faceDetector = new FaceDetectorTask(processor.detectorConfig);
                                if (JFaceDetectorJNI.create() >= 0) {
                                    JFaceDetectorJNI.initialize();
                                }
                                FaceDetectorTask detector = processor.faceDetector;
                                detector.callback = processor;
                                detector.resultListener = processor.resultListener;
                            }
                        }
                    }
                }
            }
        }

        // 自动切到对应的滤镜
        if (byUser && eventListener != null) {
            // Stickers 506 and 507 each switch the filter to index 24 only on their first user
            // pick, because the flag is stored as false afterwards.
            if (selectedId == 506) {
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_mask_force_dreamlover", true)) {
                    eventListener.selectFilterIndex(24);
                    SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    editor2.putBoolean("pref_mask_force_dreamlover", false);
                    editor2.apply();
                }
            } else if (selectedId == 507) {
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_mask_force_misskitten", true)) {
                    eventListener.selectFilterIndex(24);
                    SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    editor2.putBoolean("pref_mask_force_misskitten", false);
                    editor2.apply();
                }
            }
        }

        // A user pick of an item still marked new clears its marker and removes its id from the
        // matching stored list, hashtag ids through AppSettings and grid ids as JSON under
        // app_pref_new_masks.
        if (byUser && holder != null) {
            boolean newVisible = holder.newItemView.getVisibility() == View.VISIBLE;
            if (newVisible) {
                holder.setNewItemVisible(false);

                if (newHashTagIds != null && isHashTagId(selectedId)) {
                    newHashTagIds.remove(Integer.valueOf(selectedId));
                    AppSettings.saveNewHashtags(activity, newHashTagIds);
                    if (newHashTagIds.isEmpty()) {
                        newHashTagIds = null;
                    }
                } else if (newMaskIds != null && selectedId > 0 && selectedId < 10000) {
                    newMaskIds.remove(Integer.valueOf(selectedId));

                    Activity a2 = activity;
                    String js = null;
                    ArrayList<Integer> hs = newMaskIds;
                    SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(a2);
                    SharedPreferences.Editor editor2 = pref2.edit();
                    if (hs != null && !hs.isEmpty()) {
                        Gson gson = new Gson();
                        js = gson.toJson(hs);
                        editor2.putString("app_pref_new_masks", js);
                    } else {
                        // The key is removed when no ids remain, so the constructor later leaves
                        // newMaskIds null; commit writes synchronously.
                        editor2.remove("app_pref_new_masks");
                    }
                    editor2.commit();

                    // Emptied lists are set to null so the checks above skip them on later picks.
                    if (newMaskIds.isEmpty()) {
                        newMaskIds = null;
                    }
                }
            }
        }
    }

    @Override
    public void onSubMenuChanged(ImageMenuView menu, BitmapSource item, boolean fromUser) {
        // Hashtag picks have no grid row, so position -1 is passed, which clears the grid
        // highlight in updateSelection.
        selectItem(menu, item, fromUser, -1);
    }

    @Override
    public void onMenuAdded(ImageMenuView menu) {
    }

    public boolean isHashTagId(int catalogId) {
        // The 10000 boundary separates hashtag ids from grid sticker ids, matching the 1 to 9999
        // range that refreshMenu and applyMask treat as grid stickers.
        return catalogId >= 10000;
    }

}
