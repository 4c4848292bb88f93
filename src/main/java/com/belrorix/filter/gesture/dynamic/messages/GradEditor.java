/*
 * Edits a gradient filter through three values: types 0, 1 and 2, titled brightness, saturation
 * and contrast, each from -100 to 100. Outside legacy mode, setupControls inflates three sliders
 * into the control panel, each tied to one type. In legacy mode a popup menu on the apply button
 * picks the type, and the inherited single control edits it through getValue and setValue. Every
 * change writes into the current GradientFilter item, then redraws the panel and calls
 * showCurrent; the add and delete buttons change the filter's list of stops.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import gradient.GradientFilter;
import controls.ValueEditor;
import gestures.GestureEvent;
import com.belrorix.filter.decorator.di.support.ImageGrad;

import sweet.selfie.filters.snap.R;

public class GradEditor extends FilterControls implements ValueEditor {
    /**
     * Holds the contrast, brightness and saturation sliders, in that order; the array is filled
     * only by setupControls outside legacy mode, and applySliderValues refreshes all three.
     */
    public SliderControl[] sliders = new SliderControl[3];
    public String title = "";
    /**
     * The type that getValue, setValue, the bounds and the popup act on: 0 brightness, 1
     * saturation, 2 contrast.
     */
    public int selectedType = 0;
    public PopupMenu popupMenu;
    public ImageGrad gradientImage;

    public class SliderControl implements SeekBar.OnSeekBarChangeListener {
        public SeekBar seekBar;
        public TextView valueText;
        public int sliderType;

        /**
         * The seek bar runs 0 to 200 and stands for value progress minus 100, so -100 to 100. The
         * model is read right away, so the slider starts at the stored value; a value of -30 sets
         * progress 70.
         */
        public SliderControl(int seekBarId, int valueTextId, LinearLayout linearLayout, int type) {
            this.seekBar = linearLayout.findViewById(seekBarId);
            this.valueText = linearLayout.findViewById(valueTextId);
            this.seekBar.setMax(200);
            this.sliderType = type;
            GradientFilter editorModel = GradEditor.this.getEditorModel();
            if (editorModel != null) {
                updateFromModel(editorModel);
            }
            this.seekBar.setOnSeekBarChangeListener(this);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Setting the progress here calls onProgressChanged with fromUser false, which writes the
         * same value back and redraws.
         */
        public void updateFromModel(GradientFilter gradientFilter) {
            int valueAt = gradientFilter.valueAt(this.sliderType);
            this.valueText.setText(Integer.toString(valueAt));
            this.seekBar.setProgress(valueAt + 100);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
            // Progress 150 stores 50 for this slider's type in the model.
            int value = progress - 100;
            GradEditor.this.getEditorModel().setValueAt(this.sliderType, value);
            GradEditor gradEditor = GradEditor.this;
            int previousType = gradEditor.selectedType;
            int newType = this.sliderType;
            // The title is looked up only when the user moves another slider, not on every drag
            // step or when the values are set in code.
            if (fromUser && previousType != newType) {
                gradEditor.selectedType = newType;
                Resources resources = gradEditor.context.getResources();
                int type = this.sliderType;
                // Picks the title by type: 0 brightness, 1 saturation, 2 contrast; it is then
                // upper-cased for display.
                gradEditor.title = resources.getString(type != 0 ? type != 1 ? type != 2 ? 0 : R.string.editor_grad_contrast : R.string.editor_grad_saturation : R.string.editor_grad_brightness);
                GradEditor gradEditor2 = GradEditor.this;
                gradEditor2.title = gradEditor2.title.toUpperCase();
            }
            this.valueText.setText(Integer.toString(value));
            GradEditor.this.panelView.invalidate();
            GradEditor.this.showCurrent();
        }
    }

    public GradEditor() {
        super(R.id.editorGrad, R.layout.vswfqefiltershow_grad_editor, R.id.gradEditor);
    }

    @Override
    public void setupApplyButton(final LinearLayout linearLayout) {
        Button button = linearLayout.findViewById(R.id.applyEffect);
        // In legacy mode the button, labelled brightness, opens a type popup that is built at once
        // and rebuilt on click only if it is missing. The activity keeps the shown popup and is
        // its dismiss listener, so the context must be a FilterShowActivity.
        if (FilterControls.isLegacy(this.context)) {
            button.setText(this.context.getString(R.string.editor_grad_brightness));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Button button = linearLayout.findViewById(R.id.applyEffect);
                    if (button != null) {
                        if (GradEditor.this.popupMenu == null) {
                            GradEditor.this.showPopupMenu(button);
                        }
                        GradEditor.this.popupMenu.show();
                        FilterShowActivity filterShowActivity = (FilterShowActivity) GradEditor.this.context;
                        filterShowActivity.activePopupMenu = GradEditor.this.popupMenu;
                        GradEditor.this.popupMenu.setOnDismissListener(filterShowActivity);
                    }
                }
            });
            showPopupMenu(button);
            refreshTitle();
            return;
        }
        // Outside legacy mode the button only gets the grad label, with no click handler set here.
        button.setText(this.context.getString(R.string.grad));
    }

    @Override
    public void refreshRepresentation() {
        // After the base refresh, the gradient image view is given the current item when that item
        // is a gradient filter.
        super.refreshRepresentation();
        FilterEffect currentItem = getCurrentItem();
        if (currentItem instanceof GradientFilter) {
            this.gradientImage.setRepresentation((GradientFilter) currentItem);
        }
    }

    @Override
    public void setupControls(View view, View controlPanel) {
        // Legacy mode keeps the inherited single-control panel.
        if (FilterControls.isLegacy(this.context)) {
            super.setupControls(view, controlPanel);
            return;
        }
        // The shared primary seek bar is hidden because the three sliders take its place.
        this.seekBar = controlPanel.findViewById(R.id.primarySeekBar);
        SeekBar seekBar2 = this.seekBar;
        if (seekBar2 != null) {
            seekBar2.setVisibility(View.GONE);
        }
        // When attachToRoot is true, inflate returns the root. So this is controlPanel itself,
        // which must be a LinearLayout for the cast to succeed.
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vswfqefiltershow_grad_ui, (ViewGroup) controlPanel, true);
        // Each slider gets its own views and its type number; contrast is type 2, brightness 0 and
        // saturation 1.
        this.sliders[0] = new SliderControl(R.id.gradContrastSeekBar, R.id.gradContrastValue, linearLayout, 2);
        this.sliders[1] = new SliderControl(R.id.gradBrightnessSeekBar, R.id.gradBrightnessValue, linearLayout, 0);
        this.sliders[2] = new SliderControl(R.id.gradSaturationSeekBar, R.id.gradSaturationValue, linearLayout, 1);
        linearLayout.findViewById(R.id.gradAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GradEditor.this.onAddClicked();
            }
        });
        linearLayout.findViewById(R.id.gradDelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GradEditor.this.onDeleteClicked();
            }
        });
        updateArrow(false);
    }

    /**
     * Returns null when there is no current item or it is another filter type, so callers check
     * before use.
     */
    public GradientFilter getEditorModel() {
        FilterEffect currentItem = getCurrentItem();
        if (currentItem instanceof GradientFilter) {
            return (GradientFilter) currentItem;
        }
        return null;
    }

    @Override
    public int getIconResId() {
        return R.drawable.vswfqeic_mask_default;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.vswfqeic_mask_default;
    }

    /**
     * With a popup present, the title becomes the brightness item's title, which matches the
     * default selectedType of 0.
     */
    public void refreshTitle() {
        PopupMenu popupMenu2 = this.popupMenu;
        if (popupMenu2 != null) {
            this.title = popupMenu2.getMenu().findItem(R.id.editor_grad_brightness).getTitle().toString();
        }
    }

    public final void showPopupMenu(Button button) {
        // A new popup is built on each call, but its click listener is attached only when the
        // current item is not null; the cast throws ClassCastException if the current item is
        // another filter type.
        this.popupMenu = new PopupMenu(this.imageShow.getActivity(), button);
        this.popupMenu.getMenuInflater().inflate(R.menu.vswfqefiltershow_menu_grad, this.popupMenu.getMenu());
        GradientFilter gradientFilter = (GradientFilter) getCurrentItem();
        if (gradientFilter != null) {
            gradientFilter.updateGradient();
            FilterControls.uppercaseMenuTitles(this.popupMenu.getMenu());
            refreshTitle();
            updateLabel();
            this.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    FilterEffect currentItem = GradEditor.this.getCurrentItem();
                    if (currentItem instanceof GradientFilter) {
                        GradientFilter gradientFilter = (GradientFilter) currentItem;
                        // Each menu item sets its type number and title; an unknown id leaves both
                        // unchanged, but the gradient and display are still refreshed.
                        switch (menuItem.getItemId()) {
                            case R.id.editor_grad_brightness:
                                GradEditor.this.selectedType = 0;
                                GradEditor.this.title = menuItem.getTitle().toString();
                                break;
                            case R.id.editor_grad_contrast:
                                GradEditor.this.selectedType = 2;
                                GradEditor.this.title = menuItem.getTitle().toString();
                                break;
                            case R.id.editor_grad_saturation:
                                GradEditor.this.selectedType = 1;
                                GradEditor.this.title = menuItem.getTitle().toString();
                                break;
                        }
                        gradientFilter.updateGradient();
                        GradEditor.this.applySliderValues();
                        GradEditor.this.showCurrent();
                        GradEditor.this.panelView.invalidate();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Legacy mode has no sliders, so the renderer is reset instead; otherwise each slider reloads
     * its value from the model.
     */
    public void applySliderValues() {
        if (FilterControls.isLegacy(this.context)) {
            this.renderer.reset();
            return;
        }
        GradientFilter editorModel = getEditorModel();
        for (SliderControl updateFromModel : this.sliders) {
            updateFromModel.updateFromModel(editorModel);
        }
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void attachView(Context context, FrameLayout frameLayout) {
        super.attachView(context, frameLayout);
        // The image view created by the base attachView must be an ImageGrad for this cast, and it
        // is handed this editor.
        this.gradientImage = (ImageGrad) this.imageShow;
        this.gradientImage.setEditor(this);
    }

    @Override
    public int getMinValue() {
        GradientFilter editorModel = getEditorModel();
        if (editorModel == null) {
            return 0;
        }
        // Along with returning -100, it selects the current type's slider in the model; with no
        // model both bounds are 0.
        editorModel.selectSlider(this.selectedType);
        return -100;
    }

    @Override
    public int getMaxValue() {
        if (getEditorModel() == null) {
            return 0;
        }
        int i = this.selectedType;
        // All three types share the upper bound 100; any other selectedType throws
        // IllegalArgumentException.
        if (i == 0 || i == 1 || i == 2) {
            return 100;
        }
        throw new IllegalArgumentException("no such type " + this.selectedType);
    }

    @Override
    public int getValue() {
        GradientFilter editorModel = getEditorModel();
        if (editorModel == null) {
            return 0;
        }
        return editorModel.valueAt(this.selectedType);
    }

    @Override
    public void setValue(int i) {
        GradientFilter editorModel = getEditorModel();
        if (editorModel != null) {
            editorModel.setValueAt(this.selectedType, i);
        }
    }

    @Override
    public String getActionName() {
        return "ParameterActionAndInt";
    }

    @Override
    public void onAction(ActionEvent actionEvent) {
    }

    @Override
    public void onGesture(GestureEvent gestureEvent) {
    }

    @Override
    public void onAddClicked() {
        GradientFilter editorModel = getEditorModel();
        if (editorModel != null) {
            // The new stop takes the shared default colour from ImageState before the gradient,
            // sliders and display are refreshed.
            editorModel.addStop(Utils.ImageState.getInstance().defaultColor);
            editorModel.updateGradient();
            applySliderValues();
            showCurrent();
            this.panelView.invalidate();
        }
    }

    @Override
    public void onDeleteClicked() {
        GradientFilter editorModel = getEditorModel();
        if (editorModel != null) {
            editorModel.stops.indexOf(editorModel.selectedStop);
            // Removes the selected stop and rebuilds; when updateGradient then returns 0, a
            // default-coloured stop is added before the first stop is made the selected one.
            editorModel.stops.remove(editorModel.selectedStop);
            editorModel.rebuild();
            if (editorModel.updateGradient() == 0) {
                editorModel.addStop(Utils.ImageState.getInstance().defaultColor);
            }
            editorModel.selectedStop = editorModel.stops.get(0);
            editorModel.updateGradient();
            applySliderValues();
            showCurrent();
            this.panelView.invalidate();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FilterEffect currentItem = getCurrentItem();
        if (currentItem instanceof GradientFilter) {
            GradientFilter gradientFilter = (GradientFilter) currentItem;
            int type = this.selectedType;
            gradientFilter.selectSlider(type);
            gradientFilter.setValueAt(type, progress - 100);
            this.panelView.invalidate();
            showCurrent();
        }
    }
}
