/*
 * Decides which banner source to show and puts that banner into a caller's container, falling back
 * to other sources when a load fails. loadBanner asks resolveAdDecision for an ad type from the
 * app's ad config. It then builds a Facebook, Flurry, AdMob or plain image banner inside the
 * container, and most branches keep the container hidden until the network reports a loaded ad. A
 * load error sets primaryFailed and then fallbackFailed, calls releaseAds to empty the container
 * and re-enters loadBanner, so the next decision moves from the user's network to the vendor's and
 * then to the image banner. pauseAdMob, resumeAdMob, destroyFlurryBanner and releaseAds pass
 * lifecycle events to whichever banner object is held.
 */
package com.wellaren.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellaren.model.AdDecision;
import com.wellaren.context.ApplicationContext;
import com.wellaren.context.ViewType;
import com.wellaren.util.DisplayUtils;
import com.wellaren.util.ErrorLogger;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Date;
import java.util.Random;

public final class BannerAdManager {
	private ApplicationContext appContext;
	private AdView adMobView;
	/**
	 * The container from the most recent loadBanner call; releaseAds empties it and the failure
	 * listeners reload into it.
	 */
	private ViewGroup adContainer;
	private com.facebook.ads.AdView facebookAdView;
	private SimpleDraweeView imageAdView;
	Activity activity;
	private FlurryAdBanner flurryAdBanner;
	/**
	 * Set by the first load error from any network; once true, resolveAdDecision stops choosing
	 * the user's own network. Nothing in this class clears it, so a manager stays on the fallback
	 * path after one failure.
	 */
	boolean primaryFailed = false;
	/**
	 * Set by a second load error; with primaryFailed also true, the next decision forces the
	 * built-in image banner type, and later errors trigger no further reload.
	 */
	boolean fallbackFailed = false;

	public BannerAdManager(Activity activity) {
		this.activity = activity;
		// The cast gives access to adConfig, metadata and the screen size fields read throughout
		// the class.
		this.appContext = (ApplicationContext) activity.getApplicationContext();
	}

