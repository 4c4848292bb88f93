/*
 * Shows one slider page: an image, optional rounded corners, and a title and subtitle read from
 * the fragment arguments. The creator sets the fields before the view is built. If a listener is
 * set, the image becomes clickable through FilterClickListener kind 0, which expects that listener
 * to be a HomeHolder.
 */
package app.filter.ui2;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;

import sweet.selfie.filters.snap.R;

public class ImageFragment extends Fragment {

    public ClickCallback listener;
    public int imageResId;

    public interface ClickCallback {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vswfqeimage_fragment, container, false);
        RoundedImageView imv = view.findViewById(R.id.imv);

        // An id of 0 keeps the image from the layout.
        if (imageResId != 0)
            imv.setImageResource(imageResId);

        if (listener != null) {
            imv.setOnClickListener(new FilterClickListener(this,0));
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, leaving the corners as laid out. Otherwise dp is converted
            // by densityDpi/160, so 8 dp at 480 dpi gives 24 px.
            int radiusDp = bundle.getInt("roundedImv");
            if (radiusDp > 0) {
                Resources resources = view.getContext().getResources();
                int px = (int) (radiusDp * (resources.getDisplayMetrics().densityDpi / 160f));
                imv.setCornerRadius(px, px, px, px);
            }

            // Titles are applied only when arguments exist; without arguments the layout's own
            // text stays.
            String title = getArguments().getString("sliderTitle");
            String subTitle = getArguments().getString("sliderSubTitle");
            TextView txtSliderTitle = view.findViewById(R.id.txt_slider_title);
            TextView txtSliderSubTitle = view.findViewById(R.id.txt_slider_sub_title);

            txtSliderTitle.setText(title);
            txtSliderSubTitle.setText(subTitle);
        }

        return view;
    }
}
