/*
 * Callback the list adapter uses to report that the checkbox at a row position changed to a given
 * state.
 */
package com.jalbeza.app.bugs_lock_screen.preferences;

public interface MultiChoiceListener {
    void check(int position, boolean isChecked);
}
