package com.norvidex.silapathikaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norvidex.silapathikaram.helper.FeedSubset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
        assertEquals(12, home.rssStr.size());
        assertEquals("கதை", home.rssStr.get(11).getTitle());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // The close animation moves when the drawer is drawn, which Robolectric does not do.
        for (int frame = 0; frame < 3; frame++) {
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
        assertTrue(home.silambuDataMap.get("கதை").contains("சிலம்பே"));
        assertTrue(home.silambuDataMap.containsKey("காலம்"));
        assertEquals(3, home.silambuSubsetDataMap.get("புகார்க் காண்டம்").size());
        assertEquals(3, home.silambuSubsetDataMap.get("மதுரைக் காண்டம்").size());
        assertEquals(3, home.silambuSubsetDataMap.get("வஞ்சிக் காண்டம்").size());
    }

    @Test
    public void menuBeforeTheFeedArrivesLeavesNoWaitDialogOpen() throws Exception {
        MainActivity home = HomeScreen.launch();
        home.rssStr = null;
        chooseMenuItem(home);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog wait : ShadowDialog.getShownDialogs()) {
            assertFalse(wait.isShowing());
        }
    }

    @Test
    public void populateDataFilesEntriesByTitle() throws Exception {
        String feed = folder.newFile().toURI().toString();
        Files.write(Paths.get(new URI(feed)), ("<rss><channel>"
                + entry(" Book $ First $ extra ", "one") + entry("Book$ Second", "two")
                + entry("  கதை ", "old") + entry("கதை", "new") + entry(null, "untitled")
                + entry("Book விளக்கம் $ A", "a") + entry("Book விளக்கம் $ B", "b")
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        String stubFeed = System.getProperty("feed.url");
        System.setProperty("feed.url", feed);
        try {
            MainActivity home = HomeScreen.launch();
            chooseMenuItem(home);

            assertEquals(Arrays.asList("First:one", "Second:two"), titles(home.silambuSubsetDataMap.get("Book")));
            assertEquals("new", home.silambuDataMap.get("கதை"));
            assertEquals(Arrays.asList("B:b"), titles(home.silambuSubsetDataMap.get("Book விளக்கம்")));
            assertEquals(3, home.silambuSubsetDataMap.size() + home.silambuDataMap.size());
        } finally {
            System.setProperty("feed.url", stubFeed);
        }
    }

    private static void chooseMenuItem(MainActivity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_process_feed));
        toolbar.getMenu().performIdentifierAction(R.id.action_process_feed, 0);
    }

    private static String entry(String title, String content) {
        return "<item>" + (title == null ? "" : "<title>" + title + "</title>")
                + "<content:encoded>" + content + "</content:encoded></item>";
    }

    private static List<String> titles(List<FeedSubset> subsets) {
        List<String> titles = new ArrayList<>();
        for (FeedSubset subset : subsets) {
            titles.add(subset.getSubsetTitle() + ":" + subset.getDescription());
        }
        return titles;
    }
}
