/*
 * Pager adapter that shows one slide per TopAgentsListItemsNew entry with the agent's name, rank
 * ordinal, policy and premium figures, commission and lives. Tapping any slide opens
 * AgentRankingList. instantiateItem builds each page and adds it to the container, and destroyItem
 * removes it. Because the page view itself is returned as the key object, isViewFromObject only
 * compares the two.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class HomeSliderAdapter extends PagerAdapter {
	Context context;
	LayoutInflater layoutInflater;

	ArrayList<TopAgentsListItemsNew> list;

	public HomeSliderAdapter(Context context, ArrayList<TopAgentsListItemsNew> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * Copies the bitmap into a same-size ARGB bitmap clipped to a circle at its centre with radius
	 * min(width, height / 2); a 200x100 bitmap gives centre (100, 50) and radius min(200, 50) =
	 * 50.
	 */
	public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();

		final Bitmap outputBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		final Path path = new Path();
		path.addCircle(
				(float) (width / 2)
				, (float) (height / 2)
				, (float) Math.min(width, (height / 2))
				, Path.Direction.CCW
		);

		final Canvas canvas = new Canvas(outputBitmap);
		canvas.clipPath(path);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return outputBitmap;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		final TopAgentsListItemsNew talin = list.get(position);

		// Fetched again on each call and kept in the field.
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Not attached here; the page is added to the container explicitly below.
		View view = layoutInflater.inflate(R.layout.home_slider_layout, container, false);

		ImageView imgProfile = (ImageView) view.findViewById(R.id.UserImage);

		TextView lblName = (TextView) view.findViewById(R.id.lblName);
		TextView lblTopperCount = (TextView) view.findViewById(R.id.lblTopperCount);
		TextView lblSinglePolicies = (TextView) view.findViewById(R.id.lblSinglePolicies);
		TextView lblSinglePremium = (TextView) view.findViewById(R.id.lblSinglePremium);
		TextView lblNonSinglePremium = (TextView) view.findViewById(R.id.lblNonSinglePremium);
		TextView lblNonSinglePolicies = (TextView) view.findViewById(R.id.lblNonSinglePolicies);
		TextView lblCommission = (TextView) view.findViewById(R.id.lblCommission);
		TextView lblLives = (TextView) view.findViewById(R.id.lblLives);

		lblName.setText(talin.Name);

		// Srno must be an integer string, or parseInt throws NumberFormatException.
		int iTopperCount = Integer.parseInt(talin.Srno);
		lblTopperCount.setText(prcGetTopperCount(iTopperCount));

		lblSinglePolicies.setText("Single Policies: " + talin.SinglePolicies);
		lblSinglePremium.setText("Single Premiums: ₹" + talin.SinglePremium);
		lblNonSinglePolicies.setText("Non-Single Policies: " + talin.NonSinglePolicies);
		lblNonSinglePremium.setText("Non-Single Premiums: ₹" + talin.NonSinglePremium);
		// An empty Commission shows as "0"; Lives below is handled the same way.
		lblCommission.setText("Commission: ₹" + (talin.Commission.equals("") ? "0" : talin.Commission));

		lblLives.setText("No of Lives: " + (!talin.Lives.equals("") ? talin.Lives : "0"));

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent in = new Intent(container.getContext(), AgentRankingList.class);
				container.getContext().startActivity(in);
			}
		});

		container.addView(view);

		return view;

	}

	/**
	 * 1, 2 and 3 get "st", "nd" and "rd"; every other number gets "th", so 4 gives "4th Topper".
	 */
	public String prcGetTopperCount(int iCount) {
		if (iCount == 1)
			return iCount + "st Topper";
		else if (iCount == 2)
			return iCount + "nd Topper";
		else if (iCount == 3)
			return iCount + "rd Topper";
		else
			return iCount + "th Topper";
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast requires home_slider_layout's root to be a RelativeLayout.
		container.removeView((RelativeLayout) object);
	}
}
