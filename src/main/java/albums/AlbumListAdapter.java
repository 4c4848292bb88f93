/*
 * Binds a list of gallery albums to RecyclerView rows and reports taps to a listener by adapter
 * position, which the listener maps back to an album. The list is held by reference, so the owner
 * must call a notify method after changing it.
 */
package albums;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import media.GalleryAlbum;
import sweet.selfie.filters.snap.R;

/** The gallery's album chooser: one row per album (name and photo count). */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.Holder> {

    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }

    public final Context context;
    public final List<GalleryAlbum> albums;
    public final OnAlbumClickListener listener;

    public AlbumListAdapter(Context context, List<GalleryAlbum> albums, Object unused, OnAlbumClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_album_name);
            count = view.findViewById(R.id.txt_album_count);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent to get its layout params but does not attach the row; the
        // RecyclerView adds it itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.album_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GalleryAlbum album = albums.get(position);
        holder.name.setText(album.name);
        // The count is the size of the album's photo list, shown as plain digits: an album of 12
        // photos shows 12.
        holder.count.setText(String.valueOf(album.photos.size()));
        // The position is read when the tap happens rather than captured at bind time, so a row
        // that has moved since binding still reports its current index; it can be NO_POSITION (-1)
        // while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onAlbumClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
