/*
 * Speaks typed text with Android's TextToSpeech engine set up for Tamil. The engine is created in
 * onCreate and reports readiness through onInit, which picks the locale, lowers pitch and rate,
 * and chooses a matching voice. The button then speaks the contents of the text field. onDestroy
 * stops speech and shuts the engine down.
 */
package com.norvidex.silapathikaram;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextToSpeachActivity extends AppCompatActivity {

    private Button btn;
    private EditText editText;
    private TextToSpeech textToSpeech;

    @Override
    @TargetApi(Build.VERSION_CODES.DONUT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_to_speach);
        this.btn = findViewById(R.id.btn);
        this.editText = findViewById(R.id.et);

        // The engine binds asynchronously, so every language and voice setting is applied inside
        // onInit rather than right after construction.
        this.textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    Locale tamilLocale= null;
                    Locale [] locList = Locale.getAvailableLocales();
                    List<Locale> localeList = new ArrayList<Locale>();
                    for(Locale locale:locList) {
                        Log.d("Locale-->",locale.getDisplayName()) ;
                        // The English display name is compared, so this matches whatever the
                        // device's language is. If several locales match, the last one wins.
                        if(locale.getDisplayName(Locale.ENGLISH).equalsIgnoreCase("Tamil (India)")){
                            Log.d("tamilLocale-->",locale.getDisplayName()) ;
                            tamilLocale = locale;
                        }
                        if (textToSpeech.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                            localeList.add(locale);

                        }

                    }
                    Log.d(" befor tamilLocale-->",tamilLocale.getDisplayName()) ;
                    // The status returned here is checked further down, after the voice has been
                    // chosen.
                    int result = textToSpeech.setLanguage(tamilLocale);

                    // 1.0 is the normal value for both, so 0.3 gives a lower voice and speech at
                    // about a third of the normal rate.
                    textToSpeech.setPitch(0.3f);
                    textToSpeech.setSpeechRate(.30f);
                    Log.d("getDefaultVoice->",String.valueOf(textToSpeech.getDefaultVoice()));
                    Log.d("Voice Details 123-->",textToSpeech.getVoices().toString() );

                   Voice tamilVoice=null;
                   for( Voice voice:textToSpeech.getVoices()) {
                       Log.d("Voice Name->",voice.getName());
                       Log.d("Voice Name Detail->",voice.toString());
                       Log.d("Locale Name->",voice.getLocale().getDisplayName());
                       // Takes the first voice whose name contains "ta" and whose locale's English
                       // display name contains "Tamil".
                       if(voice.getName().contains("ta") && voice.getLocale().getDisplayName(Locale.ENGLISH).contains("Tamil")){
                           tamilVoice = voice;
                           break;
                       }

                    }

                    // When no voice matches, no voice is set here, leaving whatever setLanguage
                    // selected for the locale.
                    if (tamilVoice != null) {
                        Log.d("tamilVoice ->", tamilVoice.getLocale().getDisplayName());
                        Log.d("tamilVoice ->", tamilVoice.toString());
                        textToSpeech.setVoice(tamilVoice);
                    }

                    // This status comes from setLanguage alone, so a voice set afterwards does not
                    // change what is reported.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The Language is not supported!");
                    } else {
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");
                } else {
                    // A failed init applies no settings; only this toast reports it.
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        this.btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String data = editText.getText().toString();
                Log.i("TTS", "button clicked: " + data);
                // QUEUE_FLUSH drops anything still queued or being spoken, so each click restarts
                // with the current text; null passes no extra parameters.
                int speechStatus = textToSpeech.speak(data, TextToSpeech.QUEUE_FLUSH, null);

                if (speechStatus == TextToSpeech.ERROR) {
                    Log.e("TTS", "Error in converting Text to Speech!");
                }
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        // The floating button only shows a snackbar and has no other effect.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stopping before shutdown ends any speech in progress, and shutdown releases the engine
        // when the activity ends.
        if(this.textToSpeech!=null){this.textToSpeech.stop();this.textToSpeech.shutdown();}
    }
}
