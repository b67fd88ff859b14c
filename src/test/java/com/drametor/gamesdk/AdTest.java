/*
 * Tests the reward-video flow of the drametor vivo channel against SdkTestBase's config server.
 * Every RewardAdCallback event is recorded as a short string. expect waits until enough events
 * have arrived, then compares the whole joined sequence. Before each test the channel init
 * singleton is reset and the server is set up with ads on and one unit id; tests may then switch
 * ads off or blank the id. Static setters on UnifiedVivoRewardVideoAd inject load or play errors.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertEquals;

import com.drametor.gamesdk.channel.base.BaseChannelInit;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdTest extends SdkTestBase {

    /**
     * Events in order of arrival. Expectations within a test are cumulative unless the test clears
     * this list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each event becomes a short string that includes the failure code or the verify flag, for
     * example "loadFail 1010" or "reward true".
     */
    private final RewardAdCallback game = new RewardAdCallback() {
        public void onLoad() { events.add("load"); }
        public void onLoadComplete() { events.add("ready"); }
        public void onLoadFail(int code, String msg) { events.add("loadFail " + code); }
        public void onShow() { events.add("show"); }
        public void onShowFail(int code, String msg) { events.add("showFail " + code); }
        public void onVerify(boolean ok) { events.add("reward " + ok); }
        public void onClose() { events.add("close"); }
    };

    /** The ad state is process-wide; each test starts as a fresh process would. */
    @Before
    public void freshAds() throws Exception {
        // Clearing the private static INSTANCE by reflection makes the next access build a new
        // BaseChannelInit, so ad state from an earlier test cannot carry over.
        java.lang.reflect.Field f = BaseChannelInit.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        f.set(null, null);
        // ad_kg 1 turns ads on and ad_unit_id supplies the unit; tests change these before calling
        // initPlugin.
        server.setConfig("ad_kg", 1);
        server.setConfig("ad_unit_id", "vivo_unit_1");
    }

    private void expect(String seen) {
        // Counts the comma-separated items, so "load,ready" means 2, and waits for at least that
        // many events; any extra event then fails the equality check.
        waitFor(() -> events.size() >= seen.split(",").length);
        assertEquals(seen, String.join(",", events));
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() {
        initPlugin(gameActivity(), () -> { });
        channel().loadVideoAd(game);
        // With the ad SDK ready, a load reports onLoad and then onLoadComplete.
        expect("load,ready");
        channel().showVideoAd("scene", "vivo_unit_1", "u1");
        // Showing the loaded ad adds show, a verified reward and close.
        expect("load,ready,show,reward true,close");
    }

    @Test
    public void loadBeforeTheAdSdkIsReadyFailsAndALaterShowLoadsFirst() {
        // The load runs inside the init callback, before the ad SDK is ready, and is expected to
        // fail with 1010 with no onLoad first.
        initPlugin(gameActivity(), () -> channel().loadVideoAd(game));
        expect("loadFail 1010");
        channel().showVideoAd("scene", "vivo_unit_1", "u1");
        // The later show succeeds without any load or ready events, so the show performs its own
        // load.
        expect("loadFail 1010,show,reward true,close");
    }

    @Test
    public void aFailedLoadIsDroppedSoTheNextShowLoadsAfresh() {
        initPlugin(gameActivity(), () -> { });
        // The injected error makes the load fail with 40000 after onLoad.
        UnifiedVivoRewardVideoAd.setLoadError(new VivoAdError(40000, "no fill"));
        channel().loadVideoAd(game);
        expect("load,loadFail 40000");
        channel().showVideoAd("scene", "vivo_unit_1", "u1");
        // The failed ad is not reused: the show loads again and plays through.
        expect("load,loadFail 40000,show,reward true,close");
    }

    @Test
    public void aShowThatCouldNotLoadLeavesTheNextLoadAPreload() {
        initPlugin(gameActivity(), () -> {
            channel().loadVideoAd(game);
            // Both calls run before the ad SDK is ready, so each one reports loadFail 1010.
            channel().showVideoAd("scene", "vivo_unit_1", "u1");
        });
        expect("loadFail 1010,loadFail 1010");
        // After the failed show, a load behaves as a normal preload: load, then ready.
        channel().loadVideoAd(game);
        expect("loadFail 1010,loadFail 1010,load,ready");
        channel().showVideoAd("scene", "vivo_unit_1", "u1");
        expect("loadFail 1010,loadFail 1010,load,ready,show,reward true,close");
        // Clearing the log makes the following expectations count from zero.
        events.clear();
        UnifiedVivoRewardVideoAd.setLoadError(new VivoAdError(40000, "no fill"));
        // With no preloaded ad, the show loads first; with the error injected it reports only
        // loadFail 40000, with no load event.
        channel().showVideoAd("scene", "vivo_unit_1", "u1");
        expect("loadFail 40000");
        // The next load is again a plain preload and reaches ready.
        channel().loadVideoAd(game);
        expect("loadFail 40000,load,ready");
    }

    @Test
    public void playbackErrorReachesTheGameAs1004() {
        initPlugin(gameActivity(), () -> { });
        channel().loadVideoAd(game);
        expect("load,ready");
        // A play error during the show reaches the game as showFail 1004, not as the SDK's 40000.
        UnifiedVivoRewardVideoAd.setPlayError(new VivoAdError(40000, "broken"));
        channel().showVideoAd("scene", "vivo_unit_1", "u1");
        expect("load,ready,showFail 1004");
    }

    @Test
    public void emptyAdIdsFailWith1001() {
        // A blank unit id makes the load fail with 1001 before any onLoad.
        server.setConfig("ad_unit_id", "");
        initPlugin(gameActivity(), () -> { });
        channel().loadVideoAd(game);
        expect("loadFail 1001");
    }

    @Test
    public void adsOffTellTheGameInsteadOfStayingSilent() {
        // With ad_kg 0, both load and show report loadFail 1011 instead of giving no callback.
        server.setConfig("ad_kg", 0);
        initPlugin(gameActivity(), () -> { });
        channel().loadVideoAd(game);
        channel().showVideoAd("scene", "vivo_unit_1", "u1");
        expect("loadFail 1011,loadFail 1011");
    }
}
