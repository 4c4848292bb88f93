/*
 * Binds an integer-range parameter to a seek bar whose progress counts from the parameter's
 * minimum. bindView empties the container, inflates the bar into it, stores the parameter and
 * controls, and syncs the bar. Each later change writes the minimum plus the progress back to the
 * model and asks the controls to show the current state. updateModel swaps in a new parameter and
 * resyncs, and a value label flashes on each change and then fades.
 */
package app.filter.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrorix.filter.gesture.dynamic.messages.AlbumLoader;
import com.belrorix.filter.gesture.dynamic.messages.FilterControls;
import com.belrorix.filter.gesture.dynamic.messages.Parameter;
import com.belrorix.filter.gesture.dynamic.messages.ValueParameter;

import editor.ActionEvent;

import sweet.selfie.filters.snap.R;

public class FilterSeekBarController implements ActionEvent {

    /**
     * Read by the listener on each change, so moves made after updateModel write to the new
     * parameter.
     */
    public ValueParameter model;
    public FilterControls filter;
    public SeekBar seekBar;
    public TextView valueText;
    /**
     * Created on the first change and reused, with a reset before each restart.
     */
    public AlphaAnimation fadeAnimation;

    @Override
    public void bindView(ViewGroup container, Parameter parameter, final FilterControls controls) {
        container.removeAllViews();
        this.filter = controls;
        Context context = container.getContext();
        this.model = (ValueParameter) parameter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the container itself, so the cast and lookups
        // work on the container.
        LinearLayout seekBarView = (LinearLayout) inflater.inflate(R.layout.vswfqefiltershow_seekbar, container, true);
        seekBar = seekBarView.findViewById(R.id.primarySeekBar);
        AlbumLoader.styleSeekBar(context, seekBar);
        seekBar.setVisibility(View.VISIBLE);
        // Runs before the listener is set, so this initial setProgress neither writes back to the
        // model nor touches the label.
        syncSeekBar();

        valueText = seekBarView.findViewById(R.id.filter_value_text);

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (model != null) {
                        // With min -50 and progress 70, the stored and shown value is 20.
                        model.setValue(model.getMinValue() + progress);
                        filter.showCurrent();

                        if (valueText != null) {
                            valueText.setText((model.getMinValue() + progress) + " %");
                        }

                        // Show the value text, then fade it out after a second
                        if (fadeAnimation == null) {
                            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                            // The label stays opaque for 1000 ms and then fades over 300 ms;
                            // fillAfter keeps it invisible afterwards.
                            fadeAnimation.setStartOffset(1000L);
                            fadeAnimation.setDuration(300L);
                            fadeAnimation.setFillAfter(true);
                        }
                        fadeAnimation.reset();
                        if (valueText != null) {
                            valueText.clearAnimation();
                            valueText.startAnimation(fadeAnimation);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Makes the label fully opaque as a drag begins.
                    valueText.setAlpha(1.0f);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

    @Override
    public void updateModel(Parameter parameter) {
        this.model = (ValueParameter) parameter;
        // Before bindView there is no bar, so only the model is stored and the next bindView syncs
        // it.
        if (seekBar != null) {
            syncSeekBar();
        }
    }

    @Override
    public void syncSeekBar() {
        // Max is the range width: with min -50 and max 50 the bar runs 0 to 100, and a value of 40
        // sits at progress 90.
        seekBar.setMax(model.getMaxValue() - model.getMinValue());
        seekBar.setProgress(model.getValue() - model.getMinValue());
    }



}
