/*
 * Gson model of one puzzle entry: its photo id (key "id"), the pool it belongs to, and its
 * solution word. It has getters only, so values come from parsing.
 */
package com.branolix.afrique4images1mot;

import com.google.gson.annotations.SerializedName;

public class PhotoItem {

    @SerializedName("id")
    private int photoId;
    @SerializedName("poolId")
    private int poolId;
    @SerializedName("solution")
    private String solution;

    public int getPhotoId() {
        return photoId;
    }

    public int getPoolId() {
        return poolId;
    }

    public String getSolution() {
        return solution;
    }
}
