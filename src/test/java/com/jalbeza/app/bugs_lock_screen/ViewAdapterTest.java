/*
 * Checks that ViewAdapter puts each element's text into textViewItem. For an element built from a
 * drawable resource, it shows that drawable in imageViewItem. For one built with the trailing
 * true, it paints the first value as the image view's background colour.
 */
package com.jalbeza.app.bugs_lock_screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewAdapterTest {

    @Test
    public void iconRowsShowTheirIconAndColourRowsTheirColour() {
        Context context = RuntimeEnvironment.getApplication();
        // The first element carries a drawable resource id, the second a colour. Only the second
        // passes the extra true argument.
        ViewAdapter adapter = new ViewAdapter(context, Arrays.asList(
                new Element(R.drawable.gp2_icon, 0, "Play"),
                new Element(Color.RED, 0, "Red", true)));
        // A ListView stands in as the parent the rows are created against.
        ListView parent = new ListView(context);

        // No view is offered for reuse, so each call builds its row fresh.
        View icon = adapter.getView(0, null, parent);
        assertEquals("Play", ((TextView) icon.findViewById(R.id.textViewItem)).getText().toString());
        ImageView iconImage = icon.findViewById(R.id.imageViewItem);
        // Robolectric's drawable shadow records the resource id the drawable came from, and that
        // id is compared instead of pixels.
        assertEquals(R.drawable.gp2_icon, shadowOf(iconImage.getDrawable()).getCreatedFromResId());

        View colour = adapter.getView(1, null, parent);
        assertEquals("Red", ((TextView) colour.findViewById(R.id.textViewItem)).getText().toString());
        ImageView swatch = colour.findViewById(R.id.imageViewItem);
        // The colour row is checked through the background, not getDrawable, and the cast expects
        // a ColorDrawable there.
        assertEquals(Color.RED, ((ColorDrawable) swatch.getBackground()).getColor());
    }
}
