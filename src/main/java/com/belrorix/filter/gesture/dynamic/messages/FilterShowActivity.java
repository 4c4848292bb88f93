/*
 * Loads the intent's picture into the shared ImageState and renders previews of the state's
 * LayerList on the RenderController's thread; the results come back through onResultReady. One
 * FilterControls editor is open at a time: applyEditor and Save commit its values through
 * showCurrent, while back or closeEditor drop it. Save posts a full render of the list to the
 * HighResFilter task, and onImageRendered then writes the JPEG, sets the result and finishes.
 * onDestroy quits the render thread.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrorix.filter.reflection.server.ImageVignette;
import com.belrorix.filter.gesture.dynamic.messages.Utils.ImageState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.AppContext;
import common.Representation;
import controls.ValueEditor;
import filter.border.BorderFilter;
import filter.effects.ContrastFilter;
import filter.effects.DownsampleFilter;
import gradient.GradientFilter;
import graphics.BitmapDecoder;
import params.ColorParameter;
import planet.TinyPlanetSettings;
import representation.BaseSticker;
import representations.BorderRepresentation;
import sweet.selfie.filters.snap.R;

/**
 * The photo editor: shows the picture of the intent's uri, a strip of filters and the editor of
 * the chosen one; Save renders the full picture, writes it to the app folder and returns its uri.
 */
public class FilterShowActivity extends FragmentActivity implements PopupMenu.OnDismissListener {
    /**
     * When the launching intent's action equals this value, onCreate opens the tiny planet editor
     * instead of only rendering the plain preview.
     */
    public static final String TINY_PLANET_ACTION = "com.colory.camera.camera.action.TINY_PLANET";
    /** Longest side of the picture the editor works on. */
    public static final int MAX_SIZE = 2048;

    /**
     * onDismiss clears this only when the dismissed menu is the one stored, so an older menu's
     * dismissal doesn't forget a newer one.
     */
    public PopupMenu activePopupMenu;
    public RenderController renderController;
    public CategoryAdapter categoryAdapter;
    public CategoryTrack categoryTrack;
    public FrameLayout editorContainer;
    public LinearLayout controlPanel;
    public LinearLayout applyBar;
    public Button applyButton;
    public Button nameButton;
    public TextView valueLabel;
    public ImageShow imageShow;
    /**
     * At most one editor is open at a time; this is null while the plain picture shows, and back
     * closes the editor before leaving the screen.
     */
    public FilterControls currentEditor;
    /**
     * Set only after the JPEG has been written in full.
     */
    public Uri savedUri;

    /**
     * Runs the render tasks: inputs on its own thread, results back on the main thread.
     */
    public static class RenderController implements ItemCallback {
        public final FilterShowActivity activity;
        /**
         * Started in the constructor and stopped only by quit.
         */
        public final HandlerThread thread = new HandlerThread("FilterShowRender");
        public RenderEffect renderEffect;
        public HighResFilter highResFilter;

        /**
         * The thread has to be started before connect, which builds a Handler on its looper; a
         * HandlerThread has no looper until it is started.
         */
        public RenderController(FilterShowActivity activity) {
            this.activity = activity;
            thread.start();
            renderEffect = new RenderEffect();
            connect(renderEffect, 1);
            highResFilter = new HighResFilter();
            connect(highResFilter, 2);
            renderEffect.enabled = true;
            highResFilter.enabled = true;
            // This controller's preview renderer becomes the one EffectRenderer.getActive returns,
            // until quit runs.
            EffectRenderer.active = renderEffect.renderer;
        }

