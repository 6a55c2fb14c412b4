/*
 * Base activity shared by the game screens. It holds the level, coin, pool and flag state that
 * subclasses load and update. On first creation it seeds the "my_data" preferences with the
 * current pool's photo items as JSON.
 */
package com.branolix.afrique4images1mot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Random;

public class BaseGameActivity  extends AppCompatActivity {
    SharedPreferences preferences;
    PhotoRepository modelLoader;
    protected int level;
    protected int coins;
    Context context;
    Gson gson = new Gson();
    Random random = new Random();
    /**
     * Starts at 1, and onCreate here runs before a subclass loads a saved poolId, so the first
     * seeding always uses pool 1.
     */
    protected int poolId = 1;
    protected Boolean gameFinished = false;
    protected Boolean giftLetterGiven = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferences = getSharedPreferences("my_data", MODE_PRIVATE);
        context = this;
        // The isLoad flag makes seeding happen only once per install; on later launches
        // modelLoader is never assigned here.
        if (preferences.getBoolean("isLoad",false) == false) {
            ArrayList<PhotoItem> models;
            modelLoader = new PhotoRepository(this);
            models = modelLoader.getPhotosByPool(poolId);
            // Stored as a JSON array so it parses back with PhotoItem[].class.
            String modelList = gson.toJson(models.toArray(new PhotoItem[models.size()]));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isLoad",true);
            editor.putString("models", modelList);
            editor.commit();
        }
    }


}
