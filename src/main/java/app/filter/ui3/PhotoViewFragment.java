/*
 * Shows one photo. It decodes a source Uri in a background task, copies the result, draws an
 * optional white or black grid frame and a logo onto the copy, and displays it. onCreate reads the
 * arguments that pick the source, the gallery and auto-save behaviour, the edit mode and the grid
 * size. onCreateView wires the buttons, logo menu and share controller and starts the load. The
 * host must implement PhotoViewListener: it performs the save, reports back through setOutputUri,
 * and is asked to switch away on back, swipe, delete or a failed load.
 */
package app.filter.ui3;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import logos.LogoConfig;
import com.applovin.impl.sdk.LogoHint;
import com.belrorix.filter.gesture.dynamic.messages.AlbumLoader;
import com.belrorix.filter.gesture.dynamic.messages.AppSettings;
import com.belrorix.filter.gesture.dynamic.messages.DisplayUtils;
import com.belrorix.filter.gesture.dynamic.messages.PhotoLogoMenu;
import com.belrorix.filter.gesture.dynamic.messages.ScreenLayoutUtil;
import com.belrorix.filter.gesture.dynamic.messages.SnsShareController;
import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.http.session.home.MultiToggleButton;
import listener.PhotoViewListener;
import imaging.BitmapLoader;
import sweet.selfie.filters.snap.R;

public class PhotoViewFragment extends androidx.fragment.app.Fragment {
    public static final int DEFAULT_EDIT_MODE = 0;
    public Activity activity;
    public PhotoViewListener listener;
    public View.OnClickListener deleteClickListener;
    public TextView saveLabel;
    public View.OnClickListener saveClickListener;
    public GestureDetector.OnGestureListener gestureListener;
    public boolean hostAttached;
    /**
     * 2 shows the filter button and 1 shows the frame toggle; any other value shows neither.
     */
    public int editMode;
    public boolean galleryMode;
    public LoadBitmapTask loadTask;
    public View.OnTouchListener touchListener;
    public GestureDetector gestureDetector;
    public Uri sourceUri;
    /**
     * Decoded, rotated image, kept unchanged so the frame can be redrawn on a fresh copy; recycled
     * in onDestroy.
     */
    public Bitmap sourceBitmap;
    /**
     * Mutable copy of sourceBitmap with the frame and logo drawn on it; this is what photoView
     * shows.
     */
    public Bitmap renderedBitmap;
    public int sourceRotation;
    /**
     * Saved image reported by the host through setOutputUri; the delete button removes this Uri
     * and does nothing while it is null.
     */
    public Uri outputUri;
    public ViewGroup rootContainer;
    public View rootView;
    public View photoFrame;
    public ImageView photoView;
    public View logoView;
    public ProgressBar progressBar;
    /**
     * When true the screen opens in delete mode (setSaveMode(false)), otherwise it opens offering
     * save.
     */
    public boolean autoSaveMode;
    public ImageView deleteOrSaveButton;
    public ImageView savedIcon;
    /**
     * True while the save button is active and the delete button is hidden.
     */
    public boolean saveMode;
    /**
     * Set once setOutputUri has run; while false, onCreateView opens with the progress bar shown.
     */
    public boolean hasResult;
    /**
     * When set, the next setOutputUri shares the output image and clears the flag.
     */
    public boolean pendingSave;
    public Uri lastUri;
    public Uri shareUri;

    public SnsShareController shareController;
    public PhotoLogoMenu logoMenu;
    /**
     * Grid size for the frame lines; the default of 1 by 1 draws only an outer border.
     */
    public int colCount;
    public int rowCount;

    public Runnable updateLogoRunnable;
    public Runnable applyFrameRunnable;

