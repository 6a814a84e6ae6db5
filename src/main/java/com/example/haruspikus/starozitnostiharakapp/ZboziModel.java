/*
 * Holds one item of goods (name, description, price text, five icon strings and five image
 * strings) and carries it between screens as a Parcelable. The string constructor and the Parcel
 * constructor both build obrazky from the five image fields, so the array matches them at
 * creation; the single-image setters change only their own field. writeToParcel first calls
 * Default to turn null item fields into empty strings, then writes fourteen strings in a fixed
 * order that the Parcel constructor reads back in the same order, and CREATOR links the two.
 */
package com.example.haruspikus.starozitnostiharakapp;

import android.os.Parcel;
import android.os.Parcelable;

public class ZboziModel implements Parcelable {
    private String nazev; //nazev zbozi
    private String cena; //cena zbozi
    private String popis;
    private String ikona;
    private String ikona2;
    private String ikona3;
    private String ikona4;
    private String ikona5;
    /**
     * Filled only by setURL or by unparceling; the string constructor leaves it null.
     */
    private String URL;
    private String obrazek;
    private String obrazek2;
    private String obrazek3;
    private String obrazek4;
    private String obrazek5;
    /**
     * Snapshot of the five image strings in order obrazek to obrazek5; setObrazky replaces it
     * without touching the separate image fields.
     */
    public String[] obrazky;

    //konstruktor tridy
    public ZboziModel(String nazev, String popis, String cena, String ikona, String ikona2,  String ikona3, String ikona4, String ikona5, String obrazek,  String obrazek2,  String obrazek3, String obrazek4, String obrazek5) {
        this.nazev = nazev;
        this.cena = cena;
        this.popis = popis;
        this.ikona = ikona;
        this.ikona2 = ikona2;
        this.ikona3 = ikona3;
        this.ikona4 = ikona4;
        this.ikona5 = ikona5;
        this.obrazek = obrazek;
        this.obrazek2 = obrazek2;
        this.obrazek3 = obrazek3;
        this.obrazek4 = obrazek4;
        this.obrazek5 = obrazek5;
        obrazky = new String[]{obrazek, obrazek2, obrazek3, obrazek4, obrazek5};
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or reordering a field means
     * changing both, or every later field lands in the wrong slot. After a round trip, item fields
     * that were null come back as "".
     */
    protected ZboziModel(Parcel in) {
        nazev = in.readString();
        popis = in.readString();
        cena = in.readString();
        ikona = in.readString();
        ikona2 = in.readString();
        ikona3 = in.readString();
        ikona4 = in.readString();
        ikona5 = in.readString();
        obrazek = in.readString();
        obrazek2 = in.readString();
        obrazek3 = in.readString();
        obrazek4 = in.readString();
        obrazek5 = in.readString();
        URL = in.readString();
        obrazky = new String[]{obrazek, obrazek2, obrazek3, obrazek4, obrazek5};
    }

    /**
     * Android looks up this static field by its name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ZboziModel> CREATOR = new Creator<ZboziModel>() {
        @Override
        public ZboziModel createFromParcel(Parcel in) {
            return new ZboziModel(in);
        }

        @Override
        public ZboziModel[] newArray(int size) {
            return new ZboziModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Default changes this object itself, so writing it to a parcel also replaces its own null
        // fields with "".
        Default();
        dest.writeString(nazev);
        dest.writeString(popis);
        dest.writeString(cena);
        dest.writeString(ikona);
        dest.writeString(ikona2);
        dest.writeString(ikona3);
        dest.writeString(ikona4);
        dest.writeString(ikona5);
        dest.writeString(obrazek);
        dest.writeString(obrazek2);
        dest.writeString(obrazek3);
        dest.writeString(obrazek4);
        dest.writeString(obrazek5);
        dest.writeString(URL);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    public String getNazev() {
        return nazev;
    }

    public void setNazev(String nazev) {
        this.nazev = nazev;
    }

    public String getCena() {
        return cena;
    }

    public void setCena(String cena) {
        this.cena = cena;
    }


    public String getIkona() {
        return ikona;
    }

    public void setIkona(String ikona) {
        this.ikona = ikona;
    }

    public String getIkona2() {
        return ikona2;
    }

    public void setIkona2(String ikona2) {
        this.ikona2 = ikona2;
    }

    public String getIkona3() {
        return ikona3;
    }

    public void setIkona3(String ikona3) {
        this.ikona3 = ikona3;
    }

    public String getIkona4() {
        return ikona4;
    }

    public String getIkona5() {
        return ikona5;
    }

    public void setIkona5(String ikona5) {
        this.ikona5 = ikona5;
    }

    public String getObrazek() {
        return obrazek;
    }

    public void setObrazek(String obrazek) {
        this.obrazek = obrazek;
    }

    public String getPopis() {
        return popis;
    }

    public void setPopis(String popis) {
        this.popis = popis;
    }

    /**
     * Returns the array itself, not a copy, so changes the caller makes to it show up in this
     * object.
     */
    public String[] getObrazky() {
        return obrazky;
    }

    public void setObrazky(String[] obrazky) {
        this.obrazky = obrazky;
    }

    public String getObrazek2() {
        return obrazek2;
    }

    public void setObrazek2(String obrazek2) {
        this.obrazek2 = obrazek2;
    }

    public String getObrazek3() {
        return obrazek3;
    }

    public void setObrazek3(String obrazek3) {
        this.obrazek3 = obrazek3;
    }

    public String getObrazek4() {
        return obrazek4;
    }

    public void setObrazek4(String obrazek4) {
        this.obrazek4 = obrazek4;
    }

    public String getObrazek5() {
        return obrazek5;
    }

    public void setObrazek5(String obrazek5) {
        this.obrazek5 = obrazek5;
    }

    /**
     * Only the thirteen item fields are defaulted; URL and obrazky are left as they are, so
     * obrazky can still hold nulls after this runs.
     */
    private void Default(){
        if(nazev==null){nazev="";}
        if(popis==null){popis="";}
        if(cena==null){cena="";}
        if(ikona==null){ikona="";}
        if(ikona2==null){ikona2="";}
        if(ikona3==null){ikona3="";}
        if(ikona4==null){ikona4="";}
        if(ikona5==null){ikona5="";}
        if(obrazek==null){obrazek="";}
        if(obrazek2==null){obrazek2="";}
        if(obrazek3==null){obrazek3="";}
        if(obrazek4==null){obrazek4="";}
        if(obrazek5==null){obrazek5="";}
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

}
