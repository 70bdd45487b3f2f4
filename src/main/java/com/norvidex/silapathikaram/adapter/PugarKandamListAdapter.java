/*
 * Supplies list rows for FeedSubset items, each a freshly inflated pugarkandam_layout view whose
 * feed_text view shows the subset title. The same list backs the ArrayAdapter base, which reports
 * the row count, and the subsets field, which getView reads by position.
 */
package com.norvidex.silapathikaram.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidex.silapathikaram.R;
import com.norvidex.silapathikaram.helper.FeedSubset;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PugarKandamListAdapter extends ArrayAdapter<FeedSubset> {
    /**
     * Indexed by getView with the row position, which must be between 0 and size minus one.
     */
    List<FeedSubset> subsets = null;

    /**
     * @param activity         The current activity.
     * @param subsets          The subsets to list.
     */
    public PugarKandamListAdapter(Activity activity,
                                  List<FeedSubset> subsets) {
        // Resource id 0 is passed since getView never falls back to the base class's default row
        // layout.
        super(activity, 0, subsets);
        this.subsets = subsets;
    }

    /**
     * Returns a view that displays the subset title.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.d("In get view", "get view--->");
        // The cast is sound because only an Activity can be passed to the constructor, and
        // getContext returns it.
        LayoutInflater inflater = ((Activity)this.getContext()).getLayoutInflater();
        // Each call inflates a new row without a parent, leaving convertView unused.
        View row = inflater.inflate(R.layout.pugarkandam_layout, null);
        TextView textView = row.findViewById(R.id.feed_text);
        textView.setText(subsets.get(position).getSubsetTitle());
        return row;
    }

    /**
     * Open and read errors are logged rather than thrown, but an IOException from closing the
     * stream in finally still propagates to the caller.
     */
    private void convertImage(int position, ImageView image) throws IOException {

        URL url = null;
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        try {
            if(!url.toString().equalsIgnoreCase("null")) {
                urlConnection = (HttpURLConnection) url.openConnection();
                is = urlConnection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                image.setImageBitmap(bitmap);
            }

        } catch (MalformedURLException e) {
            Log.e("MalformedURLException", e.getMessage());
        } catch (IOException e) {
            Log.e("IOException ->", e.getMessage());
        } finally {
            if (is != null) {
                is.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }
}
