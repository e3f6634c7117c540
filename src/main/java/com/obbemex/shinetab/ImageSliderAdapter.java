package com.obbemex.shinetab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of the offer slider (HomePage.prcNewOfferN): one full-width picture per page.
 */
public class ImageSliderAdapter extends PagerAdapter {
    private final Context context;
    private final int[] images = {R.drawable.jeevankiran, R.drawable.jeevanlabh, R.drawable.jeevanumang};

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, so identity tells them apart.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added when the pager drops that page.
        container.removeView((View) object);
    }
}
