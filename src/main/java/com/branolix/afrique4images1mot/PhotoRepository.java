/*
 * Reads the raw JSON resource photodata into one string. It parses that string with Gson into
 * PhotoItem objects and returns those of one pool.
 */
package com.branolix.afrique4images1mot;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Handle data parsing and get list of PhotoItem
 */

public class PhotoRepository {

    Context context;

    public PhotoRepository(Context context) {
        this.context = context;
    }

    /**
     * The buffer is sized from available() and decoded with the platform default charset. An
     * IOException is rethrown as an unchecked RuntimeException.
     */
    public String readPhotoData() {
        try {
            InputStream is = context.getResources().openRawResource(R.raw.photodata);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // byte[] to String
            return new String(buffer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The resource is read and parsed again on every call. Items keep their file order, and an
     * unknown pool id yields an empty list.
     */
    public ArrayList<PhotoItem> getPhotosByPool(int poolId) {
        PhotoItem[] photoItemArray = new Gson().fromJson(readPhotoData(), PhotoItem[].class);
        ArrayList<PhotoItem> photoItemList = new ArrayList<>();

        for (PhotoItem item : photoItemArray) {
            if (item.getPoolId() == poolId) {
                photoItemList.add(item);
            }
        }

        return photoItemList;
    }
}
