package com.jalroro.flames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityActivityTest {

    @Before
    public void startFacebook() {
        // The host's part: a device starts the manifest's provider, Robolectric does not.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.jalroro.flames.FacebookInitProvider");
    }

    private ResultActivityActivity open(String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivityActivity.class)
                .putExtra("name1", "Ram")
                .putExtra("name2", "Sita")
                .putExtra("result", result);
        return Robolectric.buildActivity(ResultActivityActivity.class, intent).setup().get();
    }

    private String text(ResultActivityActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheResultAndRequestsTheBanner() {
        ResultActivityActivity activity = open("True Friends/Friends are the family you choose!/f");

        assertEquals("Ram", text(activity, R.id.name11));
        assertEquals("Sita", text(activity, R.id.name22));
        Spanned relation = (Spanned) ((TextView) activity.findViewById(R.id.result11)).getText();
        assertEquals("True Friends", relation.toString());
        UnderlineSpan underline = relation.getSpans(0, relation.length(), UnderlineSpan.class)[0];
        assertEquals(0, relation.getSpanStart(underline));
        assertEquals(relation.length(), relation.getSpanEnd(underline));
        assertEquals("Friends are the family you choose!", text(activity, R.id.result12));
        ImageView image = activity.findViewById(R.id.msgImage);
        assertEquals(R.drawable.friends, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNotNull(((AdView) activity.findViewById(R.id.resultAdView)).getAdRequest());
    }
}
