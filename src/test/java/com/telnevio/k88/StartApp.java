/*
 * Starts the app through Pages.start and walks each page's view tree depth first, printing the
 * text of visible text views and the content descriptions of other views, which is how it reports
 * CircleBar's steps and goal.
 */
package com.telnevio.k88;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevio.k88.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: builds the launcher Activity under Robolectric and prints what each page
 * shows. Run it with `mvn -B test -Dtest=StartApp`; the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Pages.start();
        System.out.println("Sport page:");
        print(Pages.sport(activity));
        System.out.println("Heart-rate page:");
        print(Pages.rate(activity));
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getContentDescription());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
