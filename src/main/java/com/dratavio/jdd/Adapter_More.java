/*
 * Shows a list of app entries, each a map of strings, as RecyclerView rows: the row number and
 * "appname" value as text, the "image" value loaded by Glide into an ImageView, and a tap opening
 * the entry's "link" URI through the host activity with ACTION_VIEW. The list is kept by
 * reference, so later changes the caller makes to it are seen by getItemCount and by later binds.
 */
package com.dratavio.jdd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.milavia.world.video.callerid.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Adapter_More extends RecyclerView.Adapter<Adapter_More.ContactViewHolder> {

	    private ArrayList<HashMap<String, String>> list;
	    private Activity act;
	 private RecyclerView recList;
		/**
		 * Set only by the row click listener; it holds the adapter position of the last tapped
		 * row.
		 */
		private int itemPosition;


	    public Adapter_More(Activity act,RecyclerView recList,ArrayList<HashMap<String, String>> team) {
	     this.act=act;
	     this.recList=recList;
	       
	        list=team;
	    }
	 
	    @Override
	    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
	        View itemView = LayoutInflater.
	                from(viewGroup.getContext()).
	                inflate(R.layout.fun_more_row, viewGroup, false);
            itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   // The position is looked up from the RecyclerView when the click happens, not
				   // fixed when the row is created, because a row view is reused for different
				   // positions as the list scrolls.
				   itemPosition =recList.getChildPosition(v);
				// Each map needs a "link" entry; its value is parsed as a URI and handed to
				// whatever activity answers ACTION_VIEW for it.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(itemPosition).get("link")));
                act.startActivity(goToMarket);

				
			}
		});
	       
	        return new ContactViewHolder(itemView);
	    }
	    @Override
	    public int getItemCount() {
	        return list.size();
	    }
	 
	    @Override
	    public void onBindViewHolder(final ContactViewHolder contactViewHolder, int i) {
	        
	        // Numbering starts at 1: position 0 shows as "1. " followed by the name.
	        contactViewHolder.appname.setText((i+1)+". "+list.get(i).get("appname"));
	          Glide.with(act)
	            .load(list.get(i).get("image"))
	            .into(new GlideDrawableImageViewTarget(contactViewHolder.img) {
	                @Override
	                public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
	                    super.onResourceReady(drawable, anim);
	                    // This override is the only code that swaps the progress bar for the
	                    // image, and it runs only once Glide has delivered the drawable.
	                    contactViewHolder.img.setVisibility(View.VISIBLE);
	                    contactViewHolder.progress.setVisibility(View.GONE);
	                }
	            });
	    }
	 
	   
	    /**
	     * Finds the three row views by id once per inflated row, so binding only sets their
	     * contents.
	     */
	    public static class ContactViewHolder extends RecyclerView.ViewHolder {
	    	ImageView img;
	    	TextView appname;
	    	
	    	ProgressBar progress;

	 
	        public ContactViewHolder(View v) {
	            super(v);
	            img = (ImageView)  v .findViewById(R.id.fun_marsh_img_add);
	            appname = (TextView) v.findViewById(R.id.fun_marsh_tv_appname);
	            progress = (ProgressBar) v.findViewById(R.id.fun_marsh_progressbar);



			}
	    }
	 
}
