/*
 * Speaks text aloud through a single TextToSpeech engine held in static fields, using Bengali
 * (Bangladesh) unless the caller gives a locale. The engine finishes starting up asynchronously,
 * so any text that arrives before the init callback is held in pendingTexts and replayed by that
 * callback in arrival order. Both speak and the callback lock the same object, which keeps the
 * flags and the pending list consistent between caller threads and the callback.
 */
package com.jaldaren.paymon.data;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SpeechHelper {
    public static final SpeechHelper INSTANCE = new SpeechHelper();
    /**
     * Engine shared by every caller; it is replaced only after the previous one reported a failed
     * initialisation.
     */
    private static TextToSpeech tts;
    private static final List<Pair<String, Locale>> pendingTexts = new ArrayList<>();
    /**
     * Set to true only by a successful init callback; until then each speak call queues its text.
     */
    private static boolean isInitialized;
    private static boolean initFailed;
    private static final Locale bengaliLocale;

    private SpeechHelper() {
    }

    public final void speak(Context context, String text) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(text, "text");
        // Falls back to the Bengali locale.
        speak(context, text, bengaliLocale);
    }

    public final synchronized void speak(Context context, String text, Locale locale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(locale, "locale");

        // Binding to the application context keeps the static engine from referring to the
        // caller's own context.
        Context appContext = context.getApplicationContext();

        // The engine is created once, and again after its initialisation failed, when the failed
        // one is released. Initialisation completes asynchronously in the callback.
        if (tts == null || initFailed) {
            if (initFailed) {
                tts.shutdown();
                initFailed = false;
            }
            final SpeechHelper helper = this;
            tts = new TextToSpeech(appContext, status -> {
                synchronized (helper) {
                    // 0 is TextToSpeech.SUCCESS.
                    if (status == 0) {
                        TextToSpeech engine = tts;
                        if (engine != null) {
                            try {
                                // setLanguage returns a negative code when voice data is missing
                                // or the language is unsupported; that result is only logged, and
                                // initialisation still completes.
                                if (engine.setLanguage(bengaliLocale) < 0) {
                                    Log.w("SpeechHelper", "Bengali TTS voice not available, using default");
                                }
                            } catch (Exception ex) {
                                Log.w("SpeechHelper", "Bengali TTS voice not available, using default");
                            }

                            isInitialized = true;
                            
                            // Play pending speeches in order
                            for (Pair<String, Locale> req : pendingTexts) {
                                String pendingText = req.getFirst();
                                // Each held text switches the engine to its own locale before it
                                // is queued.
                                engine.setLanguage(req.getSecond());
                                engine.speak(pendingText, TextToSpeech.QUEUE_ADD, null, null);
                            }
                            pendingTexts.clear();
                        }
                    } else {
                        Log.e("SpeechHelper", "TTS Initialization failed!");
                        // The texts held for this engine are dropped; the next speak tries anew.
                        pendingTexts.clear();
                        initFailed = true;
                    }
                }
            });
        }

        if (isInitialized) {
            TextToSpeech engine = tts;
            if (engine != null) {
                engine.setLanguage(locale);
                // QUEUE_ADD appends the text behind anything already queued instead of
                // interrupting it.
                engine.speak(text, TextToSpeech.QUEUE_ADD, null, null);
            }
        } else {
            // Held until initialisation ends, then replayed in order, or dropped if it failed.
            pendingTexts.add(new Pair<>(text, locale));
        }
    }

    static {
        // Bengali as spoken in Bangladesh, the default locale for the one-argument speak.
        bengaliLocale = new Locale("bn", "BD");
    }
}
