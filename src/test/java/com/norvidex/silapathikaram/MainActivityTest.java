/*
 * Robolectric tests of MainActivity itself: loading the feed and hiding the progress bar, back
 * closing an open drawer, the toolbar item that sorts the parsed feed into silambuDataMap and
 * silambuSubsetDataMap, a drawer pick made before the feed has arrived, and how entries are filed
 * by their titles. Feeds come from HomeScreen's default or from a temporary file named through
 * feed.url.
 */
package com.norvidex.silapathikaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void homeLoadsTheFeedHidesTheBarAndBackClosesTheDrawer() throws Exception {
        MainActivity home = HomeScreen.launch();
        assertEquals("Silapathikaram", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.INVISIBLE, home.progressBar.getVisibility());
        assertEquals("கதை", home.rssStr.get(11).getTitle());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back must close it instead of finishing the activity.
        home.onBackPressed();
        // The close animation moves when the drawer is drawn, which Robolectric does not do.
        for (int frame = 0; frame < 3; frame++) {
            // Each round moves the clock a second and steps the drawer's scroller; three rounds
            // let the close finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
    }

    @Test
    public void menuItemProcessesTheFeedIntoTheMaps() throws Exception {
        MainActivity home = HomeScreen.launch();
        chooseMenuItem(home);
        // The entry's HTML is kept as written, keyed by its title.
        assertEquals("<p>கண்ணகியின் <b>சிலம்பு</b>.</p>", home.silambuDataMap.get("கதை"));
        assertEquals(3, home.silambuSubsetDataMap.get("வஞ்சிக் காண்டம்").size());
    }

    @Test
    public void drawerItemPickedBeforeTheFeedArrivesOpensWithoutBlockingOnceItHas() throws Exception {
        Object feedHeld = new Object();
        MainActivity home;
        synchronized (feedHeld) {
            // The feed task waits behind this in the serial executor until the block ends.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> { synchronized (feedHeld) { } });
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // No screen has started yet, so select returns null.
            assertNull(HomeScreen.select(home, R.id.pugar));
        }
        HomeScreen.loaded(home);
        // Once the feed is in, the earlier pick has gone ahead: any dialog shown meanwhile is
        // closed, and the Pugar list of three chapters was sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, ((List<?>) shadowOf(home).getNextStartedActivity().getSerializableExtra("listFeedSubsetPugar")).size());
    }

    @Test
    public void populateDataFilesEntriesByTitle() throws Exception {
        File feed = folder.newFile();
        // Titles split at $: the first part is the book and the second its chapter, trimmed, with
        // later parts dropped; a title without $ goes to silambuDataMap, where a later equal title
        // replaces an earlier one; an item with no title is skipped; of the two Book விளக்கம்
        // entries only the last, B, stays.
        Files.write(feed.toPath(), ("<rss><channel>"
                + entry("<title> Book $ First $ extra </title>", "one") + entry("<title>Book$ Second</title>", "two")
                + entry("<title>  கதை </title>", "old") + entry("<title>கதை</title>", "new") + entry("", "untitled")
                + entry("<title>Book விளக்கம் $ A</title>", "a") + entry("<title>Book விளக்கம் $ B</title>", "b")
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        // setProperty returns the earlier value, which the finally block puts back for the tests
        // that follow.
        String stubFeed = System.setProperty("feed.url", feed.toURI().toString());
        try {
            MainActivity home = HomeScreen.launch();
            chooseMenuItem(home);
            assertEquals("[FeedSubset{subsetTitle='First', description='one'}, FeedSubset{subsetTitle='Second', description='two'}]",
                    home.silambuSubsetDataMap.get("Book").toString());
            assertEquals("[FeedSubset{subsetTitle='B', description='b'}]", home.silambuSubsetDataMap.get("Book விளக்கம்").toString());
            assertEquals("{கதை=new}", home.silambuDataMap.toString());
            assertEquals(2, home.silambuSubsetDataMap.size());
        } finally {
            System.setProperty("feed.url", stubFeed);
        }
    }

    private static void chooseMenuItem(MainActivity home) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_process_feed, 0);
    }

    /**
     * The title goes in as raw XML, so an empty string makes an item with no title element.
     */
    private static String entry(String title, String content) {
        return "<item>" + title + "<content:encoded>" + content + "</content:encoded></item>";
    }
}
