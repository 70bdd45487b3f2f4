/*
 * Reads a list of FeedSubset entries from the launching intent's extras and shows it through
 * MaduraiKandamListAdapter in the list view. Clicks on its rows go to MaduraiListListener, which
 * gets the same list and this activity.
 */
package com.norvidex.silapathikaram;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidex.silapathikaram.adapter.MaduraiKandamListAdapter;
import com.norvidex.silapathikaram.helper.FeedSubset;
import com.norvidex.silapathikaram.listener.MaduraiListListener;

import java.util.List;

/**
 * Same screen as PugarKandamActivity, showing the list passed under "listFeedSubsetMadurai".
 */
public class MaduraiKandamActivity extends AppCompatActivity {
	/**
	 * Created only when the intent carries a list; otherwise it stays null.
	 */
	private MaduraiKandamListAdapter _adapter;
	ListView _rssFeedListView;
	List<FeedSubset> listFeedSubsetMadurai;
	TextView titletxtView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("Madurai Kandam->","-->Madurai Kandam ulle irken");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pugar_kandam);
		titletxtView = findViewById(R.id.kandomTitletxt);
		// The heading is fixed in code, replacing whatever text the shared layout gives it.
		titletxtView.setText("மதுரைக் காண்டம்");
		Bundle bundleData =  getIntent().getExtras();
		// The value is cast without a check; a missing key gives null, which the test below
		// handles.
		listFeedSubsetMadurai = (List<FeedSubset>)bundleData.get("listFeedSubsetMadurai");
		Log.d("listFeedSubsetMadurai->","-->listFeedSubsetMadurai kidachachu!!!");
		this._rssFeedListView = findViewById(R.id.rssfeed_listview);
		Log.d("listData->","-->_rssFeedListView loaded!!!");
		Log.d("listData->",String.valueOf(this.listFeedSubsetMadurai));

		// With no list, the view gets no adapter and shows no rows.
		if (listFeedSubsetMadurai != null){
			_adapter = new MaduraiKandamListAdapter(MaduraiKandamActivity.this, listFeedSubsetMadurai);
			_rssFeedListView.setAdapter(_adapter);
			Log.d("isAdpater Set?->","==>yes its Done!!!");
		}

		// The list given to the listener can be null when no Madurai entries were found.
		this._rssFeedListView.setOnItemClickListener(new MaduraiListListener(getApplicationContext(), this.listFeedSubsetMadurai, this));

	}

}
