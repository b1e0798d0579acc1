/*
 * Multi-select list preference whose dialog rows are checkboxes with optional icons. The checked
 * entry values are saved as a JSON array in the default shared preferences under the preference
 * key. Building the dialog reads the saved values back into the boolean array of checked rows. The
 * adapter shares that array and reports each checkbox change through check, which keeps the random
 * and none values exclusive of all others. Closing the dialog writes the checked values back and
 * offers them, space-joined, to the change listener and setValue, while getSummaryEntries turns
 * the saved values into labels.
 */
package com.jalbeza.app.bugs_lock_screen.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalbeza.app.bugs_lock_screen.R;
import com.jalbeza.lw.opengllw.Const;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class CustomMultiChoiceListPreference extends ListPreference implements MultiChoiceListener, Const {

    /**
     * Used when the separator attribute is absent; parseStoredValue and contains pass the
     * separator to String.split, which reads it as a regular expression.
     */
    private static final String DEFAULT_SEPARATOR = "OV=I=XseparatorX=I=VO";
    /**
     * Entry values named by the checkedRandom and checkedNone attributes; while either is null, no
     * entry is treated as that exclusive choice.
     */
    private        String      checkRandomKey = null;
    private        String      checkNoneKey   = null;
    /**
     * Captured once at construction; storeValues and getStoredValues read and write this key.
     */
    private        String      prefsKey       = null;
    /**
     * One drawable id per row, -1 where the icon array item is not a resource reference.
     */
    private        int[]       resourceIds    = null;
    private        String      separator;
    private Context           context;
    /**
     * Static, so every instance shares it; each constructor reassigns it to the default shared
     * preferences of its context.
     */
    private static SharedPreferences prefs;
    /**
     * Index i mirrors entry i and entry value i; the dialog adapter is handed this same array, so
     * its changes and these writes are one state.
     */
    private boolean[]       mClickedDialogEntryIndices;

    public CustomMultiChoiceListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomMultiChoiceListPreference);
        checkRandomKey = a.getString(R.styleable.CustomMultiChoiceListPreference_checkedRandom);
        checkNoneKey = a.getString(R.styleable.CustomMultiChoiceListPreference_checkedNone);
        prefsKey = this.getKey();

        final String sep = a.getString(R.styleable.CustomMultiChoiceListPreference_separator);
        if (sep != null) {
            separator = sep;
        } else {
            separator = DEFAULT_SEPARATOR;
        }

        // Sized to the entries so that index i tracks whether entry i is checked. setEntries
        // resizes it, which drops earlier checks. One made in code has no entries yet.
        mClickedDialogEntryIndices = new boolean[getEntries() == null ? 0 : getEntries().length];

        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        // Without the list_item_icons attribute the rows show no icon.
        int idTypedArray = a.getResourceId(R.styleable.CustomMultiChoiceListPreference_list_item_icons, R.array.no_icons);
        // Recycled at the end of the constructor along with the styled attributes.
        TypedArray ar = context.getResources().obtainTypedArray(idTypedArray);

        resourceIds = new int[ar.length()];
        for (int i = 0; i < ar.length(); i++) {
            resourceIds[i] = ar.getResourceId(i, -1);
        }

        ar.recycle();
        a.recycle();
    }

    @Override
    public void setEntries(final CharSequence[] entries) {
        super.setEntries(entries);
        // Passing a null array throws NullPointerException here, after the superclass has stored
        // it.
        mClickedDialogEntryIndices = new boolean[entries.length];
    }

    public CustomMultiChoiceListPreference(final Context context) {
        // With a null attribute set every styled attribute takes its default, so the separator is
        // the default one, both exclusive keys are null and icons come from no_icons.
        this(context, null);
    }

    @Override
    protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
        final CharSequence[] entries = getEntries();
        final CharSequence[] entryValues = getEntryValues();
        // Entry i is shown while entry value i is stored, so both arrays must line up one to one.
        if (entries == null || entryValues == null || entries.length != entryValues.length) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array which are both the same length");
        }
        // Only ever sets flags to true, so rows already true in the array stay checked even if
        // their values are no longer stored.
        restoreCheckedEntries();
        // findIndexOfValue gives -1 when the stored string, or "1" if nothing is stored, equals no
        // entry value.
        final int selectedListItemPosition = this.findIndexOfValue(getSharedPreferences().getString(this.getKey(), "1"));
        // Passing this as the listener routes every checkbox change back through check.
        final CustomMultiChoiceListAdapter customMultiChoiceListAdapter = new CustomMultiChoiceListAdapter(this.getContext(),
                R.layout.multilistitem, getEntries(), this.resourceIds, selectedListItemPosition, mClickedDialogEntryIndices, this);

        builder.setAdapter(customMultiChoiceListAdapter, this);
        // Leaves the dialog with no negative button; closing it still reaches onDialogClosed.
        builder.setNegativeButton(null, null);
    }

    @Override
    public void check(final int which, final boolean isChecked) {
        if (isCheckRandomValue(which) || isCheckNoneValue(which)) {
            checkRandomNone(which, isChecked);
        } else {
            checkPosition(getDialog(), isChecked);
        }

        mClickedDialogEntryIndices[which] = isChecked;
    }

    private boolean isCheckRandomValue(final int which) {
        final CharSequence[] entryValues = this.getEntryValues();
        if (checkRandomKey != null) {
            return entryValues[which].equals(checkRandomKey);
        }
        return false;
    }

    private boolean isCheckNoneValue(final int which) {
        final CharSequence[] entryValues = this.getEntryValues();
        if (checkNoneKey != null) {
            return entryValues[which].equals(checkNoneKey);
        }
        return false;
    }

    /**
     * Walks every row the list view reports, unchecking its box and flag, then gives row which the
     * requested state. Rows built off screen by getViewByPosition are not displayed, so the flag
     * array is what onDialogClosed later reads.
     */
    private void checkRandomNone(final int which, final boolean isChecked) {
        final ListView lw = ((AlertDialog) getDialog()).getListView();
        final int count = lw.getCount();
        for (int i = 0; i < count; i++) {
            View v = getViewByPosition(i, lw);
            final CheckBox box = (CheckBox) v.findViewById(R.id.box);
            box.setChecked(false);
            mClickedDialogEntryIndices[i] = false;
            if (i == which) {
                box.setChecked(isChecked);
                mClickedDialogEntryIndices[i] = isChecked;
            }
        }
    }

    private void checkPosition(final DialogInterface dialog, final boolean isChecked) {
        final ListView lw = ((AlertDialog) getDialog()).getListView();
        final int randomPosition = 0;
        // Row 0 is treated as random and the last row as none; with 5 rows those are rows 0 and 4.
        final int nonePosition = lw.getCount() - 1;

        View v = getViewByPosition(randomPosition, lw);
        ((CheckBox) v.findViewById(R.id.box)).setChecked(false);
        mClickedDialogEntryIndices[randomPosition] = false;

        v = getViewByPosition(nonePosition, lw);
        ((CheckBox) v.findViewById(R.id.box)).setChecked(false);
        mClickedDialogEntryIndices[nonePosition] = false;
    }

    public String[] parseStoredValue(final CharSequence val) {
        // An empty string gives null rather than an empty array; any other value must be a String
        // for the cast to succeed.
        if ("".equals(val)) {
            return null;
        }
        return ((String) val).split(separator);
    }

    public View getViewByPosition(final int pos, final ListView listView) {
        // Visible rows come from the list's own children; other positions get a new view from the
        // adapter with no view to reuse. With first visible 3 and 4 children the range is 3 to 6,
        // so pos 5 is child 2 and pos 8 is built fresh.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    private void restoreCheckedEntries() {
        final CharSequence[] entryValues = this.getEntryValues();
        List<String> vals = getStoredValues();
        if (vals != null) {
            for (int j = 0; j < entryValues.length; j++) {
                final CharSequence entry = entryValues[j];
                // List.contains uses equals, so a match needs the entry value to be a String equal
                // to a stored value.
                if (vals.contains(entry)) {
                    mClickedDialogEntryIndices[j] = true;
                }
            }
        }
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult) {
        final ArrayList<String> values = new ArrayList<String>();

        final CharSequence[] entryValues = this.getEntryValues();
        if (entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                CharSequence val = entryValues[i];
                if (mClickedDialogEntryIndices[i]) {
                    // The cast requires entry values to be Strings.
                    values.add((String) val);
                }
            }
            this.storeValues(values);
            if (this.callChangeListener(getStringValues())) {
                this.setValue(getStringValues());
            }
        }
    }

    /**
     * Builds the labels of stored values, each followed by a space, or an empty string when none
     * match. With values a, b, c, labels A, B, C and stored ["a","c"], the result is "A C ".
     */
    public String getSummaryEntries() {
        String result = new String();
        CharSequence[] entries = this.getEntries();
        final CharSequence[] entryValues = this.getEntryValues();
        List<String> stored_values = getStoredValues();
        List<String> strings = new ArrayList<String>();

        if (entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                CharSequence val = entryValues[i];
                if (stored_values.contains(val)) {
                    strings.add(String.valueOf(entries[i]));
                }
            }
        }
        if (strings.size() > 0) {
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                result = result + value + " ";
            }
        }

        return result;
    }

    /**
     * Replaces whatever is stored under the key with the JSON array text, e.g. ["x","y"], or []
     * for an empty list; commit writes synchronously.
     */
    public void storeValues(final List<String> values) {
        JSONArray a = new JSONArray();
        for (final String str : values) {
            a.put(str);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefsKey, a.toString());
        editor.commit();
    }

    private List<String> getStoredValues() {
        // If the stored text fails to parse, the error is printed and the values read before the
        // failure are kept. An empty result becomes the single value "None", so callers never see
        // an empty list; "[]" yields ["None"].
        List<String> results = new ArrayList<String>();
        try {
            String stored_values = prefs.getString(prefsKey, "[]");
            JSONArray jsonArray = new JSONArray(stored_values);
            for (int i = 0; i < jsonArray.length(); i++) {
                results.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (results.size() == 0)
            results.add("None");

        return results;
    }

    /**
     * Each stored value is followed by one space, so ["a","b"] becomes "a b " and an empty store
     * becomes "None ".
     */
    private String getStringValues() {
        String result = new String();
        List<String> stored_values = getStoredValues();

        Iterator<String> iterator = stored_values.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            result = result + value + " ";
        }

        return result;
    }

    /**
     * Returns an empty string for a null or empty collection, otherwise items separated by the
     * separator with none trailing; ["a","b","c"] with "," gives "a,b,c". String.valueOf turns a
     * null item into "null".
     */
    protected static String join(final Iterable<? extends Object> pColl, final String separator) {
        final Iterator<? extends Object> oIter;
        if (pColl == null || (!(oIter = pColl.iterator()).hasNext())) {
            return "";
        }
        final StringBuilder oBuilder = new StringBuilder(String.valueOf(oIter.next()));
        while (oIter.hasNext()) {
            oBuilder.append(separator).append(oIter.next());
        }
        return oBuilder.toString();
    }

    /**
     * True only when a part of where, split by the separator, equals what exactly; a null
     * separator falls back to the default one.
     */
    public static boolean contains(String what, String where, String separator) {
        if (separator == null) {
            separator = DEFAULT_SEPARATOR;
        }
        String[] arr = where.split(separator);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(what)) {
                return true;
            }
        }
        return false;
    }
}
