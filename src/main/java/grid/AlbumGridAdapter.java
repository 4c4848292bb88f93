/*
 * Feeds the gallery grid from a list of photos. Each cell is a recycled or newly inflated
 * ImageView, whose content uri is built from the photo's MediaStore id and loaded asynchronously
 * by Picasso.
 */
package grid;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrorix.filter.gesture.dynamic.messages.GalleryPhoto;
import com.squareup.picasso.Picasso;

import java.util.List;

import sweet.selfie.filters.snap.R;

/** The gallery grid: one square thumbnail per photo of the shown album. */
public class AlbumGridAdapter extends BaseAdapter {
    public final Context context;
    public final GridView gridView;
    /**
     * Not copied; getCount and getView read it directly, so replacing or changing it needs
     * notifyDataSetChanged.
     */
    public List<GalleryPhoto> photos;

    public AlbumGridAdapter(Context context, List<GalleryPhoto> photos, GridView gridView) {
        this.context = context;
        this.photos = photos;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the MediaStore ids, so they stay with the photo if the list is reordered.
        return photos.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell layout's root must be an ImageView, or this cast throws.
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.album_grid_cell, parent, false));
        // Id 42, for example, gives the external images uri with /42 appended.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(photos.get(position).id));
        // Picasso cancels the earlier request on a recycled cell, and fit waits for the view to be
        // measured, showing the placeholder colour meanwhile.
        Picasso.get().load(uri).fit().centerCrop().placeholder(R.color.place_holder_even).into(cell);
        return cell;
    }
}
