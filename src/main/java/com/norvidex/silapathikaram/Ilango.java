package com.norvidex.silapathikaram;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * About the poet Ilango Adigal, from string resources, in the layout of an entry's screen.
 */
public class Ilango extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_pugar_kandam);
		((TextView) findViewById(R.id.displayTitletxt)).setText(R.string.ilango_name);
		((TextView) findViewById(R.id.displayContenttxt)).setText(R.string.ilango_about);
	}
}
