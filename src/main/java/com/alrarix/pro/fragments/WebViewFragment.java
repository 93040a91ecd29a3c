/*
 * Shows a web page in a WebView. The caller sets url with setUrl before the view is created, and
 * onCreateView then loads it and sets the activity title.
 */
package com.alrarix.pro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alrarix.pro.R;

public class WebViewFragment extends Fragment{
	WebView webView;
	String url;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_webview, container, false);
		
		webView = (WebView) view.findViewById(R.id.wvVue);
		// The page loads with the WebView's default settings, since nothing here changes them.
		webView.loadUrl(url);
		getActivity().setTitle("Merchant Portal");

		return view;
	}
	
	public void setUrl(String url){
		this.url=url;
	}
	
	
}
