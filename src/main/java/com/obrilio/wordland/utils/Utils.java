/*
 * Fetches the four Helvetica weights from the game's manager by file name and falls back to a
 * default BitmapFont when the lookup returns null.
 */
package com.obrilio.wordland.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.obrilio.wordland.WordLandGame;

public class Utils {
    public static BitmapFont getHelveticaRegularFont(WordLandGame game) {
        BitmapFont font = game.manager.get("helvetica.otf", BitmapFont.class);
        // The fallback is a new BitmapFont on each null lookup and is not stored anywhere, so the
        // caller owns it and repeated calls create separate instances.
        if (font == null) {
            font = new BitmapFont();
        }
        return font;
    }

    public static BitmapFont getHelveticaLightFont(WordLandGame game) {
        BitmapFont font = game.manager.get("helvetica-light.otf", BitmapFont.class);
        if (font == null) {
            font = new BitmapFont();
        }
        return font;
    }

    public static BitmapFont getHelveticaMediumFont(WordLandGame game) {
        BitmapFont font = game.manager.get("helvetica-medium.otf", BitmapFont.class);
        if (font == null) {
            font = new BitmapFont();
        }
        return font;
    }

    public static BitmapFont getHelveticaBoldFont(WordLandGame game) {
        BitmapFont font = game.manager.get("helvetica-bold.otf", BitmapFont.class);
        if (font == null) {
            font = new BitmapFont();
        }
        return font;
    }
}
