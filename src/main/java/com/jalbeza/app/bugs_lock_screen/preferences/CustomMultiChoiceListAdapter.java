/*
 * Adapter for a multi-choice list that draws each row as an optional icon, a label and a CheckBox
 * whose state is read from a boolean array. Clicking a box reports the row position and the new
 * checked state to a MultiChoiceListener; the adapter does not change the array itself.
 */
package com.jalbeza.app.bugs_lock_screen.preferences;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbeza.app.bugs_lock_screen.R;

import java.util.Arrays;

public class CustomMultiChoiceListAdapter extends ArrayAdapter<CharSequence> {

    private int index = 0;
    private int[] resourceIds = null;
    private boolean[] clickedDialogEntryIndices;
    private MultiChoiceListener multiChoiceListener;

    public CustomMultiChoiceListAdapter(Context context, int textViewResourceId,
                                        CharSequence[] values,
                                        int[] resourceIds, int selectedIndex) {
        super(context, textViewResourceId, values);

        this.index = selectedIndex;
        this.resourceIds = Arrays.copyOf(resourceIds, resourceIds.length);
    }

    public CustomMultiChoiceListAdapter(Context context, int textViewResourceId,
                                        CharSequence[] values,
                                        int[] resourceIds, int selectedIndex,
                                        boolean[] clickedDialogEntryIndices,
                                        MultiChoiceListener multiChoiceListener) {
        super(context, textViewResourceId, values);

        this.index = selectedIndex;
        this.resourceIds = Arrays.copyOf(resourceIds, resourceIds.length);
        // The array is held by reference, not copied, so changes made to it by the listener or the
        // caller show when rows are redrawn.
        this.clickedDialogEntryIndices = clickedDialogEntryIndices;
        this.multiChoiceListener = multiChoiceListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The context must be an Activity for this cast to succeed.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        View view = inflater.inflate(
                R.layout.multilistitem,
                parent,
                false
        );

        ImageView imageView = (ImageView) view.findViewById(R.id.imageMulti);

        // ic_launcher marks an entry with no icon, so its image view is hidden.
        if (R.drawable.ic_launcher == resourceIds[position]) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(resourceIds[position]);
        }

        TextView checkedTextView = (TextView) view.findViewById(R.id.checkMulti);
        checkedTextView.setText(this.getItem(position));

        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.box);
        // Each row needs an entry in clickedDialogEntryIndices at its position, because the box
        // starts from that stored flag.
        checkBox.setChecked(clickedDialogEntryIndices[position]);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked gives the new
                // state; position is final so the click handler can use it.
                multiChoiceListener.check(position, checkBox.isChecked());
            }
        });

        return view;
    }
}
