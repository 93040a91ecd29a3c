/*
 * writeToParcel and the Parcel constructor both do nothing, so a round trip through a Parcel
 * writes and reads no data.
 */
package com.alrarix.pro.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable rebuilt by CertContextCCCreator; it carries no fields.
 */
public class CertContextCC implements Parcelable {

	public CertContextCC(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator CREATOR = new CertContextCCCreator();
}
