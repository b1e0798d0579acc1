/*
 * Static helpers read and write typed values in one SharedPreferences file, "wallpaper-prefs",
 * opened with MODE_MULTI_PROCESS, and Keys names the entries kept there. Each getter opens the
 * file and returns the stored value or the given default. Each setter opens it, writes one value
 * and commits with apply, which updates memory at once and writes to disk in the background.
 * Callers pass only a Context and a key, so any component holding a Context reads the same
 * settings.
 */
package com.jalbeza.app.bugs_lock_screen.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    /**
     * Private so the class is used only through its static methods.
     */
    private Preferences() {
    }

    /**
     * Key names for the shared file. A key must always be read with the type it was written with,
     * since SharedPreferences throws ClassCastException when the stored type differs, for example
     * getInteger on a key saved with putString.
     */
    public static class Keys {
        public static final String PIN_STRING = "pin_string";
        public static final String LOCK_SCREEN = "lock_screen";
        public static final String SOUND = "sound";
        public static final String PENDANT = "pendant";
        public static final String KEYBOARD = "keyboard";
        public static final String BACKGROUND = "background";
        public static final String ZIPPER = "zipper";
        public static final String CRACKS_TYPE = "cracks_type";
        public static final String BACKGROUND_COLOR = "background_color";
        public static final String PIN_TEMP = "pin_temp";

        public static final String IS_CAN_BE_LOCKED = "is_can_be_locked";
        public static final String IS_ZIPPERS = "is_zippers";
        public static final String IS_KEYBOARDS = "is_keyboards";

        public static final String IS_CREATE_OWN_BACKGROUND = "is_create_own_background";

        public static final String BACKGROUND_CREATE_OWN = "background_create_own";

        public static final String KEYBOARD_NUMBER = "keyboard_number";
        public static final String BACKGROUND_NUMBER = "background_number";
        public static final String ZIPPER_NUMBER = "zipper_number";
        public static final String CRACKS_TYPE_NUMBER = "cracks_type_number";
        public static final String PENDANT_NUMBER = "pendant_number";
        public static final String BACKGROUND_COLOR_NUMBER = "background_color_number";

        public static final String RESET_EMAIL = "reset_email";

        /**
         * These keys use camelCase, unlike the snake_case keys above; the exact strings matter
         * because they are what is stored in the file.
         */
        public static final String PREF_CRACK_SIZE = "prefCrackSize";
        public static final String PREF_BACKGROUND_COLOR = "prefBackgroundColor";
        public static final String PREF_CRACK_TYPE = "prefCrackType";
        public static final String PREF_CLOSE_CRACKS = "prefCloseCracks";
        public static final String PREF_CREATE_OWN = "prefCreateOwn";
        public static final String PREF_GALLERY = "prefGallery";
        public static final String PREF_CRACK_ABOVE = "prefCrackAbove";
        public static final String PREF_VOLUME = "prefVolume";
        public static final String PREF_SOUND = "prefSound";
        public static final String PREF_CRACK_TYPE_WALLPAPER = "prefCrackTypeWallpaper";
        public static final String PREF_CRACK_SIZE_WALLPAPER = "prefCrackSizeWallpaper";
        public static final String PREF_VOLUME_WALLPAPER = "prefVolumeWallpaper";
        public static final String PREF_SOUND_WALLPAPER = "prefSoundWallpaper";
    }

    public static int getInteger(Context context, String key, int defaultValue) {
        // MODE_MULTI_PROCESS makes getSharedPreferences check the file for changes written by
        // another process of the app.
        SharedPreferences preferences = context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS);
        return preferences.getInt(key, defaultValue);
    }

    /**
     * apply returns before the write reaches disk, but a read right after still sees the new value
     * because the in-memory map is updated first.
     */
    public static void putInteger(Context context, String key, int value) {
        context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS);
        return preferences.getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS).edit().putString(key, value).apply();
    }

    /**
     * The default is unboxed to boolean, so passing null as defaultValue throws
     * NullPointerException.
     */
    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * The value is unboxed, so a null Boolean throws NullPointerException rather than removing the
     * key.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS).edit().putBoolean(key, value).apply();
    }

    /**
     * The result is boxed from a primitive lookup, so it is never null.
     */
    public static Long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS);
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS).edit().putLong(key, value).apply();
    }

    public static Float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS);
        return preferences.getFloat(key, defaultValue);
    }

    public static void putFloat(Context context, String key, float value) {
        context.getSharedPreferences("wallpaper-prefs", Context.MODE_MULTI_PROCESS).edit().putFloat(key, value).apply();
    }

}
