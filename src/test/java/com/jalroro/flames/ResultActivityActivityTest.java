/*
 * Checks ResultActivityActivity under Robolectric. Each test opens it with the names Ram and Sita
 * and a result string. The tests cover how the result is split across views and the banner
 * request. They cover the storage permission flow before a screenshot, and the saved image in
 * MediaStore together with its Facebook share content. They also cover the two share buttons with
 * their failure toasts, and the back button with and without a loaded interstitial.
 */
package com.jalroro.flames;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.facebook.internal.FacebookInitProvider;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityActivityTest {
    /**
     * A result with an empty subtitle: title "Love Birds!!", subtitle "" and letter "l".
     */
    private static final String LOVE = "Love Birds!!//l";

    @Before
    public void startFacebook() {
        // The host's part: a device starts the manifest's provider, Robolectric does not.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.jalroro.flames.FacebookInitProvider");
    }

    /**
     * Returns the controller without running it, so a test can stop after create; open runs the
     * full lifecycle through setup.
     */
    private ActivityController<ResultActivityActivity> build(String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivityActivity.class)
                .putExtra("name1", "Ram")
                .putExtra("name2", "Sita")
                .putExtra("result", result);
        return Robolectric.buildActivity(ResultActivityActivity.class, intent);
    }

    private ResultActivityActivity open(String result) {
        return build(result).setup().get();
    }

    private String text(ResultActivityActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheResultAndRequestsTheBanner() {
        ResultActivityActivity activity = open("True Friends/Friends are the family you choose!/f");

        assertEquals("Ram", text(activity, R.id.name11));
        assertEquals("Sita", text(activity, R.id.name22));
        // The title before the first slash is underlined over its whole length, the text after it
        // goes to result12, and the letter f picks the friends drawable.
        Spanned relation = (Spanned) ((TextView) activity.findViewById(R.id.result11)).getText();
        assertEquals("True Friends", relation.toString());
        UnderlineSpan underline = relation.getSpans(0, relation.length(), UnderlineSpan.class)[0];
        assertEquals(0, relation.getSpanStart(underline));
        assertEquals(relation.length(), relation.getSpanEnd(underline));
        assertEquals("Friends are the family you choose!", text(activity, R.id.result12));
        ImageView image = activity.findViewById(R.id.msgImage);
        assertEquals(R.drawable.friends, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Only checks that a request was passed to loadAd; AdView keeps the last one it was given.
        assertNotNull(((AdView) activity.findViewById(R.id.resultAdView)).getAdRequest());
    }

    /**
     * Matched against the path that the Facebook share's bitmap was decoded from.
     */
    private static String screenshotPath() {
        return Environment.getExternalStorageDirectory() + "/Pictures/flames/flames.jpg";
    }

    private ResultActivityActivity openWithScreenshot() {
        ResultActivityActivity activity = open(LOVE);
        // The permission is granted before the click, so takeSS saves right away instead of
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.takeSS).performClick();
        return activity;
    }

    private static void assertOpensAsJpeg(ContentResolver resolver, Uri uri) throws Exception {
        try (InputStream jpeg = resolver.openInputStream(uri)) {
            // Only the first two bytes are compared: 0xFF 0xD8 is the JPEG start-of-image marker,
            // which is enough to tell that the stream holds a JPEG.
            assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg.readAllBytes(), 2));
        }
    }

    private void assertSharesTheScreenshot(ResultActivityActivity activity, Intent sent) throws Exception {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/jpeg", sent.getType());
        assertEquals("#Flames", sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image must travel as a content URI rather than a file path.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        assertOpensAsJpeg(activity.getContentResolver(), stream);
    }

    @Test
    public void allShareSendsTheScreenshotOrSaysWrong() throws Exception {
        ResultActivityActivity activity = openWithScreenshot();
        activity.findViewById(R.id.allShare).performClick();
        assertSharesTheScreenshot(activity, shadowOf(activity).getNextStartedActivity());

        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, and the click must turn that into the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.allShare).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsappSendsTheScreenshotToWhatsAppOnly() throws Exception {
        ResultActivityActivity activity = openWithScreenshot();
        activity.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertSharesTheScreenshot(activity, sent);
        // The intent is pinned to the com.whatsapp package, so only that package can resolve it.
        assertEquals("com.whatsapp", sent.getPackage());

        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.whatsapp).performClick();
        // This is the same failure path as allShare, but with its own toast text.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenshotAsksForStorageFirst() {
        ResultActivityActivity activity = open(LOVE);
        activity.findViewById(R.id.takeSS).performClick();
        // Without the permission, the click only requests it with code 100 and shows no toast.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowToast.getLatestToast());

        // Once a rationale should be shown, the click first toasts the reason and then still
        // requests again with the same code.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.takeSS).performClick();
        assertEquals("Allow storage to save the screenshot", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void screenshotIsSavedAndHeldForFacebook() throws Exception {
        ResultActivityActivity activity = openWithScreenshot();

        ContentResolver resolver = activity.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The saved image is found through MediaStore rather than the file system: exactly one
        // row, named flames.jpg, under Pictures/flames.
        try (Cursor saved = resolver.query(images, new String[] {MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertEquals("flames.jpg", saved.getString(1));
            assertEquals("image/jpeg", saved.getString(2));
            assertEquals("Pictures/flames", saved.getString(3));
            assertOpensAsJpeg(resolver, ContentUris.withAppendedId(images, saved.getLong(0)));
        }
        // A successful save shows no toast.
        assertNull(ShadowToast.getLatestToast());
        // After the save, the share targets and the banner are visible, and takeSS and challenge
        // are hidden.
        for (int id : new int[] {R.id.fb_share_button, R.id.whatsapp, R.id.allShare, R.id.resultAdView}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.takeSS).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.challenge).getVisibility());
        // The Facebook button holds one photo, decoded from the saved file's path and tagged
        // #Flames like the share intents.
        ShareMediaContent content = (ShareMediaContent) ((ShareButton) activity.findViewById(R.id.fb_share_button)).getShareContent();
        assertEquals(1, content.getMedia().size());
        assertEquals(screenshotPath(), shadowOf(((SharePhoto) content.getMedia().get(0)).getBitmap()).getCreatedFromPath());
        assertEquals("#Flames", content.getShareHashtag().getHashtag());
    }

    @Test
    public void backShowsALoadedInterstitialAndFinishesWhenItCloses() {
        ResultActivityActivity activity = open(LOVE);
        // Idling runs the posted load, so the interstitial is loaded before back is pressed; log
        // entry 0 is the load and entry 1 is the show.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertEquals("Interstitial shown", ShadowLog.getLogsForTag("Ads").get(1).msg);
        // InterstitialAd.show posts onAdClosed instead of calling it, so the activity is still
        // open here.
        assertFalse(activity.isFinishing());

        // Running the posted close ends the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutAnInterstitialGoesBackAsUsual() {
        // Only create runs and the looper is never idled, so no posted ad load has run when back
        // is pressed.
        ResultActivityActivity activity = build(LOVE).create().get();
        // From Android 12 the system decides what the usual back does, and Robolectric has no system
        // to ask: a callback of the activity's own back dispatcher tells that it was reached.
        boolean[] usualBack = {false};
        activity.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                usualBack[0] = true;
            }
        });
        // Without a loaded ad, back must reach the dispatcher's callbacks.
        activity.onBackPressed();
        assertTrue(usualBack[0]);
    }
}