	/**
	 * Builds an AdDecision from appContext.adConfig and the two failure flags. enabled says
	 * whether to show anything, useUserAd picks the user's network over the vendor's, and adType
	 * names the network. Any exception while reading the config, for example a null UserAdType
	 * when the user ad is picked, is logged and turns ads off.
	 */
	private AdDecision resolveAdDecision() {
		AdDecision decision = new AdDecision();
		try {
			// no ads
			if (appContext.adConfig == null) {
				decision.enabled = false;
				decision.useUserAd = null;
				decision.adType = null;
				return decision;
			}

			// invalid, use vendor ad
			if (appContext.adConfig.IsValid == false) {
				decision.enabled = true;
				decision.useUserAd = false;
				decision.adType = appContext.adConfig.VendorAdType;
				return decision;
			}

			// user ads expired, use vendor ad
			if (appContext.adConfig.IsExpired == true) {
				decision.enabled = true;
				decision.useUserAd = false;
				decision.adType = appContext.adConfig.VendorAdType;
				return decision;
			}

			// do we need to show ads?
			if (appContext.adConfig.IsShowAd == true) {
				decision.enabled = true;
			} else {
				decision.enabled = false;
				decision.useUserAd = null;
				decision.adType = null;
				return decision;
			}

			// user ad errors, use vendor ad
			if (primaryFailed == true && fallbackFailed == false) {
				decision.useUserAd = false;
			} else if (primaryFailed == true && fallbackFailed == true) {
				decision.useUserAd = false;
			} else {
				// we have details
				if (appContext.adConfig.UserAdAllocation != null
						&& appContext.adConfig.UserAdAllocation > 0) {

					// An allocation of 100 or more always chooses the user ad.
					if (appContext.adConfig.UserAdAllocation >= 100) {
						decision.useUserAd = true;

					} else {
						// we have to roll the dice and find out
						// user ad
						int random = new Random(new Date().getTime())
								.nextInt(100) + 1;
						// The roll above is nextInt(100) + 1, which yields 1 to 100. An allocation
						// of 30 therefore picks the user ad on rolls 1 to 30, about 30 percent of
						// loads. A fresh generator seeded with the current time is made on each
						// call.
						if (random <= appContext.adConfig.UserAdAllocation) {
							decision.useUserAd = true;
						} else {
							decision.useUserAd = false;
						}
					}
				} else {
					// A null, zero or negative allocation always falls to the vendor ad.
					decision.useUserAd = false;
				}
			}

			// A user ad falls back to the vendor when an id its network needs is empty; AdMob
			// needs both the banner and the full-screen id. An unrecognised UserAdType keeps the
			// user choice unchanged.
			if (decision.enabled && decision.useUserAd) {
				if (appContext.adConfig.UserAdType.equals("AdmobAd")) {
					if (TextUtils.isEmpty(appContext.adConfig.UserAdmobIdBanner)
							|| TextUtils
									.isEmpty(appContext.adConfig.UserAdmobIdFullBanner)) {
						decision.useUserAd = false;
					}
				} else if (appContext.adConfig.UserAdType.equals("FacebookAd")) {
					if (TextUtils.isEmpty(appContext.adConfig.UserFacebookAdId)) {
						decision.useUserAd = false;
					}
				} else if (appContext.adConfig.UserAdType.equals("FlurryAd")) {
					if (TextUtils.isEmpty(appContext.adConfig.UserFlurryBannerName)) {
						decision.useUserAd = false;
					}
				} else if (appContext.adConfig.UserAdType.equals("MoPubAd")) {
					if (TextUtils.isEmpty(appContext.adConfig.UserMobPubAdId)) {
						decision.useUserAd = false;
					}
				}
			}

			// The vendor type is used after one failure. After two failures the fixed type
			// WellaRenAd is chosen, which matches no network branch in loadBanner and so reaches
			// the image banner.
			if (decision.useUserAd) {
				decision.adType = appContext.adConfig.UserAdType;
			} else if (primaryFailed == true && fallbackFailed == true) {
				decision.adType = "WellaRenAd";
			} else {
				decision.adType = appContext.adConfig.VendorAdType;
			}
			return decision;
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			decision.enabled = false;
			decision.useUserAd = null;
			decision.adType = null;
			return decision;
		}
	}

