/*
 * Tests BannerAdManager's choice of ad network and its fallbacks. Each case sets app.adConfig from
 * config, makes a manager on a plain activity and calls loadBanner on a fresh LinearLayout; the
 * first child shows which network was chosen. Containers stay GONE until the looper runs the load
 * callback, and failure callbacks swap the child for the next option and then for an image banner.
 * Other tests check that placement flags come from the config before the app metadata, and cover
 * the pause, resume and release calls. config is public so other test classes can reuse it.
 */
package com.wellaren.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.wellaren.context.ApplicationContext;
import com.wellaren.context.ViewType;
import com.wellaren.metadata.MetadataApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    /**
     * Robolectric makes a new test instance per test, so each test gets a fresh activity and
     * application.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ApplicationContext app = (ApplicationContext) activity.getApplicationContext();

    /** A valid config that shows the vendor's ads of this network. */
    public static MetadataApplication config(String vendorAdType) {
        MetadataApplication config = new MetadataApplication();
        config.IsValid = true;
        config.IsShowAd = true;
        config.UserAdAllocation = 0;
        config.VendorAdType = vendorAdType;
        config.VendorFacebookAdId = "vendor-facebook";
        config.VendorAdmobIdBanner = "vendor-admob";
        config.VendorFlurryBannerName = "vendor-flurry";
        config.VendorWellaRenAdBannerUri = "file:///banner.png";
        config.VendorWellaRenAdClickUri = "https://example.com/offer";
        config.UserAdType = "AdmobAd";
        config.UserAdmobIdBanner = "user-admob";
        config.UserAdmobIdFullBanner = "user-admob-full";
        return config;
    }

    /** The view that loadBanner puts in a fresh container, or null when it shows no ad. */
    private View load(MetadataApplication config, boolean primaryFailed, boolean fallbackFailed) {
        app.adConfig = config;
        BannerAdManager manager = new BannerAdManager(activity);
        manager.primaryFailed = primaryFailed;
        manager.fallbackFailed = fallbackFailed;
        LinearLayout container = new LinearLayout(activity);
        manager.loadBanner(container);
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    private View load(MetadataApplication config) {
        return load(config, false, false);
    }

    /**
     * A null config shows nothing. An invalid or expired config still shows the vendor network
     * even with IsShowAd false, while a valid one with IsShowAd false shows nothing. A null
     * allocation counts as vendor and 100 picks user AdMob. At 99, an empty user full-banner id
     * keeps the vendor network. With both failure flags set, the image banner is used.
     */
    @Test
    public void decisionPicksTheNetwork() {
        assertEquals(null, load(null));

        MetadataApplication invalid = config("FacebookAd");
        invalid.IsValid = false;
        invalid.IsShowAd = false;
        assertTrue(load(invalid) instanceof com.facebook.ads.AdView);
        MetadataApplication expired = config("FacebookAd");
        expired.IsExpired = true;
        expired.IsShowAd = false;
        assertTrue(load(expired) instanceof com.facebook.ads.AdView);

        MetadataApplication noAds = config("FacebookAd");
        noAds.IsShowAd = false;
        assertEquals(null, load(noAds));

        MetadataApplication vendor = config("FacebookAd");
        vendor.UserAdAllocation = null;
        assertTrue(load(vendor) instanceof com.facebook.ads.AdView);
        MetadataApplication user = config("FacebookAd");
        user.UserAdAllocation = 100;
        assertTrue(load(user) instanceof AdView);

        MetadataApplication userWithoutIds = config("FacebookAd");
        userWithoutIds.UserAdAllocation = 99;
        userWithoutIds.UserAdmobIdFullBanner = "";
        assertTrue(load(userWithoutIds) instanceof com.facebook.ads.AdView);

        assertTrue(load(config("FacebookAd"), true, true) instanceof SimpleDraweeView);
    }

    /**
     * Each network adds its view at once but keeps the container GONE until the load callback runs
     * on the looper. For AdMob, screenSize 3 gives SMART_BANNER and 2 gives BANNER.
     * Non-personalized consent adds an npa extra of "1", while personalized consent sends no AdMob
     * extras bundle. For Flurry, loadBanner starts a session and destroyFlurryBanner ends it.
     */
    @Test
    public void eachNetworkLoadsIntoTheContainer() {
        app.adConfig = config("FacebookAd");
        LinearLayout facebook = new LinearLayout(activity);
        new BannerAdManager(activity).loadBanner(facebook);
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, facebook.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, facebook.getVisibility());

        app.adConfig = config("AdmobAd");
        app.screenSize = 3;
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        LinearLayout admob = new LinearLayout(activity);
        new BannerAdManager(activity).loadBanner(admob);
        AdView smart = (AdView) admob.getChildAt(0);
        assertSame(AdSize.SMART_BANNER, smart.getAdSize());
        assertEquals("1", smart.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals(View.GONE, admob.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, admob.getVisibility());

        app.screenSize = 2;
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        LinearLayout standard = new LinearLayout(activity);
        new BannerAdManager(activity).loadBanner(standard);
        AdView banner = (AdView) standard.getChildAt(0);
        assertSame(AdSize.BANNER, banner.getAdSize());
        Bundle extras = banner.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals(null, extras);

        app.adConfig = config("FlurryAd");
        // Ends any earlier session so the following isSessionActive check shows that loadBanner
        // started one.
        FlurryAgent.onEndSession(app);
        LinearLayout flurry = new LinearLayout(activity);
        BannerAdManager flurryManager = new BannerAdManager(activity);
        flurryManager.loadBanner(flurry);
        assertTrue(FlurryAgent.isSessionActive());
        ShadowLooper.idleMainLooper();
        assertEquals(1, flurry.getChildCount());
        flurryManager.destroyFlurryBanner();
        assertFalse(FlurryAgent.isSessionActive());
    }

    /**
     * A real 32x8 PNG in the cache dir, decoded under native graphics, is the banner image. The
     * image loads asynchronously, so the loop idles the looper every 20 ms for up to 250 rounds (5
     * s) until the container turns visible. Clicking the image then starts an ACTION_VIEW intent
     * for the configured click URI.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageBannerShowsOnTheFinalImageAndOpensItsLink() throws Exception {
        File png = new File(app.getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(32, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MetadataApplication config = config("WellaRenAd");
        config.VendorWellaRenAdBannerUri = Uri.fromFile(png).toString();
        app.adConfig = config;
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);

        new BannerAdManager(activity).loadBanner(container);
        for (int i = 0; i < 250 && container.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(View.VISIBLE, container.getVisibility());
        container.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/offer"), opened.getData());
    }

    /**
     * The first AdMob view's failure (error code 3) replaces it with a second AdView, and that
     * one's failure with the image banner. A late failure from the already replaced first view
     * changes nothing, leaving exactly one child. With Flurry as vendor and full user allocation,
     * the user AdMob failure falls back to Flurry, and its load makes the container visible.
     */
    @Test
    public void failuresFallBackToTheVendorThenToTheImageBanner() {
        app.adConfig = config("AdmobAd");
        LinearLayout container = new LinearLayout(activity);
        new BannerAdManager(activity).loadBanner(container);
        AdView first = (AdView) container.getChildAt(0);

        first.getAdListener().onAdFailedToLoad(3);
        AdView second = (AdView) container.getChildAt(0);
        assertNotSame(first, second);

        second.getAdListener().onAdFailedToLoad(3);
        View image = container.getChildAt(0);
        assertTrue(image instanceof SimpleDraweeView);

        first.getAdListener().onAdFailedToLoad(3);
        assertEquals(1, container.getChildCount());
        assertSame(image, container.getChildAt(0));

        MetadataApplication flurryVendor = config("FlurryAd");
        flurryVendor.UserAdAllocation = 100;
        app.adConfig = flurryVendor;
        LinearLayout flurry = new LinearLayout(activity);
        new BannerAdManager(activity).loadBanner(flurry);
        ((AdView) flurry.getChildAt(0)).getAdListener().onAdFailedToLoad(3);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, flurry.getVisibility());
    }

    /**
     * For the article list, a true config flag places a banner and false places none, even when
     * the metadata flag is true. A null config flag defers to the metadata flag, so null there
     * places none. Placements other than the article list get no banner here.
     */
    @Test
    public void placementRuleReadsTheConfigThenTheMetadata() {
        MetadataApplication config = config("FacebookAd");
        app.adConfig = config;
        config.IsShowBadFeedArticleList = true;
        assertEquals(1, placed(ViewType.Placement.ARTICLE_LIST));
        assertEquals(0, placed(ViewType.Placement.ARTICLE_LIST + 1));

        config.IsShowBadFeedArticleList = false;
        app.metadata.MetadataApplication.IsShowBadFeedArticleList = true;
        assertEquals(0, placed(ViewType.Placement.ARTICLE_LIST));

        config.IsShowBadFeedArticleList = null;
        assertEquals(1, placed(ViewType.Placement.ARTICLE_LIST));
        app.metadata.MetadataApplication.IsShowBadFeedArticleList = null;
        assertEquals(0, placed(ViewType.Placement.ARTICLE_LIST));
    }

    /**
     * Returns the number of views put into a fresh container: 1 when a banner was placed, 0 when
     * not.
     */
    private int placed(int placement) {
        LinearLayout container = new LinearLayout(activity);
        new BannerAdManager(activity).loadBannerForPlacement(container, placement);
        return container.getChildCount();
    }

    /**
     * pauseAdMob hides the AdMob container and resumeAdMob shows it again. releaseAds removes the
     * Facebook view and hides its container, and a later loadBanner on the same manager builds a
     * new view.
     */
    @Test
    public void lifecycleReachesTheViews() {
        app.adConfig = config("AdmobAd");
        LinearLayout container = new LinearLayout(activity);
        BannerAdManager manager = new BannerAdManager(activity);
        manager.loadBanner(container);
        manager.pauseAdMob();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, container.getVisibility());
        manager.resumeAdMob();
        assertEquals(View.VISIBLE, container.getVisibility());

        app.adConfig = config("FacebookAd");
        LinearLayout facebook = new LinearLayout(activity);
        BannerAdManager facebookManager = new BannerAdManager(activity);
        facebookManager.loadBanner(facebook);
        com.facebook.ads.AdView view = (com.facebook.ads.AdView) facebook.getChildAt(0);
        facebookManager.releaseAds();
        ShadowLooper.idleMainLooper();
        assertEquals(0, facebook.getChildCount());
        assertEquals(View.GONE, facebook.getVisibility());
        assertEquals(null, view.a);
        facebookManager.loadBanner(facebook);
        assertNotSame(view, facebook.getChildAt(0));
    }
}
