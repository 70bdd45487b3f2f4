/*
 * Robolectric tests that TextToSpeachActivity, once the engine reports a successful start, sets
 * Tamil (India) as the language, picks the installed Tamil voice or else the engine's default, and
 * speaks what was typed when its button is pressed; one more test checks the floating button's
 * Snackbar.
 */
package com.norvidex.silapathikaram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeachActivityTest {

    @Test
    public void speaksTheTypedTextWithTheTamilVoice() {
        assertSpeaksTamil(true);
    }

    @Test
    public void speaksWithTheEnginesVoiceWhenNoTamilVoiceIsInstalled() {
        // Without the Tamil voice the default voice is used, which under the default English
        // locale is the US English one.
        assertSpeaksTamil(false);
    }

    @Test
    @Config(qualifiers = "ta-rIN")
    public void speaksTamilOnAPhoneSetToTamil() {
        // The phone's language is Tamil here, so the default voice is the Tamil one as well.
        assertSpeaksTamil(true);
    }

    @Test
    public void floatingButtonShowsASnackbar() {
        TextToSpeachActivity screen = Robolectric.buildActivity(TextToSpeachActivity.class).setup().get();
        screen.findViewById(R.id.fab).performClick();
        // Runs pending main-thread work so the Snackbar is in the view tree.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Replace with your own action", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    private static void assertSpeaksTamil(boolean withTamilVoice) {
        Locale tamil = new Locale("ta", "IN");
        // Marks ta-IN as available so that setting it as the language succeeds.
        ShadowTextToSpeech.addLanguageAvailability(tamil);
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-sfg-local", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        if (withTamilVoice) ShadowTextToSpeech.addVoice(new Voice("ta-in-x-tag-local", tamil, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        TextToSpeachActivity screen = Robolectric.buildActivity(TextToSpeachActivity.class).setup().get();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow does not call the init listener itself, so success is reported by hand.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(tamil, engine.getCurrentLanguage());
        // String.valueOf keeps a null voice from throwing.
        assertEquals(withTamilVoice, String.valueOf(engine.getCurrentVoice()).contains("ta-in-x-tag-local"));

        ((EditText) screen.findViewById(R.id.et)).setText("வணக்கம்");
        screen.findViewById(R.id.btn).performClick();
        assertEquals("வணக்கம்", engine.getLastSpokenText());
    }
}