        /**
         * Ties a task to both threads. mainHandler runs on the render thread, turns the Input into
         * an Output with createTask and forwards it with the same what to workerHandler.
         * workerHandler runs on the main looper and passes the Output to handleResult. The what is
         * 1 for the preview task and 2 for the high-res task.
         */
        public void connect(final ShareTask task, int what) {
            task.messageWhat = what;
            task.workerHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // obtainMessage(what, obj) leaves arg1 at 0, so forwarded results always reach
                    // handleResult; a message with arg1 2 is dropped.
                    if (msg.arg1 != 2) {
                        task.handleResult((ShareTask.Output) msg.obj);
                    }
                }
            };
            task.mainHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ShareTask.Output output = task.createTask((ShareTask.Input) msg.obj);
                    task.workerHandler.obtainMessage(msg.what, output).sendToTarget();
                }
            };
        }

        /**
         * A new preview is ready: show it.
         */
        @Override
        public void onResultReady(StickerLoadRequest request) {
            ImageState state = ImageState.getInstance();
            // A result from a controller that is no longer the state's renderState, such as one
            // replaced by a later onCreate, is ignored.
            if (state.renderState == this) {
                state.preview = request.bitmap;
                state.notifyChanged();
            }
        }

        public void quit() {
            // The tasks are disabled before the thread stops. active is cleared only if it still
            // holds this renderer, so a newer controller's renderer stays in place.
            renderEffect.enabled = false;
            highResFilter.enabled = false;
            if (EffectRenderer.active == renderEffect.renderer) {
                EffectRenderer.active = null;
            }
            // Quitting the looper drops any messages still queued, so pending renders are never
            // delivered.
            thread.quit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.set(this);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("launch-fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The state is reset before anything reads it, so nothing carries over from an earlier
        // session. renderState points at the new controller before any render can report back.
        ImageState.reset();
        ImageState state = ImageState.getInstance();
        renderController = new RenderController(this);
        state.renderState = renderController;
        setContentView(R.layout.vswfqefiltershow_activity);
        editorContainer = findViewById(R.id.editorContainer);
        imageShow = findViewById(R.id.imageShow);
        controlPanel = findViewById(R.id.controlPanel);
        applyBar = findViewById(R.id.applyBar);
        applyButton = findViewById(R.id.applyEffect);
        nameButton = findViewById(R.id.filterName);
        valueLabel = findViewById(R.id.filterLabel);
        categoryTrack = findViewById(R.id.listFilters);
        findViewById(R.id.filtershowSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        // A picture that can't be decoded ends the screen before the category strip is built;
        // onDestroy still stops the render thread that was already started.
        if (!loadImage(intent.getData())) {
            Log.e("FilterShowActivity", "can't load " + intent.getData());
            finish();
            return;
        }
        new WarmUpTask(this).execute();

        categoryAdapter = new CategoryAdapter(this);
        categoryAdapter.add(new CategoryItem(new ContrastFilter().getDefaultRepresentation(), 0));
        categoryAdapter.add(new CategoryItem(new GradientFilter(), 0));
        categoryAdapter.add(new CategoryItem(new BorderFilter().getDefaultRepresentation(), 0));
        categoryAdapter.add(new CategoryItem(new DownsampleFilter().getDefaultRepresentation(), 0));
        categoryAdapter.add(new CategoryItem(new Representation(), 0));
        categoryTrack.setAdapter(categoryAdapter);

        // A render of the layer list is requested either way, because showRepresentation also ends
        // with apply.
        if (TINY_PLANET_ACTION.equals(intent.getAction())) {
            showRepresentation(new TinyPlanetSettings(), true);
        } else {
            state.getLayerList().apply(renderController);
        }
    }

    /**
     * Reads the picture into the image state, scaled down to MAX_SIZE when larger.
     */
    public boolean loadImage(Uri uri) {
        // Decodes twice: the first pass reads only the size, the second reads the pixels at the
        // chosen sample size.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapDecoder.decode(uri, bounds);
        // An unreadable uri leaves the width or height at zero or below, and the load fails.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inSampleSize = 1;
        // The sample doubles until the longest side fits, using integer division; a 5000x3000
        // picture tries 5000 and 2500 and stops at sample 4, which gives about 1250x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapDecoder.decode(uri, options);
        if (bitmap == null) {
            return false;
        }
        ImageState state = ImageState.getInstance();
        state.bitmap = bitmap;
        // originalBounds keeps the size before sampling and imageBounds the decoded size, so the
        // two differ by the sample factor.
        state.originalBounds.set(0, 0, bounds.outWidth, bounds.outHeight);
        state.imageBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        state.zoom = 1;
        state.getLayerList().source = uri;
        return true;
    }

    /**
     * Makes the representation the one being edited, puts it in the layer list and opens its
     * editor.
     */
    public void showRepresentation(FilterEffect representation, boolean b) {
        ImageState state = ImageState.getInstance();
        LayerList layerList = state.getLayerList();
        // A representation the list doesn't already hold by indexOf is added as a copy, while
        // currentEffect keeps the object that was passed in.
        if (layerList.indexOf(representation) == -1) {
            layerList.add(representation.copy());
        }
        state.currentEffect = representation;
        openEditor(representation);
        // Every call ends by requesting a new preview render through the controller.
        layerList.apply(renderController);
    }

    /**
     * The first matching check wins, so a class that passes several checks gets the earliest
     * editor; any other representation gets null, and no editor opens.
     */
    public FilterControls createEditor(FilterEffect representation) {
        if (representation instanceof GradientFilter) {
            return new GradEditor();
        }
        if (representation instanceof TinyPlanetSettings) {
            return new TinyPlanetEditor();
        }
        if (representation instanceof BorderRepresentation) {
            return new ButtonOnlyControls(R.id.editorBorder, R.layout.vswfqefiltershow_slider_editor, R.id.sliderEditor);
        }
        if (representation instanceof BaseSticker) {
            return new FilterNameEditor();
        }
        if (representation instanceof Representation) {
            return new ButtonOnlyControls(R.id.editorVignette, R.layout.vswfqefiltershow_vignette_editor, R.id.imageVignette);
        }
        return null;
    }

    public void openEditor(FilterEffect representation) {
        // The previous editor is closed first, so it is released even when the new representation
        // has no editor.
        closeEditor();
        FilterControls editor = createEditor(representation);
        if (editor == null) {
            return;
        }
        currentEditor = editor;
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEditor();
            }
        });
        // The shared control panel is shown only for editors that report themselves standard.
        controlPanel.setVisibility(editor.isStandard() ? View.VISIBLE : View.GONE);
        // The editor's view goes into the container before bind hands it the shared widgets, and
        // its representation is refreshed only after both steps.
        editor.attachView(this, editorContainer);
        editor.bind(editorContainer, controlPanel, applyButton, nameButton, valueLabel);
        editor.attachLayout(applyBar);
        editor.refreshRepresentation();
        if (editor.control != null) {
            // The refresh copied the item again; the slider edits that copy, which showCurrent commits.
            editor.control.updateModel(editor.getCurrentItem());
        }
        editor.updateLabel();
        editor.setupApplyButton(applyBar);
        if (editor instanceof ValueEditor && editor.seekBar != null) {
            // The single bar runs over the editor's range, offset from its minimum.
            ValueEditor values = (ValueEditor) editor;
            // For a range of -100 to 100 with a value of 20, the bar gets max 200 and progress
            // 120.
            int max = values.getMaxValue() - values.getMinValue();
            int progress = values.getValue() - values.getMinValue();
            editor.seekBar.setMax(max);
            editor.seekBar.setProgress(progress);
        }
        FilterEffect item = editor.getCurrentItem();
        if (item instanceof BorderRepresentation) {
            BorderRepresentation border = (BorderRepresentation) item;
            // The colour chooser is bound to the border's first parameter, which the cast requires
            // to be a ColorParameter.
            new ColorChooserControl().bind(controlPanel, (ColorParameter) border.parameters[0], editor);
            new ParameterPanel(controlPanel, border, editor);
        } else if (item instanceof Representation) {
            ((ImageVignette) editor.imageShow).setEditor(editor);
            ((ImageVignette) editor.imageShow).setRepresentation((Representation) item);
        }
    }

    /**
     * Commits the editor's values and goes back to the plain picture.
     */
    public void applyEditor() {
        // With no open editor, this does nothing.
        if (currentEditor != null) {
            currentEditor.showCurrent();
            closeEditor();
        }
    }

    public void closeEditor() {
        if (currentEditor == null) {
            return;
        }
        currentEditor.release();
        currentEditor = null;
        controlPanel.removeAllViews();
        editorContainer.removeAllViews();
        // The container is emptied of the editor's views and refilled with imageShow alone.
        editorContainer.addView(imageShow);
        applyButton.setText("");
        // Removing the listener stops the button from calling applyEditor once no editor is open.
        applyButton.setOnClickListener(null);
        valueLabel.setText("");
    }

    /**
     * Renders the whole picture with the layer list and saves it; the result goes back to the
     * caller.
     */
    public void saveImage() {
        // Open edits are committed first so the saved picture includes them; the editor itself
        // stays open.
        if (currentEditor != null) {
            currentEditor.showCurrent();
        }
        StickerLoadRequest request = new StickerLoadRequest();
        // The request gets a new LayerList built from the state's list rather than the state's
        // list object itself.
        request.filterItem = new LayerList(ImageState.getInstance().getLayerList());
        request.mode = 4;
        request.listener = new ItemCallback() {
            @Override
            public void onResultReady(StickerLoadRequest result) {
                onImageRendered(result.bitmap);
            }
        };
        HighResFilter.HighResRequest highResRequest = new HighResFilter.HighResRequest();
        highResRequest.request = request;
        renderController.highResFilter.post(highResRequest);
    }

    /**
     * Every path ends in finish: a missing file or a write error sets RESULT_CANCELED, and success
     * sets RESULT_OK with the file's uri.
     */
    public void onImageRendered(Bitmap bitmap) {
        File file = ImageUtil.createImageFile(System.currentTimeMillis());
        if (file == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(ImageUtil.compressToJpegBytes(bitmap));
        } catch (IOException e) {
            Log.e("FilterShowActivity", "can't save " + file, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            // The stream is closed after both success and failure; in the catch branch this runs
            // before the early return completes.
            ImageUtil.closeQuietly(out);
        }
        savedUri = Uri.fromFile(file);
        setResult(RESULT_OK, new Intent().setDataAndType(savedUri, "image/jpeg"));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back closes the editor without calling showCurrent, so uncommitted values are
        // not applied; a second back leaves the screen.
        if (currentEditor != null) {
            closeEditor();
            return;
        }
        super.onBackPressed();
    }

    public void onCategoryTouch(FilterCategoryView view, float x, float y) {
    }

    public void startCategoryDrag(FilterCategoryView view, float x, float y) {
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        if (activePopupMenu == menu) {
            activePopupMenu = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate sets renderController before it loads the image, so even after a failed load
        // the render thread is stopped here.
        if (renderController != null) {
            renderController.quit();
        }
    }
}
