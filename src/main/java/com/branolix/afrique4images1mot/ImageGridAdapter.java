/*
 * Serves the four pictures of one photo as grid cells. The constructor resolves four raw resource
 * ids from the photo id once. getView then places the id for each position on a newly inflated or
 * a recycled cell.
 */
package com.branolix.afrique4images1mot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Always exactly four entries for positions 0 to 3. An entry stays 0 when no resource matched
     * its name.
     */
    int[] imageIds = new int[4];
    int padding;
    Context context;

    public ImageGridAdapter(Context context, int photoId) {
        this.context = context;
        loadImageIds(photoId);
    }

    private void loadImageIds(int photoId) {
        for (int i = 0; i < 4; i++) {
            // Names follow "_<photoId>_<n>" with n from 1 to 4, so photo 7 gives "_7_1" to "_7_4".
            // getIdentifier returns 0 when no resource has that name.
            String imageName = "_" + photoId + "_" + (i + 1);
            imageIds[i] = context.getResources().getIdentifier(imageName, "raw",
                    context.getPackageName());
        }
    }

    /**
     * The position must be 0 to 3, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public int getImageId(int position) {
        return imageIds[position];
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int i) {
        return imageIds[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Padding and scale type are set only when a cell is inflated. Recycled cells already
        // carry them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.grid_image, parent, false);

            ImageView imageView = convertView.findViewById(R.id.ivPhoto);
            // The padding value comes from the padding_image integer resource and is reread on
            // each inflation.
            padding = context.getResources().getInteger(R.integer.padding_image);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // A recycled cell gets the image of its new position too.
        ((ImageView) convertView.findViewById(R.id.ivPhoto)).setImageResource(imageIds[position]);

        return convertView;
    }
}
