/*
 * Adapter for a single-choice dialog that draws each entry as an optional icon beside a
 * CheckedTextView, checking the row at the selected index.
 */
package com.jalbeza.app.bugs_lock_screen.preferences;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.jalbeza.app.bugs_lock_screen.R;

import java.util.Arrays;

public class CustomArrayAdapter extends ArrayAdapter<CharSequence> {
	private int index = 0;
	private int[] resourceIds = null;
	
	public CustomArrayAdapter(Context context, int textViewResourceId,
			CharSequence[] values, 
			int[] resourceIds, int selectedIndex) {
		super(context, textViewResourceId, values);
		
		this.index = selectedIndex;
		// A copy is kept, so later changes to the caller's array do not affect the rows; it needs
		// an entry for every position.
		this.resourceIds = Arrays.copyOf(resourceIds, resourceIds.length);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity, or this cast throws ClassCastException.
		LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater(); 
		View view = inflater.inflate(
				R.layout.listitem, 
				parent, 
				false
				);
		
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		
		// ic_launcher serves as a no-icon marker, so such rows hide the image view.
		if (R.drawable.ic_launcher == resourceIds[position]) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageResource(resourceIds[position]);
		}
		
		CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.check);
		checkedTextView.setText(this.getItem(position));
		
		// An index of -1, as for a value that was not found, checks no row.
		if(position == index) {
			checkedTextView.setChecked(true);
		}

		return view;
	}
}
