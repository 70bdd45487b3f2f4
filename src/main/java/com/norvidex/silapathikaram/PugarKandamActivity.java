/*
 * Shows one book's chapter list, received from MainActivity as a serialized list extra, in a
 * ListView whose row clicks are handled by ListListener.
 */
package com.norvidex.silapathikaram;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.norvidex.silapathikaram.adapter.PugarKandamListAdapter;
import com.norvidex.silapathikaram.helper.FeedSubset;
import com.norvidex.silapathikaram.listener.ListListener;

import java.util.List;

public class PugarKandamActivity extends AppCompatActivity {
	ListView _rssFeedListView;
	private PugarKandamListAdapter _adapter;
	List<FeedSubset> listFeedSubsetPugar;
	List<FeedSubset> listFeedSubsetPugarVilakkam;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("Pugar Kandam->","-->Pugar Kandam ulle irken");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pugar_kandam);
		Bundle bundleData =  getIntent().getExtras();
		// Unchecked cast; the key must match the one MainActivity uses, and a missing extra yields
		// null.
		listFeedSubsetPugar = (List<FeedSubset>)bundleData.get("listFeedSubsetPugar");
		// MainActivity's intent does not add this key, so this is null when the screen is opened
		// from there.
		listFeedSubsetPugarVilakkam = (List<FeedSubset>)bundleData.get("listFeedSubsetPugarVilakkam");
		Log.d("listFeedSubsetPugar->","-->listFeedSubsetPugar kidachachu!!!");
		this._rssFeedListView = findViewById(R.id.rssfeed_listview);
		Log.d("listData->","-->_rssFeedListView loaded!!!");
		Log.d("listData->",String.valueOf(this.listFeedSubsetPugar));

		// Without a list no adapter is set and the view stays empty, yet the click listener below
		// is still attached with the same null list.
		if (listFeedSubsetPugar != null){
			_adapter = new PugarKandamListAdapter(PugarKandamActivity.this, listFeedSubsetPugar);
			_rssFeedListView.setAdapter(_adapter);
			Log.d("isAdpater Set?->","==>yes its Done!!!");
		}

		this._rssFeedListView.setOnItemClickListener(new ListListener(getApplicationContext(), this.listFeedSubsetPugar, this));
	}


}
