/*
 * Handles the end of saving a captured photo's temporary copy and then finishes the capture. On
 * success it stamps the logo onto the bitmap, may pass the image to the activity, marks the
 * capture as done, and then either queues a second save through the activity's mediaSaveService
 * when autoSave is set or recycles the bitmap. Afterwards it reads the current filter, sticker and
 * timestamp state and logs tracking events. All module state it reads and writes, such as
 * captureState, surfaceHidden, autoSave and showAfterCapture, is reached through moduleRef.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belrorix.filter.decorator.inter.helper.OutputFormat;
import com.belrorix.filter.reflection.utils.TimeStampManager;
import com.belrorix.filter.roles.upfetch.TimeSelectionView;

import overlays.FilterPanel;
import app.bitmap.BitmapSource;
import app.filter.ui3.PhotoViewFragment;
import app.filter.ui.FilterMenuController;
import stickerpanel.StickerController;
import texts.TextStyles;
import app.filter.panels.TimeSelectionController;
import tracking.EventTracker;

public class PhotoSaveCallback implements MediaSaveService.MediaSaveCallback {
    public final PhotoModule.PhotoModuleRef moduleRef;
    public final Bitmap bitmap;
    public final OutputFormat format;
    public final int orientation;

    /**
     * Keeps the bitmap, format and orientation so the same image can be saved a second time from
     * onImageSaved.
     */
    public PhotoSaveCallback(PhotoModule.PhotoModuleRef moduleRef, Bitmap bitmap, OutputFormat format, int orientation) {
        this.moduleRef = moduleRef;
        this.bitmap = bitmap;
        this.format = format;
        this.orientation = orientation;
    }

    @Override
    public void onImageSaved(Uri uri) {
        // The capture view is reset and the shutter re-enabled before the uri check, so a failed
        // save still leaves the camera ready for the next shot.
        moduleRef.photoModule.uiController.resetCaptureView();
        moduleRef.photoModule.uiController.setShutterEnabled(true);

        // A null uri means the temporary save failed; the method reports it and returns before the
        // logo, the state change or the second save, leaving captureState as it was.
        if (uri == null) {
            Log.e("PhotoModule", "can't save a temp image");
            moduleRef.photoModule.activity.showSaveFailure("Capture_Temp", MediaSaveService.ERROR_CODE);
            return;
        }

        // applyLogo draws into bitmap in place, so both the picked-image step and the gallery save
        // get the stamped image; the returned bounds are ignored.
        PhotoLogoMenu.applyLogo(moduleRef.photoModule.activity, bitmap);
        if (moduleRef.photoModule.captureState != PhotoModule.CaptureState.THUMBNAIL_DONE
                || moduleRef.photoModule.surfaceHidden) {
            // The activity gets the image unless the thumbnail step had already finished while the
            // surface was visible.
            moduleRef.photoModule.activity.applyPickedImage(uri, bitmap);
        }
        // Set only after the test above, which needs the state the quick pass left.
        moduleRef.photoModule.captureState = PhotoModule.CaptureState.CAPTURE_DONE;

        if (moduleRef.photoModule.autoSave) {
            // The inner callback's uri parameter shadows the outer one and holds the result of
            // this second save.
            moduleRef.photoModule.activity.mediaSaveService.addImage(bitmap, format, orientation, uri, null, new MediaSaveService.MediaSaveCallback() {
                @Override
                public void onImageSaved(Uri uri) {

                    if (moduleRef.photoModule.showAfterCapture) {
                        PhotoViewFragment fragment = moduleRef.photoModule.activity.getPhotoViewFragment();
                        if (fragment != null) {
                            fragment.setOutputUri(uri);
                        }
                    }
                    PhotoUi ui = moduleRef.photoModule.uiController;
                    // The last capture uri is stored even when it is null, and in that case the
                    // thumbnail is reset.
                    AppSettings.saveLastCaptureUri(ui.activity, uri);
                    if (uri == null) {
                        ui.resetThumbnail();
                    }

                    // A null uri or one that ImageUtil.isFileUri accepts both count as a failed
                    // save to the Gallery.
                    if (uri == null || ImageUtil.isFileUri(uri)) {
                        Log.e("PhotoModule", "can't save a image to Gallery");
                        moduleRef.photoModule.activity.showSaveFailure("Capture_Gallery", MediaSaveService.ERROR_CODE);
                    }
                }
            });
        } else {
            // Without autoSave the bitmap is recycled here, so nothing after this point may draw
            // from it; the fragment's output uri is cleared.
            bitmap.recycle();
            PhotoViewFragment fragment = moduleRef.photoModule.activity.getPhotoViewFragment();
            if (fragment != null) {
                fragment.setOutputUri(null);
            }
        }

        PhotoUi ui = moduleRef.photoModule.uiController;
        ScreenLayoutUtil.ScreenLayout screenLayout = ui.captureController.currentLayout.ratio;
        ScreenLayoutUtil.ScreenLayout squareLayout = ScreenLayoutUtil.ScreenLayout.Ratio_1to1;
        CameraActivity activity = ui.activity;
        // The DisplayInfo singleton is created on first use.
        if (DisplayInfo.instance == null) {
            DisplayInfo.instance = DisplayInfo.create(activity);
        }
        boolean fixedLayout = ui.captureController.currentLayout.multifilter;
        FilterMenuController effectMenu = ui.filterController;
        BitmapSource selectedItem = effectMenu.subMenuContainer.getSelectedItem();
        if (selectedItem != null) {
            // Only a selected filter item gets its bitmap loaded.
            selectedItem.loadBitmap(effectMenu.activity);
        }
        if (!fixedLayout) {
            int rows = ui.captureController.getCaptureRows();
            if (ui.captureController.getCaptureColumns() * rows > 1) {
                ui.captureController.getCaptureRows();
                ui.captureController.getCaptureColumns();
            }
        }
        EventTracker.logEvent();
        StickerController overlayMenu = ui.stickerController;
        int selectedIndex = overlayMenu.selectedIndex;
        // Index 0 logs nothing; text items and other stickers log in separate branches.
        if (selectedIndex != 0) {
            if (overlayMenu.isTextItem(selectedIndex)) {
                BitmapSource overlay = ui.stickerController.selectedItem;
                if (overlay instanceof TextStyles.TextItem) {
                    String mText = ((TextStyles.TextItem) overlay).label.mText;
                }
                EventTracker.logEvent();
            } else {
                EventTracker.logEvent();
            }
        }
        FilterPanel filterPanel = ui.effectController;
        // Timestamp logging happens only when the effect panel exists, is visible and has a stamp.
        if (filterPanel != null && filterPanel.visible) {
            TimeStampManager.TimeStamp stamp = filterPanel.timeStamp;
            if (stamp != null) {
                if (stamp.isDefault()) {
                    EventTracker.logEvent();
                } else {
                    TimeSelectionController timeSelection = ui.bottomMenu;
                    TimeSelectionView selectionView = timeSelection.timeSelectionView;
                    // The position comes from the selection view when it exists, otherwise from
                    // the "app_pref_time_stamp_selected" preference, defaulting to 0.
                    if (selectionView != null) {
                        selectionView.getPosition();
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(timeSelection.activity).getInt("app_pref_time_stamp_selected", 0);
                    }
                    EventTracker.logEvent();
                }
            }
        }
    }
}