    /**
     * All listeners and runnables are built here, so they exist before onCreateView attaches them
     * to views.
     */
    public PhotoViewFragment() {
        this.activity = null;
        this.listener = null;
        this.gestureListener = new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down is what lets the rest of the gesture, and so a fling, arrive.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector never saw the down event; such flings are
                // ignored.
                if (e1 != null) {
                    float xDistance = Math.abs(e1.getX() - e2.getX());
                    float yDistance = Math.abs(e1.getY() - e2.getY());
                    // Only a mostly horizontal fling counts, in either direction: a drag of 300 px
                    // across and 40 px down with the larger velocity on x goes back.
                    if (Math.abs(velocityX) > Math.abs(velocityY) && xDistance > yDistance) {
                        // Swipe
                        handleBack();
                        return true;
                    }
                }
                return false;
            }
        };
        this.hostAttached = false;
        this.editMode = 0;
        this.autoSaveMode = false;
        this.galleryMode = false;
        this.saveMode = false;
        this.deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts once the host has reported a saved image.
                if (outputUri != null) {
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri uri = outputUri;
                    boolean deleteCompleted = false;
                    try {
                        // Any throwable counts as failure; the user then sees no toast and stays
                        // on this screen.
                        contentResolver.delete(uri, null, null);
                        deleteCompleted = true;
                    } catch (java.lang.Throwable e) {
                        Log.e("CameraStorage", "Failed to delete image: " + uri);
                        deleteCompleted = false;
                    }
                    if (deleteCompleted) {
                        Toast.makeText(activity,
                                getString(R.string.deleted), Toast.LENGTH_SHORT)
                                .show();

                        // After a successful delete there is nothing left to show, so the host is
                        // asked to switch away.
                        notifyHostFinished();
                    }
                }
            }
        };
        this.loadTask = null;
        this.touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // gestureDetector is created later, in onCreateView, which finishes before any
                // touch can reach the root view.
                return PhotoViewFragment.this.gestureDetector.onTouchEvent(event);
            }
        };
        this.sourceBitmap = null;
        this.sourceRotation = 0;
        this.colCount = 1;
        this.rowCount = 1;
        this.saveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        };
        this.hasResult = false;
        this.pendingSave = false;
        this.outputUri = null;
        this.renderedBitmap = null;
        this.lastUri = null;
        this.sourceUri = null;

        this.updateLogoRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs posted on logoView after a bitmap is shown; it is skipped once the fragment
                // has detached or the views are missing.
                if (PhotoViewFragment.this.hostAttached && PhotoViewFragment.this.photoView != null
                        && PhotoViewFragment.this.logoView != null) {
                    View logoContainer = PhotoViewFragment.this.logoView;
                    Drawable logo = getResources().getDrawable(
                            R.drawable.vswfqeno_logo);
                    Drawable image = PhotoViewFragment.this.photoView.getDrawable();

                    Rect viewRect = new Rect(0, 0,
                            PhotoViewFragment.this.photoView.getWidth(),
                            PhotoViewFragment.this.photoView.getHeight());

                    int w, h;
                    // Finds the rectangle the image takes when scaled to fit the view and
                    // centered. Image 3000x4000 (ratio 0.75) in a 1080x1080 view (ratio 1.0) is
                    // narrower, so w = 3000*1080/4000 = 810, h = 1080, deltaLeft = 135, deltaTop =
                    // 0, and viewRect becomes 135..945 by 0..1080.
                    if ((float) image.getIntrinsicWidth()
                            / (float) image.getIntrinsicHeight() < (float) viewRect
                                    .width()
                                    / (float) viewRect.height()) {
                        w = (image.getIntrinsicWidth() * viewRect
                                .height())
                                / image.getIntrinsicHeight();
                        h = viewRect.height();
                    } else {
                        w = viewRect.width();
                        h = (image.getIntrinsicHeight() * viewRect
                                .width())
                                / image.getIntrinsicWidth();
                    }
                    // Integer halving drops an odd pixel, for example a gap of 271 gives 135.
                    int deltaLeft = (viewRect.width() - w) / 2;
                    int deltaTop = (viewRect.height() - h) / 2;
                    viewRect.left += deltaLeft;
                    viewRect.right -= deltaLeft;
                    viewRect.top += deltaTop;
                    viewRect.bottom -= deltaTop;

                    Rect desired = PhotoLogoMenu.computeLogoBounds(
                            viewRect,
                            logo.getIntrinsicWidth(),
                            logo.getIntrinsicHeight());

                    // delta is the logo's inset from the displayed image's right edge; reusing it
                    // for the bottom margin gives an equal inset on both sides. The letterbox
                    // offsets are added so the inset is measured from the image rather than from
                    // the view.
                    int delta = viewRect.right - desired.right;
                    // The cast requires the logo's parent to be a FrameLayout.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logoContainer
                            .getLayoutParams();
                    params.width = desired.width();
                    params.height = desired.height();
                    params.setMargins(0,
                            0,
                            deltaLeft + delta,
                            deltaTop + delta);
                    logoContainer.setLayoutParams(params);
                } else {
                    Log.e("PhotoViewFragment", "failed to update photo logo");
                }
            }
        };

        this.applyFrameRunnable = new Runnable() {
            @Override
            public void run() {
                // Asks DisplayUtils to refresh the layout of the root container.
                DisplayUtils.refreshLayout(rootContainer);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        Log.d("PhotoViewFragment", "onAttach");
        super.onAttach(context);
        // The host must implement PhotoViewListener, or attaching throws.
        if (context instanceof PhotoViewListener) {
            this.listener = (PhotoViewListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        // Read by updateLogoRunnable so that logo placement stops once the fragment detaches.
        this.hostAttached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("PhotoViewFragment", "onCreate");
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Each getBoolean and getInt passes the current field as its default, so a missing key
            // keeps the constructor value.
            this.sourceUri = (Uri) arguments.getParcelable("sourceUri");
            this.autoSaveMode = arguments.getBoolean("autoSaveMode",
                    this.autoSaveMode);
            this.galleryMode = arguments.getBoolean("galleryMode",
                    this.galleryMode);
            this.editMode = arguments.getInt("editMode", this.editMode);
            this.colCount = arguments.getInt("colCount", this.colCount);
            this.rowCount = arguments.getInt("rowCount", this.rowCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Cached here because LoadBitmapTask and most later calls use it, so loading can only
        // start after this line.
        this.activity = getActivity();
        this.rootView = inflater.inflate(
                R.layout.vswfqefragment_photo_view,
                container, false);
        // Touches on the root feed the gesture detector, which turns horizontal flings into back.
        this.rootView.setOnTouchListener(this.touchListener);
        this.photoView = this.rootView
                .findViewById(R.id.photoView);
        this.photoFrame = this.rootView.findViewById(R.id.photoFrame);
        this.logoView = this.rootView.findViewById(R.id.photo_logo);
        this.progressBar = this.rootView
                .findViewById(R.id.loading);

        // back button
        this.rootView
                .findViewById(R.id.fml_cam_shutter_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBack();
                    }
                });

        // editor
        this.rootView
                .findViewById(R.id.imv_cam_shutter_editor)
                .setOnClickListener(
                        new com.applovin.impl.mediation.debugger.ui.testmode.ClickActions(this, 4));

        // share
        this.rootView
                .findViewById(
                        R.id.imv_cam_shutter_share)
                .setOnClickListener(
                        new PanelToggleListener(this));

        // delete or save button
        setSaveMode(!this.autoSaveMode);

        // avoid overlap with UI
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int minBottomSpace = DisplayUtils.dpToPx(110);
        // Checks whether a 3:4 frame at full width leaves minBottomSpace below it. On a 1080x1700
        // screen with minBottomSpace at 330, 1700 - 1440 = 260 is too small, so the frame becomes
        // 1370 high and 3*1370/4 = 1027 wide.
        if (metrics.heightPixels - (4 * metrics.widthPixels / 3) < minBottomSpace) {
            int height = metrics.heightPixels - minBottomSpace;
            ViewGroup.LayoutParams params = this.photoFrame
                    .getLayoutParams();
            params.height = height;
            params.width = 3 * height / 4;
            this.photoFrame.setLayoutParams(params);
        }

        if (this.editMode == 2) {
            View effectsButton = this.rootView
                    .findViewById(R.id.btn_filter);
            effectsButton.setVisibility(View.VISIBLE);
            effectsButton
                    .setOnClickListener(
                            new EditFilterClickListener(
                                    this));
        } else if (this.editMode == 1) {
            MultiToggleButton buttonToggle = this.rootView
                    .findViewById(R.id.btn_photo_frame);
            buttonToggle.setVisibility(View.VISIBLE);
            buttonToggle
                    .setOnSelectedChangeListener(
                            new ToggleSelectionListener(this));
        }

        if (this.logoView != null) {
            // With the logo setting off, logoMenu stays null, so applyFrame draws no logo and
            // showBitmap skips logo placement.
            if (!(AppSettings.getBooleanSetting(activity,
                    "app_pref_settings_logo_key"))) {
                this.logoView.setVisibility(View.GONE);
            } else {
                this.logoMenu = new PhotoLogoMenu(this.activity, this.rootView);

                SubMenuContainer submenu = this.logoMenu.submenu;
                // The stored index, default 0, picks the initial item from LogoConfig.logos and
                // must lie within that array.
                this.logoMenu.selectMenu(submenu,
                        submenu.findItem(LogoConfig.logos[PreferenceManager
                                .getDefaultSharedPreferences(this.activity)
                                .getInt(
                                        "pref_photo_logo_index",
                                        0)]));

                // In gallery mode the submenu's close control is hidden; the same is done for the
                // share submenu below.
                if (this.galleryMode) {
                    View closeContainer = this.logoMenu.getSubMenuView()
                            .findViewById(R.id.submenu_close_container);
                    if (closeContainer != null) {
                        closeContainer.setVisibility(View.GONE);
                    }
                }

                this.logoMenu.logoListener = new PhotoViewHostListener(this);
                this.logoMenu.toggleListener = new SlideVisibilityListener(
                        this);
            }
        }

        this.shareController = new SnsShareController(
                this.activity, this.rootView);
        if (this.galleryMode) {
            View closeContainer = this.shareController.getSubMenuView().findViewById(
                    R.id.submenu_close_container);
            if (closeContainer != null) {
                closeContainer.setVisibility(View.GONE);
            }
        }
        this.shareController.shareListener = new ControllerHolder(
                this);

        this.gestureDetector = new GestureDetector(
                this.activity, this.gestureListener);

        // The progress bar stays up until the host reports a result through setOutputUri.
        showProgress(!this.hasResult);
        // If a decoded bitmap is still held when the view is rebuilt, it is framed again at once;
        // a set sourceUri still starts a fresh load that replaces it.
        if (this.sourceBitmap != null) {
            applyFrameToSource();
        }
        if (this.sourceUri != null) {
            loadSource(this.sourceUri);
        }

        // One second later, the watermark hint is shown while the stored counter is positive, and
        // the counter is decremented. With the default of 1 the first visit stores 0 and shows the
        // hint, and later visits skip it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                View hide = PhotoViewFragment.this.logoView;
                final int countShowWatermark = PreferenceManager
                        .getDefaultSharedPreferences(activity)
                        .getInt("pref_show_indicator_more_watermark", 1);

                if (countShowWatermark > 0) {
                    int countTemp = countShowWatermark - 1;
                    if (countTemp >= 0) {
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        edit.putInt("pref_show_indicator_more_watermark", countTemp);
                        edit.apply();

                        new Handler(activity.getMainLooper()).post(new LogoHint(PhotoViewFragment.this, hide));
                    }
                }
            }
        }, 1000);

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        Log.d("PhotoViewFragment", "onDestroy");
        // cancel(false) does not interrupt a running decode; a cancelled AsyncTask delivers to
        // onCancelled instead of onPostExecute.
        if (this.loadTask != null) {
            this.loadTask.cancel(false);
            this.loadTask = null;
        }
        if (this.sourceBitmap != null) {
            if (!this.sourceBitmap.isRecycled()) {
                this.sourceBitmap.recycle();
            }
            this.sourceBitmap = null;
        }
        // The view is cleared before renderedBitmap is recycled, so it never draws a recycled
        // bitmap.
        if (this.photoView != null) {
            this.photoView.setImageBitmap(null);
        }
        if (this.renderedBitmap != null) {
            if (!this.renderedBitmap.isRecycled()) {
                this.renderedBitmap.recycle();
            }
            this.renderedBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.d("PhotoViewFragment", "onDetach");
        this.hostAttached = false;
        this.listener = null;
        if (this.logoView != null) {
            // Drops any pending logo placement so it cannot run after detach.
            this.logoView.removeCallbacks(this.updateLogoRunnable);
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        Log.d("PhotoViewFragment", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("PhotoViewFragment", "onResume");
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Hands control back to the host; once detached the listener is null and nothing happens.
     */
    public void notifyHostFinished() {
        if (this.listener != null) {
            this.listener.switchFragment(this);
        }
    }

    // Decodes the source image off the main thread and applies its stored rotation.
    public class LoadBitmapTask extends AsyncTask {
        /**
         * Orientation read from the source by BitmapLoader.getRotation; the decoded bitmap is
         * rotated by it.
         */
        public int rotation;
        public Rect cropRect;
        public Context appContext;
        public int targetSize;

        /**
         * targetSize is the longer screen side, for example 2340 on a 1080x2340 display. Build
         * this task on the main thread after onCreateView has set activity.
         */
        public LoadBitmapTask() {
            this.rotation = 0;
            this.cropRect = new Rect();
            this.appContext = null;
            this.targetSize = 0;
            DisplayMetrics metrics = new DisplayMetrics();
            PhotoViewFragment.this.activity.getWindowManager()
                    .getDefaultDisplay().getMetrics(metrics);
            this.targetSize = Math.max(metrics.heightPixels,
                    metrics.widthPixels);
            this.appContext = PhotoViewFragment.this.activity;
        }

        @Override
        public Object doInBackground(Object... params) {
            // The cast holds because loadSource passes a Uri[], which the varargs call receives as
            // the array itself.
            final Uri uri = ((Uri[]) params)[0];
            Bitmap bitmap = BitmapLoader.loadBitmap(uri,
                    this.appContext,
                    this.targetSize, this.cropRect, false);
            this.rotation = BitmapLoader.getRotation(this.appContext, uri);
            // A failed decode stays null, for onPostExecute to report.
            if (this.rotation != 0 && bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.preRotate(this.rotation);
                bitmap = Bitmap
                        .createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrix,
                                false);
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            // A result that arrives after cancellation is dropped.
            if (!isCancelled()) {
                RectF selection = new RectF(this.cropRect);
                final Bitmap bmp = bitmap;
                final int rotation = this.rotation;
                // The fields are stored before validation, so a failed decode leaves sourceBitmap
                // null.
                PhotoViewFragment.this.sourceBitmap = bitmap;
                PhotoViewFragment.this.sourceRotation = rotation;
                // A null or zero-size image shows a toast, sets RESULT_CANCELED on the activity
                // and leaves this screen.
                if (bmp == null
                        || bmp.getWidth() == 0
                        || bmp.getHeight() == 0) {
                    Log.w("PhotoViewFragment",
                            "couldn't load");
                    Toast.makeText(
                            PhotoViewFragment.this.activity,
                            getString(R.string.cannot_load_image), Toast.LENGTH_SHORT)
                            .show();
                    PhotoViewFragment.this.getActivity()
                            .setResult(Activity.RESULT_CANCELED,
                                    new Intent());
                    PhotoViewFragment.this.notifyHostFinished();
                } else {
                    PhotoViewFragment.this.applyFrameToSource();
                }
            }
        }
    }

    /**
     * Drawing goes onto a fresh mutable copy, so sourceBitmap never gets frame or logo pixels. The
     * previous copy is recycled first. Before photoView is laid out its size is 0, so applyFrame
     * falls back to its default stroke scale.
     */
    public void applyFrameToSource() {
        if (this.sourceBitmap != null) {
            if (this.renderedBitmap != null) {
                this.renderedBitmap.recycle();
            }
            this.renderedBitmap = this.sourceBitmap
                    .copy(this.sourceBitmap.getConfig(), true);
            applyFrame(this.renderedBitmap, photoView.getWidth(),
                    photoView.getHeight());
            showBitmap(this.renderedBitmap);
        }
    }

    /**
     * The stroke is scaled by the bitmap's short side over the view's short side, so it looks the
     * same on screen. A 3000x4000 bitmap in a 1080x1440 view gives 3000/1080 ≈ 2.78, and the scale
     * is 0.5 when the view size is unknown.
     */
    public final void applyFrame(Bitmap bitmap, int viewWidth, int viewHeight) {
        float strokeSize = 0.5f;
        if (viewWidth > 0 && viewHeight > 0) {
            strokeSize = (float) Math.min(bitmap.getWidth(), bitmap.getHeight())
                    / (float) Math.min(viewWidth, viewHeight);
        }

        MultiToggleButton frameStyle = this.rootView
                .findViewById(R.id.btn_photo_frame);
        // Frame index 0 draws no grid, 2 draws black lines and any other value draws white lines.
        int frameId = frameStyle.getSelectIndex();
        if (frameId != 0) {
            int frameColor = Color.WHITE;
            if (frameId == 2) {
                frameColor = Color.BLACK;
            }

            int numX = this.colCount;
            int numY = this.rowCount;
            float strokeWidth = getResources()
                    .getDimension(
                            R.dimen.photo_frame_stroke_size)
                    * strokeSize;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(frameColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            Rect rect = new Rect(0, 0, width, height);
            // Each cell rectangle returned by ScreenLayoutUtil.partition is drawn as a stroked
            // outline.
            Rect[] rectPartition = ScreenLayoutUtil.partition(
                    rect, numY, numX,
                    false);
            float halfStroke = strokeWidth / 2.0f;
            // Strokes are centered on the edge, so outer edges move inward by half a stroke to
            // keep the border inside the bitmap. The Rect fields are int, so += truncates: with
            // halfStroke 5.55, left 0 becomes 5 and then 4. The one-pixel growth on every side
            // makes neighbouring cells' lines overlap.
            for (Rect r : rectPartition) {
                if (r.left == rect.left) {
                    r.left += halfStroke;
                }
                r.left--;
                if (r.top == rect.top) {
                    r.top += halfStroke;
                }
                r.top--;
                if (r.right == rect.right) {
                    r.right -= halfStroke;
                }
                r.right++;
                if (r.bottom == rect.bottom) {
                    r.bottom -= halfStroke;
                }
                r.bottom++;
                canvas.drawRect(r, paint);
            }
        }

        // The logo is drawn into the bitmap only when the logo setting created a menu.
        if (this.logoMenu != null) {
            PhotoLogoMenu.applyLogo(this.activity, bitmap);
        }
    }

    /**
     * Looks the views up on each call. The delete button always keeps the delete listener but is
     * invisible in save mode, where the save button gets the save listener and a borderless
     * ripple; in delete mode the save button loses both.
     */
    public void setSaveMode(boolean setSave) {
        this.saveMode = setSave;
        this.deleteOrSaveButton = this.rootView
                .findViewById(R.id.btn_delete_or_save);
        this.savedIcon = this.rootView
                .findViewById(R.id.imv_cam_saved_icon);
        ImageView saveButton = this.rootView
                .findViewById(R.id.imv_cam_save);

        this.saveLabel = this.rootView
                .findViewById(R.id.txt_save_cam_delete);
        this.deleteOrSaveButton.setOnClickListener(this.deleteClickListener);
        this.deleteOrSaveButton
                .setImageResource(R.drawable.vswfqeimg_delete);
        if (setSave) {
            this.deleteOrSaveButton.setVisibility(View.INVISIBLE);
            this.savedIcon
                    .setImageResource(R.drawable.vswfqeic_came_save);
            this.saveLabel.setText(R.string.save);
            this.saveLabel.setVisibility(View.INVISIBLE);
            saveButton.setOnClickListener(this.saveClickListener);
            TypedValue outValue = new TypedValue();
            this.requireContext().getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless,
                    outValue, true);
            saveButton.setBackgroundResource(outValue.resourceId);
        } else {
            this.deleteOrSaveButton.setVisibility(View.VISIBLE);
            this.savedIcon.setImageResource(R.drawable.vswfqeic_cam_done);
            this.saveLabel.setText(R.string.delete);
            this.saveLabel.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(null);
            saveButton.setBackgroundResource(0);
        }

    }

    /**
     * The logo menu, then the share controller, may take the back press when their onBackPressed
     * returns true; otherwise the host switches away.
     */
    public void handleBack() {
        if (this.logoMenu != null && this.logoMenu.onBackPressed()) {
            return;
        }
        if (this.shareController != null && this.shareController.onBackPressed()) {
            return;
        }
        notifyHostFinished();
    }

    /**
     * Progress is shown before the host is asked and is hidden only by setOutputUri. If the host
     * accepts the save the screen switches to delete mode; with no listener nothing happens.
     */
    public final void save() {
        boolean saveHandled = false;
        if (this.listener != null) {
            this.showProgress(true);

            saveHandled = this.listener.handlePickedImage(this.sourceUri,
                    this.outputUri, this.sourceRotation);
        }

        if (saveHandled) {
            setSaveMode(false);
        }
    }

    /**
     * Called by the host when saving ends: it hides progress and marks the result. A null uri
     * means nothing was saved, so save mode returns.
     */
    public void setOutputUri(Uri uri) {
        this.outputUri = uri;
        showProgress(false);
        this.hasResult = true;
        if (uri == null) {
            this.setSaveMode(true);
        }

        if (this.pendingSave) {
            this.pendingSave = false;
            AlbumLoader.shareImage(this.activity, this.outputUri, null);
        }
    }

    /**
     * Does nothing before the view exists; it needs setSaveMode to have found the three views,
     * while the progress bar may be absent.
     */
    public final void showProgress(boolean show) {
        if (this.rootView != null) {
            if (show) {
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
                this.deleteOrSaveButton.setVisibility(View.INVISIBLE);
                this.saveLabel.setVisibility(View.INVISIBLE);
                this.savedIcon.setVisibility(View.INVISIBLE);
            } else {
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.GONE);
                }
                this.deleteOrSaveButton.setVisibility(View.VISIBLE);
                this.saveLabel.setVisibility(View.VISIBLE);
                this.savedIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Null or recycled bitmaps are skipped. Logo placement is posted to run after layout, and any
     * earlier pending post is removed so only one runs.
     */
    public final void showBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (this.photoView != null) {
                this.photoView.setImageBitmap(bitmap);
                if (this.logoMenu != null && this.logoView != null) {
                    this.logoView
                            .removeCallbacks(this.updateLogoRunnable);
                    this.logoView.post(this.updateLogoRunnable);
                }
            }
        }
    }

    /**
     * Cancelling the previous task makes its late result be ignored. A null uri shows a toast and
     * leaves this screen.
     */
    public final void loadSource(Uri uri) {
        if (uri != null) {
            if (this.loadTask != null) {
                this.loadTask.cancel(false);
            }
            this.loadTask = new LoadBitmapTask();
            this.loadTask.execute(new Uri[] { uri });
        } else {
            Toast.makeText(
                    this.activity,
                    getString(R.string.cannot_load_image), Toast.LENGTH_SHORT)
                    .show();
            notifyHostFinished();
        }
    }

}
