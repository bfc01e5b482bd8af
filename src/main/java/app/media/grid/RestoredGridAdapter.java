/*
 * Fills a grid with one cell per FileItem: a 120×120 thumbnail of the item's path, and a checkbox
 * that is visible only while the item is selected. Tapping a thumbnail flips the item's selected
 * flag and redraws the grid through notifyDataSetChanged. It then writes the selected count into
 * the static toolbar of RestoredScannerActivity and hides the toolbar when nothing is selected.
 * Selection lives only in the FileItem objects of the caller's list; getSelectedItems rescans that
 * list on each call.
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
import com.app.cube.telegramgold.Activities.RestoredScannerActivity;
import com.app.cube.telegramgold.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class RestoredGridAdapter extends BaseAdapter
{

    public Context context;
    public ArrayList<FileItem> items;
    /**
     * Static, so each new adapter replaces the inflater that every instance of this class uses.
     */
    public static LayoutInflater inflater;


    /**
     * Builds a new list of the selected items in list order, and returns an empty list when items
     * is null.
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

    public RestoredGridAdapter(Context context, ArrayList<FileItem> mData ) {
        // The list is kept by reference, so changes the caller makes to it appear after the next
        // notifyDataSetChanged.
        items = mData;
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

        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The recycled view is only returned when a failure happens before inflation; otherwise a
        // fresh row is inflated each time.
        View vi=convertView;

        try {

            final FileItem item = items.get(position);
            vi = inflater.inflate(R.layout.row_gridview_layout, null);
            ImageView iv_thumb = (ImageView) vi.findViewById(R.id.imageView1);
            CheckBox cb = vi.findViewById(R.id.cb);
            if(item.selected) cb.setVisibility(View.VISIBLE);
            else cb.setVisibility(View.GONE);
            vi.setTag(parent);

            try {
                RequestBuilder<Drawable> request;
                // Only a lowercase ".mp4" suffix counts as video; every other path is decoded as
                // an image.
                if (items.get(position).path.endsWith(".mp4")) {

                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(items.get(position).path, MediaStore.Video.Thumbnails.MICRO_KIND);
                    if (bitmap != null)
                    {
                        // Stretches to exactly 120×120 without filtering, whatever the source
                        // aspect ratio; centerCrop then fits the result into the cell.
                        Bitmap tn= Bitmap.createScaledBitmap (bitmap, 120, 120, false);
                        request = Glide.with(this.context).load(tn).error(R.drawable.ic_error_white_24dp).centerCrop();
                    }

                    else{
                        request = Glide.with(this.context).load(R.drawable.ic_error_white_24dp).error(R.drawable.ic_error_white_24dp).centerCrop();
                    }
                } else {
                    // When the file cannot be decoded, decodeFile returns null, the scaling call
                    // then throws, and the catch below shows the error icon.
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
                // Any failure while building the thumbnail request falls back to the error
                // drawable in the same cell.
                Glide.with(this.context).load(R.drawable.ic_error_white_24dp).error(R.drawable.ic_error_white_24dp).centerCrop().into(iv_thumb);
            }
            iv_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (item.selected) {
                            item.selected = false;
                            notifyDataSetChanged();
                            // The count is taken after the flag changes, so it already includes
                            // this tap: with two items selected, tapping a third sets the title to
                            // 3 followed by the fixed label.
                            RestoredScannerActivity.toolbar.setTitle(getSelectedItems().size() + " "+"مورد انتخاب شد  ");
                        } else {
                            item.selected = true;
                            notifyDataSetChanged();
                            RestoredScannerActivity.toolbar.setTitle(getSelectedItems().size() + " "+"مورد انتخاب شد  ");

                        }
                        // The toolbar stays visible only while at least one item is selected.
                        if (getSelectedItems().size() > 0)
                            RestoredScannerActivity.toolbar.setVisibility(View.VISIBLE);
                        else
                            RestoredScannerActivity.toolbar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returns the new row, or convertView when an exception happened before inflation.
        return vi;
    }


}
