/*
 * Turns a tap on a list row into navigation: the matching FeedSubset's title and description are
 * copied into an Intent that starts DisplayPugarKandamActivity.
 */
package com.norvidex.silapathikaram.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvidex.silapathikaram.DisplayPugarKandamActivity;
import com.norvidex.silapathikaram.helper.FeedSubset;

import java.util.List;

public class VanjiListListener implements AdapterView.OnItemClickListener{
	
	Context applicationContext;
	Activity activity;
	List<FeedSubset> listItems;
	
	public VanjiListListener(Context appContext, List<FeedSubset> listItems, Activity activity){
		
		// Only the reference is stored, so later changes to the passed list are seen on the next
		// click.
		this.listItems = listItems;
		this.activity = activity;
		this.applicationContext = appContext;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		
		String subsetTitle = ( (listItems != null) && (listItems.get(i) != null) &&
				(listItems.get(i).getSubsetTitle() != null) ) ? listItems.get(i).getSubsetTitle() : "";
		
		String subsetContent = ( (listItems != null) && (listItems.get(i) != null) && 
				(listItems.get(i).getDescription() != null) ) ? listItems.get(i).getDescription() : "";
		
		Intent navDisplayScreen = new Intent(applicationContext, DisplayPugarKandamActivity.class);
		navDisplayScreen.putExtra("Title", subsetTitle);
		navDisplayScreen.putExtra("ContentData", subsetContent);
		navDisplayScreen.putExtra("ImageLink", "");
		// The Intent is started through the held activity, though its target was set using the
		// application context; it carries only the keys Title, ContentData and ImageLink.
		activity.startActivity(navDisplayScreen);
		
	}

}
