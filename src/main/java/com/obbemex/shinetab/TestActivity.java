/*
 * Runs a screen with four collapsible sections, each opened and closed by tapping its header
 * image, accordion style. onCreate looks up the views and loads two slide animations that all four
 * sections share. It then attaches one click listener per header. A tap that opens a section also
 * hides whichever of the other three are currently shown. The activity also fills a context menu
 * from a menu resource and reports every chosen item as handled.
 */
package com.obbemex.shinetab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TestActivity extends Activity{
	
	/**
	 * Holds the activity itself once onCreate runs, and is used only to load the slide-down
	 * animation.
	 */
	public Context context;
	
	/**
	 * Header images whose background marks their section's state: the down drawable while it is
	 * expanded, the up drawable once it is collapsed.
	 */
	public ImageView phdImage,pdImage,ddImage,adImage;
	
	/**
	 * Section bodies, toggled between VISIBLE and GONE by the header listeners.
	 */
	public LinearLayout phdLayout,pdLayout,ddLayout,adLayout;
	
	/**
	 * The same two Animation instances are assigned to every section that opens or closes, rather
	 * than one pair per view.
	 */
	public Animation slideUpAnimation,slideDownAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The content view must be set before the findViewById lookups below, or they find
        // nothing.
        setContentView(R.layout.activity_test);
        
        context=this;
        
        slideUpAnimation= AnimationUtils.loadAnimation(this,R.anim.slide_up);
		
		slideDownAnimation=AnimationUtils.loadAnimation(context,R.anim.slide_down);
		
		phdImage=(ImageView)findViewById(R.id.imgPHD);

    	pdImage=(ImageView)findViewById(R.id.imgPD);		

    	ddImage=(ImageView)findViewById(R.id.imgDD);		

    	adImage=(ImageView)findViewById(R.id.imgAD);	
		
		phdLayout=(LinearLayout)findViewById(R.id.LayPHD);		
    	
    	pdLayout=(LinearLayout)findViewById(R.id.LayPD);
    	
    	ddLayout=(LinearLayout)findViewById(R.id.LayDD);
    	
    	adLayout=(LinearLayout)findViewById(R.id.LayAD);
        
        // Each header image toggles its own section and collapses the others
        phdImage.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	
	        	// isShown is true only when this layout and all its ancestors are visible, so a
	        	// VISIBLE layout under a hidden parent takes the opening branch. Example: with PD
	        	// open, tapping this image expands PHD with the down image and collapses PD to the
	        	// up image; DD and AD are skipped if already hidden.
	        	if(!phdLayout.isShown()) {
		        	phdImage.setBackgroundResource(R.drawable.down);
		        	
		        	phdLayout.setVisibility(View.VISIBLE);
		     		phdLayout.setAnimation( slideDownAnimation);
		     
		     		// Each other section is collapsed only if it is currently shown, so hidden
		     		// ones keep their image and get no animation.
		     		if (pdLayout.isShown())
		    		{
		    			pdImage.setBackgroundResource(R.drawable.up);
		     			pdLayout.setVisibility(View.GONE);
		     			pdLayout.setAnimation( slideUpAnimation);
		    		}
		     		
		     		if (ddLayout.isShown())
		    		{
		    			ddImage.setBackgroundResource(R.drawable.up);
		     			ddLayout.setVisibility(View.GONE);
		     			ddLayout.setAnimation( slideUpAnimation);
		    		}
		     		
		     		if (adLayout.isShown())
		    		{
		     			adImage.setBackgroundResource(R.drawable.up);
		     			adLayout.setVisibility(View.GONE);
		     			adLayout.setAnimation( slideUpAnimation);
		    		}
	     			
	        	} else {
	        		// When closing, the animation is set before the view goes GONE, the reverse of
	        		// the order used when opening.
	        		phdImage.setBackgroundResource(R.drawable.up);
	        		phdLayout.setAnimation( slideUpAnimation);
	        		phdLayout.setVisibility(View.GONE);
	        	}
	        
	        }

			
	
	    });

    	// Same toggle as the PHD header, with PD as the section opened or closed and PHD, DD and
    	// AD as the ones collapsed.
    	pdImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (!pdLayout.isShown()) {
					pdImage.setBackgroundResource(R.drawable.down);
					
					pdLayout.setVisibility(View.VISIBLE);
					pdLayout.setAnimation( slideDownAnimation);
					
					if (phdLayout.isShown())
		    		{
						phdImage.setBackgroundResource(R.drawable.up);
		     			phdLayout.setVisibility(View.GONE);
		     			phdLayout.setAnimation( slideUpAnimation);
		    		}
					
					if (ddLayout.isShown())
		    		{
		    			ddImage.setBackgroundResource(R.drawable.up);
		     			ddLayout.setVisibility(View.GONE);
		     			ddLayout.setAnimation( slideUpAnimation);
		    		}
		     		
		     		if (adLayout.isShown())
		    		{
		     			adImage.setBackgroundResource(R.drawable.up);
		     			adLayout.setVisibility(View.GONE);
		     			adLayout.setAnimation( slideUpAnimation);
		    		}
		     		
				} else {
					pdImage.setBackgroundResource(R.drawable.up);
					pdLayout.setAnimation( slideUpAnimation);
					pdLayout.setVisibility(View.GONE);
				}

			}

			

		});
    	
    	// Same toggle with DD as the target section.
    	ddImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (!ddLayout.isShown()) {
					ddImage.setBackgroundResource(R.drawable.down);
					
					ddLayout.setVisibility(View.VISIBLE);
					ddLayout.setAnimation( slideDownAnimation);
					
					if (phdLayout.isShown())
		    		{
						phdImage.setBackgroundResource(R.drawable.up);
		     			phdLayout.setVisibility(View.GONE);
		     			phdLayout.setAnimation( slideUpAnimation);
		    		}
					
					if (pdLayout.isShown())
		    		{
		    			pdImage.setBackgroundResource(R.drawable.up);
		     			pdLayout.setVisibility(View.GONE);
		     			pdLayout.setAnimation( slideUpAnimation);
		    		}
		     		
		     		if (adLayout.isShown())
		    		{
		     			adImage.setBackgroundResource(R.drawable.up);
		     			adLayout.setVisibility(View.GONE);
		     			adLayout.setAnimation( slideUpAnimation);
		    		}
		     		
				} else {
					ddImage.setBackgroundResource(R.drawable.up);
					ddLayout.setAnimation( slideUpAnimation);
					ddLayout.setVisibility(View.GONE);
				}

			}

			

		});
    	
    	// Same toggle with AD as the target, collapsing PHD, PD and DD when it opens.
    	adImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (!adLayout.isShown()) {
					adImage.setBackgroundResource(R.drawable.down);
					
					adLayout.setVisibility(View.VISIBLE);
					adLayout.setAnimation( slideDownAnimation);
					
					if (phdLayout.isShown())
		    		{
						phdImage.setBackgroundResource(R.drawable.up);
		     			phdLayout.setVisibility(View.GONE);
		     			phdLayout.setAnimation( slideUpAnimation);
		    		}
					
					if (pdLayout.isShown())
		    		{
	        			pdImage.setBackgroundResource(R.drawable.up);
	        			pdLayout.setVisibility(View.GONE);
	        			pdLayout.setAnimation( slideUpAnimation);
		    		}
		     		
		     		if (ddLayout.isShown())
		    		{
		     			ddImage.setBackgroundResource(R.drawable.up);
		     			ddLayout.setVisibility(View.GONE);
		     			ddLayout.setAnimation( slideUpAnimation);
		    		}
		     		
				} else {
					adImage.setBackgroundResource(R.drawable.up);
					adLayout.setAnimation( slideUpAnimation);
					adLayout.setVisibility(View.GONE);
				}

			}

			

		});
    	
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Adds the items from the menu resource to the menu the framework builds for view v, after
        // the superclass's items.
        inflater.inflate(R.menu.poupup_menu, menu);
        
    
        
    
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true marks every selected item as consumed without acting on it, so no other
        // handler gets the selection.
        return true;
    }

    
}
