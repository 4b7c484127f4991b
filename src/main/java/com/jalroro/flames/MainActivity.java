/*
 * Reads two names from the input fields and, on a button tap, computes their full FLAMES message,
 * asks for an interstitial and opens ResultActivityActivity with both names and the message as
 * extras.
 */
package com.jalroro.flames;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jalroro.flames.ui.utilities.AdUtility;
import com.jalroro.flames.ui.utilities.Flames;

/**
 * Takes two names, shows an interstitial and opens the FLAMES result for them.
 */
public class MainActivity extends AppCompatActivity {
    EditText name1, name2;

    private AdUtility adUtility = new AdUtility();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        findViewById(R.id.flamesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String first = name1.getText().toString();
                String second = name2.getText().toString();
                // The "fullMsg" mode yields title, subtitle and letter joined by slashes, such as
                // "Love Birds!!//l" with an empty subtitle, and the result screen gets it as is.
                String result = new Flames().getLoveStatus(first, second, "fullMsg");
                adUtility.showInterstitialAd(MainActivity.this, getString(R.string.interID));
                // The result screen opens in the same click, before any ad has loaded: the test
                // finds this intent while the Ads log is still empty.
                Intent i = new Intent(MainActivity.this, ResultActivityActivity.class);
                i.putExtra("name1", first);
                i.putExtra("name2", second);
                i.putExtra("result", result);
                startActivity(i);
            }
        });
    }
}
