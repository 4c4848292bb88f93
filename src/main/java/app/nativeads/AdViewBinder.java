/*
 * Puts an ad object from a network loader into a NativeAdFragment's views, choosing the branch by
 * the object's runtime type. Google AdView, IronSource banners, AppLovin MaxAdView and
 * MaxNativeAdView go into bannerContainer and hide nativeAdsView. Google and Facebook native ads
 * are bound field by field into the card layout and show nativeAdsView instead. Every branch reads
 * the fragment's view fields, so bindAd needs onCreateView to have run first. reloadAds falls back
 * to the fragment's own ad feed.
 */
package app.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.Objects;

import sweet.selfie.filters.snap.R;

import w1.AdDisplay;

public class AdViewBinder implements AdDisplay {
    /**
     * Fragment whose inflated views receive every bound ad; it is set once and not replaced.
     */
    public final NativeAdFragment fragment;

    public AdViewBinder(NativeAdFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Binds the given advertisement object to the UI views within the Fragment.
     * This method handles different types of ad formats (AdView, NativeAd, IronSourceBannerLayout, etc.)
     * and configures the UI elements accordingly.
     *
     * @param adObject The advertisement object to be displayed (e.g., AdView, NativeAd, etc.).
     */
    @Override
    public void bindAd(Object adObject) {
        // A null ad object, or a type matching no branch, leaves all views as they were.
        if (adObject != null) {
            // Identify and handle different types of ad objects.
            if (adObject instanceof AdView) {
                // Handle Google Ads (AdView).
                AdView adView = (AdView) adObject;
                // A view can have only one parent, so a banner reused from an earlier container is
                // detached first; addView would throw IllegalStateException otherwise.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                fragment.bannerContainer.addView(adView);
                // The banner is attached before the request is issued, and each bind sends a fresh
                // default AdRequest.
                adView.loadAd(new AdRequest.Builder().build());
                // The banner area and the native area are exclusive: each branch shows one and
                // hides the other.
                fragment.bannerContainer.setVisibility(View.VISIBLE);
                fragment.nativeAdsView.setVisibility(View.GONE);

            } else if (adObject instanceof NativeAd) {
                // Handle Native Ads (NativeAd).
                NativeAd nativeAdIns = (NativeAd) adObject;
                NativeAdView nativeAdView = fragment.nativeAdView;
                CardView ctv_onclick = fragment.cardView;

                // Google native ads render into the Google MediaView, so the Facebook media view
                // is hidden.
                fragment.mediaView.setVisibility(View.VISIBLE);
                fragment.fbMediaView.setVisibility(View.GONE);
                nativeAdView.setMediaView(fragment.mediaView);

                // Images that the SDK later inserts into the media view are switched to
                // center-crop by the listener.
                fragment.mediaView.setOnHierarchyChangeListener(new CenterCropHierarchyListener());
                // The cover image belongs to the app's own ads shown by showAd, so it is hidden
                // for a network ad.
                fragment.coverImage.setVisibility(View.GONE);

                // The asset views are registered before they are filled so the getters below
                // return them. findViewById returns null for ids missing from the card. The icon,
                // price, stars, store and advertiser views are null-checked later; the headline
                // and body views are not.
                nativeAdView.setHeadlineView(ctv_onclick.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(ctv_onclick.findViewById(R.id.ad_body));
                View ctv = ctv_onclick.findViewById(R.id.ad_call_to_action);
                nativeAdView.setIconView(ctv_onclick.findViewById(R.id.ad_app_icon));
                nativeAdView.setPriceView(ctv_onclick.findViewById(R.id.ad_price));
                nativeAdView.setStarRatingView(ctv_onclick.findViewById(R.id.ad_stars));
                nativeAdView.setStoreView(ctv_onclick.findViewById(R.id.ad_store));
                nativeAdView.setAdvertiserView(ctv_onclick.findViewById(R.id.ad_advertiser));

                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAdIns.getHeadline());
                // INVISIBLE keeps the body's space in the layout, unlike the GONE used for the
                // optional fields below.
                if (nativeAdIns.getBody() == null) {
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAdIns.getBody());
                }

                // With no call-to-action button in the card, the whole NativeAdView is registered
                // as the call-to-action, so a tap anywhere on the ad counts as the action.
                if (ctv != null) {
                    nativeAdView.setCallToActionView(ctv);
                    if (nativeAdIns.getCallToAction() == null) {
                        nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) nativeAdView.getCallToActionView()).setText(nativeAdIns.getCallToAction());
                    }
                } else {
                    nativeAdView.setCallToActionView(nativeAdView);
                }

                // Set icon, price, store, star rating, and advertiser information when available.
                if (nativeAdView.getIconView() != null) {
                    if (nativeAdIns.getIcon() == null) {
                        nativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAdIns.getIcon().getDrawable());
                        nativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }
                }

