/*
 * Checks FilterPresetFactory.createPresetFilter by preset id: whether a preset comes back as a
 * single filter or a FilterGroup, the order of the filters in a chain, and the uniform, colour,
 * opacity and flag values they carry. create builds a preset with the application context, and
 * classes lists the concrete classes in a group's chain so order can be compared in one assert.
 * The last tests check group-wide behaviour: intensity set on a group reaching every member, and a
 * MultiGridFilter taking its grid size and cell filters.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belrorix.filter.decorator.di.support.ColorBurnFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.media.ColorBlendFilter;
import fade.FadeFilter;
import filtercore.BlurFilter;
import filtercore.FilterGroup;
import filtercore.RenderFilter;
import filters.MultiGridFilter;
import highlight.HighlightTintFilter;
import lookup.LookupFilter;
import saturation.SaturationFilter;
import sharpen.SharpenFilter;
import temperature.TemperatureFilter;
import tint.TintFilter;
import vignette.VignetteFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterPresetFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private RenderFilter create(int id) {
        return FilterPresetFactory.createPresetFilter(context, id);
    }

    /**
     * Casts to FilterGroup, so passing a single-filter preset fails with a ClassCastException.
     */
    private static List<Class<?>> classes(RenderFilter filter) {
        List<Class<?>> result = new ArrayList<>();
        for (RenderFilter f : ((FilterGroup) filter).filters) {
            result.add(f.getClass());
        }
        return result;
    }

    @Test
    public void singleFilterIsReturnedBareAndUnknownIdPassesThrough() {
        // A preset made of one filter is returned as that filter itself, not wrapped in a group.
        assertSame(FadeFilter.class, create(16).getClass());
        // Id 0 and an unknown id both give a plain RenderFilter that leaves the picture unchanged.
        assertSame(RenderFilter.class, create(0).getClass());
        assertSame(RenderFilter.class, create(999).getClass());
    }

    @Test
    public void classicChainKeepsOrderAndArguments() {
        RenderFilter filter = create(6);
        // List equality checks both the classes and their order in the chain.
        assertEquals(List.of(VignetteFilter.class, BlurFilter.class, SaturationFilter.class,
                TemperatureFilter.class, HighlightTintFilter.class, SharpenFilter.class), classes(filter));
        List<RenderFilter> chain = ((FilterGroup) filter).filters;
        assertArrayEquals(new float[] {0.6f}, chain.get(0).uniforms.get("strength"), 0f);
        assertArrayEquals(new float[] {10f}, chain.get(1).uniforms.get("radius"), 0f);
        assertArrayEquals(new float[] {1.6f}, chain.get(2).uniforms.get("saturation"), 1e-6f);
        assertArrayEquals(new float[] {0.2f}, chain.get(3).uniforms.get("temperature"), 1e-6f);
        // The expected value is made with the same RenderFilter.rgba helper, so this checks that
        // the packed colour reaches the uniform rather than how it is converted.
        assertArrayEquals(RenderFilter.rgba(0xff86a1ad), chain.get(4).uniforms.get("highlightColor"), 0f);
        assertArrayEquals(new float[] {-0.1f}, chain.get(5).uniforms.get("sharpness"), 1e-6f);
    }

    @Test
    public void floatSaturationIsAFactor() {
        List<RenderFilter> chain = ((FilterGroup) create(23)).filters;
        // The saturation of preset 23 is stored as a factor, 1.7, in the third filter of the
        // chain.
        assertArrayEquals(new float[] {1.7f}, chain.get(2).uniforms.get("saturation"), 1e-6f);
    }

    @Test
    public void lookupPresetsLoadTheirTable() {
        List<RenderFilter> chain = ((FilterGroup) create(201)).filters;
        assertEquals(2, chain.size());
        LookupFilter lookup = (LookupFilter) chain.get(1);
        // The lookup filter in second place must have its lookup texture loaded.
        assertNotNull(lookup.textures.get("lookupTexture"));
        for (int id : new int[] {221, 407, 901, 2201}) {
            // These lookup presets are returned as a bare LookupFilter, not as a group.
            assertNotNull(((LookupFilter) create(id)).textures.get("lookupTexture"));
        }
    }

    @Test
    public void twoColourTintFollowsTheDirection() {
        List<RenderFilter> horizontal = ((FilterGroup) create(138)).filters;
        // The two-colour tint is the last filter of the chain.
        TintFilter tint = (TintFilter) horizontal.get(horizontal.size() - 1);
        assertArrayEquals(RenderFilter.rgba(0xff68769a), tint.uniforms.get("color"), 0f);
        assertArrayEquals(RenderFilter.rgba(0xff9861ac), tint.uniforms.get("color2"), 0f);
        // Preset 138 has vertical 0 (horizontal) and preset 139 has vertical 1.
        assertArrayEquals(new float[] {0f}, tint.uniforms.get("vertical"), 0f);
        List<RenderFilter> vertical = ((FilterGroup) create(139)).filters;
        assertArrayEquals(new float[] {1f}, vertical.get(vertical.size() - 1).uniforms.get("vertical"), 0f);
    }

    @Test
    public void colourFiltersCarryColourAndOpacity() {
        List<RenderFilter> chain = ((FilterGroup) create(362)).filters;
        // The declared type is OpacityColorFilter, while the concrete class is OpacityTintFilter.
        OpacityColorFilter tint = (OpacityColorFilter) chain.get(1);
        assertSame(OpacityTintFilter.class, tint.getClass());
        assertEquals(0.08f, tint.opacity, 0f);
        // Colour channels are divided by 255 into 0..1, with alpha 1.
        assertArrayEquals(new float[] {98 / 255f, 134 / 255f, 252 / 255f, 1f}, tint.color, 1e-6f);
        assertArrayEquals(new float[] {1.2f}, chain.get(3).uniforms.get("contrast"), 1e-6f);
        assertArrayEquals(new float[] {0.95f}, chain.get(3).uniforms.get("amount"), 1e-6f);
        ColorBlendFilter blend = (ColorBlendFilter) chain.get(4);
        assertEquals(0.03f, blend.opacity, 0f);
        assertArrayEquals(new float[] {4 / 255f, 1f, 152 / 255f, 1f}, blend.color, 1e-6f);
        List<RenderFilter> burnChain = ((FilterGroup) create(64)).filters;
        // Preset 64 puts a ColorBurnFilter fourth in its chain.
        assertTrue(burnChain.get(3) instanceof ColorBurnFilter);
    }

    @Test
    public void preserveAlphaReachesGroupsAndSingleFilters() {
        RenderFilter glow = create(1000);
        assertTrue(glow.preserveAlpha);
        // preserveAlpha on a group is also set on its members.
        assertTrue(((FilterGroup) glow).filters.get(0).preserveAlpha);
        RenderFilter blur = create(3002);
        assertSame(BlurFilter.class, blur.getClass());
        assertTrue(blur.preserveAlpha);
        // Preset 3002 is a bare blur with radius 50 that keeps alpha.
        assertArrayEquals(new float[] {50f}, blur.uniforms.get("radius"), 0f);
    }

    @Test
    public void groupIntensityAndGridReachTheirFilters() {
        FilterGroup group = (FilterGroup) create(220);
        // Setting intensity on the group turns on alpha and sets alpha to 0.3 on every member.
        group.setIntensity(0.3f);
        for (RenderFilter filter : group.filters) {
            assertTrue(filter.alphaEnabled);
            assertEquals(0.3f, filter.alpha, 0f);
        }
        MultiGridFilter grid = new MultiGridFilter();
        ArrayList<RenderFilter> cells = new ArrayList<>(List.of(create(16), create(19)));
        grid.setFilters(2, 1, cells);
        // The grid uniform holds columns then rows, in the order passed to setFilters.
        assertArrayEquals(new float[] {2f, 1f}, grid.uniforms.get("grid"), 0f);
        // The list comparison is by content, so it holds whether the filter keeps the list or a
        // copy.
        assertEquals(cells, grid.filters);
    }
}
