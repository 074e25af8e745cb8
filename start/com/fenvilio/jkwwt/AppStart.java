package com.fenvilio.jkwwt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvilio.jkwwt.activity.LogoActivity;
import com.fenvilio.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.util.UserPrefs;

/**
 * Starts the app in its host, Robolectric: the application (AppContext) is created from the
 * manifest, the backend stand-in runs on localhost, LogoActivity is launched, and the screen it
 * leads to is started and printed with the texts it shows. With -Dstart.token=... that token is
 * stored first, as after a login. Run: mvn -q test -Dtest=AppStart [-Dstart.token=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Started before any activity so that requests made at launch find it.
        System.out.println("API stand-in: " + ApiStandIn.start());
        String token = System.getProperty("start.token");
        if (!TextUtils.isEmpty(token)) {
            // A missing or empty property leaves whatever token is already stored.
            UserPrefs.setUserToken(token);
        }
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        print(logo);
        // This gives LogoActivity time to move on. No started intent means it stayed on screen.
        settle(2000);
        Intent next = shadowOf(logo).getNextStartedActivity();
        if (next == null) {
            System.out.println("LogoActivity started no screen");
            return;
        }
        // The intent must be explicit. A missing class ends the run with an IllegalStateException.
        Class<? extends Activity> screen = classOf(next);
        // The screen is built from the intent itself so that its extras reach it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, next).setup();
        settle(3000);
        print(controller.get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper in step with real time, so that network answers arrive. */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each pass advances the looper by 50 ms and then sleeps 50 ms of real time. Delayed tasks
        // therefore run close to real time, and answers posted from network threads are handled
        // between passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "   ");
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println(indent + "[web page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            // Line breaks become " / " so that each view prints on one line.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children share their parent's indent, so the output is a flat list.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
