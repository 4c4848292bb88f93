/*
 * Fragment that shows one ad slot, filled either from ad networks or from the app's own ad feed.
 * onCreate reads the layout and behavior options from the arguments. onCreateView inflates the
 * layout, stores the view fields that AdViewBinder and showAd write into, and starts loading.
 * Network ads go through AdHelper, with an AdWaterfallListener when AdConfig lists networks. Own
 * ads are fetched by loadAds from adsLink and rendered by showAd, whose click listeners call
 * openStoreForPackage or openLink.
 */
package app.nativeads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.photo.frame.model.Ads;
import com.photo.frame.model.AdsResponse;
import com.photo.frame.network.Download;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sweet.selfie.filters.snap.R;

import ads.AdHelper;

import w1.AdConfig;
import w1.AdWaterfallListener;

import z1.StringUtils;

public class NativeAdFragment extends Fragment {
    /**
     * layoutId and nativeLayout are layout resources, replaced by defaults in onCreate when not
     * positive; layoutBg is a card color, and 0 leaves the layout's own background.
     */
    public int layoutId, nativeLayout, layoutBg;
    public FragmentActivity activity;
    public FrameLayout bannerContainer;
    public ImageView coverImage;
    public MediaView mediaView;
    public NativeAdView nativeAdView;
    public CardView cardView;
    /**
     * Corner radius in dp, converted to pixels in onCreateView and applied only when positive; it
     * must be set before the view is created.
     */
    public int cornerRadius = 0;
    /**
     * When true, onCreateView skips the ad networks and loads the own ad feed directly.
     */
    public boolean preloaded = false;

    public String adsLink;
    public boolean showAction;
    public View nativeAdsView;
    public com.facebook.ads.MediaView fbMediaView;

    /**
     * Gates AdViewBinder.reloadAds; it defaults to true and can be overridden by the argument.
     */
    public boolean showMyAd = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle h = getArguments();
        if (h != null) {
            layoutId = h.getInt("layoutId", 0);
            nativeLayout = h.getInt("nativeLayout", 0);
            // A missing key reads as 0, so absent or non-positive ids both fall back to the
            // bundled layouts.
            if (layoutId <= 0) layoutId = R.layout.layout_native_ads;
            if (nativeLayout <= 0) nativeLayout = R.layout.layout_inner_native_default;
            layoutBg = h.getInt("layoutBg", 0);
            adsLink = h.getString("adsLink");
            showAction = h.getBoolean("showAction", false);
            showMyAd = h.getBoolean("showMyAd", true);
        } else {
            // Without arguments, layoutBg stays 0, adsLink stays null and showMyAd stays true.
            layoutId = R.layout.layout_native_ads;
            nativeLayout = R.layout.layout_inner_native_default;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId, container, false);
        nativeAdsView = root.findViewById(R.id.fmlNativeAds);
        bannerContainer = root.findViewById(R.id.bannerAds);
        cardView = root.findViewById(R.id.rootView);

        nativeAdView = root.findViewById(R.id.tnaRoot);
        mediaView = root.findViewById(R.id.ad_media);
        coverImage = root.findViewById(R.id.imvCover);
        fbMediaView = root.findViewById(R.id.native_ad_media);

        // The color is applied only when it is non-zero, so a 0 argument keeps the layout's own
        // background.
        if (layoutBg != 0) {
            cardView.setCardBackgroundColor(layoutBg);
        }
        if (cornerRadius > 0) {
            int densityDpi = root.getContext().getResources().getDisplayMetrics().densityDpi;
            // Converts dp to pixels: cornerRadius 8 at 480 dpi gives 8 * 480 / 160 = 24 px.
            cardView.setRadius(cornerRadius * ((float) densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        }
        if (fbMediaView != null) {
            // The Facebook media view starts hidden; only the Facebook branch of AdViewBinder
            // shows it.
            fbMediaView.setVisibility(View.GONE);
        }

        if (preloaded) {
            loadAds();
        } else {
            AdViewBinder binder = new AdViewBinder(this);
            List<String> adNetworks = AdConfig.getInstance().adNetworks;
            // The first configured network is tried first, and the listener gets the full list to
            // continue the waterfall. An empty or missing list loads the "am" network with the
            // binder as the direct callback.
            if (adNetworks != null && adNetworks.size() > 0) {
                // Try the configured networks in order, starting with the first one.
                AdHelper.loadAd(activity, adNetworks.get(0), bannerContainer, nativeLayout, showAction,
                        new AdWaterfallListener(binder, adNetworks, activity, bannerContainer, nativeLayout, showAction));
            } else {
                AdHelper.loadAd(activity, "am", bannerContainer, nativeLayout, showAction, binder);
            }
        }
        root.findViewById(R.id.rlt_ads_mediaview);
        return root;
    }

    /**
     * Opens Google Play Store for the specified app package.
     *
     * @param packageName The package name of the app to be opened in the Play Store.
     */
    public final void openStoreForPackage(String packageName) {
        // The market: scheme targets the store app; if no app handles it, the same page is opened
        // as a web URL.
        Uri playStoreUri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, playStoreUri);

        try {
            safedkStartActivity(this, intent);
        } catch (ActivityNotFoundException e) {
            // If Play Store app is not available, open the web browser for the link.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            // If this second launch also finds no handler, ActivityNotFoundException reaches the
            // caller.
            safedkStartActivity(this, intent);
        }
    }


