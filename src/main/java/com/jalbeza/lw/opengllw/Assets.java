/*
 * Keeps one shared libGDX AssetManager and fixed per-kind lists of atlas paths, and loads or hands
 * out textures and atlases from it. init() must run first, since it fills the lists from the path
 * constants and creates the manager that every other method uses. Atlas loading takes two steps:
 * load(...) only queues paths, and getTextureAtlas(list, preference, type) later reads them with
 * get(), so the queue must be finished in between. The single-path getters instead load on demand
 * and block until the asset is ready.
 */
package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Const lets the Prefs* keys serve as bare switch case labels. All state is static,
 * so there is one manager and one set of lists per class loader.
 */
public class Assets implements Const {

    /**
     * Null until init() runs; any call that reaches it before then fails with a
     * NullPointerException, while dispose() checks for null.
     */
    public static AssetManager assetManager;

    //PENDANT
    public static String pendantMask = "pendants/pendant.png";

    //ZIPPER
    public static String zipperMask = "zippers/mask.png";

    //PARTICLES
    public static List<String> leavesTypes = new ArrayList<String>();
    public static List<String> petalsTypes = new ArrayList<String>();
    public static List<String> bubblesTypes = new ArrayList<String>();
    public static List<String> balloonsTypes = new ArrayList<String>();
    public static List<String> butterfliesTypes = new ArrayList<String>();
    public static List<String> snowTypes = new ArrayList<String>();
    public static List<String> starsTypes = new ArrayList<String>();
    public static List<String> spidersTypes = new ArrayList<String>();
    public static List<String> bugsTypes = new ArrayList<String>();

