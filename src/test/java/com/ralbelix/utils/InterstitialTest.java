/*
 * Checks that InterstitialAD keeps units separate. Two loads report in call order, and showing one
 * unit ends only that unit. A failed load leaves its unit free to load again.
 */
package com.ralbelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbelix.utils.mopub.InterstitialAD;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Interstitials, several units at once. */
public class InterstitialTest extends GameTest {

    @Test
    public void loadsAndShowsTwoUnits() {
        InterstitialAD.Load("inter-a");
        InterstitialAD.Load("inter-b");
        // Read before received idles the main looper, so the unit still counts as loading.
        assertTrue(InterstitialAD.IsLoading("inter-a"));
        assertEquals(Arrays.asList(message("OnInterstitialLoad", "{\"unitId\":\"inter-a\"}"),
                message("OnInterstitialLoad", "{\"unitId\":\"inter-b\"}")), received());
        assertTrue(InterstitialAD.IsLoaded("inter-a"));

        InterstitialAD.Show("inter-a");

        assertEquals(Arrays.asList(message("OnInterstitialImpression", "{\"unitId\":\"inter-a\"}"),
                message("OnInterstitialClose", "{\"unitId\":\"inter-a\"}")), received().subList(2, 4));
        assertFalse(InterstitialAD.IsLoaded("inter-a"));
        assertTrue(InterstitialAD.IsLoaded("inter-b"));
    }

    @Test
    public void showBeforeLoadIsIgnored() {
        InterstitialAD.Show("inter-never");

        assertEquals(Collections.emptyList(), received());
    }

    @Test
    public void failedLoadCanBeRetried() {
        InterstitialAD.Load("");
        String fail = message("OnInterstitialFail", "{\"unitId\":\"\",\"errorMsg\":\"placement id is empty\"}");
        assertEquals(Arrays.asList(fail), received());
        // IsLoading is false after the failure, which is what lets the second Load send the same
        // failure again.
        assertFalse(InterstitialAD.IsLoading(""));

        InterstitialAD.Load("");

        assertEquals(Arrays.asList(fail, fail), received());
    }
}
