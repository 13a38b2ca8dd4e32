/*
 * Adapter for the dashboard grid. Each cell is inflated from the given layout, or reused, and
 * shows the text and the image found at the same index of two parallel arrays.
 */
package br.com.belnoza.rmvmobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belnoza.rmvmobile.R;

/**
 * Items of the RMV dashboard grid: the text at a position goes with the image at the same position.
 */
public class RmvDashboardAdapter extends ArrayAdapter<String> {

    private final int layout;
    /**
     * Drawable ids, indexed like the texts. The array must be at least as long as the texts array,
     * or getView throws for the later positions.
     */
    private final int[] images;

    public RmvDashboardAdapter(final Context context, int layout, String[] texts, int[] images) {
        super(context, layout, texts);
        this.layout = layout;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), layout, null);
        }

        ((TextView) convertView.findViewById(R.id.dashboard_item_text)).setText(getItem(position));
        ((ImageView) convertView.findViewById(R.id.dashboard_item_image)).setImageResource(images[position]);

        return convertView;
    }
}
