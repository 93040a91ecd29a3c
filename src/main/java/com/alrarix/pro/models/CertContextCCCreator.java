/*
 * Parcelable creator that rebuilds CertContextCC objects through their Parcel constructor and
 * allocates typed arrays of them.
 */
package com.alrarix.pro.models;

import android.os.Parcel;
import android.os.Parcelable;

class CertContextCCCreator implements Parcelable.Creator{
    public CertContextCC createFromParcel(Parcel in){
        return new CertContextCC(in);
    }
 
    public CertContextCC[] newArray(int size){
        return new CertContextCC[size];
    }
 
}
