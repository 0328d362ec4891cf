/*
 * Launches whichever activity the manifest marks as launcher under Robolectric, then prints its
 * title, the activity's class name and the text of every TextView reached from the content root.
 * The test lives in the nested Run class so that main can drive it through JUnitCore and turn the
 * outcome into the process exit code.
 */
package com.alnerel.videoplayerhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, with the media-store stand-in registered: the manifest's
 * launcher activity is shown and the texts on its screen are printed.
 */
public class StartApp {

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            Media.register();
            Context app = RuntimeEnvironment.getApplication();
            // The launcher is looked up through the package manager instead of being named in
            // code, so this follows any change to the manifest's launcher entry.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // buildActivity needs a Class<? extends Activity>; asSubclass supplies that type and
            // throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the activity through create, start, resume and making it visible, so
            // its layout is inflated before views are read.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println(activity.getTitle() + " (" + launcher.getSimpleName() + ")");
            print(activity.findViewById(android.R.id.content));
        }
    }

    /**
     * Walks the tree depth-first in pre-order, so a parent's text prints before its children's;
     * buttons and edit fields are TextView subclasses and are printed too.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 0 only when every test passed, otherwise 1, after each failure's stack trace
        // has been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
