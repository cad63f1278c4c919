/*
 * Maps a code and an integer flag from JSON with Gson, using the keys "strtc" and "intSyn".
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mpo {

    @SerializedName("strtc")
    @Expose
    String strtc;
    @SerializedName("intSyn")
    @Expose
    int intSyn;

    public Mpo() {
    }

    public Mpo(String strtc) {
        this.strtc = strtc;
    }

    public Mpo(String strtc, int intSyn) {
        this.strtc = strtc;
        this.intSyn = intSyn;
    }

    public int getIntSyn() {
        return intSyn;
    }

    public void setIntSyn(int intSyn) {
        this.intSyn = intSyn;
    }

    public String getStrtc() {
        return strtc;
    }

    public void setStrtc(String strtc) {
        this.strtc = strtc;
    }

    /**
     * Prints only strtc; intSyn is left out of the output.
     */
    @Override
    public String toString() {
        return "Mpo{" +
                "strtc='" + strtc + '\'' +
                '}';
    }
}
