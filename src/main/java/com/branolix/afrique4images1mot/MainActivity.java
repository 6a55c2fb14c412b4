/*
 * Runs the board: each level shows one photo item's pictures, a row of answer slots and a pool of
 * suggested letters, and taps move letters between the two grids through their adapters. Adding or
 * revealing a letter calls onBoardChanged, which opens the success dialog once the answer is
 * correct. That dialog's buttons call nextLevel, which adds the bonus, moves to another item and
 * rebuilds the board through setUpBoard; it moves to the next pool when one item remains and ends
 * the game at pool 4. saveState writes level, coins, pool, remaining items and both grids to
 * "my_data", and loadSavedState reads them back.
 */
package com.branolix.afrique4images1mot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own listener for the buttons, the three grids and the rewarded video ad, so
 * onClick and onItemClick dispatch on view ids.
 */
public class MainActivity extends BaseGameActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RewardedVideoAdListener {
    GridView pictureGrid;
    Dialog dialog;
    AnswerGridAdapter solutionAdapter;
    SuggestGridAdapter suggestAdapter;
    ImageGridAdapter pictureAdapter;
    RelativeLayout zoomLayout;
    ImageView zoomImage;
    GridView  suggestGrid;
    GridView solutionGrid;
    Typeface typeface;
    PhotoItem currentModel;
    TextView levelText;
    TextView coinText;
    AdView adView;
    /**
     * Coins paid by the next nextLevel call; showSuccessDialog sets it to 10, and nextLevel adds
     * it and resets it to 0.
     */
    int bonus = 0;
    /**
     * These two lists are handed to the adapters in setUpBoard. loadSavedState fills them from
     * saved JSON to restore a half-played board, and nextLevel clears them before building a new
     * one.
     */
    List<LetterSlot> solutionItems = new ArrayList<>();
    List<SuggestLetter> suggestItems = new ArrayList<>();
    /**
     * Photo items still unsolved in the current pool; currentModel is drawn from it at random and
     * removed once solved.
     */
    List<PhotoItem> models = new ArrayList<>();
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedAd;
    /**
     * Guards the continue and rewarded buttons against running twice; those cases clear it, and
     * nextLevel sets it again.
     */
    private boolean clicksEnabled = true;
    /**
     * Loaded in loadSavedState from a separate preferences file, defaulting to true when nothing
     * is stored.
     */
    Boolean soundMuted;

    /**
     * Static so every player started by playSound can be stopped together by stopAllSounds;
     * finished players remove themselves.
     */
    private static HashSet<MediaPlayer> mediaPlayers = new HashSet<>();

    /**
     * Deducts only when the balance stays at zero or above. For example, 40 coins minus 30 leaves
     * 10 and returns true, while a balance of 20 returns false and stays unchanged. The label is
     * refreshed only on success.
     */
    private boolean spendCoins(int amount) {
        if (coins -  amount >= 0) {
            coins = coins - amount;
            coinText.setText(" " + coins);
            return true;
        }
        return false;
    }
    /**
     * Credits coins with no upper bound and refreshes the label; onRewarded is its caller.
     */
    private void addCoins(int quantite) {
        coins += quantite;
        coinText.setText(" "+coins);
    }

