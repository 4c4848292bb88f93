/*
 * Builds the photo capture screen and connects its views, buttons and menu controllers to the
 * capture module (PhotoModule) and to one GL preview controller that several menu controllers also
 * hold. The constructor inflates the layout, sizes the preview, and creates the controllers in an
 * order where each later one can use the earlier ones. Shutter results enter through
 * submitCapturedBitmap, which queues work on the GL thread. They come back through
 * onCapturedBitmap, which fills grid cells, draws decorations and frames, then either returns a
 * JPEG to a calling intent or hands the bitmap to the save service. Touches go through
 * setBlurPosition to focus, the touch overlay and the blur filter centre. Texture-surface
 * callbacks start and stop the preview while holding surfaceLock.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.filter.ui.FilterMenuController;
import app.filter.ui2.FilterClickListener;
import app.filter.ui2.FilterSelectListener;
import app.filter.panels.TimeSelectionController;
import app.permission.dialog.CameraPreferences;
import app.sticker.StickerCatalog;
import app.util.CollectionUtils;

import camera.CameraDevice;
import camera.CameraErrorCallback;
import overlays.FilterPanel;
import focus.FocusManager;
import gesture.GestureController;
import location.LocationRecorder;
import menu.MenuItemListener;
import menu.MessageBoxHandler;
import menu.ToggleListener;
import module.ModuleListener;
import overlay.Overlay;
import render.RenderController;
import sensor.SensorHelper;
import stickerpanel.StickerController;
import timing.TimeTickHelper;
import touch.TouchOverlay;
import drawer.DrawerPanel;
import panel.SlidePanel;
import popup.Popup;
import receiver.ListenerReceiver;
import rotation.RotationHelper;
import viewutil.ViewHider;

import com.live.face.features.glrenderer.BitmapEvent;
import com.live.face.features.glrenderer.CaptureEvent;
import com.live.face.features.glrenderer.GLPreviewRenderer;
import com.live.face.features.glrenderer.PreviewController;
import com.belrorix.filter.decorator.core.more.CaptureView;
import com.belrorix.filter.decorator.core.more.ShutterButton;
import com.belrorix.filter.decorator.di.coroutines.CountDownView;
import com.belrorix.filter.decorator.inter.helper.OutputFormat;
import com.belrorix.filter.http.datasource.task.SubMenuContainer;
import com.belrorix.filter.http.session.home.MultiToggleButton;
import com.belrorix.filter.http.update.data.FixedAspectRatioFrameLayout;
import com.belrorix.filter.reflection.server.activity.CameraControls;
import com.belrorix.filter.roles.upfetch.ImageMenuView;
import com.belrorix.filter.services.DragButton;
import com.belrorix.filter.stream.CameraRootView;

import sweet.selfie.filters.snap.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PhotoUi implements TouchOverlay.Listener, GestureController.ScaleListener, GestureController.TapListener,
        FocusManager.FocusUi, TextureView.SurfaceTextureListener,
        LocationRecorder.LocationListener, CameraRootView.DisplayChangeListener,
        CameraErrorCallback, PreviewController.FrameListener {
    /**
     * Static, so every instance shares it; it holds the first entry of the built-in sticker table.
     */
    public static StickerCatalog.StickerData defaultStyle = StickerCatalog.builtInStickers[0];
    /**
     * resumeOverlay and setOverlayPaused act when blur is on or when this is set; setOverlayPaused
     * clears it after use.
     */
    public boolean pendingRestore;
    /**
     * showThumbLoading(boolean) changes the spinner only while this is false; the constructor sets
     * it to true, so those calls do nothing until something clears it.
     */
    public boolean showThumbLoading;
    public ModuleListener orientationListener;
    public FilterMenuController filterController;
    public SeekBar seekBar;
    public MaskMenuController modeController;
    public StickerController stickerController;
    public PhotoModule photoModule;
    public CameraPreferences prefs;
    public Animation filterChangeAnim;
    public TimeSelectionController bottomMenu;
    public MultiToggleButton timerToggle;
    public TimeTickHelper saveHelper;
    public GestureController gestureHandler;
    public PreviewController glRenderer;
    public CaptureView captureView;
    /**
     * Monitor held by the texture-surface callbacks while they read or replace surfaceTexture.
     */
    public final Object surfaceLock;
    public CaptureCallback captureCallback;
    public FrameStyles captureController;
    public PreferenceGroup settingsGroup;
    public RenderOverlay renderOverlay;
    public SurfaceTexture surfaceTexture;
    /**
     * Last measured size of the preview layout, zero until the first layout pass;
     * onSurfaceTextureAvailable skips sizing while either value is zero.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Preview size fitted to aspectRatio inside the view, written only by updateSurfaceSize.
     */
    public float surfaceWidth;
    public float surfaceHeight;
    /**
     * Ratio of the long side to the short side; updateSurfaceSize multiplies or divides by it
     * depending on orientation.
     */
    public float aspectRatio;
    public ZoomController zoomController;
    public FilterPanel effectController;
    public View previewLayout;
    public View previewCover;
    public ViewGroup messageBox;
    public FaceOverlay faceOverlayHost;
    public Handler handler;
    /**
     * Refreshes the touch overlay; setBlurPosition cancels and reposts it one second after each
     * accepted touch, so only the last touch leads to a refresh.
     */
    public Runnable resumeDetectionTask;
    public final OrientationTracker orientationTracker;
    public CameraActivity activity;
    public View rootView;
    public TouchOverlay overlay;
    public float stickerMargin;
    public AlertDialog alertDialog;
    public View dialogView;
    public View dialogPanel;
    public TextView valueText;

    public View flashOverlay;
    public GLSurfaceView glPreview;

    public View shutterDest;
    public View mainButtons;
    public ImageView flashIcon;
    public ImageView touchIcon;
    public ImageView brightnessIcon;
    public ShutterButton shutterButton;
    public View filterSubmenu;
    public SensorHelper sensorHelper;
    public FaceView faceView;
    public CameraControls cameraControls;

    public CountDownView countDownView;
    public boolean flagB;
    public boolean flagC;
    /**
     * While true, setBlurPosition skips drawing the touch overlay but still moves the blur centre
     * and returns true.
     */
    public boolean flagD;
    /**
     * When true, the next resumeOverlay does not put the blur point back at the last touch, then
     * clears the flag.
     */
    public boolean flagE;
    public boolean flagF;

    public View editTab;
    public View stickerTab;
    public View beautyTab;
    public View filterTab;

    public View settingsButton;
    public View switchCameraButton;

    public View moreMenu;
    public DragButton clearButton;

    public View filterSeekBarContainer;

    public LinearLayout flashButton;
    public View touchButton;
    public View timerButton;
    public Switch autoSaveSwitch;

    public ToggleButton blurToggle;

    public ImageView galleryButton;
    public View newItemIndicator;
    public ImageView thumbView;

    public int captureState;

    /**
     * Filled by applyZoomParameters from the camera parameters; zoomRatios is indexed by the
     * camera zoom index.
     */
    public int maxZoom;
    public List<Integer> zoomRatios;

    public int orientation;
    public final RotationHelper rotationHelper = new RotationHelper();
    public Popup menuPopup;
    public Popup settingsPopup;
    public Popup modePopup;
    public Popup effectPopup;
    public SlidePanel slidePanel;
    public DrawerPanel drawer;
    public ListenerReceiver receiver;
    public Object pendingCallback;
    public boolean suppressFilterName;
    public boolean touchShot;
    public FixedAspectRatioFrameLayout ratioLayout;

    /**
     * Layout callbacks arrive on every layout pass, so the surface size is recomputed only when
     * the width or height has really changed.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBot) {
            int w = right - left;
            int h = bottom - top;
            if (PhotoUi.this.viewWidth != w || PhotoUi.this.viewHeight != h) {
                PhotoUi.this.viewWidth = w;
                PhotoUi.this.viewHeight = h;
                updateSurfaceSize(w, h);
            }
        }
    };

    /**
     * Posted by showMessage to hide the box after seven seconds; a tap on the box runs it at once.
     */
    public Runnable hideMessageTask = new Runnable() {
        @Override
        public void run() {
            DisplayUtils.hideView(messageBox);
        }
    };

    /**
     * Creates the message box on first use and reuses it for later messages.
     */
    public MessageBoxHandler messageListener = new MessageBoxHandler() {
        // messageResId goes to TextView.setText(int), so it must be a string resource id.
        public void showMessage(int messageResId, int bottomMargin) {
            // The box is inflated into rootView only once; the click listener set here makes a tap
            // hide it at once.
            if (messageBox == null ) {
                messageBox = activity.getLayoutInflater()
                        .inflate(R.layout.vswfqelayout_message_box, (ViewGroup) rootView, true)
                        .findViewById(R.id.message_box_container);
                messageBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideMessageTask.run();
                    }
                });
            }

            // The cast needs the parent to hand out margin layout params; other params would throw
            // ClassCastException.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) messageBox.getLayoutParams();
            mlp.bottomMargin = bottomMargin;
            messageBox.setLayoutParams(mlp);

            TextView text = messageBox.findViewById(R.id.message_box_text);
            if (text != null) {
                text.setText(messageResId);
            }
            DisplayUtils.showView(messageBox);
            // Removing before posting restarts the seven-second timer, so an earlier post cannot
            // hide a newer message too soon.
            handler.removeCallbacks(hideMessageTask);
            handler.postDelayed(hideMessageTask, 7000L);
        }
    };


    /**
     * Chooses by button id: the screen-layout submenu closes the more menu, the filter submenu
     * hides the bottom overlay, and any other submenu shifts the overlay up.
     */
    public ToggleListener toggleListener = new ToggleListener() {
        @Override
        public void onToggleChanged(View button, boolean checked) {
            int id = button.getId();
            View bottomOverlay = rootView.findViewById(R.id.bottom_overlay_container);
            // The more menu is closed only when this submenu opens and the menu is showing;
            // closing this submenu changes nothing.
            if (checked && id == R.id.submenu_screenlayout) {
                if (moreMenu.getVisibility() == View.VISIBLE) {
                    ViewHider.hide(moreMenu);
                }
            } else if (id == R.id.submenu_filter) {
                // While the filter submenu is open the bottom overlay is hidden, and it comes back
                // when the submenu closes.
                bottomOverlay.setVisibility(checked ? View.GONE : View.VISIBLE);
            } else if (bottomOverlay != null) {
                // Moves the overlay up so its bottom edge meets the submenu's top. Example: the
                // overlay is at screen y 1500 and is 300 tall, so its bottom is at 1800; with the
                // submenu at y 1600 the translation is -200.
                if (checked) {
                    int[] location = new int[2];
                    bottomOverlay.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    float submenuY = button.getY();
                    float overlayBottom = y + bottomOverlay.getHeight();
                    if (submenuY < overlayBottom) {
                        bottomOverlay.setTranslationY(submenuY - overlayBottom);
                    }
                } else {
                    // Closing any such submenu puts the overlay back where it was.
                    bottomOverlay.setTranslationY(0);
                }
            }
        }
    };

    /**
     * applyZoomParameters installs an instance of this as the zoom controller's listener.
     */
    public class NullDeferredListener implements ZoomController.ZoomListener {
    }

    /**
     * Fields without an initializer are still null or zero here, so each "if null" block below
     * runs exactly once. Order matters: captureController must exist before filterController is
     * set as its panel, filterController before modeController receives it, and all three before
     * slidePanel is built.
     */
    public PhotoUi(CameraActivity activity, PhotoModule photo, CameraPreferences prefs, View root) {
        // Example: 4/3 gives about 1.333, the 4:3 preview used by the sizing code below.
        this.aspectRatio = 4f / 3f; // default 1.333

        this.flagB = false;
        this.flagC = false;
        this.flagD = false;
        this.flagE = false;
        this.viewHeight = 0;
        this.viewWidth = 0;
        // Created here rather than at the field so it can refer to overlay, which is assigned
        // later in this constructor.
        this.resumeDetectionTask = new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.refresh();
                }
            }
        };
        this.showThumbLoading = true;
        this.surfaceLock = new Object();

        Log.d("PhotoUI","PhotoUI constructor");
        this.activity = activity;
        this.photoModule = photo;
        this.prefs = prefs;

        this.rootView = root;

        // attachToRoot is true, so the module layout is added to rootView and the findViewById
        // calls below can find its views.
        activity.getLayoutInflater().inflate(R.layout.vswfqephoto_module2,
                (ViewGroup) this.rootView, true);

        this.renderOverlay = this.rootView.findViewById(R.id.render_overlay);
        this.flashOverlay = this.rootView.findViewById(R.id.flash_overlay);

        ImageView reviewImage = this.rootView.findViewById(R.id.review_image);

        this.glPreview = this.rootView.findViewById(R.id.gl_surface_preview);
        this.previewLayout = rootView.findViewById(R.id.preview_layout);
        this.ratioLayout = (FixedAspectRatioFrameLayout) this.previewLayout;
        this.receiver = new ListenerReceiver(activity);

        // Keeps viewWidth, viewHeight and the fitted surface size in step with the preview layout.
        previewLayout.addOnLayoutChangeListener(layoutChangeListener);

        // The controllers created below share this one controller; this class receives its frame
        // callbacks.
        this.glRenderer = new PreviewController(activity);
        this.glRenderer.attach(this.glPreview, this);

        this.shutterDest = rootView.findViewById(R.id.imv_cam_sticker_shutter_dest);
        this.mainButtons = rootView.findViewById(R.id.ll_cam_main_button);
        this.flashIcon = rootView.findViewById(R.id.imv_flash);
        this.touchIcon = rootView.findViewById(R.id.imv_touch);
        this.brightnessIcon = rootView.findViewById(R.id.imv_brightness);
        this.seekBar = rootView.findViewById(R.id.seekbar_brightness);
        this.valueText = rootView.findViewById(R.id.brightness_value_text);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // If the preview filled the width at 4:3 and left less than the reserved room below it,
        // the preview is shrunk to keep that room and its 3:4 shape. Example: on a 1080x1700
        // screen where dpToPx(110) gives 330, 1700 - 1440 = 260 < 330, so the height becomes 1370
        // and the width 1370 * 3 / 4 = 1027.
        int space = DisplayUtils.dpToPx(110); // room kept below the preview
        int spaceAspect = screenHeight - (screenWidth * 4 / 3); // space left when the preview fills the width at 4:3
        if (spaceAspect < space) {
            int newPreviewLayoutHeight = screenHeight - space;
            ViewGroup.LayoutParams params = previewLayout.getLayoutParams();
            params.height = newPreviewLayoutHeight;
            params.width = newPreviewLayoutHeight * 3/ 4;
            previewLayout.setLayoutParams(params);
        }

        this.shutterButton = rootView.findViewById(R.id.shutter_button);

        // The face view exists only when the stub is present; without it faceView stays null and
        // getActiveOverlay falls back to the touch overlay.
        ViewStub faceViewStub = rootView.findViewById(R.id.face_view_stub);
        if (faceViewStub != null) {
            faceViewStub.inflate();
            this.faceView = this.rootView.findViewById(R.id.face_view);
            this.faceOverlayHost = this.faceView;
        }
        this.cameraControls = this.rootView.findViewById(R.id.camera_controls);

        this.orientationTracker = new OrientationTracker();
        // Built on the main looper, so the message-hide and touch-refresh tasks posted to it touch
        // views on the UI thread.
        this.handler = new Handler(activity.getMainLooper());

        this.sensorHelper = new SensorHelper();
        this.saveHelper = new TimeTickHelper(activity);
        this.stickerMargin = activity.getResources().getDimension(R.dimen.cam_sticker_shutter_margin);

        activity.findViewById(R.id.ll_cam_test_sticker).setVisibility(View.GONE);
        this.captureView = activity.findViewById(R.id.capture_view);

        this.settingsButton = this.rootView.findViewById(R.id.btn_setting);
        this.settingsButton.setOnClickListener(new SettingsListener(this));

        this.switchCameraButton = this.rootView.findViewById(R.id.btn_switch_camera);
        this.switchCameraButton.setOnClickListener(new ToggleCameraListener(this));

        this.editTab = this.rootView.findViewById(R.id.rlt_cam_edit);
        this.editTab.setOnClickListener(new FilterClickListener(this, 3));
        this.stickerTab = this.rootView.findViewById(R.id.rlt_cam_sticker);
        this.beautyTab = this.rootView.findViewById(R.id.rlt_cam_beauty);
        this.filterTab = this.rootView.findViewById(R.id.rlt_cam_filter);
        this.moreMenu = this.rootView.findViewById(R.id.ll_cam_more);
        this.rootView.findViewById(R.id.btn_more).setOnClickListener(new MoreMenuListener(this));
        this.rootView.findViewById(R.id.btn_cam_home).setOnClickListener(new CloseListener(this));
        this.rootView.findViewById(R.id.ll_cam_sticker_more).setOnClickListener(new FilterClickListener(this, 2));

        // With one camera or none, switching is disabled and the button is dimmed to half opacity.
        if (CameraHolder.instance().numberOfCameras <= 1) {
            this.switchCameraButton.setEnabled(false);
            this.switchCameraButton.setAlpha(0.5F);
        }

        if (this.clearButton == null){
            this.clearButton = this.rootView.findViewById(R.id.btn_clear);
            this.clearButton.setOnDragButtonListener(new DragButtonHandler(this));
            if (this.previewLayout != null) {
                // View.post runs this task later on the UI thread, after the constructor has
                // returned.
                this.previewLayout.post(new LayoutInitTask(this));
            }
        }

        // The capture controller receives the shared toggle listener, the message box, and
        // callbacks back into this class.
        if (this.captureController == null) {
            this.captureController = new FrameStyles(activity, this.rootView, this.glRenderer);
            this.captureController.toggleListener = this.toggleListener;
            this.captureController.messageBox = this.messageListener;
            this.captureController.autoShow = true;
            this.captureController.layoutListener = new CameraScreenCallbacks(this);
            this.captureController.layoutSettings = new CameraOverlayCallbacks(this);
        }

        if (this.filterController == null) {
            this.filterController = new FilterMenuController(activity, this.rootView, this.glRenderer);
            this.filterController.toggleListener = this.toggleListener;
            this.filterController.listener = new ScreenLayoutListener(this);
            // The filter menu becomes the capture controller's overlay panel, which is why the
            // capture controller is built first.
            this.captureController.overlayPanel = this.filterController;
            this.filterSeekBarContainer = this.rootView.findViewById(R.id.ll_cam_filter_seekbar);
            this.filterSubmenu = this.rootView.findViewById(R.id.submenu_filter);
            // Replaces the listener assigned three lines up, so filter toggles reach
            // FilterSelectListener and not the shared toggleListener.
            this.filterController.toggleListener = new FilterSelectListener(this);
        }

        if (this.modeController == null) {
            this.modeController = new MaskMenuController(activity, this.rootView, this.glRenderer, this.filterController);
            this.modeController.toggleListener = new DelayedToggleListener(this);
            this.modeController.messageBox = messageListener;
            this.modeController.callback = new MaskCallback(this);
            // Face results from the detector reach the mask menu, which hands them to the renderer.
            this.photoModule.previewProcessor.resultListener = this.modeController;
        }

        if (this.stickerController == null) {
            this.stickerController = new StickerController(activity, this.rootView);
            this.stickerController.toggleListener = new PanelToggleListener(this);
        }

        if (this.effectController == null) {
            this.effectController = new FilterPanel(activity, saveHelper);
            // Renderers are added in order, effect panel first and touch overlay second.
            this.renderOverlay.addRenderer(effectController);
        }
        this.overlay = new TouchOverlay(this.renderOverlay);
        this.renderOverlay.addRenderer(this.overlay);

        if (this.bottomMenu == null) {
            // Shares the effect panel and save helper created above.
            this.bottomMenu = new TimeSelectionController(activity, (ViewGroup) rootView,
                    effectController, saveHelper);
        }
        // Takes the three menu controllers, so it has to come after all of them.
        this.slidePanel = new SlidePanel(this.captureController, this.filterController,
                this.modeController);

        if (this.blurToggle == null) {
            this.blurToggle = rootView.findViewById(R.id.btn_blur);
            blurToggle.setOnCheckedChangeListener(new BlurToggleListener(this));
        }

        if (this.flashButton == null) {
            this.flashButton = rootView.findViewById(R.id.ll_cam_flash);
            flashButton.setOnClickListener(new FlashClickListener(this));
        }

        if (this.touchButton == null) {
            this.touchButton = rootView.findViewById(R.id.ll_cam_touch);
            this.touchButton.setOnClickListener(new TouchClickListener(this));
        }

        if (this.timerToggle == null) {
            this.timerToggle = rootView.findViewById(R.id.btn_timer);
            this.timerToggle.setOnSelectedChangeListener(new TimerSelectListener(this));
        }

        if (this.timerButton == null) {
            this.timerButton = rootView.findViewById(R.id.ll_cam_timer);
            this.timerButton.setOnClickListener(new TimerClickListener(this));
        }

        if (this.autoSaveSwitch == null) {
            this.autoSaveSwitch = rootView.findViewById(R.id.swt_cam_autosave);
            this.autoSaveSwitch.setOnCheckedChangeListener(new AutoSaveListener(this));
        }

        if (this.galleryButton == null) {
            this.galleryButton = rootView.findViewById(R.id.btn_gallery);
            this.galleryButton.setOnClickListener(new GalleryClickListener(this));
        }

        View homeButton = rootView.findViewById(R.id.btn_home);
        if (homeButton != null) {
            homeButton.setOnClickListener(new EmptyClickListener(this));

            // The "new" indicator shows while the stored count is above zero; if nothing is stored
            // the default of 2 shows it.
            int indiStartCount = PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .getInt("app_pref_launcher_new_indi_key", 2);

            if (indiStartCount > 0) {
                rootView.findViewById(R.id.indi_new_home).setVisibility(View.VISIBLE);
            }
        }

        this.thumbView = rootView.findViewById(R.id.preview_thumb);
        this.thumbView.setOnClickListener(new ThumbClickListener(this));

        this.newItemIndicator = rootView.findViewById(R.id.indi_add_item);
        // Calls onItemUnselected for every filter menu item other than the selected one, so they
        // start out looking unselected; the cast assumes every child is an ImageMenuView.
        SubMenuContainer container = this.filterController.subMenuContainer;
        for (int i = 0, childCount = container.menuLayout.getChildCount(); i < childCount; i++) {
            ImageMenuView imageMenuView =  (ImageMenuView)container.menuLayout.getChildAt(i);
            if (imageMenuView != container.selectedItem) {
                MenuItemListener itemListener = container.itemListener;
                if (itemListener != null) {
                    itemListener.onItemUnselected(imageMenuView);
                }
            }
        }

        this.previewCover = rootView.findViewById(R.id.preview_cover);
    }



    /**
     * The timer preference is stored as a string of seconds; a value that is not a number makes
     * parseInt throw NumberFormatException.
     */
    public void updateTimerText() {
        if (prefs != null) {
            int timerSeconds = Integer.parseInt(prefs.getString(
                    "pref_camera_timer_key",
                    activity.getString(R.string.pref_camera_timer_default)));
            // The countdown view is created on first use; a value of zero or less is still written
            // to it, but the view is hidden.
            if (countDownView == null) {
                initCountDown();
            }
            if (timerSeconds > 0) {
                countDownView.setText(timerSeconds);
                countDownView.setVisibility(View.VISIBLE);
            } else {
                countDownView.setText(timerSeconds);
                countDownView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Undoes hideTabs: shows the four tabs and animates the button row back to full scale and no
     * offset.
     */
    public final void showTabs() {
        this.editTab.setVisibility(View.VISIBLE);
        this.stickerTab.setVisibility(View.VISIBLE);
        this.beautyTab.setVisibility(View.VISIBLE);
        this.filterTab.setVisibility(View.VISIBLE);

        this.mainButtons.animate().scaleX(1).scaleY(1).translationY(0.0F)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Hides the tabs, then shrinks the button row to 0.66 and moves it so the shutter lands near
     * shutterDest, raised by stickerMargin.
     */
    public final void hideTabs() {
        this.editTab.setVisibility(View.INVISIBLE);
        this.stickerTab.setVisibility(View.INVISIBLE);
        this.beautyTab.setVisibility(View.INVISIBLE);
        this.filterTab.setVisibility(View.INVISIBLE);

        int[] fromLoc = new int[2];
        this.shutterButton.getLocationOnScreen(fromLoc);
        int fromY = fromLoc[1];

        int[] toLoc = new int[2];
        this.shutterDest.getLocationOnScreen(toLoc);

        // Example: shutter top at screen y 1600, destination at y 1200, margin 24 gives an offset
        // of 1200 - 1600 - 24 = -424, moving the row up.
        float offY = toLoc[1] - fromY - stickerMargin;

        mainButtons.animate().scaleX(0.66F).scaleY(0.66F).translationY(offY)
                .setInterpolator(new DecelerateInterpolator()).setListener(null).start();
    }


    /**
     * Acts only while a countdown is running: it zeroes the remaining seconds, drops the view's
     * queued messages with what value 1, and hides the view.
     */
    public void cancelCountDown() {
        CountDownView countDown = this.countDownView;
        if (countDown != null && countDown.remainingSeconds > 0) {
            countDown.remainingSeconds = 0;
            countDown.handler.removeMessages(1);
            countDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts one more shot in the grid, then asks the GL thread either to render the given bitmap
     * or, when it is null, to capture from the preview. Returns whether the grid is now full.
     */
    public final boolean submitCapturedBitmap(Bitmap result, boolean isPlayMode) {
        CaptureView capture = this.captureView;
        if (capture != null) {
            // The count is capped at rows * columns. Example: in a 2x2 grid, calls one to four
            // redraw the view; a fifth call leaves the count at 4 and does not redraw.
            int count = ++capture.capturedCount;
            int total = capture.rows * capture.columns;
            if (count > total) {
                capture.capturedCount = total;
            } else {
                capture.invalidate();
            }
        }

        boolean isFront = CameraHolder.instance().getCameraInfo()[this.photoModule.cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int rotation = this.photoModule.captureRotation;
        if (result != null) {
            PreviewController controller = glRenderer;
            boolean mirrorMode = PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .getBoolean("app_pref_settings_mirror_mode_key", true);

            // Nothing is queued when the renderer is not ready or the bitmap has a zero side.
            if (controller.ready && result.getWidth() != 0 && result.getHeight() != 0) {
                Bitmap resizedBitmap;
                int maxSize = CollectionUtils.maxIndex;
                int scaledWidth;
                // Keeps the aspect ratio and scales the longer side down to maxSize with integer
                // division. Example, with maxSize 2048: 4000x3000 becomes 2048 wide and 3000 *
                // 2048 / 4000 = 1536 high.
                if (result.getWidth() > maxSize
                        || result.getHeight() > maxSize) {
                    int scaledHeight;
                    if (result.getWidth() > result.getHeight()) {
                        scaledHeight = (result.getHeight() * maxSize) / result.getWidth();
                        scaledWidth = maxSize;
                    } else {
                        scaledWidth = (result.getWidth() * maxSize) / result.getHeight();
                        scaledHeight = maxSize;
                    }
                    resizedBitmap = Bitmap.createScaledBitmap(result, scaledWidth, scaledHeight, true);
                    // The source is recycled once scaled, so from here on only resizedBitmap is
                    // used.
                    result.recycle();
                } else {
                    resizedBitmap = result;
                }

                // queueEvent runs the event on the GL thread; results come back through this
                // class, which is passed as the listener.
                controller.surfaceView.queueEvent(new BitmapEvent(controller, resizedBitmap, isFront, rotation, mirrorMode, this, isPlayMode));
            }
        } else {
            PreviewController controller = glRenderer;
            boolean mirrorMode = PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .getBoolean("app_pref_settings_mirror_mode_key", true);
            if (controller.ready) {
                // With no bitmap, the capture event takes its frame from the renderer instead.
                controller.surfaceView.queueEvent(new CaptureEvent(controller, isFront, rotation, mirrorMode, this));
            }
        }
        return captureView.isFull();
    }

    public void clearOverlay() {
        Overlay over = getActiveOverlay();
        if (over != null) {
            over.clear();
        }
    }

    public void hideMessage() {
        if (this.messageBox != null && this.messageBox.getVisibility() == View.VISIBLE) {
            this.handler.removeCallbacks(this.hideMessageTask);
            this.messageBox.setVisibility(View.GONE);
        }
    }

    public void setShutterEnabled(boolean enable) {
        if (this.shutterButton != null) {
            this.shutterButton.setEnabled(enable);
        }

        if (enable) {
            shutterButton.setAlpha(1.0F);
        } else {
            shutterButton.setAlpha(0.4F);
        }
    }

    /**
     * The face view wins only when it exists and reports itself active; otherwise touches go to
     * the touch overlay.
     */
    public final Overlay getActiveOverlay() {
        Overlay active;
        if (this.faceView != null && this.faceView.isActive()) {
            active = this.faceView;
        } else {
            active = this.overlay;
        }

        return active;
    }

    public void hideMoreMenu() {
        if (moreMenu.getVisibility() == View.VISIBLE) {
            ViewHider.hide(moreMenu);
        }
    }

    public void hideCaptureControls() {
        this.captureController.setSubMenuVisible(false);
    }


    /**
     * The countdown is inflated into the preview layout, and the photo module is told when it
     * finishes.
     */
    public final void initCountDown() {
        this.activity.getLayoutInflater().inflate(R.layout.vswfqecount_down_to_capture2, (ViewGroup) this.previewLayout, true);
        this.countDownView = rootView.findViewById(R.id.count_down_to_capture);
        this.countDownView.setCountDownFinishedListener(this.photoModule);
    }

    /**
     * Maps the camera zoom index onto the controller's position range and splits the current ratio
     * into integer and tenths for display.
     */
    public void applyZoomParameters(Camera.Parameters params) {
        if (params != null && params.isZoomSupported() && zoomController != null) {
            maxZoom = params.getMaxZoom();
            zoomRatios = params.getZoomRatios();
            if (zoomController != null) {
                zoomController.maxZoom = maxZoom;
                int progress = params.getZoom();
                float base = zoomController.minPosition;
                // Linear mapping using float arithmetic. Example: minPosition 0, maxPosition 100,
                // maxZoom 30 and zoom 15 give 0 + 100 * 15 / 30 = 50.
                zoomController.position = (int)(base + (zoomController.maxPosition - base) * progress / (zoomController.maxZoom + 0));
                ZoomController controller = zoomController;
                // Camera zoom ratios are in hundredths. Example: 150 becomes 15 tenths, giving
                // integer 1 and fraction 5, read as 1.5x.
                int ratio = zoomRatios.get(params.getZoom()).intValue();
                int ratioTenths = ratio / 10;
                controller.ratioInteger = ratioTenths / 10;
                controller.ratioFraction = ratioTenths % 10;
                zoomController.zoomListener = new NullDeferredListener();
            }
        }
    }

    public boolean isCountingDown() {
        return this.countDownView != null &&
                (this.countDownView.remainingSeconds > 0);
    }

    public boolean isBlurEnabled() {
        // Blur counts as on only when the toggle exists, is checked and is enabled.
        return blurToggle != null && blurToggle.isChecked() && (blurToggle.isEnabled());
    }

    /**
     * Takes the rendered shot. In grid mode it draws the shot into its cell and returns early
     * until the grid is full; it then finishes the picture and either returns it to a calling
     * intent or shows and saves it.
     */
    public void onCapturedBitmap(Bitmap data, int degrees, boolean enable) {
        Bitmap bitmap = data;
        Log.d("PhotoUI", "onCapturedBitmap, width(" + data.getWidth() + ") " +
                "height(" + data.getHeight() + ")");
        CaptureView capture = captureView;
        // Grid mode covers any layout with more than one cell; a single-cell layout skips straight
        // to finishing.
        if (capture.rows * capture.columns > 1) {
            boolean complete;
            if (capture.capturedCount <= 0) {
                complete = false;
            } else {
                int height = data.getHeight();
                int width = data.getWidth();
                // The result bitmap is allocated on the first cell. Square grids with a short side
                // under 1440 are scaled up toward 1440, at most doubled. Example: 1080x1440 scales
                // by 1440/1080 to 1440x1920; 600x800 would need more than 2x, so it becomes
                // 1200x1600.
                if (capture.resultBitmap == null) {
                    float scale = 1.0F;
                    int min = Math.min(width, height);
                    if (capture.columns == capture.rows && min < 1440) {
                        if (min * 2.0F > 1440.0F) {
                            scale = 1440.0F / min;
                        } else {
                            scale = 2.0F;
                        }
                    }
                    capture.resultBitmap = Bitmap.createBitmap((int) (width * scale), (int) (height * scale), data.getConfig());
                }
                Rect source = new Rect(0, 0, width, height);
                Rect[] cells = ScreenLayoutUtil.partition(new Rect(0, 0, capture.resultBitmap.getWidth(),
                        capture.resultBitmap.getHeight()), capture.rows, capture.columns, false);
                // capturedCount is one-based, so the newest shot goes into the cell at index count
                // - 1.
                Rect cell = cells[capture.capturedCount - 1];
                int columns = capture.columns;
                int rows = capture.rows;
                // For non-square grids only a centred window the size of one cell is taken.
                // Example: a 1080x1440 shot in 1 row and 2 columns uses the source area
                // (270,0)-(810,1440).
                if (columns != rows) {
                    // crop the centre part that matches one cell
                    int cellHeight = height / rows;
                    int cellWidth = width / columns;
                    int left = (width - cellWidth) / 2;
                    source.top = (height - cellHeight) / 2;
                    source.bottom = source.top + cellHeight;
                    source.left = left;
                    source.right = left + cellWidth;
                }
                Canvas canvas = new Canvas(capture.resultBitmap);
                // With fillAll the same shot is drawn into every cell, not only the current one.
                if (capture.fillAll) {
                    for (int i = 0; i < cells.length; i++) {
                        canvas.drawBitmap(data, source, cells[i], null);
                    }
                } else {
                    canvas.drawBitmap(data, source, cell, null);
                }
                capture.invalidate();
                complete = capture.isFull();
            }
            // The incoming shot is recycled whether or not the grid is complete; its pixels now
            // live in resultBitmap.
            if (!data.isRecycled()) {
                data.recycle();
            }

            // Until the grid is full, the shutter is enabled again and focus is restored so the
            // next cell can be shot.
            if (!complete) {
                setShutterEnabled(true);
                this.photoModule.restoreFocusMode(true);
                return;
            }
            bitmap = captureView.getCapturedBitmap();
        }

        this.photoModule.restoreFocusMode(false);
        this.showThumbLoading(true);

        // Without a capture callback nothing after the thumbnail spinner happens: no decoration,
        // no saving and no result.
        if (captureCallback != null) {
            CaptureView decorated = captureView;
            if (decorated != null && decorated.decoration != null) {
                decorated.drawDecoration(new Canvas(bitmap), degrees);
            }

            FilterPanel panel = this.effectController;
            if (panel != null && panel.visible) {
                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    if (panel.frameBitmap != null && panel.frameSrcRect != null && panel.frameRect != null) {
                        // Frame coordinates are in panel pixels and are scaled to the bitmap by
                        // the width ratio. Example: bitmap 1440 wide, panel 720 wide, scale 2,
                        // frame (10,20,110,220) becomes (20,40,220,440).
                        float scale = (float) bitmap.getWidth() / panel.getWidth();
                        Rect target = new Rect();
                        Rect frame = panel.frameRect;
                        target.left = (int) (frame.left * scale);
                        target.top = (int) (frame.top * scale);
                        target.right = (int) (frame.right * scale);
                        target.bottom = (int) (frame.bottom * scale);
                        canvas.save();
                        // Rotates by the opposite of degrees around the frame centre, so the frame
                        // is drawn at the inverse of the capture rotation.
                        canvas.rotate((360 - degrees) % 360, target.centerX(), target.centerY());
                        canvas.drawBitmap(panel.frameBitmap, panel.frameSrcRect, target, null);
                        canvas.restore();
                    }
                }
            }

            int captureHeight = captureController.getCaptureRows();
            int captureWidth = captureController.getCaptureColumns();
            // Example: 2 rows and 3 columns give height 3 and width 2 at 0 or 180 degrees, and
            // height 2 and width 3 at 90 or 270 degrees.
            int height = degrees % 180 == 0 ? captureWidth : captureHeight;
            int width = degrees % 180 == 0 ? captureHeight : captureWidth;
            // The held callback must be a PhotoModule.PhotoModuleRef, or this cast throws
            // ClassCastException.
            PhotoModule.PhotoModuleRef callback = (PhotoModule.PhotoModuleRef) captureCallback;
            OutputFormat format = OutputFormat.JPG;
            if (bitmap != null) {
                int rotation = callback.owner.captureRotation;
                if (rotation != 0) {
                    bitmap = DisplayUtils.rotateBitmap(bitmap, rotation);
                }

                PhotoModule module = callback.owner;
                // A capture requested by another app, with enable false, returns JPEG bytes: they
                // are written to the given output URI, or a downsampled thumbnail turned by its
                // EXIF rotation is sent back. In both cases the activity then finishes.
                if (module.isImageCaptureIntent && !enable) {
                    byte[] jpegData = ImageUtil.compressToJpegBytes(bitmap);
                    bitmap.recycle();
                    PhotoModule owner = callback.owner;
                    owner.lastJpegData = jpegData;
                    // Once the module is released no result is delivered, but the shutter is still
                    // enabled again below.
                    if (!owner.released) {
                        Uri outputUri = owner.outputUri;
                        if (outputUri != null) {
                            OutputStream stream = null;
                            try {
                                stream = owner.contentResolver.openOutputStream(outputUri);
                                stream.write(jpegData);
                                stream.close();
                                owner.activity.setResult(Activity.RESULT_OK);
                                owner.activity.finish();
                            } catch (IOException e) {
                                // closed below
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        } else {
                            Intent intent = new Intent("inline-data");
                            Bitmap thumbnail = DisplayUtils.decodeSampled(jpegData, 50 * 1024);
                            ExifData exif = new ExifData();
                            try {
                                exif.readFrom(jpegData);
                            } catch (IOException e) {
                                // When EXIF cannot be read, the thumbnail is turned by whatever
                                // exif.getRotationDegrees returns for unread data.
                                Log.w("Exif", "Failed to read EXIF data", e);
                            }
                            owner.activity.setResult(Activity.RESULT_OK, intent.putExtra("data",
                                    DisplayUtils.rotateBitmap(thumbnail, exif.getRotationDegrees())));
                            owner.activity.finish();
                        }
                    }

                    callback.owner.uiController.setShutterEnabled(true);
                } else {
                    // With enable true the logo is drawn, the picture is shown if asked for, and
                    // the thumbnail is set without copying. THUMBNAIL_DONE then keeps a later pass
                    // from setting the thumbnail again.
                    if (enable) {
                        PhotoLogoMenu.applyLogo(module.activity, bitmap);
                        PhotoModule owner = callback.owner;
                        if (owner.showAfterCapture) {
                            owner.activity.applyPickedImage(null, bitmap);
                        }

                        owner = callback.owner;
                        if (owner.autoSave) {
                            owner.uiController.setThumbnail(bitmap, false);
                        }

                        callback.owner.captureState = PhotoModule.CaptureState.THUMBNAIL_DONE;
                    } else {
                        // The photo view opens unless the thumbnail was already done while the
                        // surface is visible. Without show-after-capture, the preview restarts
                        // only when the surface is shown, the module is live, in state 3, and has
                        // a camera device.
                        if (module.showAfterCapture) {
                            if ((module.captureState != PhotoModule.CaptureState.THUMBNAIL_DONE) || module.surfaceHidden) {
                                module.activity.showPhotoViewFragment(module.uiController.captureController.currentLayout.multifilter, height, width);
                            }
                        } else if (!module.surfaceHidden && !module.released && module.state == 3 && module.cameraDevice != null) {
                            module.setState(0);
                            callback.owner.setPaused(false);
                        }

                        PhotoModule owner = callback.owner;
                        if (owner.autoSave && owner.captureState != PhotoModule.CaptureState.THUMBNAIL_DONE) {
                            // Passing true makes setThumbnail crop a copy, so this bitmap is still
                            // whole when it is handed to the save task below.
                            owner.uiController.setThumbnail(bitmap, true);
                        }

                        owner = callback.owner;
                        MediaSaveService saveService = owner.activity.mediaSaveService;
                        byte[] jpegData = owner.lastJpegData;
                        long captureTime = owner.captureTime;
                        Location location = owner.locationProvider.getLocation();
                        PhotoSaveCallback saveCallback = new PhotoSaveCallback(callback, bitmap, format, 0);
                        // The bitmap is passed both to the callback and as the task argument. The
                        // JPEG bytes come from lastJpegData. Without a bound service nothing is
                        // saved, and the capture ends as a failed save.
                        if (saveService != null) {
                            saveService.new SaveTask(format, jpegData, "capture-temp.jpg", captureTime, 0, location, saveCallback)
                                    .execute(new Bitmap[]{bitmap});
                        } else {
                            saveCallback.onImageSaved(null);
                        }
                    }

                    // Records how long the whole capture took, measured from the module's capture
                    // start time, and logs it.
                    callback.owner.activity.checkStorageSpace();
                    long now = System.currentTimeMillis();
                    PhotoModule owner = callback.owner;
                    owner.pendingTime = now - owner.captureStartTime;
                    Log.v("PhotoModule", "mJpegCallbackFinishTime = "
                            + callback.owner.pendingTime + "ms");
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        synchronized (this.surfaceLock) {
            Log.v("PhotoUI", "SurfaceTexture ready. st = " + st);
            // The preview starts only when a texture differs from the one already stored; equals
            // treats a null argument as different.
            boolean prevSurfaceEqualSt = st == null ? false : st.equals(surfaceTexture);
            surfaceTexture = st;
            if (!prevSurfaceEqualSt) {
                photoModule.startPreview();
            }

            // If the layout is already measured, the fitted size and focus area are pushed to the
            // new surface at once.
            if (this.viewWidth != 0 && this.viewHeight != 0) {
                this.updateSurfaceSize(this.viewWidth, this.viewHeight);
            }

        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        synchronized (this.surfaceLock) {
            this.surfaceTexture = null;
            PhotoModule module = this.photoModule;
            CameraDevice device = module.cameraDevice;
            // The cast needs the device to be a CameraManager.CameraProxyImpl; message 101 goes to
            // its camera handler before the preview stops.
            if (device != null) {
                ((CameraManager.CameraProxyImpl) device).owner.cameraHandler.obtainMessage(101, null).sendToTarget();
                module.stopPreview();
            }

            Log.w("PhotoUI", "SurfaceTexture destroyed");
            // Returning true tells TextureView it may release the surface texture itself.
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {}

    /**
     * Resumes the active overlay when blur is on or a restore is pending, and puts the blur point
     * back at the last touch unless flagE asks to skip it once.
     */
    public void resumeOverlay() {
        if (isBlurEnabled() || pendingRestore) {
            getActiveOverlay().resume();
            if (!flagE) {
                TouchOverlay touchOverlay = overlay;
                setBlurPosition(touchOverlay.touchX, touchOverlay.touchY, false);
            }
            flagE = false;
        }
    }

    /**
     * Pauses or resumes the active overlay under the same condition as resumeOverlay, and clears
     * any pending restore.
     */
    public void setOverlayPaused(boolean paused) {
        if (isBlurEnabled() || pendingRestore) {
            getActiveOverlay().setPaused(paused);
            pendingRestore = false;
        }
    }

    public void setMirrorMode(boolean value) {
        // Turning the mode off stops face detection; turning it on allocates preview buffers only
        // when a mask is selected (selectedId not zero).
        if (!value) {
            photoModule.stopFaceDetection();
        } else if (modeController.selectedId != 0) {
            photoModule.allocatePreviewBuffers();
        }

        glRenderer.previewRenderer.mirrorMode = value;
    }

    /**
     * Brings back the gallery button, drops the thumbnail, and clears the stored last-capture URI.
     */
    public void resetThumbnail() {
        this.galleryButton.setVisibility(View.VISIBLE);
        this.thumbView.setImageBitmap(null);
        this.thumbView.setVisibility(View.GONE);
        AppSettings.saveLastCaptureUri(this.activity, null);
    }

    /**
     * Empties the grid, hides the thumbnail spinner, shows the bottom menu container again and
     * clears flagB.
     */
    public void resetCaptureView() {
        this.captureView.reset();
        this.showThumbLoading(false);
        this.bottomMenu.container.setVisibility(View.VISIBLE);
        this.flagB = false;
    }

    /**
     * Returns false for points outside the preview; Rect.contains excludes the right and bottom
     * edges. A touch (touch true) also asks the module to focus at that point.
     */
    public boolean setBlurPosition(int x, int y, boolean touch) {
        Log.d("PhotoUI", "setBlurPosition(), x = " + x + ", y = " + y);
        View preview = this.rootView.findViewById(R.id.preview_layout);
        Rect area = new Rect(0, 0, preview.getWidth(), preview.getHeight());
        if (!area.contains(x, y)) {
            return false;
        } else {
            if (this.photoModule != null && touch) {
                this.photoModule.onTouchFocus(x, y);
            }

            if (!this.flagD) {
                // Radius is 40% of the longer side. Example: 1080x1440 gives 576.
                int radius = (int) ((float) Math.max(area.width(), area.height()) * 0.4F);
                this.handler.removeCallbacks(this.resumeDetectionTask);
                this.handler.postDelayed(this.resumeDetectionTask, 1000L);
                this.overlay.refresh();
                TouchOverlay touchOverlay = this.overlay;
                boolean fixedFocus = !this.photoModule.focusAreaSupported;
                int overlayWidth = touchOverlay.getViewWidth();
                int overlayHeight = touchOverlay.getViewHeight();
                if (overlayWidth > 0 && overlayHeight > 0) {
                    touchOverlay.fixedFocus = fixedFocus;
                    touchOverlay.active = true;
                    touchOverlay.radius = radius;
                    touchOverlay.bounds = area;
                    // Modes 0 and 1 both cancel a pending hide and move the overlay to the touch;
                    // in any other mode the stored point stays where it was.
                    if (touchOverlay.mode == 0) {
                        touchOverlay.handler.removeCallbacks(touchOverlay.hideTask);
                        touchOverlay.touchX = x;
                        touchOverlay.touchY = y;
                        touchOverlay.moveTo(x, y);
                    } else if (touchOverlay.mode == 1) {
                        touchOverlay.handler.removeCallbacks(touchOverlay.hideTask);
                        touchOverlay.touchX = x;
                        touchOverlay.touchY = y;
                        touchOverlay.moveTo(x, y);
                    }

                    // The overlay bitmap is created once, at the overlay's size, and reused for
                    // later touches.
                    if (touchOverlay.bitmap == null) {
                        touchOverlay.bitmap = Bitmap.createBitmap(overlayWidth, overlayHeight, Bitmap.Config.ARGB_8888);
                        touchOverlay.canvas = new Canvas(touchOverlay.bitmap);
                    }

                    touchOverlay.dirty = true;
                    touchOverlay.redraw();
                }
            }
        }

        // area starts at (0,0), so these subtractions keep x and y as they are.
        x -= area.left;
        y -= area.top;
        FilterMenuController controller = this.filterController;
        if (controller != null) {
            int width = area.width();
            int height = area.height();
            GLPreviewRenderer renderer = controller.renderer.previewRenderer;
            // Example: x 540 and y 360 in 1080x1440 give (0.5, 0.25); the blur centre flips y to
            // 0.75, counting from the bottom edge.
            float normalizedX = (float) x / width;
            float normalizedY = (float) y / height;
            PointF touchPoint = renderer.touchPoint;
            touchPoint.x = normalizedX;
            touchPoint.y = normalizedY;
            RenderController render = renderer.renderController;
            render.blurFilter.radius = 0.4F;
            render.blurFilter.center = new PointF(normalizedX, 1.0F - normalizedY);
        }

        return true;
    }

    /**
     * With isMutable the bitmap is copied first; either way the bitmap the circle is drawn from is
     * recycled, so passing false makes the caller's bitmap unusable.
     */
    public void setThumbnail(Bitmap bitmap, boolean isMutable) {
        if (bitmap != null && this.galleryButton != null) {
            if (isMutable) {
                bitmap = bitmap.copy(bitmap.getConfig(), true);
            }

            this.galleryButton.setVisibility(View.GONE);
            ImageView thumb = this.thumbView;

            Bitmap shown;
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // crop to a centred circle
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                shader.getLocalMatrix(matrix);
                // Centres the source under the square. Example: 1080x1440 gives a 1080 square and
                // a shift of (0, -180), keeping the middle band.
                matrix.setTranslate((circle.getWidth() - bitmap.getWidth()) / 2,
                        (circle.getHeight() - bitmap.getHeight()) / 2);
                shader.setLocalMatrix(matrix);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setShader(shader);
                Canvas canvas = new Canvas(circle);
                float half = (float) (canvas.getWidth() / 2);
                canvas.drawCircle(half, half, half, paint);
                bitmap.recycle();
                shown = circle;
            } else {
                shown = bitmap;
            }

            thumb.setImageBitmap(shown);
            this.thumbView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabled icons get the app tint; disabled ones are painted over with the background colour.
     */
    public final void tintIcon(ImageView view, boolean enable) {
        if (enable) {
            ViewTinter.applyTint(activity, view);
        } else {
            view.setColorFilter(this.activity.getResources().getColor(R.color.background_screen), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Fits aspectRatio inside the view. Example at 4/3: 1920x1080 gives 1440x1080, and 1080x1920
     * gives 1080x1440.
     */
    public void updateSurfaceSize(int width, int height) {
        float scaledWidth;
        float scaledHeight;
        if (width > height) {
            scaledWidth = (float) Math.min(width, (int) ((float) height * this.aspectRatio));
            scaledHeight = (float) Math.min(height, (int) ((float) width / this.aspectRatio));
        } else {
            scaledWidth = (float) Math.min(width, (int) ((float) height / this.aspectRatio));
            scaledHeight = (float) Math.min(height, (int) ((float) width * this.aspectRatio));
        }

        if (this.surfaceWidth != scaledWidth || this.surfaceHeight != scaledHeight) {
            this.surfaceWidth = scaledWidth;
            this.surfaceHeight = scaledHeight;
            // The face view takes the fitted size only when the size changes; the cast requires
            // faceOverlayHost to be a FaceView.
            if (this.faceOverlayHost != null) {
                ((FaceView)faceOverlayHost).previewWidth = (int)scaledWidth;
                ((FaceView)faceOverlayHost).previewHeight = (int)scaledHeight;
            }
        }

        PhotoModule module = this.photoModule;
        // The focus manager gets the full view size, not the fitted one, and recomputes its focus
        // area only when that rectangle changes.
        RectF bounds = new RectF(0.0F, 0.0F, (float) width, (float) height);
        Rect rect = new Rect();
        DisplayUtils.toRect(bounds, rect);
        FocusManager focusManager = module.focusManager;
        if (focusManager != null && !focusManager.previewRect.equals(rect)) {
            focusManager.previewRect.set(rect);
            focusManager.updateFocusArea();
        }

    }


    public void showThumbLoading(boolean visible) {
        if (!showThumbLoading) {
            View thumbLoading = this.rootView.findViewById(R.id.thumb_loading);
            if (thumbLoading != null) {
                thumbLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showFilterName(String name) {
        TextView filterName = this.activity.findViewById(R.id.filter_name);
        TextView filterNameBold = this.activity.findViewById(R.id.filter_name_bold);
        filterName.setText(name);
        filterNameBold.setText(name);
        View filterNameContainer = this.activity.findViewById(R.id.filter_name_container);

        // The animation is loaded once. Its listener shows the name container when it starts and
        // hides it when it ends.
        if (this.filterChangeAnim == null) {
            this.filterChangeAnim = AnimationUtils.loadAnimation(this.activity, R.anim.vswfqefilter_change_anim);
            this.filterChangeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    filterNameContainer.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    filterNameContainer.setVisibility(View.INVISIBLE);
                }
            });
        }

        // Resetting and clearing before starting restarts the animation from the beginning when
        // names change quickly.
        this.filterChangeAnim.reset();
        filterNameContainer.clearAnimation();
        filterNameContainer.startAnimation(this.filterChangeAnim);
    }

    /**
     * Closes the more menu and the message box.
     */
    public void closeMenus() {
        hideMoreMenu();
        hideMessage();
    }

    /**
     * Stops the countdown and the overlays while the screen is paused.
     */
    public void pause() {
        cancelCountDown();
        setOverlayPaused(true);
    }

    /**
     * The screen is (again) ready for a capture.
     */
    public void setActive(boolean active) {
        setShutterEnabled(active);
        if (active) {
            resumeOverlay();
        }
    }

    public interface FaceOverlay {}

    /**
     * onCapturedBitmap casts the held instance to PhotoModule.PhotoModuleRef, so any other
     * implementation fails there.
     */
    public interface CaptureCallback {}
}