                if (nativeAdView.getPriceView() != null) {
                    if (nativeAdIns.getPrice() == null) {
                        nativeAdView.getPriceView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getPriceView()).setText(nativeAdIns.getPrice());
                    }
                }

                if (nativeAdView.getStoreView() != null) {
                    if (nativeAdIns.getStore() == null) {
                        nativeAdView.getStoreView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getStoreView()).setText(nativeAdIns.getStore());
                    }
                }

                if (nativeAdView.getStarRatingView() != null) {
                    if (nativeAdIns.getStarRating() == null) {
                        nativeAdView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAdIns.getStarRating().floatValue());
                        nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                }

                if (nativeAdView.getAdvertiserView() != null) {
                    if (nativeAdIns.getAdvertiser() == null) {
                        nativeAdView.getAdvertiserView().setVisibility(View.GONE);
                    } else {
                        ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAdIns.getAdvertiser());
                        nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                }

                // Set the ad object (NativeAd) to the NativeAdView for proper rendering.
                try {
                    // setNativeAd runs only after every asset view is registered and filled. An
                    // exception it throws is discarded, so the visibility switch below still
                    // happens.
                    nativeAdView.setNativeAd(nativeAdIns);
                } catch (Exception e) {
                    // Ignored.
                }
                fragment.bannerContainer.setVisibility(View.GONE);
                fragment.nativeAdsView.setVisibility(View.VISIBLE);

            } else if (adObject instanceof com.facebook.ads.NativeAd) {
                // Handle Facebook Ads (FBNativeAd).
                fragment.bannerContainer.setVisibility(View.GONE);
                // The visibility switch happens before the layout check below. A card without a
                // NativeAdLayout therefore shows an empty native area.
                fragment.fbMediaView.setVisibility(View.VISIBLE);
                fragment.nativeAdsView.setVisibility(View.VISIBLE);
                Objects.requireNonNull(fragment);
                com.facebook.ads.NativeAd fbNativeAd = (com.facebook.ads.NativeAd) adObject;
                // Binding needs the card to contain a NativeAdLayout; without one only the
                // visibility changes above take effect.
                NativeAdLayout adView = fragment.cardView.findViewById(R.id.native_ad_container);
                if (adView != null) {
                    LinearLayout adChoicesContainer = fragment.cardView.findViewById(R.id.ad_choices_container);
                    // A new options view is built for each ad, and the container is cleared first,
                    // so repeated binds do not stack options views.
                    AdOptionsView adOptionsView = new AdOptionsView(fragment.activity, fbNativeAd, adView);
                    adChoicesContainer.setVisibility(View.VISIBLE);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    ImageView nativeAdIcon = fragment.cardView.findViewById(R.id.ad_app_icon);
                    TextView nativeAdTitle = fragment.cardView.findViewById(R.id.ad_headline);
                    TextView nativeAdTitle2 = fragment.cardView.findViewById(R.id.ad_advertiser);
                    TextView nativeAdBody = fragment.cardView.findViewById(R.id.ad_body);
                    TextView sponsorLabel = fragment.cardView.findViewById(R.id.ad_sponsor);
                    Button nativeAdCallToAction = fragment.cardView.findViewById(R.id.ad_call_to_action);
                    View star = fragment.cardView.findViewById(R.id.ad_stars);
                    nativeAdIcon.setVisibility(View.VISIBLE);
                    // The label shown with the app's own ads is hidden for network ads; showAd
                    // shows it again.
                    View updateBtn = fragment.cardView.findViewById(R.id.rlt_ads_label);
                    if (updateBtn != null) updateBtn.setVisibility(View.GONE);
                    // The advertiser name fills the headline view and the social context fills the
                    // advertiser view.
                    nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                    nativeAdBody.setText(fbNativeAd.getAdBodyText());
                    nativeAdTitle2.setText(fbNativeAd.getAdSocialContext());
                    sponsorLabel.setText(fbNativeAd.getSponsoredTranslation());

                    // Only these views, plus the call-to-action when present, trigger the ad's
                    // click handling.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(fragment.fbMediaView);
                    clickableViews.add(nativeAdIcon);

                    if (nativeAdCallToAction != null) {
                        // Without a call to action the button stays in the layout but is
                        // invisible; its text is still set.
                        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
                        clickableViews.add(nativeAdCallToAction);
                    }

                    fragment.coverImage.setVisibility(View.GONE);
                    fragment.mediaView.setVisibility(View.GONE);
                    sponsorLabel.setVisibility(View.VISIBLE);
                    // The star view is hidden for this format; the id must exist in the card,
                    // since the result is not null-checked.
                    star.setVisibility(View.GONE);

                    // Registers nativeAdsView as the ad's container with fbMediaView and the icon,
                    // so the SDK handles taps on the listed views.
                    fbNativeAd.registerViewForInteraction(fragment.nativeAdsView, fragment.fbMediaView, nativeAdIcon, clickableViews);
                }

            } else if (adObject instanceof IronSourceBannerLayout) {
                // Handle IronSource Ads (IronSourceBannerLayout).
                fragment.bannerContainer.setVisibility(View.VISIBLE);
                fragment.nativeAdsView.setVisibility(View.GONE);
                IronSourceBannerLayout banner = (IronSourceBannerLayout) adObject;
                // Same detach-before-add rule as for the Google banner.
                if (banner.getParent() != null) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
                fragment.bannerContainer.addView(banner);
                // The banner is loaded only after it is attached to the container.
                IronSource.loadBanner(banner);

            } else if (adObject instanceof MaxNativeAdView) {
                // Handle AppLovin Native Ads (MaxNativeAdView).
                fragment.bannerContainer.setVisibility(View.VISIBLE);
                fragment.nativeAdsView.setVisibility(View.GONE);
                MaxNativeAdView nativeAdView = (MaxNativeAdView) adObject;
                Objects.requireNonNull(fragment);
                // The container is cleared first, so only this native view remains in it.
                fragment.bannerContainer.removeAllViews();
                fragment.bannerContainer.addView(nativeAdView);
                // These ids are looked up inside the just-added native view's layout, and each
                // must exist there because the results are used without null checks.
                fragment.bannerContainer.findViewById(R.id.media_view_container).setVisibility(View.VISIBLE);
                fragment.bannerContainer.findViewById(R.id.ad_options_view).setVisibility(View.VISIBLE);
                fragment.bannerContainer.findViewById(R.id.advertiserView).setVisibility(View.VISIBLE);
                fragment.bannerContainer.findViewById(R.id.ad_media).setVisibility(View.GONE);
                fragment.bannerContainer.findViewById(R.id.ad_advertiser).setVisibility(View.GONE);
                RatingBar star = fragment.bannerContainer.findViewById(R.id.ad_stars);
                // The rating bar shows a fixed 4.5 stars, whatever the ad is.
                star.setRating(4.5f);

            } else if (adObject instanceof MaxAdView) {
                // Handle AppLovin Banner Ads (MaxAdView).
                MaxAdView maxAdView = (MaxAdView) adObject;
                if (maxAdView.getParent() != null) {
                    ((ViewGroup) maxAdView.getParent()).removeView(maxAdView);
                }
                fragment.bannerContainer.addView(maxAdView);
                // The banner is loaded after it is attached, with the same detach-first rule as
                // the other banners.
                maxAdView.loadAd();
                fragment.bannerContainer.setVisibility(View.VISIBLE);
                fragment.nativeAdsView.setVisibility(View.GONE);
            }
        }
        Objects.requireNonNull(fragment);
    }

    /**
     * Loads the app's own ads when they are enabled.
     */
    @Override
    public void reloadAds() {
        // If the fragment disallows its own ads, reloadAds changes nothing.
        if (fragment.showMyAd) {
            fragment.loadAds();
        }
        Objects.requireNonNull(fragment);
    }
}
