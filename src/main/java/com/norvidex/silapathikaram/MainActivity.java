/*
 * Downloads an RSS feed on a background task, sorts its entries into per-title text and per-book
 * chapter lists, and opens the matching screen when a navigation drawer item is picked. onCreate
 * starts RssFeedTask, whose background step stores the parsed entries in rssStr. populateData then
 * fills silambuDataMap with plain entries and silambuSubsetDataMap with entries whose title holds
 * a "$". Drawer and action bar selections go through dataProcessing first, so the maps are filled
 * at most once and only when needed. If the feed is still downloading, a wait dialog is shown and
 * the picked item is kept in waitingItem, which onPostExecute replays once the task ends.
 */
package com.norvidex.silapathikaram;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norvidex.silapathikaram.helper.FeedSubset;
import com.norvidex.silapathikaram.helper.RssFeedStructure;
import com.norvidex.silapathikaram.helper.XmlHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Parsed feed entries, written by RssFeedTask.doInBackground on a worker thread and read on
     * the UI thread; stays null until a download succeeds.
     */
    List<RssFeedStructure> rssStr;
    ProgressBar progressBar;
    /**
     * Built by populateData, which appends to it, so it is filled only on the single pass that
     * isDataPopulated allows.
     */
    List<RssFeedStructure> listData = new ArrayList<>();
    /**
     * An AsyncTask can be executed only once, so this one instance is started only from onCreate.
     */
    RssFeedTask rssTask = new RssFeedTask();
    /**
     * Set once populateData has sorted rssStr into the maps; dataProcessing checks it so the
     * entries are not sorted twice.
     */
    boolean isDataPopulated = false;
    /**
     * Plain entries, mapping each trimmed title to its encoded content; the nav_kathai and
     * nav_kalam items read from it.
     */
    Map<String,String> silambuDataMap = new HashMap<>(0);
    /**
     * Chapter entries grouped under the trimmed text before "$" in their title, each list kept in
     * feed order.
     */
    Map<String, List<FeedSubset>> silambuSubsetDataMap = new HashMap<>(0);

    /**
     * Reversed copies of the three book lists, rebuilt on every drawer selection and passed to the
     * book activities.
     */
    List<FeedSubset> listFeedSubsetPugar;
    List<FeedSubset> listFeedSubsetMadurai;
    List<FeedSubset> listFeedSubsetVanji;
    /**
     * Wait dialog created by dataProcessing while the download runs; onPostExecute dismisses it.
     */
    ProgressDialog progress;
    /** The drawer item picked while the feed was still downloading, opened when it arrives. */
    MenuItem waitingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = findViewById(R.id.progressbar_Horizontal);
        progressBar.setProgress(0);
        rssTask.setProgressBar(progressBar);
        // The download runs on a worker thread, so populateData below fills the maps only if
        // rssStr is already set; otherwise dataProcessing fills them on a later selection or when
        // the task ends.
        rssTask.execute();
        populateData();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    /**
     * Sorts each feed entry by its title. With a "$", the title is split into a book key and a
     * chapter title, and a FeedSubset holding the chapter title and encoded content is filed under
     * that key; without one, the trimmed title maps to the encoded content. Entries with a null
     * title are skipped, and nothing happens while rssStr is null.
     */
    private void populateData(){
        if(rssStr != null){
            listData.addAll(rssStr);
            Log.d("listData->","-->listData kidachachu!!!");

            for(RssFeedStructure rssFeedSt:listData)
            {
                if(rssFeedSt.getTitle() != null) {
                    Log.d("rssFeedSt title->", rssFeedSt.getTitle());
                    if(rssFeedSt.getTitle().contains("$")){
                        Log.d("MainActivity-->","Inside subset - spliter ==>");
                        // Example: "Book $ Chapter 1" splits into "Book " and " Chapter 1", which
                        // are trimmed to "Book" and "Chapter 1"; only the first two pieces are
                        // used, so text after a second "$" is dropped.
                        String[] subsetWords = rssFeedSt.getTitle().split("\\$");
                        String mainTitle = subsetWords[0];
                        String subSetTitle = subsetWords[1];
                        mainTitle = mainTitle.trim();
                        subSetTitle = subSetTitle.trim();
                        Log.d("mainTitle -->",mainTitle);
                        Log.d("subsetTitle-->",subSetTitle);
                        FeedSubset feedSubsetObj = new FeedSubset();
                        feedSubsetObj.setSubsetTitle(subSetTitle.trim());
                        feedSubsetObj.setDescription(rssFeedSt.getEncodedContent());
                       // Because the list is replaced each time, only the last such entry per key
                       // remains in the map.
                       if(mainTitle.contains("விளக்கம்")){
                           // Vilakkam entries always start a new list under their title
                           List<FeedSubset> listfeedSubset = new ArrayList<FeedSubset>(0);
                           listfeedSubset.add(feedSubsetObj);
                           silambuSubsetDataMap.put(mainTitle.trim(), listfeedSubset);

                       }
                       else if( silambuSubsetDataMap.get(mainTitle) != null) {
                            List<FeedSubset> listFeedSubsetObj = silambuSubsetDataMap.get(mainTitle);
                            listFeedSubsetObj.add(feedSubsetObj);
                           silambuSubsetDataMap.put(mainTitle.trim(), listFeedSubsetObj);

                        }else{
                            List<FeedSubset> listFeedSubsetObj = new ArrayList<FeedSubset>(0);
                           listFeedSubsetObj.add(feedSubsetObj);
                           silambuSubsetDataMap.put(mainTitle.trim(), listFeedSubsetObj);
                        }
                    }
                    else {
                       // A later entry with the same trimmed title overwrites an earlier one.
                       silambuDataMap.put(rssFeedSt.getTitle().trim(), rssFeedSt.getEncodedContent());
                    }
                }
            }
            isDataPopulated=true;
            Log.d("listData->","-->listData iteration done ------> !!!");
        }
    }



    /**
     * Fills the maps if the feed has arrived. While it is still downloading, this shows a
     * "Please wait..." dialog and returns at once, as both callers are UI callbacks; the feed task
     * dismisses it when it ends and then fills the maps or opens the waiting drawer item. If the
     * download has ended without a feed, the maps stay empty.
     */
    private void dataProcessing(){
        if(rssStr != null) {
            if( !isDataPopulated)
            {
                populateData();
            }
            Log.d("Data processing","Completed");
        }
        else if (progressBar.getVisibility() == View.VISIBLE) {
            Log.d("Data processing","Inprogress");
            progress = new ProgressDialog(this);
            progress.setMessage("Please wait...");
            progress.show();
            // Cleared so that the action bar path, which saves no item, makes onPostExecute fill
            // the maps; onNavigationItemSelected sets it again right after this call.
            waitingItem = null;
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        // Every action bar item, whichever one it is, first makes sure the feed data is processed.
        dataProcessing();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs every book key with its chapter titles; it only reads the map.
     */
    private void verifyDataSet(){
        Collection<String> subsetKeys = silambuSubsetDataMap.keySet();

        for(String sub:subsetKeys){
            Log.d("silambuKeys-->",sub);
            Iterator<FeedSubset> subList = silambuSubsetDataMap.get(sub).iterator();
            while (subList.hasNext()){
                FeedSubset obj = subList.next();
                Log.d("subset Value-->",obj.getSubsetTitle());
            }
        }

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intent;
        dataProcessing();
        // A showing dialog means the feed is still downloading: the item is saved and handled
        // again from onPostExecute, and the drawer-closing step below is skipped meanwhile.
        if (progress != null && progress.isShowing()) {
            waitingItem = item;
            return true;
        }
        Set<String> subsetKeySet = silambuSubsetDataMap.keySet();
        Log.d("SubsetKeys-->",subsetKeySet.toString());
        verifyDataSet();
        // Each book lists its chapters in the feed's order reversed. The reverse works on a copy,
        // so the lists held in the map keep the feed's order and every selection gives the same.
        listFeedSubsetPugar = silambuSubsetDataMap.get("புகார்க் காண்டம்");
        // A book key missing from the feed leaves its field null, and that book's activity then
        // receives a null extra.
        if (listFeedSubsetPugar != null) {
            listFeedSubsetPugar = new ArrayList<>(listFeedSubsetPugar);
            Collections.reverse(listFeedSubsetPugar);
        }
        listFeedSubsetMadurai = silambuSubsetDataMap.get("மதுரைக் காண்டம்");
        if (listFeedSubsetMadurai != null) {
            listFeedSubsetMadurai = new ArrayList<>(listFeedSubsetMadurai);
            Collections.reverse(listFeedSubsetMadurai);
        }
        listFeedSubsetVanji = silambuSubsetDataMap.get("வஞ்சிக் காண்டம்");
        if (listFeedSubsetVanji != null) {
            listFeedSubsetVanji = new ArrayList<>(listFeedSubsetVanji);
            Collections.reverse(listFeedSubsetVanji);
        }

        int id = item.getItemId();

        if (id == R.id.na_ilangoadigal) {
            // Launch Ilango page
            intent = new Intent(getApplicationContext(),Ilango.class);
            startActivity(intent);
        } else if (id == R.id.nav_kathai) {
            // Launch related kathai
            intent = new Intent(getApplicationContext(),KathaiActivity.class);
            intent.putExtra("Title","கதை");
            // The content is null if the feed had no entry with exactly this trimmed title.
            intent.putExtra("ContentData",silambuDataMap.get("கதை"));
            startActivity(intent);
        } else if (id == R.id.nav_kalam) {
            // Launch related kalam
            intent = new Intent(getApplicationContext(),KalamActivity.class);
            intent.putExtra("Title","காலம்");
            intent.putExtra("ContentData",silambuDataMap.get("காலம்"));
            startActivity(intent);

        } else if (id == R.id.pugar) {
            intent = new Intent(getApplicationContext(),PugarKandamActivity.class);
            // ArrayList is Serializable, so the copied list can travel in the intent extras; the
            // book activity reads it back under the same key.
            intent.putExtra("listFeedSubsetPugar",(Serializable) listFeedSubsetPugar);
            startActivity(intent);
        } else if (id == R.id.madurai) {
            intent = new Intent(getApplicationContext(),MaduraiKandamActivity.class);
            intent.putExtra("listFeedSubsetMadurai",(Serializable) listFeedSubsetMadurai);
            startActivity(intent);

        } else if (id == R.id.vangi) {
            intent = new Intent(getApplicationContext(),VanjiKandamActivity.class);
            intent.putExtra("listFeedSubsetVanji",(Serializable) listFeedSubsetVanji);
            startActivity(intent);

        } else if(id == R.id.nav_kalam || id == R.id.nav_kathai){

        } else if (id == R.id.nav_share) {
            // The share and send items pass a fixed name to the helpers below.
            sendWhatsUp("Silapathikaarama");

        } else if (id == R.id.nav_send) {
            sendMessage("Silapathikaarama");
        }

        // Reached after every handled item, so the drawer closes once the screen has been
        // launched.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Downloads and parses the feed off the UI thread; the result reaches the activity through the
     * rssStr field, not the returned string, which is always empty.
     */
    private class RssFeedTask extends AsyncTask<String, Integer, String> {

        String response = "";
        private ProgressDialog dialog;
        ProgressBar bar;
        /**
         * Stays 0, so the only value published to the bar is 0.
         */
        int myProgress;

        public void setProgressBar(ProgressBar bar){
            this.bar = bar;
        }

        @Override   protected    void onPreExecute() {

            dialog = new ProgressDialog(MainActivity.this);
            // Runs on the UI thread before the download; dataProcessing takes a visible bar to
            // mean the download is in progress.
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
            myProgress = 0;
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                publishProgress(myProgress);
                XmlHandler xmlhandler = new XmlHandler();
                // The URL comes from the feed.url system property when it is set, else the default
                // shown. On any exception rssStr keeps its prior value, null on the first run, and
                // the error is only logged.
                rssStr = xmlhandler.getLatestArticles(System.getProperty("feed.url", "https://epic-feed.example/feed/"));
                for(int i=0;i<rssStr.size();i++) {
                    Log.d("rssFeedStruc Title->", String.valueOf(rssStr.get(i).getTitle()));
                }
            } catch (Exception e) {
                Log.e("Exception while parsing", String.valueOf(e.getMessage()));
            }
            return response;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if(bar != null){
                bar.setProgress(values[0]);
            }
        }
        @Override
        protected    void onPostExecute(String result)
        {
            // The bar is hidden first, so later dataProcessing calls skip the wait dialog.
            progressBar.setVisibility(View.INVISIBLE);
            // Acts only when a wait dialog is up and the activity still exists. A saved drawer
            // item is replayed, which finds rssStr set or, after a failed download, runs with
            // empty maps.
            if (!isDestroyed() && progress != null && progress.isShowing()) {
                progress.dismiss();
                if (waitingItem == null) {
                    dataProcessing();
                } else {
                    onNavigationItemSelected(waitingItem);
                }
            }
        }
    }


    @JavascriptInterface
    public void sendMessage(String tripName) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Voyajo");
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("I've found a trip in Voyajo website that might be interested you, http://www.voyajo.com/viewTrip.aspx?trip=" + tripName));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Send to friend"));
    }
    /**
     * Sends fixed text to one messaging app chosen by package name; the name argument is not used.
     * If that app is absent, startActivity throws ActivityNotFoundException and a short toast is
     * shown instead.
     */
    @JavascriptInterface
    public void sendWhatsUp(String tripName) {

        String text = "I've found a great app Silapathikaram on google play store " +
                " that might be interested you, http://www.voyajo.com/viewTrip.aspx?trip=";
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
