/*
 * Shares one text-to-speech engine set to US English across the app. getInstance returns null once
 * initialisation has reported failure, and say replaces anything still queued.
 */
package com.wellalix.talkenglish.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * One TextToSpeech engine for the app, made on the first getInstance.
 */
public class SpeechUtil implements TextToSpeech.OnInitListener {
    private static SpeechUtil instance;
    private final TextToSpeech textToSpeech;
    private boolean failed;

    private SpeechUtil(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static SpeechUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechUtil(context);
        }
        // Before onInit runs, failed is still false, so callers get the instance even while the
        // engine is not yet ready.
        return instance.failed ? null : instance;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.US);
        } else {
            failed = true;
        }
    }

    public void say(String text) {
        // QUEUE_FLUSH drops earlier queued text, so a new request cuts off the sentence still
        // being spoken.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
