/*
 * Inflates the bottom control bar into the given parent and routes taps on its direct children to
 * the photo page. Every child starts with a false entry in enabledViews. A tap acts only when both
 * the presenter's enabled flag and that child's entry are true. The listener is cast to PhotoPage
 * for the refresh at the end of construction and for each action, so it must be one. The
 * tiny-planet action opens the filter screen for the first media item and grants read access to
 * its URI.
 */
package photo.bottomcontrols;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.safedk.android.utils.Logger;
import com.belrorix.filter.gesture.dynamic.messages.FilterShowActivity;
import com.belrorix.filter.gesture.dynamic.messages.MediaItem;
import com.belrorix.filter.gesture.dynamic.messages.PhotoPage;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import sweet.selfie.filters.snap.R;

public class BottomControlsPresenter implements View.OnClickListener {
  public interface Listener {
  }

  public ViewGroup controlsView;
  public ViewGroup controlsParent;
  public Listener listener;

  public boolean enabled = false;
  public Map<View, Boolean> enabledViews = new HashMap<View, Boolean>();

  public Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
  public Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

  public BottomControlsPresenter(Listener listener, Context context, RelativeLayout controlsParent) {
    this.listener = listener;
    this.controlsParent = controlsParent;
    controlsView = (ViewGroup) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
        inflate(R.layout.vswfqephotopage_bottom_controls, this.controlsParent, false);
    // The bar is inflated without attaching, so it gets layout params from the parent, and is then
    // added here.
    this.controlsParent.addView(controlsView);

    // Walks the children from last to first. The order has no effect, since each child only gets
    // this listener and a false entry.
    for (int i = controlsView.getChildCount(); --i >= 0;) {
      View child = controlsView.getChildAt(i);
      child.setOnClickListener(this);
      enabledViews.put(child, false);
    }

    fadeIn.setDuration(200);
    fadeOut.setDuration(200);

    ((PhotoPage) this.listener).refreshBottomControls();
  }

  @Override
  public void onClick(View v) {
    Boolean enabledView = enabledViews.get(v);
    // A null entry means the tapped view is not a direct child of the bar.
    if (!enabled || enabledView == null || !enabledView)
      return;

    int id = v.getId();
    PhotoPage page = (PhotoPage) listener;
    Objects.requireNonNull(page);
    switch (id) {
      case R.id.photopage_bottom_control_edit:
        page.launchPhotoEditor();
        break;
      case R.id.photopage_bottom_control_panorama: {
        com.facebook.shimmer.PanoramaViewHelper panoramaViewHelper = page.activity.panoramaViewHelper;
        page.currentPhoto.getContentUri();
        Objects.requireNonNull(panoramaViewHelper);
        break;
      }
      case R.id.photopage_bottom_control_tiny_planet: {
        MediaItem item = page.model.getMediaItem(0);
        Intent intent = new Intent("com.colory.camera.camera.action.TINY_PLANET");
        intent.setClass(page.activity, FilterShowActivity.class);
        // The read-permission flag lets the launched screen open the item's content URI. setFlags
        // replaces any flags already on the intent.
        intent.setDataAndType(item.getContentUri(), item.getMimeType()).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("launch-fullscreen", page.activity.isFullscreen());
        // Request code 4 is returned to the activity's result callback to identify this launch.
        startActivityForResult(page.activity, intent, 4);
        page.onTinyPlanetLaunched();
        break;
      }
      default:
        break;
    }
  }

  // Logs the call for SafeDK and skips launching when there is no intent.
  public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    activity.startActivityForResult(intent, requestCode);
  }
}
