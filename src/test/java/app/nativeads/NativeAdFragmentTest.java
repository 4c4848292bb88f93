/*
 * Drives the native-ad slot fragment inside a Robolectric activity, serving the house-ad JSON list
 * from a local MockWebServer. Each test fills adsJson, and optionally adsStatus, before host()
 * attaches the fragment, because the dispatcher reads those fields on every request. host() then
 * pumps the main looper until a chosen view reaches a chosen visibility. After that the tests
 * check which ad got bound, where its card click leads, how a banner view is placed, and that a
 * failed list hides the slot.
 */
package app.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.squareup.picasso.PicassoProvider;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sweet.selfie.filters.snap.R;

@RunWith(RobolectricTestRunner.class)
public class NativeAdFragmentTest {
    /**
     * ad() and host() build their URLs from this server, and tearDown shuts it down after each
     * test.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Body returned for /ads.json; because the dispatcher reads it per request, a test can change
     * it or adsStatus between two host() calls, as the last test does with adsStatus.
     */
    private String adsJson;
    private int adsStatus = 200;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the list path is served; the icon and cover requests get 404, while the
                // text fields still bind.
                if (request.getPath().equals("/ads.json")) {
                    return new MockResponse().setResponseCode(adsStatus).setBody(adsJson);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds one arrayAds entry whose description is "About " plus the name, which the tests read
     * back from ad_body; values are pasted in raw, so they must not contain quotes.
     */
    private String ad(String pkg, String name, String link) {
        return "{\"packageName\":\"" + pkg + "\",\"link\":\"" + link + "\",\"appName\":\"" + name
                + "\",\"description\":\"About " + name + "\",\"actionText\":\"Install\","
                + "\"iconLink\":\"" + server.url("/icon.png") + "\",\"coverLink\":\"" + server.url("/cover.png") + "\"}";
    }

    /** Hosts the slot the way a screen would and waits until the house-ad list has been handled. */
    private NativeAdFragment host(int stateId, int state) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NativeAdFragment fragment = new NativeAdFragment();
        Bundle args = new Bundle();
        args.putString("adsLink", server.url("/ads.json").toString());
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The network stand-ins deliver nothing, so the slot falls back to the house-ad list, whose
        // answer reaches the main looper from Retrofit's own thread.
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, sleeping 10 ms and then running queued main-looper work each
        // round; past the deadline it returns anyway and the test's own asserts report the
        // failure.
        while (fragment.getView().findViewById(stateId).getVisibility() != state && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return fragment;
    }

    @Test
    public void bindsTheFirstOtherAppsAdAndItsCardOpensTheStorePage() throws Exception {
        // The first entry promotes this app itself, so the second one is shown.
        adsJson = "{\"arrayAds\":[" + ad("sweet.selfie.filters.snap", "Self", server.url("/self").toString())
                + "," + ad("com.example.other", "Other", server.url("/other").toString()) + "]}";
        // bannerAds turning GONE is the signal that the list was handled and a house ad took the
        // slot.
        NativeAdFragment fragment = host(R.id.bannerAds, View.GONE);
        View root = fragment.getView();

        assertEquals(View.VISIBLE, root.findViewById(R.id.fmlNativeAds).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.bannerAds).getVisibility());
        assertEquals("Other", ((TextView) root.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("About Other", ((TextView) root.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) root.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.imvCover).getVisibility());

        // The click goes to the whole card (rootView), not only the call-to-action button.
        root.findViewById(R.id.rootView).performClick();

        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // An ad with a package name opens a market details URI built from that package instead of
        // its link.
        assertEquals(Uri.parse("market://details?id=com.example.other"), started.getData());
    }

    @Test
    public void aBannerBoundAgainStaysOnceInTheBannerArea() throws Exception {
        adsJson = "{\"arrayAds\":[" + ad("com.example.other", "Other", server.url("/other").toString()) + "]}";
        NativeAdFragment fragment = host(R.id.bannerAds, View.GONE);
        IronSourceBannerLayout banner = new IronSourceBannerLayout(fragment.getActivity());
        // bindAd runs twice with the same banner: the second bind must leave it with one parent
        // and the container with one child.
        AdViewBinder binder = new AdViewBinder(fragment);

        binder.bindAd(banner);
        binder.bindAd(banner);

        assertEquals(fragment.bannerContainer, banner.getParent());
        assertEquals(1, fragment.bannerContainer.getChildCount());
        assertEquals(View.VISIBLE, fragment.bannerContainer.getVisibility());
    }

    @Test
    public void anAdWithoutPackageOpensItsLinkAndAFailedListHidesTheSlot() throws Exception {
        // With an empty packageName the click falls back to the ad's own link.
        adsJson = "{\"arrayAds\":[" + ad("", "Site", server.url("/site").toString()) + "]}";
        NativeAdFragment fragment = host(R.id.bannerAds, View.GONE);

        fragment.getView().findViewById(R.id.onClickItem).performClick();

        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Uri.parse(server.url("/site").toString()), started.getData());

        // The next list request is answered with 500, so the new fragment is awaited on
        // fmlNativeAds turning GONE instead of on bannerAds.
        adsStatus = 500;
        NativeAdFragment failed = host(R.id.fmlNativeAds, View.GONE);
        assertEquals(View.GONE, failed.getView().findViewById(R.id.fmlNativeAds).getVisibility());
        // Nothing is clicked, and the failed slot starts no activity on its own.
        assertNull(shadowOf(failed.getActivity()).getNextStartedActivity());
    }
}
