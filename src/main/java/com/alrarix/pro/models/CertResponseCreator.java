/*
 * Parcelable creator that rebuilds CertResponse objects through their Parcel constructor and
 * allocates typed arrays of them.
 */
package com.alrarix.pro.models;

import android.os.Parcel;
import android.os.Parcelable;

class CertResponseCreator implements Parcelable.Creator{
    public CertResponse createFromParcel(Parcel in){
        return new CertResponse(in);
    }
 
    public CertResponse[] newArray(int size){
        return new CertResponse[size];
    }
 
}
