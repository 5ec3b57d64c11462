/*
 * An equalizer preset: a name, an int id, a string id and one level per band, and it can be passed
 * in a parcel. Only the name and the band array are written to and read from a parcel, so id and
 * str_id do not survive that trip. copy() builds a new five-band preset with the name and levels,
 * without either id.
 */
package com.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class EQEffect implements Parcelable {
    public static final Creator<EQEffect> CREATOR = new Creator<EQEffect>() {
        @Override
        public EQEffect createFromParcel(Parcel parcel) {
            return new EQEffect(parcel);
        }

        @Override
        public EQEffect[] newArray(int size) {
            return new EQEffect[size];
        }

    };
    /**
     * The no-argument constructor makes five bands. The three-argument constructor keeps the
     * caller's array as it is, at whatever length.
     */
    public final int[] arr_frequency;
    public int id;
    public String name;
    public String str_id;

    public EQEffect() {
        arr_frequency = new int[5];
    }

    public EQEffect(Parcel parcel) {
        name = parcel.readString();
        arr_frequency = parcel.createIntArray();
    }

    public EQEffect(String name, String str_id, int[] arr_frequency) {
        this.name = name;
        this.str_id = str_id;
        this.arr_frequency = arr_frequency;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStr_id() {
        return this.str_id;
    }

    public void setStr_id(String str_id) {
        this.str_id = str_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeIntArray(this.arr_frequency);
    }

    public final int[] getArr_frequency() {
        return this.arr_frequency;
    }

    public final void setArr_frequencyAt(int band, int value) {
        // An index at or past the array's length is ignored without any error.
        if (band < this.arr_frequency.length) {
            this.arr_frequency[band] = value;
        }

    }

    public final int getFrequencyAt(int band) {
        // The bound here is the fixed count 5, not the array length; for example, band 7 returns
        // 0.
        return band < 5 ? this.arr_frequency[band] : 0;
    }

    public final String getEqName() {
        return this.name;
    }

    public final void setEqName(String name) {
        this.name = name;
    }

    public final EQEffect copy() {

        // The copy gets its own fresh array, so changing its levels leaves the original untouched.
        // Bands past index 4 in a longer source are dropped by setArr_frequencyAt's length check.
        EQEffect effect = new EQEffect();
        effect.setEqName(name);
        for (int i = 0; i < this.arr_frequency.length; ++i) {
            effect.setArr_frequencyAt(i, this.arr_frequency[i]);
        }

        return effect;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{name='");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", arr_frequency=");
        builder.append(Arrays.toString(this.arr_frequency));
        builder.append('}');
        return builder.toString();
    }


}
