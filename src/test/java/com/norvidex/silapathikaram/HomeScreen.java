package com.norvidex.silapathikaram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app as a phone would, fed by stubs/FeedServer unless feed.url names a feed. */
final class HomeScreen {

    static {
        if (System.getProperty("feed.url") == null) {
            try {
                System.setProperty("feed.url", "http://localhost:" + stubs.FeedServer.start(0).getAddress().getPort() + "/feed/");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Launches the app and waits until the feed task has ended and hidden the progress bar. */
    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return loaded((MainActivity) start(launcher));
    }

    /** Waits until the feed task has ended and hidden the progress bar. */
    static MainActivity loaded(MainActivity home) throws Exception {
        for (int i = 0; i < 1000 && home.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    /** Picks a drawer item; returns the app's screen it started, and leaves other intents queued. */
    static Activity select(MainActivity home, int itemId) throws Exception {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        Intent started = shadowOf(home).peekNextStartedActivity();
        return started == null || started.getComponent() == null ? null : start(shadowOf(home).getNextStartedActivity());
    }

    /** Starts the activity an intent names, as the system would. */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
