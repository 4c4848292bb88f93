/*
 * Colors the status bar from a color resource and picks dark or light icons from the color's
 * perceived luminance, on API 23 and later only.
 */
package app.filter.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarHelper {

    public static void applyStatusBarTheme(Activity act, int color) {
        int c = ContextCompat.getColor(act, color);
        // darkness of the color from its perceived luminance
        double dark = 1.0D - (0.299D * Color.red(c) + 0.587D * Color.green(c)
                + 0.114D * Color.blue(c)) / 255.0D;
        // White (255,255,255) gives a darkness of 0 and takes the light branch; pure red (255,0,0)
        // gives 1 - 0.299 = 0.701 and takes the dark branch.
        if (dark < 0.5D) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window w = act.getWindow();
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(ContextCompat.getColor(act, color));
                // light background: dark status bar icons
                act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Window w = act.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(act, color));
            // LAYOUT_STABLE replaces all UI flags, which clears the light status bar flag, so
            // icons stay light on the dark color.
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