    /**
     * Each call appends to the lists rather than replacing them, so a second call doubles every
     * list and assigns a new manager over the previous one.
     */
    public static void init() {
        // Bugs
        bugsTypes.add(Assets.BugType1);
        bugsTypes.add(Assets.BugType2);
        bugsTypes.add(Assets.BugType3);
        bugsTypes.add(Assets.BugType4);
        bugsTypes.add(Assets.BugType5);
        bugsTypes.add(Assets.BugType6);
        bugsTypes.add(Assets.BugType7);
        bugsTypes.add(Assets.BugType8);
        bugsTypes.add(Assets.BugType9);
        bugsTypes.add(Assets.BugType10);
        bugsTypes.add(Assets.BugType11);
        bugsTypes.add(Assets.BugType12);
        bugsTypes.add(Assets.BugType13);
        bugsTypes.add(Assets.BugType14);
        bugsTypes.add(Assets.BugType15);

        // Spiders
        spidersTypes.add(Assets.SpiderType1);
        spidersTypes.add(Assets.SpiderType2);
        spidersTypes.add(Assets.SpiderType3);
        spidersTypes.add(Assets.SpiderType4);
        spidersTypes.add(Assets.SpiderType5);
        spidersTypes.add(Assets.SpiderType6);
        spidersTypes.add(Assets.SpiderType7);
        spidersTypes.add(Assets.SpiderType8);
        spidersTypes.add(Assets.SpiderType9);
        spidersTypes.add(Assets.SpiderType10);
        spidersTypes.add(Assets.SpiderType11);
        spidersTypes.add(Assets.SpiderType12);
        spidersTypes.add(Assets.SpiderType13);
        spidersTypes.add(Assets.SpiderType14);
        spidersTypes.add(Assets.SpiderType15);

        //Leaves
        leavesTypes.add(Assets.LeavesType1);
        leavesTypes.add(Assets.LeavesType2);
        leavesTypes.add(Assets.LeavesType3);
        leavesTypes.add(Assets.LeavesType4);

        //Petals
        petalsTypes.add(Assets.PetalsType1);
        petalsTypes.add(Assets.PetalsType2);
        petalsTypes.add(Assets.PetalsType3);
        petalsTypes.add(Assets.PetalsType4);
        petalsTypes.add(Assets.PetalsType5);
        petalsTypes.add(Assets.PetalsType6);
        petalsTypes.add(Assets.PetalsType7);
        petalsTypes.add(Assets.PetalsType8);
        petalsTypes.add(Assets.PetalsType9);
        petalsTypes.add(Assets.PetalsType10);

        //Bubbles
        bubblesTypes.add(0, Assets.BubblesType1);
        bubblesTypes.add(1, Assets.BubblesType2);
        bubblesTypes.add(2, Assets.BubblesType3);
        bubblesTypes.add(3, Assets.BubblesType4);
        bubblesTypes.add(4, Assets.BubblesType6);
        bubblesTypes.add(5, Assets.BubblesType7);
        // These index-based adds shift later entries. After index 5 the list holds types
        // 1,2,3,4,6,7. Inserting 8 at index 4 gives 1,2,3,4,8,6,7, and inserting 9 at index 5
        // gives the final eight paths 1,2,3,4,8,9,6,7 by BubblesType number.
        bubblesTypes.add(4, Assets.BubblesType8);
        bubblesTypes.add(5, Assets.BubblesType9);

        //Balloons
        balloonsTypes.add(Assets.BalloonsType1);
        balloonsTypes.add(Assets.BalloonsType2);
        balloonsTypes.add(Assets.BalloonsType3);

        //Butterflies
        butterfliesTypes.add(Assets.ButterflyType1);
        butterfliesTypes.add(Assets.ButterflyType2);
        butterfliesTypes.add(Assets.ButterflyType3);
        butterfliesTypes.add(Assets.ButterflyType4);
        butterfliesTypes.add(Assets.ButterflyType5);

        // Snow
        snowTypes.add(Assets.SnowType1);
        snowTypes.add(Assets.SnowType2);
        snowTypes.add(Assets.SnowType3);
        snowTypes.add(Assets.SnowType4);
        snowTypes.add(Assets.SnowType5);
        snowTypes.add(Assets.SnowType6);
        snowTypes.add(Assets.SnowType7);
        snowTypes.add(Assets.SnowType8);
        snowTypes.add(Assets.SnowType9);
        snowTypes.add(Assets.SnowType10);
        snowTypes.add(Assets.SnowType11);
        snowTypes.add(Assets.SnowType12);
        snowTypes.add(Assets.SnowType13);
        snowTypes.add(Assets.SnowType14);
        snowTypes.add(Assets.SnowType15);
        snowTypes.add(Assets.SnowType16);
        snowTypes.add(Assets.SnowType17);
        snowTypes.add(Assets.SnowType18);
        snowTypes.add(Assets.SnowType19);
        snowTypes.add(Assets.SnowType20);
        snowTypes.add(Assets.SnowType21);
        snowTypes.add(Assets.SnowType22);
        snowTypes.add(Assets.SnowType23);
        snowTypes.add(Assets.SnowType24);
        snowTypes.add(Assets.SnowType25);
        snowTypes.add(Assets.SnowType26);
        snowTypes.add(Assets.SnowType27);

        // Stars
        starsTypes.add(Assets.StarsType1);

        // The manager is created only after the lists are filled, and the splash atlas is queued
        // before the first finishLoading() call.
        assetManager = new AssetManager();
        // Only the splash atlas is loaded here; every particle atlas waits for load(...) or an
        // on-demand getter.
        assetManager.load(Assets.BubbleSplash, TextureAtlas.class);
        assetManager.finishLoading();
    }


    /**
     * Queues one path as a TextureAtlas without waiting. It becomes readable once the queue is
     * finished, which also happens as a side effect of the finishLoading() inside getTexture or
     * getTextureAtlas(String).
     */
    public static void load(String drawable) {

        assetManager.load(drawable, TextureAtlas.class);


    }