    /**
     * Does nothing when no video has loaded yet, so the caller carries on without a reward.
     */
    private void showRewardedAd() {
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    /**
     * Detaches all three grid listeners so letter taps and zooms stop while a dialog or level
     * change is under way; setUpBoard attaches them again to the new grids.
     */
    private void clearItemClickListeners() {
        pictureGrid.setOnItemClickListener(null);
        solutionGrid.setOnItemClickListener(null);
        suggestGrid.setOnItemClickListener(null);
    }
    /**
     * Creates a fresh player per call at volume 0.2 and tracks it until completion. At completion
     * it is removed from the set and released, so finished players do not pile up.
     */
    static void playSound(Context context, int soundId) {
        MediaPlayer mp = MediaPlayer.create(context, soundId);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mediaPlayers.remove(mp);
                mp.stop();
                mp.release();
            }
        });
        mediaPlayers.add(mp);
        mp.setVolume(0.2f, 0.2f);
        mp.start();
    }

    /**
     * Stops and releases every tracked player, then empties the set. A released MediaPlayer cannot
     * be restarted, so each later sound needs a new playSound call.
     */
    static void stopAllSounds() {
        for (MediaPlayer mp : mediaPlayers) {
            if (mp != null) {
                mp.stop();
                mp.release();
            }
        }
        mediaPlayers.clear();
    }

    /**
     * Rebuilds the whole screen for currentModel, which must already be set. setContentView
     * reinflates the layout, so every view reference, listener and adapter is replaced; this is
     * what lets nextLevel call it once per new level.
     */
    private void setUpBoard() {
        setContentView(R.layout.activity_main);
        levelText = findViewById(R.id.tvLevel);
        coinText = findViewById(R.id.tvCoin);
        typeface = Typeface.createFromAsset(getAssets(),"fonts/asimovProUlt.otf");
        levelText.setTypeface(typeface);
        coinText.setTypeface(typeface);
        zoomLayout = findViewById(R.id.rZoom);
        zoomImage =  findViewById(R.id.ivZoom);
        pictureGrid = findViewById(R.id.gv1);
        solutionGrid = findViewById(R.id.gv2);
        suggestGrid = findViewById(R.id.gv3);
        pictureGrid.setOnItemClickListener(this);
        solutionGrid.setOnItemClickListener(this);
        suggestGrid.setOnItemClickListener(this);
        zoomImage.setOnClickListener(this);
        zoomLayout.setOnClickListener(this);
        findViewById(R.id.ivRemove).setOnClickListener(this);
        findViewById(R.id.ivReveal).setOnClickListener(this);
        // The answer and suggestion adapters share solutionItems and suggestItems, so items
        // restored by loadSavedState appear on the rebuilt board.
        pictureAdapter = new ImageGridAdapter(this, currentModel.getPhotoId());
        solutionAdapter = new AnswerGridAdapter(this, currentModel.getSolution(), solutionItems, typeface);
        suggestAdapter = new SuggestGridAdapter(this, currentModel.getSolution(), suggestItems, typeface);
        if (pictureAdapter != null) { pictureGrid.setAdapter(pictureAdapter); }
        if (solutionAdapter != null) {
            // Sizes the answer grid to one column per adapter item plus 2 px each for spacing. For
            // example, with a count of 5 and a 40 px column dimension, the width is 40*5 + 2*5 =
            // 210 px.
            Float largeurColonne = context.getResources().getDimension(R.dimen.collonne_largeur_gv2);
            int nbe = solutionAdapter.getCount();
            ViewGroup.LayoutParams params = solutionGrid.getLayoutParams();
            params.width = (int)((largeurColonne * nbe) + 2 * nbe);
            solutionGrid.setLayoutParams(params);
            solutionGrid.setNumColumns(nbe);
            solutionGrid.setHorizontalSpacing(2);
            solutionGrid.setGravity(Gravity.CENTER);
            solutionGrid.setStretchMode(GridView.STRETCH_SPACING);
            solutionGrid.setAdapter(solutionAdapter);
        }
        if (suggestAdapter != null) { suggestGrid.setAdapter(suggestAdapter); }
        levelText.setText("  "+level);
        coinText.setText(" "+coins);

        // A 1-in-15 chance per board build (n equal to 3 out of 0..14) grants a free letter, but
        // only while giftLetterGiven is false. Saving the flag below blocks another gift until a
        // solved level resets it in onClick.
        int n = new Random().nextInt(15);
        if ((n == 3) && (giftLetterGiven == false))  {
            // Throughout this class, sounds play only when soundMuted is false; when it is true,
            // every sound path just stops playback.
            if (soundMuted) {
                stopAllSounds();
            } else {
                stopAllSounds();
                playSound(getApplicationContext(), R.raw.alerte_lettre_revele_gratuit);
                // The second sound waits 1.8 s so the first can play before stopAllSounds cuts it
                // off; onTick is left empty.
                new CountDownTimer(1800, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        stopAllSounds();
                        playSound(getApplicationContext(), R.raw.lettre_vient_detre_debloque);
                    }
                }.start();
            }
            // With a full row, revealFirstHiddenSlot is used: the suggestion at its tag is shown
            // again, then the suggestion matching its solution is hidden. Otherwise the result of
            // revealFirstEmptySlot goes straight to hideMatchingLetter.
            if (solutionAdapter.allSlotsFilled()) {
                LetterSlot slot = solutionAdapter.revealFirstHiddenSlot();
                suggestAdapter.showLetter(slot.getTag());
                suggestAdapter.hideMatchingLetter(slot.getSolution());
            } else {
                suggestAdapter.hideMatchingLetter(solutionAdapter.revealFirstEmptySlot());
            }
            // This runs before the flag is saved, so a gift letter that completes the word opens
            // the success dialog at once.
            onBoardChanged();
            saveGiftLetterFlag(true);
        }

        // A rewarded ad instance and listener are set on every board build, but videos are
        // requested only while poolId is below 4.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        if (poolId < 4)  {
            loadRewardedAd();
        }

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // A new interstitial is created per board and reloaded after each close, so a later
        // showInterstitialAd can find one loaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intersitiel_afrique4i1m));
        loadInterstitialAd();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitialAd();
            }
        });

    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Returns silently when nothing is loaded, so the level change goes on without an ad.
     */
    private void showInterstitialAd() {
        if (!interstitialAd.isLoaded()) {
            return;
        }
        interstitialAd.show();
    }

    /**
     * Clicks are re-enabled and the bonus is credited before the board changes, and zeroing bonus
     * keeps it from being paid twice. For example, 120 coins with a bonus of 10 become 130 as
     * level rises by one.
     */
    private void nextLevel() {
        // Réactiver les clics
        enableClicks();
        // Calculer le nouveau niveau
        coins = coins + bonus;
        level++;
        bonus = 0;
        // Si le niveau est le dernier, charger la prochaine collection d'images
        if (models.size() == 1) {
            poolId++;
            PhotoRepository loader = new PhotoRepository(getApplicationContext());
            models = loader.getPhotosByPool(poolId);
            if (soundMuted) {
                stopAllSounds();
            } else {
                playSound(getApplicationContext(), R.raw.deposer_piece);
            }
            // Guards against an empty pool, since random.nextInt(0) throws
            // IllegalArgumentException; in that case currentModel keeps the solved item.
            if (models.size() > 0) {
                currentModel = models.get(random.nextInt(models.size()));
            }
            // The lists are cleared before setUpBoard so the new adapters start from empty grids.
            solutionItems.clear();
            suggestItems.clear();
            setUpBoard();
            // Reaching pool 4 ends the game. The board is drawn but its grid listeners are
            // removed, saveState records the end flag, and the end dialog takes over.
            if (poolId == 4) {
                clearItemClickListeners();
                saveState();
                showEndDialog();
                return;
            }
        }
        // Sinon, retirer le modèle courant de la collection
        else {
            // Acts only while currentModel is still in the list, so a repeated call after removal
            // leaves the board unchanged.
            if (models.contains(currentModel)) {
                solutionItems.clear();
                suggestItems.clear();
                models.remove(currentModel);
                if (poolId < 4) {
                    if (soundMuted) {
                        stopAllSounds();
                    } else {
                        playSound(getApplicationContext(), R.raw.deposer_piece);
                    }
                }

                // Générer aléatoirement un nouvel objet model
                if (models.size() > 0) {
                    currentModel = models.get(random.nextInt(models.size()));
                }
                // Générer le prochain tableau de jeu
                setUpBoard();
            }
        }
    }

    /**
     * Full-screen and not cancelable, so the player must choose continue or rewarded; it also sets
     * the bonus that nextLevel credits.
     */
    private  void showSuccessDialog() {
        if (soundMuted) {
            stopAllSounds();
        } else {
            stopAllSounds();
            playSound(getApplicationContext(), R.raw.success);
            playSound(getApplicationContext(), R.raw.audio_felicitation);
        }
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // On enlève la barre de titre
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // On rend pas "cancelable" la fenêtre
        dialog.setCancelable(false);

        // An alpha of 180 out of 255 dims the board strongly behind the dialog.
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        cd.setAlpha(180);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(cd);
        }

        dialog.setContentView(R.layout.dialog_continue);
        dialog.findViewById(R.id.btnContinue).setOnClickListener(this);
        dialog.findViewById(R.id.btnRewarded).setOnClickListener(this);
        GridView gv = dialog.findViewById(R.id.gvContinue);
        gv.setVisibility(View.INVISIBLE);
        bonus = 10;
        TextView bonusText = dialog.findViewById(R.id.textView);
        TextView resultText = dialog.findViewById(R.id.textView5);
        bonusText.setText(getString(R.string.bonus_dialog)+bonus);
        TextView tvResult = dialog.findViewById(R.id.tvResult);
        // split("") yields one string per character, so a solution ABC is shown as "A B C " with a
        // space after each letter.
        String[] resultTab = currentModel.getSolution().split("");
        String tabToString = "";
        for (String word: resultTab) { tabToString+= word+" ";}
        tvResult.setText(tabToString);
        resultText.setTypeface(typeface); tvResult.setTypeface(typeface);
        // With no video ready, only the continue button remains.
        if (!rewardedAd.isLoaded()) {
            dialog.findViewById(R.id.btnRewarded).setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Shown once pool 4 is reached; its single button, btnEnd, saves state and returns to
     * BootstrapActivity.
     */
    private void showEndDialog() {
        if (soundMuted) {
            stopAllSounds();
        } else {
            stopAllSounds();
            playSound(getApplicationContext(), R.raw.felici_term_jeu);
            playSound(getApplicationContext(), R.raw.applause);

        }
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // On enlève la barre de titre
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On rend pas "cancelable" la fenêtre
        dialog.setCancelable(false);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        cd.setAlpha(180);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(cd);
        }
        dialog.setContentView(R.layout.dialog_end);
        dialog.findViewById(R.id.btnEnd).setOnClickListener(this);
        GridView gv = dialog.findViewById(R.id.gvContinue);
        gv.setVisibility(View.INVISIBLE);
        dialog.show();
    }

    /**
     * Uses a lighter dim (45) than the result dialogs and keeps the Dialog default of being
     * cancelable. Assigning it to dialog lets onClick dismiss it from bReveal or bCancel.
     */
    private void showRevealDialog() {
        Dialog dialogReveal = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        cd.setAlpha(45);
        if (dialogReveal.getWindow() != null) {
            dialogReveal.getWindow().setBackgroundDrawable(cd);
        }
        dialogReveal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReveal.setContentView(R.layout.dialog_reveal_new);
        dialogReveal.findViewById(R.id.bReveal).setOnClickListener(this);
        dialogReveal.findViewById(R.id.bCancel).setOnClickListener(this);
        dialog = dialogReveal;
        dialog.show();
    }

    /**
     * Same pattern as showRevealDialog; allerFb and bCancel_cncl are handled in onClick through
     * the shared dialog field.
     */
    private void showFacebookDialog() {
        Dialog dialogFacebook = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        cd.setAlpha(45);
        if (dialogFacebook.getWindow() != null) {
            dialogFacebook.getWindow().setBackgroundDrawable(cd);
        }
        dialogFacebook.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFacebook.setContentView(R.layout.dialog_vers_fb_new);
        dialogFacebook.findViewById(R.id.allerFb).setOnClickListener(this);
        dialogFacebook.findViewById(R.id.bCancel_cncl).setOnClickListener(this);
        dialog = dialogFacebook;
        dialog.show();
    }

    /**
     * Requests a video only when none is loaded, so repeated calls do not send a new request while
     * one is ready.
     */
    private void loadRewardedAd() {
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd(getString(R.string.video_rewarded),
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Credits the amount reported by the reward item, not a fixed value, and plays the second
     * sound after 2 s. These sounds play whatever soundMuted holds.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        stopAllSounds();
        playSound(getApplicationContext(), R.raw.alerte_lettre_revele_gratuit);
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                stopAllSounds();
                playSound(getApplicationContext(), R.raw.dix_pieces_videos);
            }
        }.start();
        addCoins(reward.getAmount());
    }


    /**
     * Updates the field and the same key that loadSavedState reads, committing synchronously.
     */
    void saveGiftLetterFlag(Boolean giftLetterGiven) {
        preferences = getSharedPreferences("my_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        this.giftLetterGiven = giftLetterGiven;
        editor.putBoolean("une_lettre_cadeau", this.giftLetterGiven);
        editor.commit();
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(int i) { }
    @Override
    public void onRewardedVideoAdLoaded() { }
    @Override
    public void onRewardedVideoAdOpened() { }
    /**
     * Preloads the next video after each close, except once poolId has reached 4.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (poolId < 4) {
            loadRewardedAd();
        }
    }
    @Override
    public void onRewardedVideoStarted() { }
    @Override
    public void onRewardedVideoAdLeftApplication() { }
    @Override
    public void onRewardedVideoCompleted() { }

    /**
     * Runs once from onCreate before any board exists. It restores the counters with defaults of
     * level 0, 200 coins and pool 1, and picks a random item. If a keyword was saved, it also
     * restores both grids and switches to the item whose solution equals that keyword, then builds
     * the board. It relies on "models" having been seeded by BaseGameActivity.onCreate.
     */
    protected void loadSavedState() {
        soundMuted = getSharedPreferences(getString(R.string.get_shared_preferences),MODE_PRIVATE)
                .getBoolean(getString(R.string.etat_musique),true);
        level = preferences.getInt("level", 0);
        coins = preferences.getInt("coin", 200);
        poolId = preferences.getInt("poolId", 1);
        gameFinished = preferences.getBoolean("finDuJeu", false);
        giftLetterGiven = preferences.getBoolean("une_lettre_cadeau", false);
        String jsonModels = preferences.getString("models", null);
        String jsonKeyword = preferences.getString("keyword", null);
        String jsonSolutions = preferences.getString("solution", null);
        String jsonSuggest = preferences.getString("suggest", null);
        PhotoItem[] tabModel = gson.fromJson(jsonModels, PhotoItem[].class);
        models.addAll(Arrays.asList(tabModel));
        if (models.size() > 0) {
            currentModel = models.get(random.nextInt(models.size()));
        }
        // The saved grids belong to the keyword's item, so currentModel is moved to that item to
        // keep letters and solution paired.
        if (jsonKeyword != null) {
            LetterSlot[] tabSolution = gson.fromJson(jsonSolutions, LetterSlot[].class);
            solutionItems.addAll(Arrays.asList(tabSolution));
            SuggestLetter[] tabSuggest =  gson.fromJson(jsonSuggest, SuggestLetter[].class);
            suggestItems.addAll(Arrays.asList(tabSuggest));
            for (PhotoItem model : models) {
                if (model.getSolution().equals(jsonKeyword)) {
                    currentModel = model;
                }
            }
        }
        setUpBoard();
    }

    /**
     * Called after a letter is added or revealed. It checks for a correct answer first, then plays
     * the failure sound only for a row that is full but wrong.
     */
    public void onBoardChanged() {
        if (soundMuted) {
            stopAllSounds();
        } else {
            playSound(getApplicationContext(), R.raw.inserer_tiles);
        }
        if (solutionAdapter.isCorrect()) {
            showSuccessDialog();
        }
        if (solutionAdapter.allSlotsFilled() && !solutionAdapter.isCorrect()) {
            if (soundMuted) {
                stopAllSounds();
            } else {
                playSound(getApplicationContext(), R.raw.son_echec);
            }
        }
    }

    /**
     * Writes everything loadSavedState reads back, taking the grids from the adapters, so
     * setUpBoard must have run first. The gift-letter key is stored as true here, and finDuJeu
     * becomes true only at pool 4.
     */
    void saveState() {
        String solutionsString = gson.toJson(solutionAdapter.getSlots());
        String suggestString = gson.toJson(suggestAdapter.getLetters());
        PhotoItem[] modelsTab = models.toArray(new PhotoItem[models.size()]);
        String modelsString = gson.toJson(modelsTab);
        if (!solutionsString.isEmpty() || !suggestString.isEmpty() || !modelsString.isEmpty()) {
            preferences = getSharedPreferences("my_data", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("level", level);
            editor.putInt("coin", coins);
            editor.putInt("poolId", poolId);
            editor.putString("solution", solutionsString);
            editor.putString("suggest", suggestString);
            editor.putString("keyword", currentModel.getSolution());
            editor.putString("models", modelsString);
            gameFinished = poolId == 4;
            editor.putBoolean("une_lettre_cadeau", true);
            editor.putBoolean("finDuJeu", gameFinished);
            editor.commit();
        }
    }

    /**
     * Synchronized like onClick, so the flag changes made there are seen consistently.
     */
    public synchronized void enableClicks() { clicksEnabled = true; }
    public synchronized void disableClicks() { clicksEnabled = false; }

    /**
     * Saves before leaving so the half-played board is restored on return, and passes
     * BootstrapActivity a false extra.
     */
    @Override
    public void onBackPressed() {
        stopAllSounds();
        saveState();
        Intent homeIntent = new Intent(getApplicationContext(), BootstrapActivity.class);
        Bundle b = new Bundle();
        b.putBoolean(getString(R.string.parler_ou_pas), false);
        homeIntent.putExtras(b);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Dispatches on view id for the board buttons and for whichever dialog the dialog field
     * currently holds.
     */
    @Override
    public synchronized void onClick(View v) {
        switch(v.getId()) {
            case R.id.allerFb:
                dialog.dismiss();
                String url = getString(R.string.groupe_facebook) ;
                String url2 = getString(R.string.groupe_facebook1) ;
                // If starting the first URL throws, for example because no activity handles it,
                // the second URL is tried instead.
                try {
                    Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(facebook);
                } catch (Exception e) {
                    Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                    startActivity(facebook);
                }
                break;
            case R.id.bCancel:  dialog.dismiss();
                break;
            case R.id.bCancel_cncl:  dialog.dismiss();
                break;
            // Costs 30 coins. With fewer coins the dialog just closes and the no-coins sound
            // plays. A paid reveal follows the same two cases as the free gift letter in
            // setUpBoard.
            case R.id.bReveal:
                dialog.dismiss();
                if (spendCoins(30)) {
                    if (solutionAdapter.allSlotsFilled()) {
                        LetterSlot slot = solutionAdapter.revealFirstHiddenSlot();
                        suggestAdapter.showLetter(slot.getTag());
                        suggestAdapter.hideMatchingLetter(slot.getSolution());
                    } else {
                        suggestAdapter.hideMatchingLetter(solutionAdapter.revealFirstEmptySlot());
                    }
                    if (soundMuted) {
                        stopAllSounds();
                    } else {
                        playSound(getApplicationContext(), R.raw.gagner_piece);
                    }
                    onBoardChanged();
                } else {
                    if (soundMuted) {
                        stopAllSounds();
                    } else {
                        playSound(getApplicationContext(), R.raw.pas_de_pieces);
                    }
                }
                break;
            // Opens the dialog built by showFacebookDialog after a click sound.
            case R.id.ivRemove:
                if (soundMuted) { stopAllSounds(); } else {
                    stopAllSounds();
                    playSound(getApplicationContext(),R.raw.claquement_arriere);
                }
                showFacebookDialog();
                break;
            case R.id.ivReveal:
                if (soundMuted) { stopAllSounds(); } else {
                    stopAllSounds();
                    playSound(getApplicationContext(), R.raw.claquement_arriere);
                }
                showRevealDialog();
                break;
            // Listeners are removed, clicksEnabled is checked and the button is made unclickable,
            // so a double tap cannot advance two levels. After 1.5 s, a 1-in-6 draw (4 out of
            // 0..5) shows an interstitial before nextLevel runs. With an incorrect answer the
            // player returns to BootstrapActivity instead.
            case R.id.btnContinue:
                clearItemClickListeners();
                if (clicksEnabled) {
                    disableClicks();
                    dialog.findViewById(R.id.btnContinue).setClickable(false);
                    stopAllSounds();
                    if (solutionAdapter.isCorrect()) {
                        saveGiftLetterFlag(false);
                        dialog.dismiss();
                        new CountDownTimer(1500, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }
                            @Override
                            public void onFinish() {
                                if (new Random().nextInt(6) == 4) {
                                    showInterstitialAd();
                                }
                                if (poolId < 4) {
                                    nextLevel();
                                }
                            }
                        }.start();
                    } else {
                        Intent homeIntent = new Intent(getApplicationContext(), BootstrapActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean(getString(R.string.parler_ou_pas), false);
                        homeIntent.putExtras(b);
                        startActivity(homeIntent);
                        finish();
                    }
                }
                break;
            case R.id.btnEnd:
                stopAllSounds();
                if (soundMuted) {
                    stopAllSounds();
                } else {
                    stopAllSounds();
                    playSound(getApplicationContext(), R.raw.claquement_arriere);
                }
                saveState();
                Intent goHomeIntent = new Intent(getApplicationContext(), BootstrapActivity.class);
                Bundle b = new Bundle();
                b.putBoolean(getString(R.string.parler_ou_pas), false);
                goHomeIntent.putExtras(b);
                dialog.dismiss();
                startActivity(goHomeIntent);
                finish();
                break;
            // Uses the same guard as btnContinue. The video is shown if loaded and nextLevel runs
            // right after, so onRewarded credits coins whenever the ad reports them. With an
            // incorrect answer, nextLevel runs immediately.
            case R.id.btnRewarded:
                clearItemClickListeners();
                if (clicksEnabled) {
                    disableClicks();
                    dialog.findViewById(R.id.btnRewarded).setVisibility(View.GONE);
                    stopAllSounds();
                    if (solutionAdapter.isCorrect()) {
                        saveGiftLetterFlag(false);
                        dialog.dismiss();
                        new CountDownTimer(1500, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {}
                            @Override
                            public void onFinish() {
                                showRewardedAd();
                                if (poolId < 4) {
                                    nextLevel();
                                }
                            }
                        }.start();
                    } else {
                        if (poolId < 4) {
                            nextLevel();
                        }
                    }
                }
                break;
            // Closes the zoom view and shows the picture grid again. zoomLayout is registered too
            // but has no case here, so its clicks fall to default.
            case R.id.ivZoom:
                pictureGrid.setVisibility(View.VISIBLE);
                zoomLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * super.onCreate seeds "models" on first launch, so loadSavedState can parse them right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        loadSavedState();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(parent.getId()) {
            case R.id.gv1:
                // Shows the tapped picture full size and hides the grid until ivZoom is tapped.
                zoomImage.setImageResource(pictureAdapter.getImageId(position));
                zoomLayout.setVisibility(View.VISIBLE);
                pictureGrid.setVisibility(View.INVISIBLE);
                break;
            case R.id.gv2:
                TextView solutionText = view.findViewById(R.id.tvSolution);
                String solutionStr = solutionText.getText().toString();
                // Only a filled, unrevealed slot can be emptied, and its tag is read before
                // clearSlot runs. No onBoardChanged call follows, so removing a letter never plays
                // success or failure sounds.
                if (!solutionStr.isEmpty() &&  !solutionAdapter.isSlotRevealed(position)) {
                    if (soundMuted) { stopAllSounds(); } else {
                        playSound(getApplicationContext(), R.raw.retirer_tiles);
                    }
                    int tag = solutionAdapter.getSlot(position).getTag();
                    suggestAdapter.showLetter(tag);
                    solutionAdapter.clearSlot(position);
                }
                break;
            case R.id.gv3:
                TextView suggestText = view.findViewById(R.id.tvSuggest);
                String suggestStr = suggestText.getText().toString();
                // A letter moves only while the row has room and the tapped tile is not empty.
                // onBoardChanged runs even when nothing moved.
                if (!solutionAdapter.allSlotsFilled() && !suggestStr.isEmpty()) {
                    solutionAdapter.fillNextSlot(suggestStr.charAt(0), position);
                    suggestAdapter.hideLetter(position);
                }
                onBoardChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Saving on every pause, and again in onStop, keeps progress if the process is killed
        // while in the background.
        saveState();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        rewardedAd.pause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        rewardedAd.resume(this);
    }

    @Override
    protected void onStop() {
        saveState();
        super.onStop();
    }


}
