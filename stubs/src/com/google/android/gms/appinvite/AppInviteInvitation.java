// Stand-in for the invite service: build() gives a plain intent holding the title and message, and
// getInvitationIds reads back the ids a result intent carries. No invitation is sent.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

public class AppInviteInvitation {
    public static final String ACTION_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_INVITATION_IDS = "invitation_ids";

    public static String[] getInvitationIds(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getStringArrayExtra(EXTRA_INVITATION_IDS);
    }

    public static class IntentBuilder {
        private final String title;
        private String message;

        public IntentBuilder(String title) {
            this.title = title;
        }

        /**
         * Any message length is kept here; the real builder throws past 100 characters.
         */
        public IntentBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_INVITE).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message);
        }
    }
}
