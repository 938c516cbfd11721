/*
 * Holds one SKU attribute, made of a specification name, its value and a numeric id, and lets it
 * be passed through Android Parcels. writeToParcel and the Parcel constructor must keep the same
 * field order: name, then value, then id.
 */
package com.bririlio.sku.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SKU属性
 */
public class SkuAttribute implements Parcelable {

    private int id;
    private String specificationName;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SkuAttribute() {
    }

    /**
     * Leaves the id at 0 for attributes built only from a name and value.
     */
    public SkuAttribute(String key, String value) {
        this(0,key,value);
    }

    public SkuAttribute(int id,String key, String value) {
        this.id = id;
        this.specificationName = key;
        this.value = value;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints specificationName under the label "key" and leaves the id out.
        return "SkuAttribute{" +
                "key='" + specificationName + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the reads in the Parcel constructor below; changing
        // one without the other would swap name and value or misread the id.
        dest.writeString(this.specificationName);
        dest.writeString(this.value);
        dest.writeInt(this.id);
    }

    protected SkuAttribute(Parcel in) {
        this.specificationName = in.readString();
        this.value = in.readString();
        this.id = in.readInt();
    }

    /**
     * Android's Parcelable mechanism uses this creator to rebuild instances through the protected
     * Parcel constructor.
     */
    public static final Creator<SkuAttribute> CREATOR = new Creator<SkuAttribute>() {
        @Override
        public SkuAttribute createFromParcel(Parcel source) {
            return new SkuAttribute(source);
        }

        @Override
        public SkuAttribute[] newArray(int size) {
            return new SkuAttribute[size];
        }
    };
}
