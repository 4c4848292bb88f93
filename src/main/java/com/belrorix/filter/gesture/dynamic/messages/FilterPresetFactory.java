/*
 * Builds a rendering filter for a numeric preset id and returns it as a single RenderFilter. One
 * switch appends new filter objects to a local list in the order they are meant to be combined.
 * Lookup presets either go through LookupFilter.addTo or decode their lookup image with
 * BitmapFactory and call setLookupBitmap directly. After the switch, a list with one entry is
 * returned as that filter, and a longer list is wrapped in a FilterGroup. The class keeps no
 * fields, so every call builds new objects, and the Context is used only by the branches that read
 * resources or pass it to a filter constructor.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import sharpen.SharpenFilter;
import app.media.ColorBlendFilter;
import slots.SlotFilters;
import tint.TintFilter;
import saturation.SaturationFilter;
import beauty.BeautyFilter;
import sketch.SketchFilter;
import posterize.PosterizeFilter;
import grain.FilmGrainFilter;
import clarity.ClarityFilter;
import duotone.DuotoneFilter;
import filtercore.BlurFilter;
import filtercore.FilterGroup;
import filtercore.OverlayFilter;
import filtercore.RadialBlurFilter;
import filtercore.RenderFilter;
import filtercore.SoftFocusFilter;
import lensflare.LensFlareFilter;
import lookup.LookupFilter;
import ambience.AmbienceFilter;
import sweet.selfie.filters.snap.R;
import vignette.VignetteFilter;
import temperature.TemperatureFilter;
import fade.FadeFilter;
import tone.ToneFilter;
import highlight.HighlightTintFilter;

/**
 * Holds only the static factory method below and declares no fields, so there is no instance state
 * to set up or share between calls.
 */
public class FilterPresetFactory {

