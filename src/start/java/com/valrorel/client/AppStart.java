/*
 * Drives the app's start path as one JUnit test. main runs that test through JUnitCore, prints the
 * trace of each failure, and exits with a status that reflects the result. The test starts the
 * server first and points ApiService at it before any screen is built. It then runs the launcher,
 * replays the intent the launcher started, and walks the resulting screen's views depth first to
 * print their visible texts.
 */
package com.valrorel.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrorel.apiserver.ApiServer;
import com.valrorel.client.api.ApiService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is this app's host here. Starts the API server replacement on 127.0.0.1,
 * points the app at it, launches LauncherActivity, lets its delay pass and prints the screen it
 * opened with that screen's texts. mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 when the test passed and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        // This must come before the launcher is built, so that every request the app makes goes to
        // this server.
        ApiService.setBaseHost(server.getBaseUrl());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // idleFor advances the paused main looper by one second, running the tasks posted within
        // that time, such as a delayed screen change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The screen is built with the same intent the launcher started, so it receives any extras
        // that were put on it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("LauncherActivity opened " + screen.getClass().getSimpleName());
        printTexts(screen.findViewById(android.R.id.content));
        server.stop();
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint instead. A view with neither text nor hint prints
            // nothing.
            CharSequence text = textView.length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        } else if (view instanceof ViewGroup) {
            // Children are visited in layout order, so the texts come out in the order the views
            // appear in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