    /**
     * Queues the caller's chosen paths. When the list contains the "Random" marker, it queues the
     * whole list for the kind named by preference instead, so getTextureAtlas(list, preference,
     * type) can later pick any entry of it.
     */
    public static void load(List<String> types, String preference) {


        if (!types.contains("Random")) {
            for (String drawable : types) {
                load(drawable);
            }


        } else {
            // A null preference throws here, as any switch on a String does; a key with no case,
            // such as PrefsStars or PrefsBugs, queues nothing.
            switch (preference) {

                case PrefsSpiders: {
                    for (String drawable : spidersTypes) {
                        load(drawable);
                    }
                    break;
                }
                case PrefsButterflies: {
                    for (String drawable : butterfliesTypes) {
                        load(drawable);
                    }
                    break;
                }
                case PrefsLeaves: {
                    for (String drawable : leavesTypes) {
                        load(drawable);
                    }
                    break;
                }
                case PrefsPetals: {
                    for (String drawable : petalsTypes) {
                        load(drawable);
                    }
                    break;
                }
                case PrefsBubbles: {
                    for (String drawable : bubblesTypes) {
                        load(drawable);
                    }
                    break;
                }
                case PrefsBalloons: {
                    for (String drawable : balloonsTypes) {
                        load(drawable);
                    }
                    break;
                }
                case PrefsSnow: {
                    for (String drawable : snowTypes) {
                        load(drawable);
                    }
                    break;
                }

            }
        }


    }


    /**
     * If the path is not loaded yet, it is queued and finishLoading() is called before it is read. The Linear
     * filter is set again on every call, not only on the first load.
     */
    public static Texture getTexture(String drawable) {
        if (!assetManager.isLoaded(drawable)) {

            assetManager.load(drawable, Texture.class);
            assetManager.finishLoading();
        }

        // The manager keeps one Texture per path, so this filter change reaches every holder of
        // that texture.
        assetManager.get(drawable, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        return assetManager.get(drawable, Texture.class);

    }

    /**
     * Same load-on-demand pattern as getTexture, but no filter is set.
     */
    public static TextureAtlas getTextureAtlas(String drawable) {
        // A path queued by load() but not yet finished counts as not loaded, so finishLoading()
        // here completes it along with everything else in the queue.
        if (!assetManager.isLoaded(drawable)) {

            assetManager.load(drawable, TextureAtlas.class);
            assetManager.finishLoading();
        }

        return assetManager.get(drawable);

    }

    /**
     * Reads an atlas that must already be loaded, because get() here never queues anything. With
     * the "Random" marker in types, it picks a uniformly random entry of the list for the
     * preference; otherwise it returns the atlas for types.get(type).
     */
    public static TextureAtlas getTextureAtlas(List<String> types, String preference, int type) {
        int rand = MathUtils.random(0, types.size() - 1);


        if (types.contains("Random")) {

            switch (preference) {

                case PrefsButterflies: {
                    // MathUtils.random(int, int) includes both ends, so for the five butterfly
                    // paths rand ranges over 0 to 4.
                    rand = MathUtils.random(0, butterfliesTypes.size() - 1);

                    return assetManager.get(butterfliesTypes.get(rand));
                }
                case PrefsLeaves: {
                    rand = MathUtils.random(0, leavesTypes.size() - 1);

                    return assetManager.get(leavesTypes.get(rand));
                }
                case PrefsPetals: {
                    rand = MathUtils.random(0, petalsTypes.size() - 1);

                    return assetManager.get(petalsTypes.get(rand));
                }
                case PrefsBubbles: {
                    rand = MathUtils.random(0, bubblesTypes.size() - 1);

                    return assetManager.get(bubblesTypes.get(rand));
                }
                case PrefsBalloons: {
                    rand = MathUtils.random(0, balloonsTypes.size() - 1);

                    return assetManager.get(balloonsTypes.get(rand));
                }
                case PrefsSnow: {
                    rand = MathUtils.random(0, snowTypes.size() - 1);

                    return assetManager.get(snowTypes.get(rand));
                }
                case PrefsSpiders: {
                    rand = MathUtils.random(0, spidersTypes.size() - 1);



                    return assetManager.get(spidersTypes.get(rand));
                }

            }


        } else {

            // type must be a valid index into types, 0 to size-1, and that path must already be
            // loaded.
            return assetManager.get(types.get(type));
        }


        // Reached only in the "Random" case when preference matches no case, for example
        // PrefsBugs, so callers can receive null.
        return null;
    }


    /**
     * The null check makes this harmless before init(); afterwards the field still refers to the
     * disposed manager.
     */
    public static void dispose() {
        if (assetManager != null) {
            assetManager.dispose();
        }
    }
}
