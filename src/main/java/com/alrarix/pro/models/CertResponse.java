/*
 * Holds the code, message and data strings of a parsed reply, plus a results list, and can be
 * passed between Android components as a Parcelable. ResponseParser fills it from JSON, and
 * CREATOR rebuilds it from a Parcel by calling the Parcel constructor.
 */
package com.alrarix.pro.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CertResponse implements Parcelable{
	private String code;
	private String message;
    private List results;
	private String data;

	public CertResponse()
	{

	}

	/**
	 * Reads code, message and data in the order writeToParcel writes them; results is left null.
	 */
	public CertResponse(Parcel in){
        code = in.readString();
        message = in.readString();
        data = in.readString();
	}

	public CertResponse(String code, String message, String data, List results)
	{
		this.code = code;
		this.message = message;
		this.data = data;
		this.results = results;
	}
	
	public String getCode()
	{
		return code;
	}
	public void setCode(String code)
	{
		this.code = code;
	}
	public String getMessage()
	{
		return message;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}

    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public String toString() {
        return "["+
                "code:"+this.code+
                ", message:"+this.message+
                ", data:"+this.data+
              "]";
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.data);
    }
 
    public static final Parcelable.Creator CREATOR = new CertResponseCreator();

}
