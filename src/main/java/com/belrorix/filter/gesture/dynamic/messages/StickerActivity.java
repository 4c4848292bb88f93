/*
 * Hosts the sticker editor. onCreate binds the views and listeners, decodes the photo from the
 * intent and attaches a StickerPickerFragment, and closes the screen when nothing decodes. Preview
 * and editing are two modes held in stickerView.previewMode: setActive flips the mode, and
 * refreshState shows the matching buttons and picker. Stickers chosen in the picker arrive through
 * onItemInserted, loadSticker turns them into bitmaps by type, and they are added to the view.
 * Done goes through the presenter, which saves and then calls SaveListener.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.privacysandbox.ads.adservices.java.internal.ActionDispatcher;

import java.io.IOException;
import java.io.InputStream;

import ads.AdHelper;
import app.permission.dialog.ItemChangeListener;
import imaging.ImageLoader;
import model.Sticker;
import stickers.StickerView;
import sweet.selfie.filters.snap.R;

/**
 * The sticker editor: the photo from the "path" extra (rotated by "orientation" degrees) with the
 * stickers picked below it. Done saves the result and opens the save screen.
 */
public class StickerActivity extends FragmentActivity implements StickerHost, ItemChangeListener {
    public static int DEFAULT_MODE = 0;
    /** Longest side of the photo being edited. */
    public static final int MAX_SIDE = 2048;

    /**
     * Created first in onCreate. Listeners such as StickerEditClickListener reach the activity
     * through it.
     */
    public StickerPresenters.Presenter presenter;
    public StickerView stickerView;
    public View llOptionBlur;
    public View llOptionColor;
    public SeekBar sbBlur;
    public View btnPreview;
    public View btnEdit;
    public View pickerContainer;
    /**
     * Stays null when onCreate returned early because the photo failed to decode, so refresh
     * checks it before use.
     */
    public StickerPickerFragment picker;

    /** Fades the tool bar in. */
    public static class PanelAnimation {
        public void start(View panel) {
            // Animates alpha from fully transparent to opaque with the default duration.
            ObjectAnimator animator = ObjectAnimator.ofFloat(panel, View.ALPHA, 0f, 1f);
            animator.addListener(new StickerAnimationEndListener(this));
            animator.start();
        }
    }

