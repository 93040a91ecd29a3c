package com.alrarix.pro.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Serves as CertResponse.CREATOR; newArray returns an array of null slots.
 */
class CertResponseCreator implements Parcelable.Creator{
    public CertResponse createFromParcel(Parcel in){
        CertResponse object = new CertResponse(in);
        return object;
    }
 
    public CertResponse[] newArray(int size){
        return new CertResponse[size];
    }
 
}
