/*
 * Drives MainActivity under Robolectric. tap fills both name fields, clicks the button and returns
 * the intent that was started, and the test checks that intent's target and extras and then the
 * order of the ad log lines once the main looper runs.
 */
package com.jalroro.flames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a fresh activity, so the second tap does not share any state with the
     * first.
     */
    private Intent tap(String first, String second) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name1)).setText(first);
        ((EditText) activity.findViewById(R.id.name2)).setText(second);
        activity.findViewById(R.id.flamesButton).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheResultAndShowsAnInterstitial() {
        Intent started = tap("Ram", "Sita");
        assertEquals(ResultActivityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Ram", started.getStringExtra("name1"));
        assertEquals("Sita", started.getStringExtra("name2"));
        assertEquals("True Friends/Friends are the family you choose!/f", started.getStringExtra("result"));
        assertEquals(0, ShadowLog.getLogsForTag("Ads").size());

        // InterstitialAd.loadAd only posts to the main looper, so the log stays empty until the
        // looper is idled; after that, the load and then the show must appear in that order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Interstitial loaded", "Interstitial shown"),
                ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList()));
        assertEquals("Love Birds!!//l", tap("John Smith", "Jane Doe").getStringExtra("result"));
    }
}
