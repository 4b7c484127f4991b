/*
 * Shows a name-matching result passed in the launching Intent and lets the user save and share a
 * screenshot of it. onCreate reads the extras, fills the views, picks an image from the result
 * type and wires three click handlers; the screenshot handler checks storage permission and then
 * calls rinu, which hides the controls, captures the root view, writes a JPEG through
 * saveBitmapToMediaStore and hands the Facebook share button a photo read back from that file. The
 * shared state is screenshotUri: it is set only after a save succeeds, and prepContent attaches it
 * to every share intent. An interstitial ad is loaded on create, reloaded after each close, and
 * shown on back press before finishing.
 */
package com.jalroro.flames;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jalroro.flames.ui.utilities.AdUtility;
import com.jalroro.flames.ui.utilities.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ResultActivityActivity extends AppCompatActivity {
    TextView name1, name2, result, result12;

    AdView adView;

    ImageView msgImage , whtsApp , challenge;
    ImageButton ss,allShare;
    /**
     * Created and loaded in onCreate; onBackPressed replaces its listener, so after a back press
     * closing the ad finishes the activity instead of reloading.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Null until saveBitmapToMediaStore completes, and overwritten on each later successful save,
     * so share intents carry the latest screenshot.
     */
    private Uri screenshotUri;
    private AdUtility adUtility=new AdUtility();
    /**
     * Needs the extras "result", "name1" and "name2"; a missing one makes toString throw
     * NullPointerException before any view is filled.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);
        challenge = findViewById(R.id.challenge);
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interID));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is set after loadAd; on each close it requests a new ad so a loaded one is
        // ready for the next back press.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        name1 = findViewById(R.id.name11);
        name2 = findViewById(R.id.name22);
        result = findViewById(R.id.result11);
        result12 = findViewById(R.id.result12);
        msgImage = findViewById(R.id.msgImage);
        ss = findViewById(R.id.takeSS);
        whtsApp = findViewById(R.id.whatsapp);
        allShare = findViewById(R.id.allShare);
        adView = findViewById(R.id.resultAdView);
        adUtility.callMyBannerAd(this,adView);
        Intent i = getIntent();
        String s = i.getStringExtra("result").toString();
        // The result extra is read as "relation/subtitle/type", e.g. "Love Birds!!//l" gives
        // lastRelation "Love Birds!!", an empty relationSubtitle and relationType "l". Fewer than
        // three slash-separated parts throws ArrayIndexOutOfBoundsException here.
        String [] resl = s.split("/");
        String lastRelation = resl[0];
        String relationSubtitle = resl[1];
        String relationType = resl[2];
        name1.setText(i.getStringExtra("name1").toString());
        name2.setText(i.getStringExtra("name2").toString());
        // The underline spans the whole relation text, from index 0 to its length.
        SpannableString mSpannableString = new SpannableString(lastRelation);
        mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), 0);
        result.setText(mSpannableString);
        result12.setText(relationSubtitle);
        // The one-letter type picks the drawable, e.g. "m" shows marri; any other letter leaves
        // msgImage with whatever drawable the layout gives it.
        switch (relationType){
            case "f":
                msgImage.setImageDrawable(getResources().getDrawable(R.drawable.friends));
                break;
            case "l":
                msgImage.setImageDrawable(getResources().getDrawable(R.drawable.love));
                break;
            case "a":
                msgImage.setImageDrawable(getResources().getDrawable(R.drawable.attraction));
                break;
            case "m":
                msgImage.setImageDrawable(getResources().getDrawable(R.drawable.marri));
                break;
            case "e":
                msgImage.setImageDrawable(getResources().getDrawable(R.drawable.enemy));
                break;
            case "s":
                msgImage.setImageDrawable(getResources().getDrawable(R.drawable.siblings));
                break;
            case "n":
                msgImage.setImageDrawable(getResources().getDrawable(R.drawable.never));
                break;
        }

        // ACTION_SEND is started directly rather than through a chooser, so the system resolves
        // the target; if nothing handles it the wrong toast is shown.
        allShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins = prepContent(v.getContext());
                try{
                    startActivity(ins);
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(ResultActivityActivity.this, getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The same intent is limited to one app by setPackage; when that app is not installed
        // startActivity throws ActivityNotFoundException and the wanotAvaial toast is shown.
        whtsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins = prepContent(v.getContext());
                try {
                    ins.setPackage("com.whatsapp");
                    startActivity(ins);
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(ResultActivityActivity.this, getString(R.string.wanotAvaial), Toast.LENGTH_SHORT).show();
                }

            }
        });
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permissionCheck = ContextCompat.checkSelfPermission(ResultActivityActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // The screenshot is taken only if the permission is already granted. After
                // granting it the user has to tap again. Both branches ask with the same request code;
                // the rationale branch only adds a toast first.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ResultActivityActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(ResultActivityActivity.this, getString(R.string.permissionmsg), Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(ResultActivityActivity.this,
                                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Constants.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(ResultActivityActivity.this,
                                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Constants.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    try {
                        // The screenshot button is hidden here and rinu never makes it visible
                        // again, so it stays hidden after a capture; any exception from rinu,
                        // including an IOException from saving, ends in the wrong toast.
                        ss.setVisibility(View.GONE);
                        rinu(v.getContext());
                    } catch (Exception e) {
                        Toast.makeText(ResultActivityActivity.this, getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Shows the interstitial when one is loaded and lets its close call finish(); with no loaded
     * ad the normal back behaviour runs at once.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed(){
                    super.onAdClosed();
                    finish();
                }
            });
        } else{
            super.onBackPressed();
        }
    }

    /**
     * Builds a new intent on each call, so the handler that adds setPackage does not change the
     * intent used by the other share button.
     */
    public Intent prepContent(Context context) {
        Intent shareFl = new Intent();
        shareFl.setAction(Intent.ACTION_SEND);
        shareFl.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareMsg));
        // The content Uri of the MediaStore row that saveBitmapToMediaStore wrote, which receiving
        // apps can open, so sharing only has an image after a screenshot has been saved.
        shareFl.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        // Matches the JPEG format that saveBitmapToMediaStore writes.
        shareFl.setType("image/jpeg");
        return shareFl;
    }

    /**
     * The order matters: controls are hidden before the capture and shown after it, and the save
     * runs before the Facebook content is built because prepareContent reads the saved file back
     * from disk.
     */
    public void rinu(Context context) throws IOException {
        ShareButton shareButton = findViewById(R.id.fb_share_button);
        try{
            challenge.setImageDrawable(getResources().getDrawable(R.drawable.challenge));
        }
        catch (Exception ex){
            Toast.makeText(this, getString(R.string.wrong), Toast.LENGTH_SHORT).show();
        }
        challenge.setImageDrawable(getResources().getDrawable(R.drawable.challenge));
        // These lookups use the same ids as onCreate, so the fields end up pointing at the same
        // views.
        ss = findViewById(R.id.takeSS);
        whtsApp = findViewById(R.id.whatsapp);
        allShare = findViewById(R.id.allShare);
        adView = findViewById(R.id.resultAdView);
        shareButton.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        ss.setVisibility(View.GONE);
        allShare.setVisibility(View.GONE);
        whtsApp.setVisibility(View.GONE);
        // Taken while the share buttons, banner and screenshot button are gone and the challenge
        // drawable is showing, so the image holds the result plus the challenge graphic; the
        // challenge view is hidden right after.
        Bitmap bitmap = takeScreenshot();
        shareButton.setVisibility(View.VISIBLE);
        whtsApp.setVisibility(View.VISIBLE);
        allShare.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
        challenge.setVisibility(View.GONE);
        // An IOException here leaves rinu before the share button content is set, so the Facebook
        // button keeps any earlier content.
        saveBitmapToMediaStore(
                context,
                bitmap,
                Bitmap.CompressFormat.JPEG,
                "image/jpeg",
                "flames.jpg"
        );
        try {
            ShareContent shareContent = prepareContent();
            shareButton.setShareContent(shareContent);
        }
        catch (Exception e){
            // Any failure while reading the file back or building the content ends in the fbNotAvl
            // toast instead of propagating.
            Toast.makeText(this, getString(R.string.fbNotAvl), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the same path string that saveBitmapToMediaStore builds for "flames.jpg", since
     * DIRECTORY_PICTURES is "Pictures"; decodeFile returns null when the file is missing or cannot
     * be decoded.
     */
    public Bitmap readImage() {
        String imagePath = Environment.getExternalStorageDirectory() + "/Pictures/flames/flames.jpg";
        File imgFile = new  File(imagePath);

        return BitmapFactory.decodeFile(imgFile.getPath());
    }

    /**
     * Wraps the bitmap in a single photo and uses the shareMsg string as the hashtag of the media
     * content.
     */
    public ShareContent prepareContent() {
        Bitmap bitmap = readImage();
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        return new ShareMediaContent.Builder()
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(getString(R.string.shareMsg)).build())
                .addMedium(sharePhoto)
                .build();
    }

    /**
     * Returns the root view's drawing cache bitmap itself, with no copy, and leaves the cache
     * enabled; rinu compresses it straight away.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes the bitmap as a new MediaStore image row, records its content Uri in screenshotUri,
     * and throws IOException when the row, stream or compression fails.
     */
    private void saveBitmapToMediaStore(Context context, Bitmap bitmap, @NonNull Bitmap.CompressFormat format, @NonNull String mimeType, @NonNull String displayName) throws IOException {
        // With displayName "flames.jpg" this gives relativeLocation "Pictures/flames" and path
        // external root + "/Pictures/flames/flames.jpg".
        String relativeLocation = Environment.DIRECTORY_PICTURES  + "/flames";
        String path = Environment.getExternalStorageDirectory() + "/" + relativeLocation + "/" + displayName;

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // MediaStore recognizes RELATIVE_PATH from Android 10 (API 29); before that it takes the
        // full path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
        } else {
            // Before Android 10 the DATA column names the file directly, so its parent folder is
            // created first.
            new File(path).getParentFile().mkdirs();
            contentValues.put(MediaStore.MediaColumns.DATA, path);
        }
        final ContentResolver resolver = context.getContentResolver();
        OutputStream stream = null;
        Uri uri = null;
        try {
            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try {
                // Deletes only the earlier screenshot at this path.
                resolver.delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[] {path});
            } catch (Exception ex) {
            }
            // A new row is inserted every time; a null Uri means the provider refused it, and the
            // failure is reported as IOException.
            uri = resolver.insert(contentUri, contentValues);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            stream = resolver.openOutputStream(uri);
            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }
            // Quality 95 of 100; a false return means the bitmap was not written, which is turned
            // into an IOException.
            if (bitmap.compress(format, 95, stream) == false) {
                throw new IOException("Failed to save bitmap.");
            }
            screenshotUri = uri;
        }catch (IOException e){
            // Removes the row inserted above when a later step fails, so no empty image entry
            // remains, then rethrows to the caller.
            if (uri != null){
                resolver.delete(uri,null,null);
            }
            throw e;
        }finally {
            // Runs on success and failure alike, closing the stream whenever one was opened.
            if (stream != null){
                stream.close();
            }
        }
    }
    /**
     * Captures the decor view, copies the drawing cache with createBitmap before disabling the
     * cache, writes the copy to "flames.jpeg" in the external storage root at quality 100, then
     * opens it; any Throwable is only printed.
     */
    private void takeScreenshots() {
        try {
            String dirpath = Environment.getExternalStorageDirectory().toString()
                    + "/flames.jpeg";

            View view = getWindow().getDecorView().getRootView();
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File file = new File(dirpath);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            openScreenshot(file);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }
    /**
     * Writes the bitmap as PNG at quality 100 to "rinu.png" in the external storage root; errors
     * are logged under the tag "GREC".
     */
    public void  saveBitmap(Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory() + "/rinu.png";
        File imageFile = new File(path);

        FileOutputStream fout;
        try {
            fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();

        } catch (Exception e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }
    /**
     * Looks up a drawable resource id by name through getIdentifier, which gives 0 when nothing
     * matches; 0 is also returned when the lookup throws, after an error toast.
     */
    public int changeImage(String images) {

        int icon = 0;
        try {

            icon = getResources().getIdentifier(images, "drawable/",
                    "your_package_name_here");
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage() + "Error : ", Toast.LENGTH_SHORT)
                    .show();
        }
        return icon;

    }
}
