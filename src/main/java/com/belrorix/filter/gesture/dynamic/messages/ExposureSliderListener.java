/*
 * Links the exposure SeekBar to the camera. While the bar moves, it applies minValue plus progress
 * as the exposure, shows that value as a signed percentage of the matching end of the range, and
 * restarts the two fade animations kept on the filter controller. Touch start makes the bar and
 * its label opaque, and release saves the value in camera preferences.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.SeekBar;

import app.filter.ui.FilterMenuController;
import app.permission.dialog.CameraPreferences;

public class ExposureSliderListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoUi photoUi;
    public final int minValue;
    public final int maxValue;

    public ExposureSliderListener(PhotoUi photoUi, int minValue, int maxValue) {
        this.photoUi = photoUi;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress starts at zero, so adding minValue gives the exposure step; minValue -4 with
        // progress 2 gives -2.
        int value = minValue + progress;
        photoUi.photoModule.setExposure(value);
        int percentage = 0;
        // Values of zero or more are scaled against maxValue and negative ones against minValue,
        // so each end reads 100 percent in size. With the range -4 to 4, the value 3 gives 300/4 =
        // 75 and -2 gives -((-200)/-4) = -50. A zero bound leaves 0.
        if (value >= 0) {
            if (maxValue != 0) {
                percentage = (value * 100) / maxValue;
            }
        } else if (minValue != 0) {
            percentage = -((value * 100) / minValue);
        }
        photoUi.valueText.setText(percentage + "%");
        FilterMenuController controller = photoUi.filterController;
        View contentView = photoUi.seekBar;
        View statusView = photoUi.valueText;
        // Keeps the slider opaque for a second before it is left as is
        if (controller.fadeInAnimation == null) {
            controller.fadeInAnimation = new AlphaAnimation(1.0f, 1.0f);
            controller.fadeInAnimation.setStartOffset(1000L);
            controller.fadeInAnimation.setDuration(1000L);
            controller.fadeInAnimation.setFillAfter(true);
        }
        // Reset, followed by clearAnimation, replays the animation from its start on each progress
        // change, even if the last run has not finished.
        controller.fadeInAnimation.reset();
        if (contentView != null) {
            contentView.clearAnimation();
            contentView.startAnimation(controller.fadeInAnimation);
        }
        // The label stays for a second, then fades out over 300 ms, and fill-after keeps it hidden
        // until the next change.
        if (controller.fadeOutAnimation == null) {
            controller.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            controller.fadeOutAnimation.setStartOffset(1000L);
            controller.fadeOutAnimation.setDuration(300L);
            controller.fadeOutAnimation.setFillAfter(true);
        }
        controller.fadeOutAnimation.reset();
        if (statusView != null) {
            statusView.clearAnimation();
            // Alpha is set back to full before the fade starts again, so the label shows at once.
            statusView.setAlpha(1.0f);
            statusView.startAnimation(controller.fadeOutAnimation);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        photoUi.seekBar.setAlpha(1.0f);
        if (photoUi.valueText != null) {
            photoUi.valueText.setAlpha(1.0f);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CameraPreferences prefs = photoUi.prefs;
        // Reads the progress of the released bar rather than the last value from
        // onProgressChanged.
        int value = minValue + seekBar.getProgress();
        int i = CameraSettings.mode;
        // Stored as a decimal string under pref_camera_exposure_key.
        CameraPreferences.Editor editor = prefs.new Editor();
        editor.putString("pref_camera_exposure_key", Integer.toString(value));
        editor.apply();
    }
}
