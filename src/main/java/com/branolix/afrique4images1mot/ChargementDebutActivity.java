/*
 * Shows a loading screen whose bar counts from 1 to 100 percent, then hands off to
 * BootstrapActivity. A background thread raises the progress field by one every 30 ms, about 3
 * seconds in all, and posts each value to the main thread through the Handler, since views can
 * only be changed there. Before the count starts, the etat_musique preference is set to false, and
 * the next screen receives the intro flag as true.
 */
package com.branolix.afrique4images1mot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ChargementDebutActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private int progress = 0;

    private Handler handler = new Handler();

    private TextView percentText;


    /**
     * Left empty so that back does nothing while loading.
     */
    public void onBackPressed() {

    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_chargement_deb);

        progressBar = findViewById(R.id.progressBar1);
        percentText = findViewById(R.id.textView2);

        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.get_shared_preferences), Context.MODE_PRIVATE).edit();
        editor.putBoolean(getString(R.string.etat_musique), false);
        editor.commit();


        new Thread(new Runnable() {
            public void run() {
                while (progress < 100) {
                    progress += 1;
                    // A final copy is posted because progress keeps changing before the posted
                    // task runs.
                    final int shown = progress;
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(shown);
                            percentText.setText(shown + " %");
                        }
                    });

                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Intent i = new Intent(getApplicationContext(), BootstrapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean(getString(R.string.parler_ou_pas), true);
                i.putExtras(bundle);
                // Finishing first keeps the loading screen out of the back stack.
                ChargementDebutActivity.this.finish();
                startActivity(i);

            }
        }).start();


    }

}
