/*
 * Shows a grid of FileItems, one cell each, with a 120×120 thumbnail made from the item's path and
 * a checkbox shown only for selected items. A tap on a thumbnail toggles that item's selected flag
 * and calls notifyDataSetChanged so that every cell's checkbox is redrawn. The tap also sets
 * ScannerActivity's static toolbar title to the current selected count, and shows that toolbar
 * only while the count is above zero. getSelectedItems and clearSelection both work directly on
 * the flags held in the caller's list.
 */
package app.media.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.model.FileItem;
import com.app.cube.telegramgold.Activities.ScannerActivity;
import com.app.cube.telegramgold.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class ScannerGridAdapter extends BaseAdapter
{

    public Context context;
    public ArrayList<FileItem> items;
    /**
     * Shared by all instances, so the most recently constructed adapter decides which inflater
     * every grid uses.
     */
    public static LayoutInflater inflater;


    /**
     * Returns a new list holding the selected items in their original order, or an empty list when
     * items is null.
     */
    public ArrayList<FileItem> getSelectedItems(){
        ArrayList<FileItem> items_temp = new ArrayList<FileItem>();
        if(items != null)
        for(int i=0; i<items.size(); i++) {
            if((items.get(i).selected ))
                items_temp.add(items.get(i));
        }
        return items_temp;
    }
    /**
     * Clears the flags without redrawing, so the caller must call notifyDataSetChanged for the
     * checkboxes to disappear; the toolbar keeps its old title until the next tap.
     */
    public void clearSelection()
    {
        if(items != null)
            for(int i=0; i<items.size(); i++) {
                if((items.get(i).selected ))
                    items.get(i).selected = false;
            }
    }
    public ScannerGridAdapter(Context context, ArrayList<FileItem> items) {
        // Stored by reference, so the grid reflects later changes to this list once it is
        // refreshed.
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are just positions and change whenever the list order changes.
        return position;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Kept only as the fallback return value; the row is always re-inflated, so convertView is
        // never reused.
        View vi=convertView;

        try {

            final FileItem item = items.get(position);
            vi = inflater.inflate(R.layout.row_gridview_layout, null);
            ImageView iv_thumb = (ImageView) vi.findViewById(R.id.imageView1);
            CheckBox cb = vi.findViewById(R.id.cb);
            if(item.selected) cb.setVisibility(View.VISIBLE);
            else cb.setVisibility(View.GONE);
            // The parent grid is stored as the row's tag.
            vi.setTag(parent);

            try {
                RequestBuilder<Drawable> request;
                // The suffix check is case-sensitive, so a file ending in ".MP4" goes down the
                // image branch.
                if (items.get(position).path.endsWith(".mp4")) {

                    // Asks the platform for its smallest video thumbnail kind, which can be null
                    // for unreadable videos; that case loads the error drawable.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(items.get(position).path, MediaStore.Video.Thumbnails.MICRO_KIND);
                    if (bitmap != null)
                    {
                        Bitmap tn= Bitmap.createScaledBitmap (bitmap, 120, 120, false);
                        request = Glide.with(this.context).load(tn).error(R.drawable.ic_error_white_24dp).centerCrop();
                    }

                    else{
                        request = Glide.with(this.context).load(R.drawable.ic_error_white_24dp).error(R.drawable.ic_error_white_24dp).centerCrop();
                    }
                } else {
                    // A failed decode gives a null bitmap, the scaling call then throws, and the
                    // catch at the end of this block loads the error icon.
                    Bitmap bitmap = BitmapFactory.decodeFile(items.get(position).path);
                    Bitmap tn= Bitmap.createScaledBitmap (bitmap, 120, 120, false);
                    if (tn != null)
                        request = Glide.with(this.context).load(tn).error(R.drawable.ic_error_white_24dp).centerCrop();
                    else {
                        request = Glide.with(this.context).load(R.drawable.ic_error_white_24dp).error(R.drawable.ic_error_white_24dp).centerCrop();

                    }
                }
                request.into(iv_thumb);
            } catch (Exception e) {
                // Keeps the cell from staying blank when building or starting the thumbnail
                // request fails.
                Glide.with(this.context).load(R.drawable.ic_error_white_24dp).error(R.drawable.ic_error_white_24dp).centerCrop().into(iv_thumb);
            }
            iv_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (item.selected) {
                            item.selected = false;
                            notifyDataSetChanged();
                            // getSelectedItems is called after the flag flips, so unselecting the
                            // only selected item writes 0 and the check below hides the toolbar.
                            ScannerActivity.toolbar.setTitle(getSelectedItems().size() + " "+"مورد انتخاب شد  ");
                        } else {
                            item.selected = true;
                            notifyDataSetChanged();
                            ScannerActivity.toolbar.setTitle(getSelectedItems().size() + " "+"مورد انتخاب شد  ");

                        }
                        if (getSelectedItems().size() > 0)
                            ScannerActivity.toolbar.setVisibility(View.VISIBLE);
                        else
                            ScannerActivity.toolbar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // A missing or unset ScannerActivity.toolbar ends up here, after the flag
                        // has already changed.
                        e.printStackTrace();
                    }
                }
            });


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Either the freshly inflated row or, after an early failure, the unchanged convertView.
        return vi;
    }


}
