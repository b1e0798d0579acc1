package com.jalbeza.lw.opengllw.tools;

import com.badlogic.gdx.Gdx;
import com.jalbeza.lw.opengllw.Const;

import java.util.ArrayList;

public class Tools {

    private Tools() {
    }

    /**
     * The settings store the chosen types space-separated under their key, so "a b " gives [a, b].
     */
    public static ArrayList<String> getTypesStoredValues(String key) {
        ArrayList<String> types = new ArrayList<>();
        // Trimming first keeps leading spaces from giving an empty first entry; an empty setting
        // splits to one empty string, dropped below.
        for (String type : Const.prefs.getString(key, "").trim().split("\\s+")) {
            if (!type.isEmpty()) {
                types.add(type);
            }
        }
        return types;
    }

    /**
     * The 720x1280 design is scaled to the screen's width; this is how far it must move up to stay
     * centred on a screen of another aspect ratio.
     */
    public static float getScreenTextureRatioOffset() {
        // With HEIGHT 1280 and ScreenWidthRatio 1.5 on a 2400-high screen: (2400 - 1920) / 2 =
        // 240.
        return (Gdx.graphics.getHeight() - Const.HEIGHT * Const.ScreenWidthRatio) / 2f;
    }
}
