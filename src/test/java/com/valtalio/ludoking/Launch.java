package com.valtalio.ludoking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app under Robolectric as Android's launcher would, follows each activity
 * that it starts and prints each screen with the texts it shows. With -Dtap="Chapter 3" the menu
 * button showing that text is tapped. Run by the README's start command; no test run picks it up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        String tap = System.getProperty("tap");
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getLocalClassName() + ": " + activity.getTitle());
            List<TextView> shown = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), shown);
            for (TextView text : shown) {
                System.out.println("   " + text.getText());
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (TextView text : shown) {
                if (tap != null && tap.contentEquals(text.getText())) {
                    System.out.println("-- tap " + tap);
                    text.performClick();
                    tap = null;
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Gathers the visible views that show a text, buttons included, in screen order. */
    private static void collect(View view, List<TextView> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
