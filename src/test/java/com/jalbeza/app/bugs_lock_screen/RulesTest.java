/*
 * Unit rules behind the settings and the lock screen: the random PIN generator's length and zero
 * padding, and how multi-choice values are split on a default separator or one set as an
 * attribute. Also how removing an entry from a list preference keeps entries and values aligned.
 */
package com.jalbeza.app.bugs_lock_screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;

import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;
import com.jalbeza.app.bugs_lock_screen.preferences.CustomListPreference;
import com.jalbeza.app.bugs_lock_screen.preferences.CustomMultiChoiceListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void randomPinsHaveTheDigitCountAndAreZeroPadded() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        boolean padded = false;
        // Many draws, so that at least one PIN below 1000 turns up and shows whether the leading
        // zero is kept.
        for (int i = 0; i < 2000; i++) {
            String pin = launcher.randomPinGenerator(4);
            assertTrue(pin, pin.matches("\\d{4}"));
            padded |= pin.startsWith("0");
        }
        assertTrue("pins under 1000 keep four digits", padded);
        // A one-digit PIN must stay within 0 to 8.
        assertTrue(launcher.randomPinGenerator(1).matches("[0-8]"));
    }

    @Test
    public void multiChoiceValuesSplitOnTheirSeparator() {
        assertTrue(CustomMultiChoiceListPreference.contains("b", "aOV=I=XseparatorX=I=VOb", null));
        assertFalse(CustomMultiChoiceListPreference.contains("c", "aOV=I=XseparatorX=I=VOb", null));
        assertTrue(CustomMultiChoiceListPreference.contains("b", "a;b", ";"));
        // The needle is compared with each split value, so the whole joined string is not a match.
        assertFalse(CustomMultiChoiceListPreference.contains("a;b", "a;b", ";"));

        Context context = RuntimeEnvironment.getApplication();
        // No separator attribute here, so the preference splits on its default separator.
        AttributeSet withDefault = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/effectEntries")
                .addAttribute(R.attr.list_item_icons, "@array/no_icons").build();
        CustomMultiChoiceListPreference preference = new CustomMultiChoiceListPreference(context, withDefault);
        assertArrayEquals(new String[]{"a", "b"}, preference.parseStoredValue("aOV=I=XseparatorX=I=VOb"));
        // An empty stored value parses to null, not to an empty array.
        assertNull(preference.parseStoredValue(""));

        AttributeSet withComma = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/effectEntries")
                .addAttribute(R.attr.separator, ",")
                .addAttribute(R.attr.list_item_icons, "@array/no_icons").build();
        // With the separator attribute set to a comma, the same parse splits on commas.
        preference = new CustomMultiChoiceListPreference(context, withComma);
        assertArrayEquals(new String[]{"a", "b", "c"}, preference.parseStoredValue("a,b,c"));
    }

    @Test
    public void removingAnEntryKeepsEntriesAndValuesInStep() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.list_item_icons, "@array/no_icons").build();
        CustomListPreference preference = new CustomListPreference(RuntimeEnvironment.getApplication(), attributes);
        preference.setEntries(new CharSequence[]{"Few", "Medium", "Many"});
        preference.setEntryValues(new CharSequence[]{"few", "medium", "many"});
        // The entry is found by its text, and the value at the same index goes with it.
        preference.removeEntry("Medium");
        assertArrayEquals(new CharSequence[]{"Few", "Many"}, preference.getEntries());
        assertArrayEquals(new CharSequence[]{"few", "many"}, preference.getEntryValues());
        // Values after the removed one move down an index.
        assertEquals(0, preference.findIndexOfValue("few"));
        assertEquals(1, preference.findIndexOfValue("many"));
    }
}
