// Stand-in for the phone's TTS engine's default voice, which Robolectric's shadow does not answer:
// the first of the engine's voices in the phone's language, else the first. Registered for every
// run in robolectric.properties.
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
