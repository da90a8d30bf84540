/*
 * Pins how MenuScreen maps an unlocked word count to a level and an in-level percent: 56 or fewer
 * (negatives too) is level 1, 57 starts level 2, and the level stops at 24.
 */
package com.obrilio.wordland;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelTest {

    @Test
    public void levelsFollowTheUnlockedWordRanges() {
        assertEquals(1, MenuScreen.getLevel(-1));
        assertEquals(1, MenuScreen.getLevel(0));
        assertEquals(1, MenuScreen.getLevel(56));
        assertEquals(2, MenuScreen.getLevel(57));
        assertEquals(23, MenuScreen.getLevel(1118));
        assertEquals(24, MenuScreen.getLevel(1143));
        assertEquals(24, MenuScreen.getLevel(5000));
    }

    @Test
    public void percentStartsAtZeroInEachLevelAndIsFullPastTheLast() {
        assertEquals(0f, MenuScreen.getLevelPercent(0), 0.001f);
        assertEquals(0f, MenuScreen.getLevelPercent(57), 0.001f);
        // In level 1 the percent is the count times 100 over 56.1, so 28 gives about 49.9 and 56
        // about 99.8, never a full 100.
        assertEquals(100f * 28 / 56.1f, MenuScreen.getLevelPercent(28), 0.001f);
        assertEquals(100f * 56 / 56.1f, MenuScreen.getLevelPercent(56), 0.001f);
        assertEquals(100f, MenuScreen.getLevelPercent(1144), 0.001f);
    }
}
