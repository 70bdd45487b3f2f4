package com.norvidex.silapathikaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidex.silapathikaram.listener.ListListener;
import com.norvidex.silapathikaram.listener.MaduraiListListener;
import com.norvidex.silapathikaram.listener.VanjiListListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {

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
        assertTapShows(home, R.id.pugar, 0, "மங்கல வாழ்த்துப் பாடல்", "திங்களைப் போற்றுதும்! ஞாயிறு போற்றுதும்!");
        assertTapShows(home, R.id.madurai, 1, "வேட்டுவ வரி", "வேட்டுவர் கொற்றவையை");
        assertTapShows(home, R.id.vangi, 2, "கால்கோள் காதை", "கண்ணகிக்குச் சிலை");
    }

    @Test
    public void listListenersGivenNoListPassEmptyTitleAndContent() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdapterView.OnItemClickListener> listeners = Arrays.asList(
                new ListListener(screen, null, screen),
                new MaduraiListListener(screen, null, screen),
                new VanjiListListener(screen, null, screen));
        for (AdapterView.OnItemClickListener listener : listeners) {
            listener.onItemClick(null, null, 0, 0);
            Intent display = shadowOf(screen).getNextStartedActivity();
            assertEquals(DisplayPugarKandamActivity.class.getName(), display.getComponent().getClassName());
            assertEquals("", display.getStringExtra("Title"));
            assertEquals("", display.getStringExtra("ContentData"));
        }
    }

    private static void assertChapters(int drawerItem, Class<?> screen, String book, String... chapters) throws Exception {
        MainActivity home = HomeScreen.launch();
        for (int visit = 0; visit < 2; visit++) {
            Activity list = HomeScreen.select(home, drawerItem);
            assertEquals(screen, list.getClass());
            assertEquals(book, ((TextView) list.findViewById(R.id.kandomTitletxt)).getText().toString());
            ListView chapterList = list.findViewById(R.id.rssfeed_listview);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < chapterList.getAdapter().getCount(); i++) {
                shown.add(((TextView) chapterList.getAdapter().getView(i, null, chapterList)).getText().toString());
            }
            assertEquals(Arrays.asList(chapters), shown);
        }
    }

    private static void assertTapShows(MainActivity home, int drawerItem, int row, String title, String content) throws Exception {
        Activity list = HomeScreen.select(home, drawerItem);
        ListView chapterList = list.findViewById(R.id.rssfeed_listview);
        chapterList.performItemClick(null, row, row);
        Activity chapter = HomeScreen.start(shadowOf(list).getNextStartedActivity());
        assertEquals(DisplayPugarKandamActivity.class, chapter.getClass());
        assertEquals(title, ((TextView) chapter.findViewById(R.id.displayTitletxt)).getText().toString());
        String shown = ((TextView) chapter.findViewById(R.id.displayContenttxt)).getText().toString();
        assertTrue(shown, shown.startsWith(content));
    }
}