    /** Fades the sticker picker in when the editor becomes active. */
    public static class AnimationHandler {
        public void start(View view) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
            animator.addListener(new AnimatorEndListener(this));
            animator.start();
        }
    }

    /** Receives the saved photo's uri and opens the save screen (request 1609) for it. */
    public static class SaveListener {
        public StickerActivity activity;

        public SaveListener(StickerActivity activity) {
            this.activity = activity;
        }

        public void onSaved(Uri uri) {
            // The uri is null when rendering or writing failed. The hand-off is deferred through
            // AdHelper.showAdThen.
            AdHelper.showAdThen(activity, new ActionDispatcher(this, uri, 1), false, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vswfqeactivity_sticker);
        // The presenter is built before the views are looked up. Its constructor keeps only the
        // activity and a new SaveListener.
        presenter = new StickerPresenters.Presenter(this);
        stickerView = findViewById(R.id.sticker_view);
        llOptionBlur = findViewById(R.id.ll_option_blur);
        llOptionColor = findViewById(R.id.ll_option_color);
        sbBlur = findViewById(R.id.sb_blur);
        btnPreview = findViewById(R.id.btn_sticker_preview);
        btnEdit = findViewById(R.id.btn_sticker_edit);
        pickerContainer = findViewById(R.id.fl_sticker_picker);

        // Each listener holds this activity and reads its fields when clicked, so all views must
        // be assigned before any click arrives.
        findViewById(R.id.btn_sticker_back).setOnClickListener(new BackButtonListener(this));
        findViewById(R.id.btn_sticker_done).setOnClickListener(new StickerDoneClickListener(this));
        btnPreview.setOnClickListener(new StickerPreviewClickListener(this));
        btnEdit.setOnClickListener(new StickerEditClickListener(this));
        findViewById(R.id.btn_sticker_blur).setOnClickListener(new BlurOptionClickListener(this));
        findViewById(R.id.btn_sticker_color).setOnClickListener(new OptionColorClickListener(this));
        stickerView.setOnClickListener(new StickerClickListener(this));
        sbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the blur, so setting the progress from code does not feed
                // back into the view.
                if (fromUser) {
                    // Integer division makes the blur level coarser: progress 0 to 3 gives 0, and
                    // 37 gives 9.
                    stickerView.setBlurSticker(progress / 4);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The tool bar fades in on every creation, including after a recreation.
        new PanelAnimation().start(findViewById(R.id.ll_sticker_tools));

        String path = getIntent().getStringExtra("path");
        int orientation = getIntent().getIntExtra("orientation", 0);
        // Decoding runs on the main thread inside onCreate and is capped at MAX_SIDE. A missing
        // path skips it.
        Bitmap photo = path == null ? null : ImageLoader.decodeBitmap(this, Uri.parse(path), orientation, MAX_SIDE);
        if (photo == null) {
            // Nothing to edit.
            stickerView.post(new StickerCloseRunnable(this));
            return;
        }
        stickerView.setPhoto(photo);

        // On a fresh start the picker is added. After a recreation the fragment manager has
        // already restored it, so it is looked up instead of adding a second copy.
        if (savedInstanceState == null) {
            picker = new StickerPickerFragment();
            Bundle args = new Bundle();
            // Fragment arguments are restored together with the fragment after a recreation.
            args.putBoolean("darkTheme", true);
            picker.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_sticker_picker, picker).commit();
        } else {
            picker = (StickerPickerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_sticker_picker);
        }
        // Brings the buttons and the picker into line with the current previewMode.
        refreshState();
    }

    public void hideOptionPanels() {
        llOptionBlur.setVisibility(View.GONE);
        llOptionColor.setVisibility(View.GONE);
    }

    /** Active is the editing state; inactive is the preview. */
    public void setActive(boolean active) {
        // previewMode is the inverse of active. The view is not invalidated here, so callers
        // follow with refresh.
        stickerView.previewMode = !active;
        if (active) {
            // Only entering edit mode fades the picker in. Switching to preview has no animation.
            new AnimationHandler().start(pickerContainer);
        }
    }

    /** Redraws the photo and the picker's pages. */
    @Override
    public void refresh() {
        refreshState();
        stickerView.invalidate();
        // picker is null when the photo failed to load, and its pagerAdapter may not be set yet.
        if (picker != null && picker.pagerAdapter != null) {
            picker.pagerAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the controls that fit preview or editing. */
    public void refreshState() {
        boolean preview = stickerView.previewMode;
        btnPreview.setVisibility(preview ? View.GONE : View.VISIBLE);
        btnEdit.setVisibility(preview ? View.VISIBLE : View.GONE);
        pickerContainer.setVisibility(preview ? View.GONE : View.VISIBLE);
        // Option panels are closed only in preview. In edit mode their visibility is left as the
        // blur and colour buttons set it.
        if (preview) {
            hideOptionPanels();
        }
    }

    public void close() {
        finish();
    }

    /** A sticker picked in the picker goes onto the photo. */
    @Override
    public void onItemInserted(Sticker sticker, int position) {
        // loadSticker returns null for an unknown type or an unreadable asset, and that null goes
        // to addSticker unchanged.
        stickerView.addSticker(loadSticker(sticker));
    }

    @Override
    public void onItemRemoved(Sticker sticker, int position) {
    }

    public Bitmap loadSticker(Sticker sticker) {
        // Type 2 decodes a drawable resource, type 1 an asset file, and type 3 asks the sticker
        // for its bitmap. Any other type gives null.
        if (sticker.type == 2) {
            return BitmapFactory.decodeResource(getResources(), sticker.drawableId);
        } else if (sticker.type == 1) {
            // try-with-resources closes the asset stream even when decoding fails. A missing asset
            // gives null through the catch.
            try (InputStream in = getAssets().open(sticker.assetPath)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        } else if (sticker.type == 3) {
            return sticker.getBitmap(this);
        }
        return null;
    }
}
