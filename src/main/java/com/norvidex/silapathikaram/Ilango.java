package com.norvidex.silapathikaram;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About the poet Ilango Adigal; the text comes from string resources.
 */
public class Ilango extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ilango);
	}
}
