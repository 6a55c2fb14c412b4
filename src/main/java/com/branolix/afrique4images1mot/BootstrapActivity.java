/*
 * Runs the game's home screen: it shows the level and coin totals, a banner ad, a music toggle,
 * and buttons for play, share, help, reset and quit. Short sounds go through playSound, which
 * keeps each MediaPlayer in the static activePlayers set until it finishes, so stopAllSounds can
 * halt everything before a screen change or exit. onCreate reads the intro flag from the starting
 * intent and the music preference, wires the buttons, and counts the launch for the rate prompt.
 * onStart then refreshes the level and coin labels from the preferences set up in onCreate.
 */
package com.branolix.afrique4images1mot;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

public class BootstrapActivity extends BaseGameActivity {

    protected static boolean soundsDisabled;
    /**
     * Shared by every instance and by all static callers; a player stays here from playSound until
     * its completion callback or stopAllSounds removes it.
     */
    private static HashSet<MediaPlayer> activePlayers = new HashSet<>();
    Button shareButton;
    TextView coinText, levelText, titleText;
    Typeface fontTypeface;
    /**
     * introEnabled comes from the starting intent's extras and is passed on to MainActivity;
     * soundMuted mirrors the etat_musique preference, and when it is true the click and welcome
     * sounds are replaced by a call to stopAllSounds.
     */
    Boolean introEnabled, soundMuted;
    ToggleButton musicToggle;
    private AdView adView;


