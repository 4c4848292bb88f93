/*
 * Fills the home ViewPager with slides built lazily by a fragment pager adapter. For each position
 * it makes an ImageFragment from three parallel resource arrays, passes the title and subtitle as
 * arguments, and sets this holder as the slide's click callback. The slide count is the length of
 * the image array.
 */
package home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrorix.filter.gesture.dynamic.messages.StartHomeActivity;

import app.filter.ui2.ImageFragment;
import sweet.selfie.filters.snap.R;

/**
 * The home pager: one slide per start action (0 camera, 1 edit a photo, 2 collection). Each slide
 * reports its taps here; FilterClickListener reads the current page to pick the action.
 */
public class HomeHolder implements ImageFragment.ClickCallback {
    /**
     * SLIDE_IMAGES, SLIDE_TITLES and SLIDE_SUB_TITLES are indexed by page position and must keep
     * the same length and order.
     */
    public static final int[] SLIDE_IMAGES = {R.drawable.home_slide_camera, R.drawable.home_slide_editor,
            R.drawable.home_slide_collection};
    public static final int[] SLIDE_TITLES = {R.string.home_slide_camera_title, R.string.home_slide_editor_title,
            R.string.home_slide_collection_title};
    public static final int[] SLIDE_SUB_TITLES = {R.string.home_slide_camera_sub_title,
            R.string.home_slide_editor_sub_title, R.string.home_slide_collection_sub_title};

    public final StartHomeActivity activity;
    public final ViewPager pager;

    public HomeHolder(StartHomeActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
        // With this behaviour only the visible slide is resumed. The adapter keeps slides in the
        // activity's fragment manager, so getItem runs only for a page that has no fragment yet.
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                ImageFragment slide = new ImageFragment();
                // The image and listener are set on the instance, while only the rounding value
                // and the strings travel as arguments.
                slide.imageResId = SLIDE_IMAGES[position];
                slide.listener = HomeHolder.this;
                Bundle args = new Bundle();
                args.putInt("roundedImv", 16);
                // Titles are resolved to strings here, so each slide gets text rather than
                // resource ids.
                args.putString("sliderTitle", HomeHolder.this.activity.getString(SLIDE_TITLES[position]));
                args.putString("sliderSubTitle", HomeHolder.this.activity.getString(SLIDE_SUB_TITLES[position]));
                slide.setArguments(args);
                return slide;
            }

            @Override
            public int getCount() {
                return SLIDE_IMAGES.length;
            }
        });
    }
}
