/*
 * Launches the app through HomeScreen, waits for the feed to load, then prints the feed address,
 * the toolbar title, each drawer item's title and each parsed feed entry's title; it checks
 * nothing.
 */
package com.norvidex.silapathikaram;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.norvidex.silapathikaram.helper.RssFeedStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Not a test: the README's start command launches the app with it and prints what it holds. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity home = HomeScreen.launch();
        // Read after launch, since loading HomeScreen is what fills feed.url with the local
        // FeedServer address when none was given.
        System.out.println("Feed: " + System.getProperty("feed.url"));
        System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer item: " + drawer.getItem(i).getTitle());
        }
        for (RssFeedStructure entry : home.rssStr) {
            System.out.println("Feed entry: " + entry.getTitle());
        }
    }
}