    /**
     * Returns a new filter for the given id on each call; nothing is cached, so two calls with the
     * same id give two separate objects. The context is dereferenced only in the branches that use
     * it, either through context.getResources() or by passing it to a constructor. A branch such
     * as case 5 or case 16 never touches it. Ids with no matching label fall to the default branch
     * and get a base RenderFilter rather than an exception.
     */
    public static RenderFilter createPresetFilter(Context context, int filterPresetId) {
        // Collects the chosen filters in insertion order, and that same order is handed to
        // FilterGroup further down. Each case only appends, so reordering the add calls inside a
        // case changes the order in which its filters appear in the group.
        ArrayList<RenderFilter> renderFilters = new ArrayList<>();

        // Java does not allow duplicate labels, so each id reaches exactly one branch, and the
        // labels need not appear in numeric order to match. All cases share one block scope, which
        // is why locals declared inside cases carry distinct suffixes such as tintFilter1 or
        // opacityTintFilter4. Reusing a name already declared in another case would not compile.
        switch (filterPresetId) {
            case 201:
                // The saturation filter is already in the list when LookupFilter.addTo receives it. Case 1006
                // and case 39 pass the same amatorka resource to LookupFilter.addTo without this step.
                renderFilters.add(new SaturationFilter(30));
                // addTo is called with the context, a drawable id, a freshly built LookupFilter
                // and the list itself. The branches that decode with BitmapFactory, such as 223,
                // do the same job inline by calling setLookupBitmap and adding the result
                // themselves.
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_amatorka, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Case 1007 calls addTo with the same miss_etikate resource. Case 32 also uses it, but
            // puts a BlurFilter(10) in the list before the lookup step.
            case 202:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_miss_etikate, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Puts SaturationFilter(30) ahead of SlotFilters.Spark. Case 1010 uses Spark on its
            // own and so returns it unwrapped.
            case 203:
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new SlotFilters.Spark(context));
                break;
            // Puts a negative clarity value, -20, ahead of SlotFilters.Bokeh. Case 1011 adds Bokeh
            // alone.
            case 204:
                renderFilters.add(new ClarityFilter(-20));
                renderFilters.add(new SlotFilters.Bokeh(context));
                break;
            // Yields the same single Rainbow filter as case 1012. With one entry, the method
            // returns it directly rather than inside a FilterGroup.
            case 205:
                renderFilters.add(new SlotFilters.Rainbow(context));
                break;
            // BlurFilter(5) comes first here. Case 103 instead uses BlurFilter(10) with
            // ClarityFilter(-20) before the same Mosaic slot, and case 1013 adds Mosaic alone.
            case 206:
                renderFilters.add(new BlurFilter(5));
                renderFilters.add(new SlotFilters.Mosaic(context));
                break;
            // Case 70 and case 1014 add Glitter without the preceding SaturationFilter(40), so
            // each of them returns a bare Glitter filter.
            case 207:
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new SlotFilters.Glitter(context));
                break;
            // Builds the same single Frame filter as case 1015.
            case 208:
                renderFilters.add(new SlotFilters.Frame(context));
                break;
            // Vignette 0.7 followed by BlurFilter(10) forms a prefix shared by case 211, which
            // ends in Sparkle, and case 98, which ends in Dust. Changing that prefix for one
            // preset means editing each case separately.
            case 209:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SlotFilters.Frame(context));
                break;
            // Case 1016 adds Sparkle without the vignette and blur prefix used in case 211.
            case 210:
                renderFilters.add(new SlotFilters.Sparkle(context));
                break;
            case 211:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SlotFilters.Sparkle(context));
                break;
            // Builds the same single Dust filter as case 1017.
            case 212:
                renderFilters.add(new SlotFilters.Dust(context));
                break;
            // Vignette 0.7 then Leaf. Case 1018 adds Leaf alone.
            case 213:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new SlotFilters.Leaf(context));
                break;
            // BeautyFilter is assigned to a FilterGroup variable, so it is itself a group, and
            // here it ends up nested inside the outer FilterGroup after the blur. setPreserveAlpha
            // changes the same object the list then holds.
            case 220:
                renderFilters.add(new BlurFilter(10));
                FilterGroup beautyFilter = new BeautyFilter(context);
                beautyFilter.setPreserveAlpha(true);
                renderFilters.add(beautyFilter);
                break;
            // Cases 221 through 230 each add one lookup through addTo and nothing else. The plus
            // variants in 228 to 230 point at their own resources, not at the base ones.
            case 221:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_love, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 222:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_vintage, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // BitmapFactory.decodeResource decodes on the calling thread and creates a new Bitmap
            // on every call. It returns null if the resource cannot be decoded. setLookupBitmap
            // returns a value the list accepts, which lets the call be chained inside add.
            case 223:
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_love_shine))); // Color look
                // Adding the blur after the lookup puts it second in the group. Case 363 decodes
                // the same love_shine resource but follows it with grain before it and temperature
                // after it.
                renderFilters.add(new BlurFilter(10));
                break;
            case 224:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_vivid, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 225:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_pink, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 226:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_orange, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 227:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_sky, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 228:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_love_plus, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 229:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_pink_plus, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 230:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_love_orange_plus, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Cases 301 through 307 form their own lookup family. 305 and 307 decode their image
            // directly and then append BlurFilter(5), while the rest use addTo alone.
            case 301:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_i_cloudy, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 302:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_i_sunny, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 303:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_i_love, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 304:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_i_soft, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Same two-step shape as cases 307 and 361: a directly decoded lookup followed by
            // BlurFilter(5).
            case 305:
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_i_film))); // Color look
                renderFilters.add(new BlurFilter(5));
                break;
            case 306:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_i_cloudy_plus, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 307:
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_i_fade))); // Color look
                renderFilters.add(new BlurFilter(5));
                break;
            // Cases 351 through 361 use the marry lookup resources. Cases 357 and 358 reuse the
            // exo and you images from 353 and 352, and then add further filters after them.
            case 351:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_marry_me, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 352:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_marry_you, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 353:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_marry_exo, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 354:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_marry_wjsn, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 355:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_marry_bts, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Unlike 305, 307 and 361, the blur here goes into the list before the lookup, so it
            // comes first in the group.
            case 356:
                renderFilters.add(new BlurFilter(5));
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_marry_gd, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Decodes the same marry_exo image that case 353 passes to addTo, then adds a tint at
            // opacity 0.18. Case 409 uses the same tint color and opacity after the food_soft
            // lookup.
            case 357:
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_marry_exo))); // Color look
                // The OpacityTintFilter is held through an OpacityColorFilter reference, and
                // setOpacity is called on that type before the filter is added. The numeric suffix
                // is needed because every case shares one block scope.
                OpacityColorFilter opacityTintFilter4 = new OpacityTintFilter(0xff6286fc);
                opacityTintFilter4.setOpacity(0.18f);
                renderFilters.add(opacityTintFilter4);
                break;
            // Lookup, then saturation 30, then a highlight tint. The highlight color matches the
            // one case 54 uses at the end of its own chain.
            case 358:
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_marry_you))); // Color look
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new HighlightTintFilter(0xff465a7c));
                break;
            case 359:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_marry_twice, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 360:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_marry_btob, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 361:
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_marry_gfrd))); // Color look
                renderFilters.add(new BlurFilter(5));
                break;
            // Chains five steps in this order: the food_soft lookup, a blue tint at opacity 0.08
            // (lower than the 0.18 used by 357 and 409), temperature -20, a configured color
            // matrix, and a ColorBlendFilter at opacity 0.03.
            case 362:
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_food_soft))); // Color look
                OpacityColorFilter opacityTintFilter3 = new OpacityTintFilter(0xff6286fc);
                opacityTintFilter3.setOpacity(0.08f);
                renderFilters.add(opacityTintFilter3);
                renderFilters.add(new TemperatureFilter(-20));
                // The matrix values are applied after construction through setColorMatrix with
                // five arguments, and the filter is added only once they are set.
                ColorMatrixFilter colorMatrixFilter15 = new ColorMatrixFilter();
                colorMatrixFilter15.setColorMatrix(0.0f, 1.2f, 1, 0.0f, 0.95f);
                renderFilters.add(colorMatrixFilter15);
                // Declaring the ColorBlendFilter as an OpacityColorFilter shows that it shares the
                // setOpacity API used by the tint filters above. Case 44 adds a ColorBlendFilter
                // without calling it.
                OpacityColorFilter opacityColorFilter11 = new ColorBlendFilter(0xff04ff98);
                opacityColorFilter11.setOpacity(0.03f);
                renderFilters.add(opacityColorFilter11);
                break;
            // Grain is placed before the lookup here, and the temperature shift of -30 comes last.
            case 363:
                renderFilters.add(new FilmGrainFilter(0.03f));
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_love_shine))); // Color look
                renderFilters.add(new TemperatureFilter(-30));
                break;
            // Cases 401 through 408 each add one food lookup via addTo. Case 407 uses the
            // food_soft image that cases 362 and 409 decode directly.
            case 401:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_food_cool, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 402:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_food_cooling, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 403:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_food_sweet, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 404:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_food_warm, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 405:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_food_pudding, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 406:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_food_crispy, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 407:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_food_soft, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 408:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_food_clear, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            case 409:
                renderFilters.add(
                        new LookupFilter()
                                .setLookupBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.vswfqeclookup_food_soft))); // Color look
                OpacityColorFilter opacityTintFilter2 = new OpacityTintFilter(0xff6286fc);
                opacityTintFilter2.setOpacity(0.18f);
                renderFilters.add(opacityTintFilter2);
                break;
            // Builds a single lookup, so the method returns it unwrapped.
            case 901:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_bw_lip, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Each of 1002, 1003 and 1008 adds one filter, so the caller gets that filter back
            // rather than a FilterGroup.
            case 1002:
                renderFilters.add(new RadialBlurFilter(8f));
                break;
            case 1003:
                renderFilters.add(new LightLeakFilter(3f));
                break;
            // OverlayFilter is assigned to a FilterGroup variable, and being the only entry it is
            // returned as is. Its own group is therefore what the caller receives, with
            // preserve-alpha already set.
            case 1004:
                FilterGroup overlayFilter = new OverlayFilter(context, 1.0f);
                overlayFilter.setPreserveAlpha(true);
                renderFilters.add(overlayFilter);
                break;
            // Cases 1006 and 1007 build the same chains as 39 and 202, through the same addTo call
            // and resources.
            case 1006:
                LookupFilter.addTo(context, R.drawable.vswfqeclookup_amatorka, new LookupFilter(), renderFilters);
                break;
            case 1007:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_miss_etikate, new LookupFilter(), renderFilters);
                break;
            case 1008:
                renderFilters.add(new LensFlareFilter(context));
                break;
            // Cases 1010 through 1018 each add one SlotFilters member on its own. The 200-range
            // cases combine the same members with vignette, blur, saturation or clarity steps in
            // front.
            case 1010:
                renderFilters.add(new SlotFilters.Spark(context));
                break;
            case 1011:
                renderFilters.add(new SlotFilters.Bokeh(context));
                break;
            case 1012:
                renderFilters.add(new SlotFilters.Rainbow(context));
                break;
            case 1013:
                renderFilters.add(new SlotFilters.Mosaic(context));
                break;
            case 1014:
                renderFilters.add(new SlotFilters.Glitter(context));
                break;
            case 1015:
                renderFilters.add(new SlotFilters.Frame(context));
                break;
            case 1016:
                renderFilters.add(new SlotFilters.Sparkle(context));
                break;
            case 1017:
                renderFilters.add(new SlotFilters.Dust(context));
                break;
            case 1018:
                renderFilters.add(new SlotFilters.Leaf(context));
                break;
            // AmbienceFilter takes the context and is the only entry, so it is returned directly.
            case 1030:
                renderFilters.add(new AmbienceFilter(context));
                break;
            // Most of the 2000-range ids are a single addTo lookup. Cases 2021, 2022 and 2042 add
            // adjustment filters to the list before their lookup.
            case 2003:
                LookupFilter.addTo(context, R.drawable.vswfqeclookup_seer, new LookupFilter(), renderFilters);
                break;
            case 2005:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_dazzle2, new LookupFilter(), renderFilters);
                break;
            case 2007:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_dazzle4, new LookupFilter(), renderFilters);
                break;
            case 2008:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_dazzle5, new LookupFilter(), renderFilters);
                break;
            case 2015:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_cross2, new LookupFilter(), renderFilters);
                break;
            case 2016:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_cross3, new LookupFilter(), renderFilters);
                break;
            case 2018:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_cross5, new LookupFilter(), renderFilters);
                break;
            case 2019:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_cross6, new LookupFilter(), renderFilters);
                break;
            // Clarity goes in ahead of the lookup. Case 2022 follows the same pattern with 30
            // instead of 20 and a different resource.
            case 2021:
                renderFilters.add(new ClarityFilter(20));
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_cross8, new LookupFilter(), renderFilters);
                break;
            case 2022:
                renderFilters.add(new ClarityFilter(30));
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_cross9, new LookupFilter(), renderFilters);
                break;
            case 2023:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_yummy1, new LookupFilter(), renderFilters);
                break;
            case 2028:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_vintage1, new LookupFilter(), renderFilters);
                break;
            case 2033:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_retro_vintage1, new LookupFilter(), renderFilters);
                break;
            case 2034:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_retro_vintage2, new LookupFilter(), renderFilters);
                break;
            case 2040:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_retro_vintage8, new LookupFilter(), renderFilters);
                break;
            case 2041:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_retro_vintage9, new LookupFilter(), renderFilters);
                break;
            // Vignette 0.5 and saturation 60 are both in the list before addTo runs with the
            // wedding2 resource.
            case 2042:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(60));
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_wedding2, new LookupFilter(), renderFilters);
                break;
            case 2044:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_darviana2, new LookupFilter(), renderFilters);
                break;
            case 2048:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_darviana7, new LookupFilter(), renderFilters);
                break;
            case 2051:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_darviana11, new LookupFilter(), renderFilters);
                break;
            case 2053:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_saturn1, new LookupFilter(), renderFilters);
                break;
            case 2056:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_saturn4, new LookupFilter(), renderFilters);
                break;
            case 2057:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_saturn5, new LookupFilter(), renderFilters);
                break;
            case 2066:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_variety2, new LookupFilter(), renderFilters);
                break;
            case 2068:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_variety4, new LookupFilter(), renderFilters);
                break;
            case 2069:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_variety5, new LookupFilter(), renderFilters);
                break;
            case 2072:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_dreamlight, new LookupFilter(), renderFilters);
                break;
            case 2076:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_vintage_film, new LookupFilter(), renderFilters);
                break;
            case 2200:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_jj16, new LookupFilter(), renderFilters);
                break;
            case 2201:
                LookupFilter.addTo(
                        context, R.drawable.vswfqeclookup_jj17, new LookupFilter(), renderFilters);
                break;
            // Both labels run the same body, so 3001 and 10000 yield identical no-argument
            // FilmGrainFilter objects. Case 363 instead passes 0.03f to its grain filter.
            case 3001:
            case 10000:
                renderFilters.add(new FilmGrainFilter());
                break;
            // The blur is held as a plain RenderFilter, which shows setPreserveAlpha is declared
            // on the base type. Every preserve-alpha call in this method goes through either that
            // type or FilterGroup.
            case 3002:
                RenderFilter blur = new BlurFilter(50);
                blur.setPreserveAlpha(true);
                renderFilters.add(blur);
                break;
            // Labels 1001 and 1000 come after 3002 in the source. Switch matching depends only on
            // the label value, not on its position.
            case 1001:
                renderFilters.add(new SoftFocusFilter(context, 3f));
                break;
            // GlowFilter is typed as a FilterGroup like BeautyFilter and OverlayFilter. As the
            // sole entry, it is returned without an extra wrapper.
            case 1000:
                FilterGroup glowFilter = new GlowFilter(1f);
                glowFilter.setPreserveAlpha(true);
                renderFilters.add(glowFilter);
                break;
            // Four filters, so the result is a FilterGroup. For example, the list here is [Blur
            // 15, Saturation 30, Temperature 20, Tint], and that is the order the group receives.
            case 5:
                renderFilters.add(new BlurFilter(15));
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new TemperatureFilter(20));
                renderFilters.add(new TintFilter(0xff86b2ff));
                break;
            // A six-step chain that ends with a negative sharpen of -10 after the highlight tint.
            case 6:
                renderFilters.add(new VignetteFilter(context, 0.6f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(20));
                renderFilters.add(new HighlightTintFilter(0xff86a1ad));
                renderFilters.add(new SharpenFilter(-10));
                break;
            // Vignette 0.9 is among the strongest vignette values here; only case 64 uses 1.0.
            case 9:
                renderFilters.add(new VignetteFilter(context, 0.9f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(20));
                renderFilters.add(new HighlightTintFilter(0xff2a6da6));
                renderFilters.add(new SharpenFilter(-20));
                break;
            // Cases 12 to 15 are the same four steps apart from the DuotoneFilter color. Changing
            // the shared vignette, saturation or sharpen values for the family means editing all
            // four.
            case 12:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(10));
                renderFilters.add(new DuotoneFilter(0xff62574c));
                renderFilters.add(new SharpenFilter(-20));
                break;
            case 13:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(10));
                renderFilters.add(new DuotoneFilter(0xff6b778b));
                renderFilters.add(new SharpenFilter(-20));
                break;
            case 14:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(10));
                renderFilters.add(new DuotoneFilter(0xff444539));
                renderFilters.add(new SharpenFilter(-20));
                break;
            case 15:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(10));
                renderFilters.add(new DuotoneFilter(0xff6a7776));
                renderFilters.add(new SharpenFilter(-20));
                break;
            // Fade on its own returns the FadeFilter directly. Cases 18, 19 and 24 build on it,
            // and 19 and 24 differ only by the BlurFilter(10) that 24 places first.
            case 16:
                renderFilters.add(new FadeFilter());
                break;
            case 18:
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new ClarityFilter(40));
                renderFilters.add(new FadeFilter());
                break;
            case 19:
                renderFilters.add(new FadeFilter());
                renderFilters.add(new SharpenFilter(40));
                break;
            // Passes 1.7f to SaturationFilter, unlike the whole-number arguments most cases use.
            // Case 125 does the same.
            case 23:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new FadeFilter());
                renderFilters.add(new SaturationFilter(1.7f));
                break;
            case 24:
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new FadeFilter());
                renderFilters.add(new SharpenFilter(40));
                break;
            // Uses the same variety5 resource as case 2069, so the two ids give equivalent
            // lookups.
            case 26:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_variety5, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Cases 27, 28 and 29 pass three arguments with exactly one set to 1f, each case in a
            // different position.
            case 27:
                renderFilters.add(new RgbTintFilter(0f, 0f, 1f));
                break;
            case 28:
                renderFilters.add(new RgbTintFilter(0f, 1f, 0f));
                break;
            case 29:
                renderFilters.add(new RgbTintFilter(1f, 0f, 0f));
                break;
            // The blur goes into the list before addTo appends the miss_etikate lookup.
            case 32:
                renderFilters.add(new BlurFilter(10));
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_miss_etikate, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Cases 33 and 34 both start with vignette 0.6. 33 ends with a plain tint, while 34
            // adds saturation and ends with a highlight tint and sharpen -30.
            case 33:
                renderFilters.add(new VignetteFilter(context, 0.6f));
                renderFilters.add(new TemperatureFilter(20));
                renderFilters.add(new TintFilter(0xff74f0d1));
                renderFilters.add(new SharpenFilter(-20));
                break;
            case 34:
                renderFilters.add(new VignetteFilter(context, 0.6f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(new HighlightTintFilter(0xff5d774d));
                renderFilters.add(new SharpenFilter(-30));
                break;
            // Same call and resource as case 1006. Case 201 differs only by the saturation step it
            // adds first.
            case 39:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_amatorka, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Temperature 50 is one of the larger positive shifts in this switch.
            case 42:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(50));
                renderFilters.add(new TintFilter(0xff01abb7));
                renderFilters.add(new SharpenFilter(-20));
                break;
            // Blur, then sketch, then a positive sharpen of 20, in that order.
            case 43:
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SketchFilter());
                renderFilters.add(new SharpenFilter(20));
                break;
            // Two steps: clarity 20, then a ColorBlendFilter whose opacity is left at whatever its
            // constructor sets.
            case 44:
                renderFilters.add(new ClarityFilter(20));
                renderFilters.add(new ColorBlendFilter(0xff020248));
                break;
            // Cases 46 and 47 share vignette and saturation 60 steps. 46 warms with temperature 40
            // and a highlight tint, while 47 cools with -20 and uses a plain tint.
            case 46:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(40));
                renderFilters.add(new HighlightTintFilter(0xff4f7a2c));
                renderFilters.add(new SharpenFilter(-20));
                break;
            case 47:
                renderFilters.add(new VignetteFilter(context, 0.2f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(new TintFilter(0xffa8c25b));
                break;
            // Case 51 uses temperature -100, the largest shift in this method. Case 52 drops
            // temperature and uses clarity 35 instead.
            case 51:
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(-100));
                renderFilters.add(new HighlightTintFilter(0xff4b620a));
                renderFilters.add(new SharpenFilter(-20));
                break;
            case 52:
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(35));
                renderFilters.add(new HighlightTintFilter(0xffae5a5f));
                break;
            // The highlight tint at the end uses the same color as case 358.
            case 54:
                renderFilters.add(new VignetteFilter(context, 0.4f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(10));
                renderFilters.add(new HighlightTintFilter(0xff465a7c));
                renderFilters.add(new SharpenFilter(20));
                break;
            // Case 56 has four steps. Case 57 has seven, adding blur, temperature and sharpen
            // around the same kind of highlight tint.
            case 56:
                renderFilters.add(new VignetteFilter(context, 0.2f));
                renderFilters.add(new SaturationFilter(70));
                renderFilters.add(new ClarityFilter(20));
                renderFilters.add(new HighlightTintFilter(0xff34717a));
                break;
            case 57:
                renderFilters.add(new VignetteFilter(context, 0.6f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(90));
                renderFilters.add(new ClarityFilter(20));
                renderFilters.add(new TemperatureFilter(-30));
                renderFilters.add(new HighlightTintFilter(0xff0c0162));
                renderFilters.add(new SharpenFilter(-20));
                break;
            // Cases 59 and 60 both end with a plain TintFilter. 60 adds a blur and a cooling
            // temperature step.
            case 59:
                renderFilters.add(new VignetteFilter(context, 0.3f));
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new TintFilter(0xffd3ac8d));
                break;
            case 60:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(50));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(new TintFilter(0xffe7b783));
                break;
            // ColorBurnFilter is written with its full package path rather than imported. Cases
            // 64, 126 and 128 reference it the same way.
            case 62:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(50));
                renderFilters.add(new ClarityFilter(20));
                renderFilters.add(
                        new com.belrorix.filter.decorator.di.support.ColorBurnFilter(0xffce715c));
                break;
            case 64:
                renderFilters.add(new VignetteFilter(context, 1.0f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(
                        new com.belrorix.filter.decorator.di.support.ColorBurnFilter(0xffa05d03));
                renderFilters.add(new SharpenFilter(20));
                break;
            // Vignette 0.7, saturation 20 and temperature -50, then a plain tint.
            case 67:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(new TemperatureFilter(-50));
                renderFilters.add(new TintFilter(0xfff0ae6c));
                break;
            // Same resource as case 2041, so ids 68 and 2041 give equivalent lookups.
            case 68:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_retro_vintage9, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Cases 69 and 70 each add one filter and so return it without a group.
            case 69:
                renderFilters.add(new ToneFilter());
                break;
            case 70:
                renderFilters.add(new SlotFilters.Glitter(context));
                break;
            // Cases 74, 75 and 76 all end with SharpenFilter(-30). 75 swaps saturation for clarity
            // -10 and cools with temperature -20.
            case 74:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new TemperatureFilter(10));
                renderFilters.add(new TintFilter(0xffd98686));
                renderFilters.add(new SharpenFilter(-30));
                break;
            case 75:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(new TintFilter(0xffb38d8d));
                renderFilters.add(new SharpenFilter(-30));
                break;
            case 76:
                renderFilters.add(new VignetteFilter(context, 0.4f));
                renderFilters.add(new SaturationFilter(50));
                renderFilters.add(new TemperatureFilter(20));
                renderFilters.add(new TintFilter(0xffdd94d7));
                renderFilters.add(new SharpenFilter(-30));
                break;
            // Sharpen -40 is the most negative sharpen value in this switch.
            case 81:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(new HighlightTintFilter(0xffab9a6d));
                renderFilters.add(new SharpenFilter(-40));
                break;
            // Same seer resource as case 2003.
            case 84:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_seer, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Cases 86 through 92 share the same four-step prefix: vignette 0.8, saturation 60,
            // clarity -10, temperature -10. 86 and 87 end with a HighlightTintFilter, while 88 to
            // 92 end with a plain TintFilter; only the final color differs.
            case 86:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(new HighlightTintFilter(0xffbb7d72));
                break;
            case 87:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(new HighlightTintFilter(0xffc79a6a));
                break;
            case 88:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(new TintFilter(0xff929117));
                break;
            case 89:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(new TintFilter(0xff3d7d40));
                break;
            case 90:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(new TintFilter(0xff3482d6));
                break;
            case 91:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(new TintFilter(0xff243058));
                break;
            case 92:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(new TintFilter(0xff755cb6));
                break;
            // Case 93 passes false to PosterizeFilter and adds a temperature step. Case 95 uses
            // the no-argument constructor on its own.
            case 93:
                renderFilters.add(new PosterizeFilter(false));
                renderFilters.add(new TemperatureFilter(2.0f));
                break;
            case 95:
                renderFilters.add(new PosterizeFilter());
                break;
            // Shares the vignette 0.7 and blur 10 prefix with cases 209 and 211, ending with Dust.
            case 98:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SlotFilters.Dust(context));
                break;
            // Case 99 appears before case 97 in the source. Which branch runs depends only on the
            // label value.
            case 99:
                renderFilters.add(new VignetteFilter(context, 0.6f));
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new ClarityFilter(-10));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(new TintFilter(0xff9276c6));
                break;
            case 97:
                renderFilters.add(new VignetteFilter(context, 0.2f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new TemperatureFilter(-30));
                renderFilters.add(new TintFilter(0xff8c768e));
                renderFilters.add(new SharpenFilter(20));
                break;
            // No vignette here. The tint is followed by a strong positive sharpen of 40.
            case 101:
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new TintFilter(0xffc49eca));
                renderFilters.add(new SharpenFilter(40));
                break;
            // Vignette, saturation, clarity and a cooling temperature step, then a highlight tint
            // and sharpen -20.
            case 102:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new SaturationFilter(60));
                renderFilters.add(new ClarityFilter(20));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(new HighlightTintFilter(0xff36436b));
                renderFilters.add(new SharpenFilter(-20));
                break;
            // Blur 10 and clarity -20 ahead of Mosaic, compared with only BlurFilter(5) in case
            // 206.
            case 103:
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new ClarityFilter(-20));
                renderFilters.add(new SlotFilters.Mosaic(context));
                break;
            // Same darviana7 resource as case 2048.
            case 105:
                LookupFilter.addTo(
                        context,
                        R.drawable.vswfqeclookup_darviana7, // lookup
                        new LookupFilter(),
                        renderFilters);
                break;
            // Cases 114 and 115 both cool with temperature -30. 114 ends with sharpen 20 and 115
            // with sharpen -20.
            case 114:
                renderFilters.add(new VignetteFilter(context, 0.8f));
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(new TemperatureFilter(-30));
                renderFilters.add(new HighlightTintFilter(0xffada486));
                renderFilters.add(new SharpenFilter(20));
                break;
            case 115:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new ClarityFilter(20));
                renderFilters.add(new TemperatureFilter(-30));
                renderFilters.add(new TintFilter(0xffcdd067));
                renderFilters.add(new SharpenFilter(-20));
                break;
            // The three-argument TintFilter takes two colors and a
            // GLFilterTwoColor.GradationDirection. Cases 116 to 119 use HORIZONTAL and 120 to 123
            // repeat the same steps and colors with VERTICAL, so 116 and 120 differ only in
            // direction.
            case 116:
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(new ClarityFilter(-20));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(
                        new TintFilter(
                                0xffe2d475,
                                0xffd295e1,
                                GLFilterTwoColor.GradationDirection.HORIZONTAL));
                break;
            case 117:
                renderFilters.add(
                        new TintFilter(
                                0xfff67b56,
                                0xff95ffd3,
                                GLFilterTwoColor.GradationDirection.HORIZONTAL));
                break;
            case 118:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(
                        new TintFilter(
                                0xffdbda4e,
                                0xff3df5f9,
                                GLFilterTwoColor.GradationDirection.HORIZONTAL));
                break;
            case 119:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(
                        new TintFilter(
                                0xff349aa7,
                                0xff6e30aa,
                                GLFilterTwoColor.GradationDirection.HORIZONTAL));
                break;
            case 120:
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(new ClarityFilter(-20));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(
                        new TintFilter(
                                0xffe2d475,
                                0xffd295e1,
                                GLFilterTwoColor.GradationDirection.VERTICAL));
                break;
            case 121:
                renderFilters.add(
                        new TintFilter(
                                0xfff67b56,
                                0xff95ffd3,
                                GLFilterTwoColor.GradationDirection.VERTICAL));
                break;
            case 122:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(
                        new TintFilter(
                                0xffdbda4e,
                                0xff3df5f9,
                                GLFilterTwoColor.GradationDirection.VERTICAL));
                break;
            case 123:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(
                        new TintFilter(
                                0xff349aa7,
                                0xff6e30aa,
                                GLFilterTwoColor.GradationDirection.VERTICAL));
                break;
            // Cases 124 and 130 through 137 end with a single-color TintFilter that has
            // preserve-alpha turned on before it is added. Each holds it in a uniquely suffixed
            // local because of the shared switch scope.
            case 124:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(50));
                RenderFilter tintFilter5 = new TintFilter(0xffc0c0c0);
                tintFilter5.setPreserveAlpha(true);
                renderFilters.add(tintFilter5);
                break;
            // Same 1.7f saturation argument as case 23, placed last after a cooling step.
            case 125:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new TemperatureFilter(-30));
                renderFilters.add(new SaturationFilter(1.7f));
                break;
            case 126:
                renderFilters.add(new VignetteFilter(context, 0.4f));
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(
                        new com.belrorix.filter.decorator.di.support.ColorBurnFilter(0xfff7e7ce));
                break;
            case 127:
                renderFilters.add(new VignetteFilter(context, 0.4f));
                renderFilters.add(new SaturationFilter(50));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(new HighlightTintFilter(0xff40826d));
                break;
            case 128:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new ClarityFilter(-15));
                renderFilters.add(new TemperatureFilter(-20));
                renderFilters.add(
                        new com.belrorix.filter.decorator.di.support.ColorBurnFilter(0xffe0f69e));
                renderFilters.add(new SharpenFilter(10));
                break;
            case 129:
                renderFilters.add(new VignetteFilter(context, 0.3f));
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(new TemperatureFilter(30));
                renderFilters.add(new TintFilter(0xff7ffffd));
                break;
            // Cases 130 to 137 vary only in vignette strength, whether a BlurFilter(10) is
            // included, saturation, temperature and the tint color. The closing preserve-alpha
            // tint step is common to all of them.
            case 130:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(new TemperatureFilter(-25));
                RenderFilter tintFilter6 = new TintFilter(0xffc1b6ad);
                tintFilter6.setPreserveAlpha(true);
                renderFilters.add(tintFilter6);
                break;
            case 131:
                renderFilters.add(new VignetteFilter(context, 0.7f));
                renderFilters.add(new SaturationFilter(20));
                renderFilters.add(new TemperatureFilter(-30));
                RenderFilter tintFilter4 = new TintFilter(0xffded0a0);
                tintFilter4.setPreserveAlpha(true);
                renderFilters.add(tintFilter4);
                break;
            case 132:
                renderFilters.add(new VignetteFilter(context, 0.6f));
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new TemperatureFilter(-40));
                RenderFilter tintFilter3 = new TintFilter(0xffe5ded8);
                tintFilter3.setPreserveAlpha(true);
                renderFilters.add(tintFilter3);
                break;
            case 133:
                renderFilters.add(new VignetteFilter(context, 0.4f));
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new TemperatureFilter(-30));
                RenderFilter tintFilter2 = new TintFilter(0xffd5b981);
                tintFilter2.setPreserveAlpha(true);
                renderFilters.add(tintFilter2);
                break;
            case 134:
                renderFilters.add(new VignetteFilter(context, 0.3f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new TemperatureFilter(-20));
                RenderFilter tintFilter1 = new TintFilter(0xffadd1de);
                tintFilter1.setPreserveAlpha(true);
                renderFilters.add(tintFilter1);
                break;
            case 135:
                renderFilters.add(new VignetteFilter(context, 0.6f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new TemperatureFilter(-30));
                RenderFilter tintFilter = new TintFilter(0xffcab76e);
                tintFilter.setPreserveAlpha(true);
                renderFilters.add(tintFilter);
                break;
            case 136:
                renderFilters.add(new VignetteFilter(context, 0.2f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new TemperatureFilter(-30));
                RenderFilter tintFilter13 = new TintFilter(0xffceadae);
                tintFilter13.setPreserveAlpha(true);
                renderFilters.add(tintFilter13);
                break;
            case 137:
                renderFilters.add(new VignetteFilter(context, 0.4f));
                renderFilters.add(new SaturationFilter(30));
                renderFilters.add(new TemperatureFilter(-15));
                RenderFilter tintFilter12 = new TintFilter(0xffe7de7d);
                tintFilter12.setPreserveAlpha(true);
                renderFilters.add(tintFilter12);
                break;
            // Cases 138 and 139 are identical except for the gradation direction of the final
            // two-color tint.
            case 138:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new ClarityFilter(-20));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(
                        new TintFilter(
                                0xff68769a,
                                0xff9861ac,
                                GLFilterTwoColor.GradationDirection.HORIZONTAL));
                break;
            case 139:
                renderFilters.add(new VignetteFilter(context, 0.5f));
                renderFilters.add(new BlurFilter(10));
                renderFilters.add(new SaturationFilter(40));
                renderFilters.add(new ClarityFilter(-20));
                renderFilters.add(new TemperatureFilter(-10));
                renderFilters.add(
                        new TintFilter(
                                0xff68769a,
                                0xff9861ac,
                                GLFilterTwoColor.GradationDirection.VERTICAL));
                break;
            // Unknown ids still yield one entry, a plain RenderFilter, so the size check below
            // returns it directly.
            default:
                renderFilters.add(new RenderFilter());
                break;
        }

        // Counts what the chosen branch added; the count picks between returning a bare filter and
        // building a group.
        int size = renderFilters.size();

        if (size == 1) {
            // Returns the sole filter unwrapped, so for case 16 the caller gets the FadeFilter
            // itself rather than a one-member group.
            return renderFilters.get(0);
        } else if (size >= 1) {
            // Size 1 is handled above, so this branch runs only for two or more entries. For
            // example, case 5 yields a FilterGroup built from its four filters in insertion order.
            return new FilterGroup(renderFilters);
        }

        // Not reached: every branch, default included, adds at least once before break.
        return null;
    }


}