	/**
	 * Only the ARTICLE_LIST placement can load a banner. The ad config's IsShowBadFeedArticleList
	 * decides when it is set; otherwise the same flag from application metadata decides, and a
	 * null flag in both means no banner. Other placements do nothing.
	 */
	public final void loadBannerForPlacement(ViewGroup adView, int viewType) {
		try {
			if (viewType == ViewType.Placement.ARTICLE_LIST) {
				if (appContext.adConfig != null
						&& appContext.adConfig.IsShowBadFeedArticleList != null) {
					if (appContext.adConfig.IsShowBadFeedArticleList == true)
						loadBanner(adView);
				} else if (appContext.metadata.MetadataApplication.IsShowBadFeedArticleList != null
						&& appContext.metadata.MetadataApplication.IsShowBadFeedArticleList == true) {
					loadBanner(adView);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Fills the container with one banner for the current decision. It does nothing when the
	 * container already has children, which is why the failure listeners call releaseAds to empty
	 * it before re-entering here.
	 */
	public final void loadBanner(final ViewGroup adContainer) {
		this.adContainer = adContainer;

		if (adContainer.getChildCount() > 0)
			return;
		if (appContext.adConfig == null)
			return;

		final AdDecision decision = resolveAdDecision();

		if (!decision.enabled)
			return;
		// An enabled decision with an empty type falls back to AdMob.
		if (TextUtils.isEmpty(decision.adType))
			decision.adType = "AdmobAd";

		if (decision.adType.equals("FacebookAd")) {
			String adId = "";
			if (decision.useUserAd)
				adId = appContext.adConfig.UserFacebookAdId;
			else
				adId = appContext.adConfig.VendorFacebookAdId;

			// A missing id for the chosen side ends the call with no banner and does not trigger
			// the fallback path.
			if (TextUtils.isEmpty(adId))
				return;

			try {
				if (facebookAdView == null
						|| adContainer.getChildCount() == 0) {
					// The container stays hidden until the load callback below makes it visible,
					// so an empty slot takes no space.
					adContainer.setVisibility(View.GONE);
					// create the banner view
					facebookAdView = new com.facebook.ads.AdView(activity,
							adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

					// add the ad view to the container
					adContainer.addView(facebookAdView);

					// Set an ad listener to get notified
					// when the ad has been loaded
					// or failed to load
					facebookAdView
							.setAdListener(new com.facebook.ads.AdListener() {
								@Override
								public void onError(com.facebook.ads.Ad ad,
										com.facebook.ads.AdError error) {
									// The first error moves to the vendor choice and the second to
									// the image banner; a third is ignored. releaseAds must run
									// before loadBanner, or the child-count guard would stop the
									// reload.
									if (primaryFailed == false) {
										primaryFailed = true;
										releaseAds();
										loadBanner(adContainer);
									} else {
										// next fallback
										if (fallbackFailed == false) {
											fallbackFailed = true;
											releaseAds();
											loadBanner(adContainer);
										}
									}

								}

								@Override
								public void a() {
									adContainer
											.setVisibility(View.VISIBLE);
								}
							});

					// Initiate a request to load an ad
					facebookAdView.a.b();
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else if (decision.adType.equals("FlurryAd")) {
			String adId = "";
			if (decision.useUserAd)
				adId = appContext.adConfig.UserFlurryBannerName;
			else
				adId = appContext.adConfig.VendorFlurryBannerName;

			if (TextUtils.isEmpty(adId))
				return;

			try {
				if (flurryAdBanner == null
						|| adContainer.getChildCount() == 0) {
					// The Flurry banner is given the container directly, and unlike the other
					// branches the container is not hidden first.
					flurryAdBanner = new FlurryAdBanner(activity,
							adContainer, adId);
					// A Flurry session starts here and is ended only by destroyFlurryBanner.
					FlurryAgent.onStartSession(activity);
					flurryAdBanner.fetchAndDisplayAd();
					flurryAdBanner
							.setListener(new FlurryAdBannerListener() {
								@Override
								public void onAppExit(FlurryAdBanner banner) {
								}

								@Override
								public void onClicked(FlurryAdBanner banner) {
								}

								@Override
								public void onCloseFullscreen(
										FlurryAdBanner banner) {
								}

								@Override
								public void onError(FlurryAdBanner banner,
										FlurryAdErrorType errorType,
										int errorCode) {
									// Same two-step fallback as the Facebook listener.
									if (primaryFailed == false) {
										primaryFailed = true;
										releaseAds();
										loadBanner(adContainer);
									} else {
										// next fallback
										if (fallbackFailed == false) {
											fallbackFailed = true;
											releaseAds();
											loadBanner(adContainer);
										}
									}
								}

								@Override
								public void onFetched(FlurryAdBanner banner) {
								}

								@Override
								public void onRendered(FlurryAdBanner banner) {
									adContainer.setVisibility(View.VISIBLE);
								}

								@Override
								public void onShowFullscreen(
										FlurryAdBanner banner) {
								}

								@Override
								public void onVideoCompleted(
										FlurryAdBanner banner) {
								}
							});
				}
			} catch (Exception ex) {
				ErrorLogger.log(ex);
			}
			// The Flurry branch returns straight away. The container is shown once the banner renders.
			return;
		} else if (decision.adType.equals("AdmobAd")) {
			String adId = "";
			if (decision.useUserAd)
				adId = appContext.adConfig.UserAdmobIdBanner;
			else
				adId = appContext.adConfig.VendorAdmobIdBanner;

			if (TextUtils.isEmpty(adId))
				return;

			try {
				// reuse view if possible
				if (adMobView == null
						|| adContainer.getChildCount() == 0) {
					adContainer.removeAllViews();
					adContainer.setVisibility(View.GONE);
					// Screen size codes 4 and 3 get SMART_BANNER, which sizes to the screen width;
					// every other value gets the fixed BANNER size.
					if (this.appContext.screenSize == 4) {
						adMobView = new AdView(activity);
						adMobView.setAdUnitId(adId);
						adMobView.setAdSize(AdSize.SMART_BANNER);
					} else if (this.appContext.screenSize == 3) {
						adMobView = new AdView(activity);
						adMobView.setAdUnitId(adId);
						adMobView.setAdSize(AdSize.SMART_BANNER);
					} else {
						adMobView = new AdView(activity);
						adMobView.setAdUnitId(adId);
						adMobView.setAdSize(AdSize.BANNER);
					}
					adMobView.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							adContainer.setVisibility(View.VISIBLE);
							super.onAdLoaded();
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
							// Same two-step fallback as the other networks, run after the base
							// class handler.
							if (primaryFailed == false) {
								primaryFailed = true;
								releaseAds();
								loadBanner(adContainer);
							} else {
								// next fallback
								if (fallbackFailed == false) {
									fallbackFailed = true;
									releaseAds();
									loadBanner(adContainer);
								}
							}
						}
					});

					// HACK for Google Ads on 4.1.1
					try {
						// Only the exact 4.1.1 release on API 16 is switched to software
						// rendering. If this check throws, the call returns before the view is
						// added or loaded.
						if (Build.VERSION.SDK_INT == 16
								&& Build.VERSION.RELEASE.equals("4.1.1")) {
							adMobView.setLayerType(View.LAYER_TYPE_SOFTWARE,
									null);
						}
					} catch (Exception e) {
						ErrorLogger.log(e);
						return;
					}

					// add view to container
					adContainer.addView(adMobView);

					// load Ads
					final ConsentStatus consetStatus = ConsentInformation.getInstance(
							this.appContext).getConsentStatus();
					// A NON_PERSONALIZED consent status adds the npa extra set to 1 for the AdMob
					// adapter, which requests non-personalized ads. Any other status, including
					// unknown, sends a plain request.
					if (consetStatus == ConsentStatus.NON_PERSONALIZED) {
						Bundle extras = new Bundle();
						extras.putString("npa", "1");
						AdRequest adRequest = new AdRequest.Builder()
								.addNetworkExtrasBundle(AdMobAdapter.class,
										extras).build();
						adMobView.loadAd(adRequest);
					} else {
						AdRequest adRequest = new AdRequest.Builder().build();
						adMobView.loadAd(adRequest);
					}
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		} else {
			// vendor image banner
			String imageUri = appContext.adConfig.VendorWellaRenAdBannerUri;
			final String clickUri = appContext.adConfig.VendorWellaRenAdClickUri;
			if (TextUtils.isEmpty(imageUri))
				return;

			if (imageAdView == null
					|| adContainer.getChildCount() == 0) {
				adContainer.removeAllViews();
				adContainer.setVisibility(View.GONE);
				GenericDraweeHierarchyBuilder builder =
					      new GenericDraweeHierarchyBuilder(activity.getResources());
				// no fade-in
				builder.setFadeDuration(0);
				GenericDraweeHierarchy hierarchy = builder
					        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
					        .build();
				imageAdView = new SimpleDraweeView(activity,
						hierarchy);
				// The container stays hidden until the image arrives, so the view loads by its own
				// visibility rather than its parent's.
				imageAdView.setLegacyVisibilityHandlingEnabled(true);
				// The image is sized to the full screen width and 50 dp high, converted to pixels
				// for the current density.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						appContext.screenWidth,
						DisplayUtils.dpToPx(activity,
								50.0F));
				imageAdView.setLayoutParams(layoutParams);
				adContainer.addView(imageAdView);

				BaseControllerListener listener = new BaseControllerListener() {
					@Override
					public void onFinalImageSet(String id, Object imageInfo, Animatable ani) {
						ImageInfo info = (ImageInfo) imageInfo;
				        if (info != null) {
				          QualityInfo qualityInfo = info.getQualityInfo();
				          FLog.d("Final image received! Size %d x %d",
            		               "Quality level %d, good enough: %s, full quality: %s",
				                info.getWidth(),
            		           info.getHeight(),
				            qualityInfo.getQuality(),
				            qualityInfo.isOfGoodEnoughQuality(),
				            qualityInfo.isOfFullQuality());
				          // The container is shown only once a final image arrives. It fades from
				          // transparent to opaque over 500 ms while its translation moves to its
				          // own height.
				          adContainer.setVisibility(View.VISIBLE);
				          adContainer.setAlpha(0);
				          adContainer.animate().translationY(adContainer.getHeight()).alpha(1)
				          .setDuration(500);
				        }
				      }

					@Override
					public void onFailure(String id, Throwable throwable) {
						// A failed image load is only logged. This is the last fallback, so no
						// reload follows and the container stays hidden.
						FLog.e(getClass(), throwable, "Error loading %s", id);
					}

					@Override
					public void onIntermediateImageSet(String id, Object info) {
					}
				};
				AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
				controllerBuilder.setControllerListener(listener);
				controllerBuilder.setAutoPlayAnimations(true);
				AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) controllerBuilder)
						.setUri(Uri.parse(imageUri))
						.build();
				imageAdView.setController(controller); 
				imageAdView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the click URI in any app that handles ACTION_VIEW; a failure such
						// as no matching app is logged instead of thrown.
						try {
							Intent launchBrowser = new Intent(
									Intent.ACTION_VIEW);
							launchBrowser.setData(Uri.parse(clickUri));
							activity.startActivity(launchBrowser);
						} catch (Exception ex) {
							ErrorLogger.log(ex);
						}
					}
				});
			}
		}
	}

	/**
	 * Ends the Flurry session begun in loadBanner and destroys the banner but keeps the reference.
	 * releaseAds also destroys it, but it does not end the session.
	 */
	public final void destroyFlurryBanner() {
		// flurry
		if (flurryAdBanner != null) {
			FlurryAgent.onEndSession(appContext);
			flurryAdBanner.destroy();
		}
	}

	/**
	 * Passes the activity's resume to the AdMob view, and pauseAdMob below does the same for
	 * pause. Both do nothing when no AdMob banner is held.
	 */
	public final void resumeAdMob() {
		if (adMobView != null) {
			adMobView.resume();
		}
	}

	public final void pauseAdMob() {
		if (adMobView != null) {
			adMobView.pause();
		}
	}

	/**
	 * Empties the last container and tears down every banner object held, dropping each reference
	 * so that the next loadBanner builds fresh views. The failure listeners call it before each
	 * reload.
	 */
	public final void releaseAds() {
		// release view
		if (adContainer != null) {
			adContainer.removeAllViews();
		}

		// facebook
		if (facebookAdView != null) {
			// The Facebook view's internal fields are released and set to null one by one before
			// the reference itself is dropped.
			com.facebook.ads.AdView adView = facebookAdView;
			if (adView.a != null) {
				adView.a.a(true);
				adView.a = null;
			}
			if (adView.d_3 != null
					&& com.facebook.ads.internal.m.a_2.b(adView.getContext())) {
				adView.d_3.a();
				adView.c_3.getOverlay().remove(adView.d_3);
			}
			adView.removeAllViews();
			adView.c_3 = null;
			adView.b = null;
			facebookAdView = null;
		}

		// flurry
		if (flurryAdBanner != null) {
			flurryAdBanner.destroy();
			flurryAdBanner = null;
		}

		// admob
		if (adMobView != null) {
			adMobView.destroy();
			adMobView = null;
		}

		// The image view is only dereferenced, because it was already removed along with the
		// container's other children at the top of this method.
		if (imageAdView != null) {
			imageAdView = null;
		}
	}
}
