/*
 * ListPreference whose dialog shows an icon for each entry. The constructor reads an icon array
 * named by the list_item_icons attribute, and onPrepareDialogBuilder passes entries, icons and the
 * current selection to CustomArrayAdapter. removeEntry drops entries by label while keeping the
 * entry values aligned.
 */
package com.jalbeza.app.bugs_lock_screen.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.jalbeza.app.bugs_lock_screen.Const;
import com.jalbeza.app.bugs_lock_screen.R;

import java.util.ArrayList;
import java.util.List;

public class CustomListPreference extends ListPreference implements Const {
	private int[] resourceIds = null;
	
	public CustomListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomListPreference);
		Resources res = context.getResources();
		// list_item_icons must name an array resource; an id of 0 makes obtainTypedArray fail.
		TypedArray ta = res.obtainTypedArray(attributes.getResourceId(R.styleable.CustomListPreference_list_item_icons, 0));
		
		this.resourceIds = new int[ta.length()];
		int length = ta.length();
		for (int i = 0; i < length; i++) {
			// Items that are not resource references become -1.
			resourceIds[i] = ta.getResourceId(i, -1);
		}
		
		ta.recycle();
		attributes.recycle();
	}
	
	@Override
	protected void onPrepareDialogBuilder (AlertDialog.Builder builder) {
		SharedPreferences sp = this.getSharedPreferences();
		// With no stored value the lookup uses "1"; if that matches no entry value,
		// findIndexOfValue gives -1 and no row is checked.
		String selectedValue = sp.getString(this.getKey(), "1");
		
		int index = this.findIndexOfValue(selectedValue);
		
		CustomArrayAdapter adapter = new CustomArrayAdapter(
				this.getContext(), 
				R.layout.listitem, 
				this.getEntries(), 
				resourceIds,
				index
				);

		// Passing this makes the preference the listener for row clicks.
		builder.setAdapter(adapter, this);
		
		super.onPrepareDialogBuilder(builder);
	}
	
	public void removeEntry(CharSequence value) {
		List<CharSequence> newEntries = new ArrayList<CharSequence>();
		List<CharSequence> newValues = new ArrayList<CharSequence>();
		
		CharSequence[] values = this.getEntryValues();
		CharSequence[] entries = this.getEntries();
		
		int i = 0;
		// Matches labels, not values, and drops every equal label, while the counter i keeps
		// values in step. Example: entries [A, B, C] with values [1, 2, 3] and removeEntry("B")
		// leaves [A, C] and [1, 3].
		for(CharSequence ent : entries) {
			if(!ent.equals(value)){
				newEntries.add(ent);
				newValues.add(values[i]);
			}
			i++;
		}
		
		this.setEntries(newEntries.toArray(new CharSequence[newEntries.size()]));
		this.setEntryValues(newValues.toArray(new CharSequence[newValues.size()]));
	}
}
