package com.jalbeza.app.bugs_lock_screen;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Fills dialog_item rows with Element names and either an icon or a color swatch.
 */
public class ViewAdapter extends ArrayAdapter {

	private static final int RESOURCE = R.layout.dialog_item;
	private LayoutInflater inflater;
	private Context mContext;

	public ViewAdapter(Context context, List<Element> elements) {
		super(context, RESOURCE, elements);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and look up the child views once per new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			// With a null parent the row's root layout params are not applied from the list.
			convertView = inflater.inflate(RESOURCE, null);
			holder = new ViewHolder();
			holder.textViewItem = (TextView) convertView.findViewById(R.id.textViewItem);
			holder.imageViewItem = (ImageView) convertView.findViewById(R.id.imageViewItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Element element = (Element) getItem(position);
		holder.textViewItem.setText(element.getStringName());
		// Recycled rows keep earlier state, so a row that showed a color has that background
		// cleared when it is later given an icon.
		if (!element.isColor()) {
			holder.imageViewItem.setImageDrawable(mContext.getResources().getDrawable(element.getIconResource()));
			holder.imageViewItem.setBackgroundColor(Color.TRANSPARENT);
		}else {
			// for color items the icon resource holds the color value itself
			holder.imageViewItem.setImageBitmap(null);
			holder.imageViewItem.setBackgroundColor(element.getIconResource());
		}
		return convertView;
	}

	static class ViewHolder {
		TextView textViewItem;
		ImageView imageViewItem;
	}

}
