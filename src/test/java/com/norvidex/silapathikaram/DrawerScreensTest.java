package com.norvidex.silapathikaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    @Test
    public void ilangoAdigalOpensThePoetsPage() throws Exception {
        Activity ilango = HomeScreen.select(HomeScreen.launch(), R.id.na_ilangoadigal);
        assertEquals(Ilango.class, ilango.getClass());
        ArrayList<View> found = new ArrayList<>();
        ilango.getWindow().getDecorView().findViewsWithText(found, "இளங்கோ அடிகள்", View.FIND_VIEWS_WITH_TEXT);
        ilango.getWindow().getDecorView().findViewsWithText(found, "Chera dynasty", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
    }

    @Test
    public void kathaiShowsTheKathaiEntry() throws Exception {
        assertEntryScreen(R.id.nav_kathai, KathaiActivity.class, "கதை", "கோவலன், கண்ணகி, மாதவி");
    }

    @Test
    public void kalamShowsTheKalamEntry() throws Exception {
        assertEntryScreen(R.id.nav_kalam, KalamActivity.class, "காலம்", "சிலப்பதிகாரம் கி.பி.");
    }

    @Test
    public void shareSendsToWhatsAppOrSaysItIsNotInstalled() throws Exception {
        MainActivity home = HomeScreen.launch();
        HomeScreen.select(home, R.id.nav_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Silapathikaram"));
        assertNull(ShadowToast.getLatestToast());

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
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).length() > 0);
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Silapathikaarama"));
    }

    private static void assertEntryScreen(int drawerItem, Class<?> screen, String title, String content) throws Exception {
        Activity entry = HomeScreen.select(HomeScreen.launch(), drawerItem);
        assertEquals(screen, entry.getClass());
        assertEquals(title, ((TextView) entry.findViewById(R.id.displayTitletxt)).getText().toString());
        String shown = ((TextView) entry.findViewById(R.id.displayContenttxt)).getText().toString();
        assertTrue(shown, shown.startsWith(content));
    }
}
