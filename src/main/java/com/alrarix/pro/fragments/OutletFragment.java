/*
 * Shows one Offer on a detail screen. onCreateView inflates the layout and fills the amounts
 * through AmountFormatter. It also fills the title, expiry, conditions and purchase count, starts
 * an ImageLoadTask for the photo, and wires the share, wish and buy clicks to small listener
 * classes. setOffer must be called before the view is created, because onCreateView reads offer
 * directly. The listeners call back into share and toggleWishlist, which use the same offer and
 * views, so toggling depends on onCreateView having set wishButton and favoriteIcon.
 */
package com.alrarix.pro.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrarix.pro.R;
import com.alrarix.pro.config.AmountFormatter;
import com.alrarix.pro.models.Offer;
import com.alrarix.pro.network.ImageLoadTask;

public class OutletFragment extends Fragment{

    /**
     * Set only through setOffer; every view filled in onCreateView reads from it, so it must be
     * non-null by then.
     */
    Offer offer;
    TextView titleView, priceView, offerView, cashBackView, dateView, conditionsView, infosView,
	    purchasesView;
    LinearLayout buyLayout;
    ImageView photoView, buyIcon, favoriteIcon;
    Button shareButton;
    ImageButton wishButton;
    Bundle extras;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	 extras = new Bundle();
        View v = inflater.inflate(R.layout.fragment_outlet, container, false);
	getActivity().setTitle("Offres Sp\ufffdciales");
	getActivity().supportInvalidateOptionsMenu();
		
	titleView = (TextView) v.findViewById(R.id.tvTitleOutlet);
	priceView = (TextView) v.findViewById(R.id.tvPriceOutlet);
	offerView = (TextView) v.findViewById(R.id.tvOfferOutlet);
	cashBackView = (TextView) v.findViewById(R.id.tvCashBackOutlet);
	dateView = (TextView) v.findViewById(R.id.tvDateOutlet);
	conditionsView = (TextView) v.findViewById(R.id.tvCondsOutlet);
	infosView = (TextView) v.findViewById(R.id.tvInfosOutlet);
	
	//to disable info section
	infosView.setVisibility(View.GONE);
		
	purchasesView = (TextView) v.findViewById(R.id.tvNbAchats);
	// Price, offer and cashback each go through AmountFormatter and get the same trailing
	// character appended; only the price view later gets STRIKE_THRU_TEXT_FLAG added to its
	// existing paint flags.
	priceView.setText(AmountFormatter.formatAmount(offer.getPrice())+"\ufffd");
	offerView.setText(AmountFormatter.formatAmount(offer.getOffer())+"\ufffd");
	cashBackView.setText(AmountFormatter.formatAmount(offer.getCashback())+"\ufffd");
		
	photoView = (ImageView) v.findViewById(R.id.ivOutlet);
	favoriteIcon = (ImageView) v.findViewById(R.id.ivCoeurFav);
		
	titleView.setText(offer.getTitle());
	dateView.setText("Expire le "+offer.getExpiry());
	conditionsView.setText(offer.getConditions());
	infosView.setText(offer.getInfo());
	// Concatenating with an empty string converts the purchase count to a String before it reaches
	// setText.
	purchasesView.setText(offer.getBought()+"");
	new ImageLoadTask(offer.getPhoto(), photoView, R.drawable.no_photo_available).execute();
		
	wishButton = (ImageButton) v.findViewById(R.id.btWishOutlet);
	// The button's selected state and the heart's visibility both follow isFavoris; INVISIBLE
	// keeps the heart's space in the layout when it is hidden.
	wishButton.setSelected(offer.isFavoris());
	favoriteIcon.setVisibility(offer.isFavoris()?View.VISIBLE:View.INVISIBLE);
		
	buyLayout = (LinearLayout) v.findViewById(R.id.btBuyOutlet);
	shareButton = (Button) v.findViewById(R.id.btShare);
	buyIcon = (ImageView) v.findViewById(R.id.ivBuy);
		
	// Buttons listeners
	shareButton.setOnClickListener(new ShareClickListener(this));
	wishButton.setOnClickListener(new WishClickListener(this));
	buyLayout.setOnClickListener(new BuyClickListener(this));
		
	// apply paint flags
	priceView.setPaintFlags(priceView.getPaintFlags()
		| Paint.STRIKE_THRU_TEXT_FLAG);
	return v;
    }
    
    public void setOffer(Offer offer) {
        this.offer = offer;
    }
		
    /**
     * Sends the offer's title and conditions through the chooser.
     */
    public void share() {
	Intent intent = new Intent(Intent.ACTION_SEND);
	intent.setType("text/plain");
	intent.putExtra(Intent.EXTRA_SUBJECT, offer.getTitle());
	// The subject is the title alone, while the body puts the title and the conditions on separate
	// lines.
	intent.putExtra(Intent.EXTRA_TEXT, offer.getTitle() + "\n" + offer.getConditions());
	startActivity(Intent.createChooser(intent, "Partager"));
    }

    /**
     * Flips the favourite state and shows it as onCreateView does.
     */
    protected void toggleWishlist() {
	// Only the in-memory Offer and the two views change here; this method sends nothing over the
	// network.
	offer.setFavoris(!offer.isFavoris());
	wishButton.setSelected(offer.isFavoris());
	favoriteIcon.setVisibility(offer.isFavoris()?View.VISIBLE:View.INVISIBLE);
    }
    
}