    /**
     * Builds a non-cancelable prompt that only one of its two buttons can close: rating opens the
     * store page and turns the prompt off through AppPrefs, while asking later dismisses it and
     * resets the launch count that maybeShowRateDialog compares against 5.
     */
    private AlertDialog buildRateDialog(final String title, final String message) {
        AlertDialog rateDialog = new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BootstrapActivity.openPlayStorePage(BootstrapActivity.this);
                        AppPrefs.getInstance(getApplicationContext()).setRateEnabled(false);
                    }
                })
                .setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppPrefs.getInstance(getApplicationContext()).resetLaunchCount();
                    }
                })
                .setMessage(message)
                .setTitle(title).create();

        rateDialog.setCancelable(false);
        return rateDialog;
    }

    /**
     * Opens this app's details page in the store through a VIEW intent; startActivity throws
     * ActivityNotFoundException if no app can handle the link, and nothing here catches it.
     */
    public static void openPlayStorePage(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.branolix.afrique4images1mot")));
    }


    /**
     * Plays a raw resource once at 20% volume on both channels and returns without waiting for it
     * to end.
     */
    static void playSound(Context context, int sound) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, sound);

        // On completion the player leaves the shared set and is released, so finished sounds do
        // not pile up in activePlayers.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                BootstrapActivity.activePlayers.remove(mediaPlayer);
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        });

        // Registering the player before start lets stopAllSounds reach a sound that is still
        // playing.
        activePlayers.add(mediaPlayer);

        mediaPlayer.setVolume(0.2f, 0.2f);
        mediaPlayer.start();
    }

    /**
     * Deletes a directory tree depth first, because a directory can only be deleted once it is
     * empty. It stops and returns false at the first child that fails, leaving the rest in place;
     * otherwise it returns the result of deleting the file itself.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    if (!deleteRecursively(new File(file, child))) {
                        return false;
                    }
                }
            }
        }
        assert file != null;
        return file.delete();
    }

    /**
     * Starts the intent and reports whether any activity could handle it, which lets the quit
     * dialogs fall back to a second link.
     */
    private boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Stops and releases every tracked player, then empties the set; a released player cannot be
     * reused, so each new sound needs a fresh playSound call.
     */
    static void stopAllSounds() {
        Iterator<MediaPlayer> it = activePlayers.iterator();
        while (it.hasNext()) {
            MediaPlayer next = it.next();
            if (next != null) {
                next.stop();
                next.release();
            }
        }
        activePlayers.clear();
    }

    /**
     * When the saved finDuJeu flag is true (falling back to the gameFinished field if it is
     * unset), the title turns white with the restart message and the play button is hidden and
     * disabled; otherwise the button gets its click handler.
     */
    private void setupPlayButton() {
        if (preferences.getBoolean("finDuJeu", gameFinished)) {
            TextView title = findViewById(R.id.textView7);
            title.setTextColor(getResources().getColor(R.color.white));
            title.setText(R.string.appli_redemarera);

            findViewById(R.id.button).setVisibility(View.GONE);
            findViewById(R.id.button).setEnabled(false);

        } else findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Any sound still playing is stopped before the click sound and the switch to
                // MainActivity.
                stopAllSounds();


                if (soundMuted) stopAllSounds();
                else
                    playSound(getApplicationContext(), R.raw.claquement_arriere);


                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                Bundle bundle = new Bundle();
                // Passes the intro flag on under the same key this activity read it from in
                // onCreate.
                bundle.putBoolean(getString(R.string.parler_ou_pas), introEnabled);
                i.putExtras(bundle);
                startActivity(i);

                // Finishing removes the home screen from the back stack, so leaving MainActivity
                // does not return here.
                BootstrapActivity.this.finish();

            }
        });

    }

    /**
     * Shows the prompt only on the launch where the stored count is exactly 5 and rating is still
     * enabled. For example, counts of 4 or 6 show nothing, and after "ask later" resets the count
     * it must climb back to 5.
     */
    private void maybeShowRateDialog() {
        boolean rateEnabled = AppPrefs.getInstance(getApplicationContext()).isRateEnabled();
        int launchCount = AppPrefs.getInstance(getApplicationContext()).getLaunchCount();
        if (rateEnabled && launchCount == 5) {
            // Show rate dialog
            buildRateDialog(getString(R.string.rate_app_title),
                    getString(R.string.rate_app_message)).show();

        }
    }

    /**
     * Click handler for the quit button; onBackPressed builds the same three-button dialog.
     */
    public void appuyerBoutonQuitter(View view) {

        if (soundMuted) stopAllSounds();
        else {
            playSound(getApplicationContext(), R.raw.claquement_arriere);
            playSound(getApplicationContext(), R.raw.quitterjeu);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.vouloirquitterlejeu).setCancelable(false)
                .setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int id) {


                        // finishAffinity also closes the activities below this one in the task,
                        // which ends the game.
                        stopAllSounds();

                        BootstrapActivity.this.finish();
                        BootstrapActivity.this.finishAffinity();
                    }
                })
                .setNegativeButton(R.string.non, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }
                })
                .setNeutralButton(R.string.string_voir_autre_jeux, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        stopAllSounds();

                        // After 500 ms the first store link is tried, then the second if no app
                        // handles the first; if both fail, the game closes instead.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(getString(R.string.apps_details_autre2)));
                                if (!tryStartActivity(intent)) {
                                    intent.setData(Uri.parse(getString(R.string.apps_details_autre1)));
                                    if (!tryStartActivity(intent)) {
                                        BootstrapActivity.this.finish();
                                        BootstrapActivity.this.finishAffinity();
                                    }
                                }
                            }
                        }, 500);


                    }
                });
        AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * Click handler for the reset button; it asks for confirmation before wiping progress.
     */
    public void appuyerBoutonReinitialiser(View view) {
        if (soundMuted)
            stopAllSounds();
        else playSound(getApplicationContext(), R.raw.claquement_arriere);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.vouloirreinitaliserlejeu).setCancelable(false)
                .setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        stopAllSounds();


                        // Deletes the app's files first, then clears the my_data preferences
                        // through the editor, so the in-memory copy held by getSharedPreferences
                        // is emptied as well.
                        clearAppData();


                        preferences = getSharedPreferences("my_data", Context.MODE_PRIVATE);
                        preferences.edit().clear().commit();


                        // Relaunches the app's entry activity; CLEAR_TOP removes any activities
                        // above it if it is still in the task.
                        Intent i = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getBaseContext().getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        BootstrapActivity.this.finish();
                        startActivity(i);


                    }
                })
                .setNegativeButton(R.string.non, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        stopAllSounds();
                        dialog.cancel();


                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Shows the help text in an inflated layout. The strings aide0 to aide18 are joined with
     * newlines after aide0, aide3, aide4, aide5, aide6 and aide7, and aide19 is the title.
     */
    public void ivoir_infos(View view) {

        stopAllSounds();

        if (soundMuted) stopAllSounds();
        else
            playSound(getApplicationContext(), R.raw.claquement_arriere);


        LayoutInflater inflate = LayoutInflater.from(this);
        View v = inflate.inflate(R.layout.activity_aide, null);


        TextView helpText = v.findViewById(R.id.textmsg);
        helpText.setText(this.getString(R.string.aide0) + '\n'

                + getString(R.string.aide1) + getString(R.string.aide2) + getString(R.string.aide3)
                + '\n' + getString(R.string.aide4) + '\n'

                + getString(R.string.aide5) + '\n' + getString(R.string.aide6) + '\n' + getString(R.string.aide7)
                + '\n' + getString(R.string.aide8) + getString(R.string.aide9) + getString(R.string.aide10)
                + getString(R.string.aide11) + getString(R.string.aide12) + getString(R.string.aide13)
                + getString(R.string.aide14) + getString(R.string.aide15) + getString(R.string.aide16)
                + getString(R.string.aide17) + getString(R.string.aide18));

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.aide19);
        alert.setMessage("");
        alert.setView(v);
        alert.show();

    }

    /**
     * Deletes everything in the app's data directory, found as the parent of the cache directory,
     * except the lib entry. The result of deleteRecursively is ignored, so a failed delete leaves
     * that entry in place and the loop moves on.
     */
    public void clearAppData() {


        File cache = getCacheDir();


        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteRecursively(new File(appDir, s));

                }
            }
        }
    }

    /**
     * Back opens the quit confirmation instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {

        if (soundMuted) stopAllSounds();
        else {
            playSound(getApplicationContext(), R.raw.claquement_arriere);
            playSound(getApplicationContext(), R.raw.quitterjeu);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.vouloirquitterlejeu).setCancelable(false)
                .setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        stopAllSounds();

                        BootstrapActivity.this.finish();
                        BootstrapActivity.this.finishAffinity();


                    }
                })
                .setNegativeButton(R.string.non, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                })
                .setNeutralButton(R.string.string_voir_autre_jeux, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        stopAllSounds();

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(getString(R.string.apps_details_autre2)));
                                if (!tryStartActivity(intent)) {
                                    intent.setData(Uri.parse(getString(R.string.apps_details_autre1)));
                                    if (!tryStartActivity(intent)) {
                                        BootstrapActivity.this.finish();
                                        BootstrapActivity.this.finishAffinity();
                                    }
                                }
                            }
                        }, 500);


                    }
                });
        AlertDialog alert = builder.create();

        alert.show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        setContentView(R.layout.activity_bootstrap);


        // The ads SDK is initialized with the app id before the banner below loads its first
        // request.
        MobileAds.initialize(this, getString(R.string.afrique_app_id));


        coinText = findViewById(R.id.tvCoin);
        levelText = findViewById(R.id.tvLevel);
        titleText = findViewById(R.id.textView7);

        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/asimovProUlt.otf");
        coinText.setTypeface(fontTypeface);
        levelText.setTypeface(fontTypeface);
        titleText.setTypeface(fontTypeface);


        // Sets the base class field here; onStart reads level and coin from it, which relies on
        // onCreate running first.
        preferences = getSharedPreferences("my_data", Context.MODE_PRIVATE);

        // getExtras returns null for an intent without extras, so every launcher of this screen
        // must supply the bundle; ChargementDebutActivity sets the flag to true.
        introEnabled = getIntent().getExtras().getBoolean(getString(R.string.parler_ou_pas));


        adView = findViewById(R.id.adView);
        musicToggle = findViewById(R.id.toggle);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);


        shareButton = findViewById(R.id.button5);



        // A checked toggle stores etat_musique as true; unchecking first plays the welcome sound,
        // then stores false.
        musicToggle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor;

                if (musicToggle.isChecked()) {

                    editor = getSharedPreferences(getString(R.string.get_shared_preferences), Context.MODE_PRIVATE).edit();
                    editor.putBoolean(getString(R.string.etat_musique), true);

                } else {

                    playSound(getApplicationContext(), R.raw.bienvenu_afr);

                    editor = getSharedPreferences(getString(R.string.get_shared_preferences), Context.MODE_PRIVATE).edit();
                    editor.putBoolean(getString(R.string.etat_musique), false);


                }
                editor.commit();
            }
        });

        // A missing etat_musique value counts as true for both the toggle and soundMuted, while
        // ChargementDebutActivity writes false on each start.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.get_shared_preferences), Context.MODE_PRIVATE);


        musicToggle.setChecked(sharedPreferences.getBoolean(getString(R.string.etat_musique), true));
        soundMuted = sharedPreferences.getBoolean(getString(R.string.etat_musique), true);

        // The welcome sound plays only when sounds are on and the intro flag is true.
        if (soundMuted || !introEnabled) stopAllSounds();
        else playSound(getApplicationContext(), R.raw.bienvenu_afr);

        shareButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                try {
                    if (soundMuted) stopAllSounds();
                    else
                        playSound(getApplicationContext(), R.raw.claquement_arriere);

                    // Shares a plain-text invitation with the app link through the system chooser;
                    // any exception is caught, so a failed share leaves the screen unchanged.
                    Intent lShareIntent = new Intent(Intent.ACTION_SEND);

                    lShareIntent.setType(getString(R.string.text_plain));

                    lShareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.string_ivoir_ethnies));

                    lShareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Installez_application) + getString(R.string.apps_details));

                    startActivity(Intent.createChooser(lShareIntent, getString(R.string.envoyer_vers)));

                } catch (Exception e) {
                }
            }
        });


        // The launch is counted before the rate check, so maybeShowRateDialog reads a count that
        // includes this launch.
        setupPlayButton();
        AppPrefs.getInstance(getApplicationContext()).incrementLaunchCount();
        maybeShowRateDialog();


    }


    /**
     * Releases the banner before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner while the screen is hidden; onResume resumes it only after the activity
     * itself has resumed.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }


    }

    /**
     * Refreshes the counters each time the screen becomes visible, so values saved elsewhere show
     * on return; a missing level reads as 0 and missing coins as 200.
     */
    @Override
    protected void onStart() {
        level = preferences.getInt("level", 0);
        coins = preferences.getInt("coin", 200);

        ((TextView) findViewById(R.id.tvLevel)).setText("  " + level);
        ((TextView) findViewById(R.id.tvCoin)).setText(" " + coins);

        super.onStart();

    }
}
