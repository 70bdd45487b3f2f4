// Stand-in for the phone's text to speech engine's default voice: Robolectric's TextToSpeech shadow
// answers none, where a phone's engine answers the voice it would speak by default. This shadow
// answers it from the engine's voices (those given to ShadowTextToSpeech.addVoice): the first one
// in the phone's language, else the first one. Registered for every run in robolectric.properties.
package stubs;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@Implements(TextToSpeech.class)
public class ShadowTextToSpeechEngine extends ShadowTextToSpeech {

    @Implementation
    protected Voice getDefaultVoice() {
        Voice first = null;
        for (Voice voice : getVoices()) {
            if (voice.getLocale().getLanguage().equals(Locale.getDefault().getLanguage())) {
                return voice;
            }
            if (first == null) {
                first = voice;
            }
        }
        return first;
    }
}
