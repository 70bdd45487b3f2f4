package com.norvidex.silapathikaram;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows one entry: the "Title" extra and the "ContentData" extra, the feed's HTML, rendered.
 */
public class DisplayPugarKandamActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_pugar_kandam);
		Bundle bundleData = getIntent().getExtras();
		((TextView) findViewById(R.id.displayTitletxt)).setText(bundleData.getString("Title"));
		// ContentData is null when the feed has no such entry; it then shows as empty text.
		String content = bundleData.getString("ContentData");
		((TextView) findViewById(R.id.displayContenttxt)).setText(content == null ? "" : Html.fromHtml(content));
	}
}
