/*
 * Drives RewardVideoAD through a load and show, a show with nothing loaded, and a failed load with
 * retries, checking the messages in order; received() grows across a test, so later asserts index
 * past earlier ones.
 */
package com.ralbelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbelix.utils.mopub.RewardVideoAD;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The rewarded video, one shared ad. */
public class RewardVideoTest extends GameTest {

    @Before
    public void noAdYet() {
        // One ad is shared, so clearing it first keeps an ad loaded by an earlier test from
        // answering here.
        RewardVideoAD.DestoryAd();
    }

    @Test
    public void loadsAndShowsWithReward() {
        RewardVideoAD.Load("reward-a");
        assertEquals(Arrays.asList(message("OnRewardAdLoad", "{\"unitId\":\"reward-a\"}")), received());
        assertTrue(RewardVideoAD.IsLoaded("reward-a"));

        RewardVideoAD.Show("reward-a");

        // Index 0 still holds the load message, so the impression and the rewarded close sit at 1
        // and 2.
        assertEquals(Arrays.asList(message("OnRewardAdImpression", "{\"unitId\":\"reward-a\"}"),
                message("OnRewardAdClose", "{\"unitId\":\"reward-a\",\"isRewarded\":\"true\"}")), received().subList(1, 3));
        assertFalse(RewardVideoAD.IsLoaded("reward-a"));
    }

    @Test
    public void showBeforeLoadIsIgnored() {
        RewardVideoAD.Show("reward-never");

        assertEquals(Collections.emptyList(), received());
    }

    @Test
    public void failedLoadCanBeRetried() {
        RewardVideoAD.Load("");
        assertEquals(Arrays.asList(message("OnRewardAdFail", "{\"unitId\":\"\",\"errorMsg\":\"placement id is empty\"}")), received());

        RewardVideoAD.Load("");
        // The retry fails again and adds one message (1 + 1 = 2), so a failed load does not block
        // the next Load.
        assertEquals(2, received().size());

        RewardVideoAD.Load("reward-b");

        // Index 2 follows the two failures: a later load with a non-empty id still succeeds.
        assertEquals(message("OnRewardAdLoad", "{\"unitId\":\"reward-b\"}"), received().get(2));
    }
}
