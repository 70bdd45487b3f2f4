/*
 * Robolectric tests that pick navigation drawer items on a launched MainActivity and check what
 * each one starts: the poet's page, the கதை and காலம் entries, the three book lists and their
 * chapter order, a tapped chapter, and the share and send intents. Drawer picks go through
 * HomeScreen.select, which starts the named screen the way the system would, so each check reads
 * real views. Expected texts are matched against whichever feed feed.url names, by default the one
 * HomeScreen serves locally. Three private helpers hold the shared checks for chapter lists, taps
 * and entry screens.
 */
package com.norvidex.silapathikaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidex.silapathikaram.listener.ListListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void ilangoAdigalOpensThePoetsPage() throws Exception {
        // Title and text here come from string resources, not the feed; the text is checked only
        // as a prefix.
        assertShows(HomeScreen.select(HomeScreen.launch(), R.id.na_ilangoadigal), Ilango.class, "இளங்கோ அடிகள் (Ilango Adigal)", "Ilango Adigal is");
    }

    @Test
    public void kathaiShowsTheKathaiEntry() throws Exception {
        // assertShows compares classes exactly, so the screen must be KathaiActivity itself, not
        // merely its parent DisplayPugarKandamActivity.
        assertShows(HomeScreen.select(HomeScreen.launch(), R.id.nav_kathai), KathaiActivity.class, "கதை", "கண்ணகியின் சிலம்பு.");
    }

    @Test
    public void kalamShowsTheKalamEntry() throws Exception {
        assertShows(HomeScreen.select(HomeScreen.launch(), R.id.nav_kalam), KalamActivity.class, "காலம்", "கி.பி. இரண்டாம்");
    }

    @Test
    public void pugarKandamListsItsChaptersInTheSameOrderOnEveryVisit() throws Exception {
        assertChapters(R.id.pugar, PugarKandamActivity.class, "புகார்க் காண்டம்",
                "மங்கல வாழ்த்துப் பாடல்", "மனையறம் படுத்த காதை", "அரங்கேற்று காதை");
    }

    @Test
    public void maduraiKandamListsItsChaptersInTheSameOrderOnEveryVisit() throws Exception {
        assertChapters(R.id.madurai, MaduraiKandamActivity.class, "மதுரைக் காண்டம்",
                "காடுகாண் காதை", "வேட்டுவ வரி", "புறஞ்சேரி இறுத்த காதை");
    }

    @Test
    public void vanjiKandamListsItsChaptersInTheSameOrderOnEveryVisit() throws Exception {
        assertChapters(R.id.vangi, VanjiKandamActivity.class, "வஞ்சிக் காண்டம்",
                "குன்றக் குரவை", "காட்சிக் காதை", "கால்கோள் காதை");
    }

    @Test
    public void tappingAChapterInEachBookShowsItsTitleAndContent() throws Exception {
        MainActivity home = HomeScreen.launch();
        assertTapShows(home, R.id.pugar, 0, "மங்கல வாழ்த்துப் பாடல்", "திங்களைப் போற்றுதும்! ஞாயிறு");
        assertTapShows(home, R.id.madurai, 1, "வேட்டுவ வரி", "வேட்டுவர்");
        assertTapShows(home, R.id.vangi, 2, "கால்கோள் காதை", "செங்குட்டுவன்");
    }

    @Test
    public void listListenerGivenNoListPassesEmptyTitleAndContent() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null list, a click at position 0 still starts DisplayPugarKandamActivity,
        // carrying empty strings rather than null extras.
        new ListListener(screen, null, screen).onItemClick(null, null, 0, 0);
        Intent display = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayPugarKandamActivity.class.getName(), display.getComponent().getClassName());
        assertEquals("", display.getStringExtra("Title"));
        assertEquals("", display.getStringExtra("ContentData"));
    }

    @Test
    public void shareSendsToWhatsAppOrSaysItIsNotInstalled() throws Exception {
        MainActivity home = HomeScreen.launch();
        // Robolectric by default records a started intent without checking that any app handles
        // it, so the WhatsApp intent is queued and no toast appears.
        HomeScreen.select(home, R.id.nav_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Silapathikaram"));
        assertNull(ShadowToast.getLatestToast());

        // From here, an intent that no installed activity resolves makes startActivity throw
        // ActivityNotFoundException, which the share handler answers with the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomeScreen.select(home, R.id.nav_share);
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendOpensTheSendToFriendChooser() throws Exception {
        MainActivity home = HomeScreen.launch();
        HomeScreen.select(home, R.id.nav_send);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to friend", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).length() > 0);
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Silapathikaarama"));
    }

    /**
     * Launches home once and visits the book twice, so a list that grows, shrinks or reorders on a
     * second visit fails; the rows must equal the given chapters in count and order.
     */
    private static void assertChapters(int drawerItem, Class<?> screen, String book, String... chapters) throws Exception {
        MainActivity home = HomeScreen.launch();
        for (int visit = 0; visit < 2; visit++) {
            Activity list = HomeScreen.select(home, drawerItem);
            assertEquals(screen, list.getClass());
            assertEquals(book, ((TextView) list.findViewById(R.id.kandomTitletxt)).getText().toString());
            ListView chapterList = list.findViewById(R.id.rssfeed_listview);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < chapterList.getCount(); i++) {
                // Each row is built fresh with no view to recycle and is read as a TextView.
                shown.add(((TextView) chapterList.getAdapter().getView(i, null, chapterList)).getText().toString());
            }
            assertEquals(Arrays.asList(chapters), shown);
        }
    }

    /**
     * Robolectric only queues the intent a tap starts, so it is started by hand and the resulting
     * screen is checked; the row index doubles as the item id.
     */
    private static void assertTapShows(MainActivity home, int drawerItem, int row, String title, String content) throws Exception {
        Activity list = HomeScreen.select(home, drawerItem);
        ((ListView) list.findViewById(R.id.rssfeed_listview)).performItemClick(null, row, row);
        assertShows(HomeScreen.start(shadowOf(list).getNextStartedActivity()), DisplayPugarKandamActivity.class, title, content);
    }

    /**
     * Class and title must match exactly; the content only has to start with the given text, and
     * the shown text is the failure message.
     */
    private static void assertShows(Activity entry, Class<?> screen, String title, String content) {
        assertEquals(screen, entry.getClass());
        assertEquals(title, ((TextView) entry.findViewById(R.id.displayTitletxt)).getText().toString());
        String shown = ((TextView) entry.findViewById(R.id.displayContenttxt)).getText().toString();
        assertTrue(shown, shown.startsWith(content));
    }
}