    public final void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Uri.parse throws NullPointerException on a null link, which is caught together with
            // the no-handler case.
            intent.setData(Uri.parse(link));
            safedkStartActivity(this, intent);
        } catch (NullPointerException | ActivityNotFoundException e) {
            // A missing link, or one that no installed app opens, leaves the tap without effect.
        }
    }

    public void loadAds() {
        // Without a feed URL there is no own ad, so the native area is hidden.
        if (adsLink == null || StringUtils.isEmpty(adsLink)) {
            nativeAdsView.setVisibility(View.GONE);
            return;
        }
        // The callbacks run after the download ends, and they touch the views, so they rely on the
        // fragment's views still existing then.
        Download.downAdsFile(new Callback<AdsResponse>() {
            @Override
            public void onResponse(@NonNull Call<AdsResponse> call, @NonNull Response<AdsResponse> response) {
                AdsResponse res = response.body();
                if (res != null) {
                    ArrayList<Ads> arrayAds = res.getArrayAds();
                    // A null or empty list leaves the views as they are, while a null body hides
                    // the native area.
                    if (arrayAds == null) return;
                    String selfName = activity.getPackageName();
                    if (arrayAds.size() == 1) {
                        showAd(arrayAds.get(0));
                    } else if (arrayAds.size() >= 2) {
                        Objects.requireNonNull(NativeAdFragment.this);
                        // Skip the first ad when it promotes this app itself.
                        if (selfName.equalsIgnoreCase(arrayAds.get(0).getPackageName())) {
                            showAd(arrayAds.get(1));
                        } else {
                            showAd(arrayAds.get(0));
                        }
                    }
                } else {
                    nativeAdsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AdsResponse> call, @NonNull Throwable t) {
                nativeAdsView.setVisibility(View.GONE);
            }
        }, adsLink);
    }

    /**
     * Switches the slot to the own-ad card and fills it from the Ads record. The icon and cover
     * images load asynchronously through Picasso. The card, the optional onClickItem and the
     * call-to-action all follow the same store-or-link rule.
     */
    public void showAd(final Ads ad) {
        bannerContainer.setVisibility(View.GONE);
        nativeAdsView.setVisibility(View.VISIBLE);
        ImageView ad_app_icon = cardView.findViewById(R.id.ad_app_icon);
        TextView ad_headline = cardView.findViewById(R.id.ad_headline);
        TextView ad_body = cardView.findViewById(R.id.ad_body);
        final Button ad_call_to_action = cardView.findViewById(R.id.ad_call_to_action);
        View onClickItem = cardView.findViewById(R.id.onClickItem);
        mediaView.setVisibility(View.GONE);
        TextView ad_sponsor = cardView.findViewById(R.id.ad_sponsor);
        LinearLayout advertiserView = cardView.findViewById(R.id.advertiserView);
        View updateBtn = cardView.findViewById(R.id.rlt_ads_label);
        // This label is shown for the app's own ads and hidden again by the Facebook branch of
        // AdViewBinder.
        if (updateBtn != null) updateBtn.setVisibility(View.VISIBLE);

        Picasso.get().load(ad.getIconLink()).into(ad_app_icon, null);
        Picasso.get().load(ad.getCoverLink()).into(coverImage, null);
        ad_headline.setText(ad.getAppName());
        ad_body.setText(ad.getDescription());
        coverImage.setVisibility(View.VISIBLE);
        ad_sponsor.setVisibility(View.VISIBLE);
        // The advertiser row is hidden because the own-ad record fills only the headline, body,
        // icon, cover and action text.
        advertiserView.setVisibility(View.GONE);

        // The card listener covers taps outside the more specific onClickItem and call-to-action
        // views.
        cardView.setOnClickListener(new AdCardClickListener(this, ad));
        if (onClickItem != null) {
            onClickItem.setOnClickListener(new AdActionClickListener(this, ad));
        }
        if (ad_call_to_action != null) {
            ad_call_to_action.setText(ad.getActionText());
            ad_call_to_action.setOnClickListener(v -> {
                if (ad.getPackageName() != null && !ad.getPackageName().isEmpty()) {
                    openStoreForPackage(ad.getPackageName());
                } else {
                    openLink(ad.getLink());
                }
            });
        }
    }

    // Starts an activity through SafeDK's logging wrapper.
    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        // The call is logged before the null check, so a null intent is logged but starts nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
