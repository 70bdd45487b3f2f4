/*
 * Builds one list row per FeedSubset by inflating maduraikandam_layout and writing the item's
 * subset title into its feed_text_madurai view. The constructor's list is held both by the
 * ArrayAdapter base, which counts rows, and by the subsets field, which getView reads, so position
 * indexes that same list.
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

public class MaduraiKandamListAdapter extends ArrayAdapter<FeedSubset> {
    /**
     * Read by getView with the row position, so position must lie between 0 and size minus one.
     */
    List<FeedSubset> subsets = null;

    /**
     * @param activity         The current activity.
     * @param subsets          The subsets to list.
     */
    public MaduraiKandamListAdapter(Activity activity,
                                    List<FeedSubset> subsets) {
        // Resource id 0 is passed because getView inflates its own layout instead of the base
        // class's default row.
        super(activity, 0, subsets);
        this.subsets = subsets;
    }

    /**
     * Returns a view that displays the subset title.
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.d("In get view", "get view--->");

        // The cast holds because the constructor accepts only an Activity, which the base class
        // returns from getContext.
        LayoutInflater inflater = ((Activity)this.getContext()).getLayoutInflater();
        // A new row is inflated on each call, with no parent and without using convertView.
        View row = inflater.inflate(R.layout.maduraikandam_layout, null);

        TextView textView = row.findViewById(R.id.feed_text_madurai);
        textView.setText(subsets.get(position).getSubsetTitle());
        return row;
    }

    /**
     * Failures while opening or reading are logged and swallowed, while an IOException thrown by
     * close in finally reaches the caller through the throws clause.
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
