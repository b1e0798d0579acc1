/*
 * Collects the app's shared constants: preference keys with their default values, the option words
 * those preferences take, asset paths for each particle kind, kill switches, and a few
 * screen-dependent values. Assets implements this interface, so its switch statements use the
 * Prefs* keys directly as case labels, and its init() copies the path constants into per-kind
 * lists. Every field of an interface is implicitly public static final. Most fields here are
 * constant expressions, while the last group is computed when the interface is first initialised.
 */
package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.jalbeza.lw.opengllw.tools.Tools;

/**
 * The Java compiler inlines constant String and boolean fields into the classes that use them, so
 * changing one requires recompiling those classes. A key used as a case label must stay a constant
 * expression, or the switch no longer compiles.
 */
public interface Const {

    String PIN_TEMP = "pin_temp";
    String RESET_EMAIL = "reset_email";
    //General Settings
    String SuperPin = "1981";
    String PrefsSuperPin = "1981";
    /**
     * A constant false flag lets the compiler drop code guarded by it in classes that test it.
     */
    boolean BLENDER_DEBUG_MODE = false;

    //Pins
    String PrefsPIN = "prefs_pin";
    String PrefsPINDefaultValue = "";

    //Email
    String PrefsEmail = "prefs_email";
    /**
     * Key names follow a prefs_<topic> pattern, and many keys are paired with a same-named
     * *DefaultValue field.
     */
    String PrefsButtonInvite = "prefs_button_invite";
    String PrefsButtonPreview = "prefs_button_preview";
    String PrefsGallery = "prefs_gallery";

    //prefs for zippers
    String PrefsIsZippers = "prefs_is_zippers";
    boolean PrefsIsZippersDefaultValue = true;

    //prefs for zippers
    String PrefsZippers = "prefs_zippers";
    /**
     * A full asset path under zippers/, separate from Assets.zipperMask, which points at a mask
     * image in the same folder.
     */
    String PrefsZippersDefaultValue = "zippers/zipper01.png";


    //prefs for sound
    String PrefsIsSound = "prefs_is_sound";

    // BACK SELECTOR VARIABLES__________________________________________
    String PrefsSelectBackground = "prefs_background";
    /**
     * The background default is a .jpg path, while the particle assets below are .pack atlas
     * files.
     */
    String PrefsSelectBackgroundDefaultValue = "backgrounds/background_2.jpg";
    String PrefsSetLockScreen = "prefs_set_lock_screen";
    // __________________________________________________________________

    // AUTOSCROLLING SETTINGS PREFERENCES
    String PrefsScrolling = "prefs_scrolling";
    /**
     * Scrolling takes the word "auto" or the default "turned off"; both GLOBAL_SCROLLING_DISABLED
     * and GLOBAL_AUTOSCROLL_DISABLED below are set to true.
     */
    String PrefsScrollingAuto = "auto";
    String PrefsScrollingDefaultValue = "turned off";


    //------------------------------------------------------------------------------------------------------------------
    //Keyboards
    String PrefsIsKeyboards = "prefs_is_keyboards";
    boolean PrefsIsKeyboardsDefaultValue = false;

    String PrefsKeyboards = "prefs_keyboards";
    /**
     * The keyboard default is a bare name with no folder or extension, unlike the zipper and
     * pendant defaults.
     */
    String PrefsKeyboardsDefaultValue = "keyboard01";

    //PARTICLES
    String Few = "few";
    /**
     * These option words are shared by the quantity, size and speed preferences. The defaults
     * below reference these fields, so changing Medium, for example, changes every default that
     * uses it at once.
     */
    String Many = "many";
    String Slow = "slow";
    String Fast = "fast";
    String Small = "small";
    String Normal = "normal";
    String Medium = "medium";
    String Large = "large";
    /**
     * The default for most particle type preferences. It is a different word from the "Random"
     * marker that Assets checks for with contains.
     */
    String NoneDefaultValue = "None";

    //_____________________________________________________________________

    //Leaves
    String LeavesType1 = "leaves/type1.pack";
    /**
     * Each .pack path names a libGDX TextureAtlas file that Assets loads as TextureAtlas; all four
     * leaves paths are added to Assets.leavesTypes.
     */
    String LeavesType2 = "leaves/type2.pack";
    String LeavesType3 = "leaves/type3.pack";
    String LeavesType4 = "leaves/type4.pack";
    //Petals
    String PetalsType1 = "petals/type1.pack";
    /**
     * All ten petals paths are added, in this order, to Assets.petalsTypes.
     */
    String PetalsType2 = "petals/type2.pack";
    String PetalsType3 = "petals/type3.pack";
    String PetalsType4 = "petals/type4.pack";
    String PetalsType5 = "petals/type5.pack";
    String PetalsType6 = "petals/type6.pack";
    String PetalsType7 = "petals/type7.pack";
    String PetalsType8 = "petals/type8.pack";
    String PetalsType9 = "petals/type9.pack";
    String PetalsType10 = "petals/type10.pack";
    //Butterfly
    String ButterflyRandom = "butterflies/random.pack";
    /**
     * ButterflyRandom above is not among the five paths Assets.init() adds, so the random pick in
     * Assets.getTextureAtlas chooses only from these five.
     */
    String ButterflyType1 = "butterflies/butterfly01.pack";
    String ButterflyType2 = "butterflies/butterfly02.pack";
    String ButterflyType3 = "butterflies/butterfly03.pack";
    String ButterflyType4 = "butterflies/butterfly04.pack";
    String ButterflyType5 = "butterflies/butterfly05.pack";
    //Bubbles
    String BubblesType1 = "bubbles/type1.pack";
    String BubblesType2 = "bubbles/type2.pack";
    String BubblesType3 = "bubbles/type3.pack";
    String BubblesType4 = "bubbles/type4.pack";
    /**
     * Field numbers and file names differ here: BubblesType6 to 9 point at type2 to type5 under
     * bubblesNew, and there is no BubblesType5 field.
     */
    String BubblesType6 = "bubblesNew/type2.pack";
    String BubblesType7 = "bubblesNew/type3.pack";
    String BubblesType8 = "bubblesNew/type4.pack";
    String BubblesType9 = "bubblesNew/type5.pack";
    //Balloons
    String BalloonsType1 = "balloons/type1.pack";
    String BalloonsType2 = "balloons/type2.pack";
    String BalloonsType3 = "balloons/type3.pack";
    //Snow
    String SnowType1 = "snowflakes/type1.pack";
    /**
     * All twenty-seven snowflake paths are added to Assets.snowTypes, so a random snow pick draws
     * an index from 0 to 26.
     */
    String SnowType2 = "snowflakes/type2.pack";
    String SnowType3 = "snowflakes/type3.pack";
    String SnowType4 = "snowflakes/type4.pack";
    String SnowType5 = "snowflakes/type5.pack";
    String SnowType6 = "snowflakes/type6.pack";
    String SnowType7 = "snowflakes/type7.pack";
    String SnowType8 = "snowflakes/type8.pack";
    String SnowType9 = "snowflakes/type9.pack";
    String SnowType10 = "snowflakes/type10.pack";
    String SnowType11 = "snowflakes/type11.pack";
    String SnowType12 = "snowflakes/type12.pack";
    String SnowType13 = "snowflakes/type13.pack";
    String SnowType14 = "snowflakes/type14.pack";
    String SnowType15 = "snowflakes/type15.pack";
    String SnowType16 = "snowflakes/type16.pack";
    String SnowType17 = "snowflakes/type17.pack";
    String SnowType18 = "snowflakes/type18.pack";
    String SnowType19 = "snowflakes/type19.pack";
    String SnowType20 = "snowflakes/type20.pack";
    String SnowType21 = "snowflakes/type21.pack";
    String SnowType22 = "snowflakes/type22.pack";
    String SnowType23 = "snowflakes/type23.pack";
    String SnowType24 = "snowflakes/type24.pack";
    String SnowType25 = "snowflakes/type25.pack";
    String SnowType26 = "snowflakes/type26.pack";
    String SnowType27 = "snowflakes/type27.pack";
    //Stars
    String StarsType1 = "stars/type1.pack";
    //Spiders
    String SpiderType1 = "spiders/spider1/type1.pack";
    /**
     * Each spider atlas sits in its own numbered folder, and the path repeats the number as
     * spiderN/typeN.pack.
     */
    String SpiderType2 = "spiders/spider2/type2.pack";
    String SpiderType3 = "spiders/spider3/type3.pack";
    String SpiderType4 = "spiders/spider4/type4.pack";
    String SpiderType5 = "spiders/spider5/type5.pack";
    String SpiderType6 = "spiders/spider6/type6.pack";
    String SpiderType7 = "spiders/spider7/type7.pack";
    String SpiderType8 = "spiders/spider8/type8.pack";
    String SpiderType9 = "spiders/spider9/type9.pack";
    String SpiderType10 = "spiders/spider10/type10.pack";
    String SpiderType11 = "spiders/spider11/type11.pack";
    String SpiderType12 = "spiders/spider12/type12.pack";
    String SpiderType13 = "spiders/spider13/type13.pack";
    String SpiderType14 = "spiders/spider14/type14.pack";
    String SpiderType15 = "spiders/spider15/type15.pack";
    //Bugs
    String BugType1 = "bugs/01.pack";
    /**
     * Bug atlases use two-digit file names from 01 to 15, and all of them are added to
     * Assets.bugsTypes.
     */
    String BugType2 = "bugs/02.pack";
    String BugType3 = "bugs/03.pack";
    String BugType4 = "bugs/04.pack";
    String BugType5 = "bugs/05.pack";
    String BugType6 = "bugs/06.pack";
    String BugType7 = "bugs/07.pack";
    String BugType8 = "bugs/08.pack";
    String BugType9 = "bugs/09.pack";
    String BugType10 = "bugs/10.pack";
    String BugType11 = "bugs/11.pack";
    String BugType12 = "bugs/12.pack";
    String BugType13 = "bugs/13.pack";
    String BugType14 = "bugs/14.pack";
    String BugType15 = "bugs/15.pack";

    //Bubble Splash
    String BubbleSplash = "bubbles/bubble_splash.pack";

    // GLOBAL KILL SWITCHES___________________________________________

    boolean GLOBAL_SCROLLING_DISABLED = true;

    /**
     * Every switch in this group is true except GLOBAL_BUGS_DISABLED. Because they are constants
     * and get inlined, flipping one needs a rebuild of every class that reads it.
     */
    boolean GLOBAL_WATER_DISABLED = true;

    boolean GLOBAL_RAIN_DISABLED = true;

    boolean GLOBAL_SNOW_DISABLED = true;

    boolean GLOBAL_LEAVES_DISABLED = true;

    boolean GLOBAL_PETALS_DISABLED = true;

    boolean GLOBAL_BUBBLES_DISABLED = true;

    boolean GLOBAL_PARTICLE_DISABLED = true;

    boolean GLOBAL_BALLOONS_DISABLED = true;

    boolean GLOBAL_BUTTERFLIES_DISABLED = true;

    boolean GLOBAL_STARS_DISABLED = true;

    boolean GLOBAL_SPIDERS_DISABLED = true;

    /**
     * The only false switch, which leaves bugs as the one effect not disabled here.
     */
    boolean GLOBAL_BUGS_DISABLED = false;

    boolean GLOBAL_AUTOSCROLL_DISABLED = true;


//_________________________________________________________________

    //PrefWaterEffect
    String PrefsWaterEffect = "prefs_water";
    /**
     * Water and rain are on/off booleans, both defaulting to false.
     */
    boolean PrefsWaterEffectDefaultValue = false;

    //PrefRain
    String PrefsRain = "prefs_rain";
    boolean PrefsRainDefaultValue = false;

    //PRefsRainDensity
    String PrefsRainDensity = "prefs_rain_density";
    /**
     * Rain density and size default to Medium and speed to Normal, reusing the shared option
     * words.
     */
    String PrefsRainDensityDefaultValue = Medium;

    //PRefsRainSize
    String PrefsRainSize = "prefs_rain_size";
    String PrefsRainSizeDefaultValue = Medium;

    //PRefsRainSpeed
    String PrefsRainSpeed = "prefs_rain_speed";
    String PrefsRainSpeedDefaultValue = Normal;

    //PRefsSnow
    String PrefsSnow = "prefs_snow";
    /**
     * The snow type defaults to NoneDefaultValue, the same as every particle type preference
     * except bugs.
     */
    String PrefsSnowDefaultValue = NoneDefaultValue;

    //Emitter
    String PrefsSnowEmitter = "prefs_snow_emitter";
    /**
     * Snow alone has an extra emitter flag, which defaults to false.
     */
    boolean PrefsSnowEmitterDefaultValue = false;


    //PRefsSnowQuantity
    String PrefsSnowQuantity = "prefs_snow_quantity";
    String PrefsSnowQuantityDefaultValue = Medium;

    //PRefsSnowSize
    String PrefsSnowSize = "prefs_snow_size";
    String PrefsSnowSizeDefaultValue = Medium;

    //PRefsSnowSpeed
    String PrefsSnowSpeed = "prefs_snow_speed";
    String PrefsSnowSpeedDefaultValue = Normal;


    //LEAVES---------------------------------------------------------------------------
    //PRefs Preferences Leaves
    String PrefsLeaves = "prefs_leaves";
    String PrefsLeavesDefaultValue = NoneDefaultValue;

    //Quantity of Leaves
    String PrefsLeavesQuantity = "prefs_leaves_quantity";
    String PrefsLeavesQuantityDefaultValue = Medium;

    //Size of Leaves
    String PrefsLeavesSize = "prefs_leaves_size";
    String PrefsLeavesSizeDefaultValue = Medium;

    //Speed of Leaves
    String PrefsLeavesSpeed = "prefs_leaves_speed";
    String PrefsLeavesSpeedDefaultValue = Normal;

    //LEAVES---------------------------------------------------------------------------

    //PETALS---------------------------------------------------------------------------
    //PRefs Preferences Petals Type
    String PrefsPetals = "prefs_petals";
    String PrefsPetalsDefaultValue = NoneDefaultValue;

    //Quantity of Petals
    String PrefsPetalsQuantity = "prefs_petals_quantity";
    String PrefsPetalsQuantityDefaultValue = Medium;

    //Size of Petals
    String PrefsPetalsSize = "prefs_petals_size";
    String PrefsPetalsSizeDefaultValue = Medium;

    //Speed of Petals
    String PrefsPetalsSpeed = "prefs_petals_speed";
    String PrefsPetalsSpeedDefaultValue = Normal;

    //PETALS---------------------------------------------------------------------------

    //BUBBLES---------------------------------------------------------------------------
    //PRefs Preferences Bubbles Type
    String PrefsBubbles = "prefs_bubbles";
    String PrefsBubblesDefaultValue = NoneDefaultValue;

    //Quantity of Bubbles
    String PrefsBubblesQuantity = "prefs_bubbles_quantity";
    String PrefsBubblesQuantityDefaultValue = Medium;

    //Size of Bubbles
    String PrefsBubblesSize = "prefs_bubbles_size";
    /**
     * Bubbles default to Large, while every other size default in this interface is Medium.
     */
    String PrefsBubblesSizeDefaultValue = Large;

    //Speed of Bubbles
    String PrefsBubblesSpeed = "prefs_bubbles_speed";
    String PrefsBubblesSpeedDefaultValue = Normal;

    //BUBBLES---------------------------------------------------------------------------

    //BALLOONS---------------------------------------------------------------------------
    //PRefs Preferences Balloons Type
    String PrefsBalloons = "prefs_balloons";
    String PrefsBalloonsDefaultValue = NoneDefaultValue;

    //Quantity of Balloons
    String PrefsBalloonsQuantity = "prefs_balloons_quantity";
    String PrefsBalloonsQuantityDefaultValue = Medium;

    //Size of Balloons
    String PrefsBalloonsSize = "prefs_balloons_size";
    String PrefsBalloonsSizeDefaultValue = Medium;

    //Speed of Balloons
    String PrefsBalloonsSpeed = "prefs_balloons_speed";
    String PrefsBalloonsSpeedDefaultValue = Normal;

    //BALLOONS---------------------------------------------------------------------------

    //BUTTERFLIES---------------------------------------------------------------------------
    //PRefs Preferences Butterflies Type
    String PrefsButterflies = "prefs_butterflies";
    String PrefsButterfliesDefaultValue = NoneDefaultValue;

    //Quantity of Butterflies
    String PrefsButterfliesQuantity = "prefs_butterflies_quantity";
    String PrefsButterfliesQuantityDefaultValue = Medium;

    //Size of Butterflies
    String PrefsButterfliesSize = "prefs_butterflies_size";
    String PrefsButterfliesSizeDefaultValue = Medium;

    //Speed of Butterflies
    String PrefsButterfliesSpeed = "prefs_butterflies_speed";
    String PrefsButterfliesSpeedDefaultValue = Normal;

    //BUTTERFLIES---------------------------------------------------------------------------

    //SPIDERS---------------------------------------------------------------------------
    //PRefs Preferences Spiders Type
    String PrefsSpiders = "prefs_spiders";
    String PrefsSpidersDefaultValue = NoneDefaultValue;

    //Quantity of Spiders
    String PrefsSpidersQuantity = "prefs_spiders_quantity";
    /**
     * The spider quantity defaults to a count phrase rather than one of the shared option words.
     */
    String PrefsSpidersQuantityDefaultValue = "5 spiders";

    //Size of Spiders
    String PrefsSpidersSize = "prefs_spiders_size";
    String PrefsSpidersSizeDefaultValue = Medium;

    //Speed of Spiders
    String PrefsSpidersSpeed = "prefs_spiders_speed";
    String PrefsSpidersSpeedDefaultValue = Normal;

    //SPIDERS---------------------------------------------------------------------------

    //STARS---------------------------------------------------------------------------
    //PRefs Preferences Stars Type
    String PrefsStars = "prefs_stars";
    String PrefsStarsDefaultValue = NoneDefaultValue;

    //Quantity of Stars
    String PrefsStarsQuantity = "prefs_stars_quantity";
    String PrefsStarsQuantityDefaultValue = Medium;

    //Size of Stars
    String PrefsStarsSize = "prefs_stars_size";
    String PrefsStarsSizeDefaultValue = Medium;

    //Speed of Stars
    String PrefsStarsSpeed = "prefs_stars_speed";
    String PrefsStarsSpeedDefaultValue = Normal;

    //STARS---------------------------------------------------------------------------

    //BUGS---------------------------------------------------------------------------
    //PRefs Preferences Bugs Type
    String PrefsBugs = "prefs_bugs";
    /**
     * Bugs default to "Random", the exact marker that Assets.load and Assets.getTextureAtlas look
     * for with types.contains, so a list holding this default takes their random branch.
     */
    String PrefsBugsDefaultValue = "Random";

    //Quantity of Bugs
    String PrefsBugsQuantity = "prefs_bugs_quantity";
    String PrefsBugsQuantityDefaultValue = Medium;

    //Size of Bugs
    String PrefsBugsSize = "prefs_bugs_size";
    String PrefsBugsSizeDefaultValue = Medium;

    //Speed of Bugs
    String PrefsBugsSpeed = "prefs_bugs_speed";
    String PrefsBugsSpeedDefaultValue = Normal;

    //BUGS---------------------------------------------------------------------------


    // GYROSCOPE

    String PrefsGyroscope = "gyroscope";


    //PARTICLE EFFECT_________________________________________
    //PRefs Preferences Particle Type
    String PrefsParticleEffect = "prefs_particle";
    //___________________________________________________________
    //Quantity of particles
    String PrefsParticleQuantity = "prefs_particle_quantity";
    /**
     * Particle effect quantity, size and speed use the same Medium, Medium and Normal defaults as
     * the other kinds.
     */
    String PrefsParticleQuantityDefaultValue = Medium;

    //Size of particles
    String PrefsParticleSize = "prefs_particle_size";
    String PrefsParticleSizeDefaultValue = Medium;

    //Speed of particles
    String PrefsParticleSpeed = "prefs_particle_speed";
    String PrefsParticleSpeedDefaultValue = Normal;
    // END PARTICLE EFFECT_________________________________________


    // PENDANT_______________________________________________________
    String PrefsPendants = "prefs_pendants";
    /**
     * A full path to one pendant image, separate from Assets.pendantMask in the same folder.
     */
    String PrefsPendantsDefaultValue = "pendants/pendant39.png";
    // END PENDANT_____________________________________________________


    //GLOBAL VARIABLES__________________________
    float ScreenWidthRatio = Gdx.graphics.getWidth() / (float) Const.WIDTH;
    /**
     * Both ratios divide the real screen size by the 720 by 1280 size in WIDTH and HEIGHT. A 1080
     * by 1920 screen gives 1.5 for each, and a 540-wide screen gives a width ratio of 0.75. The
     * float cast keeps the fraction instead of using integer division.
     */
    float ScreenHeightRatio = Gdx.graphics.getHeight() / (float) Const.HEIGHT;
    /**
     * Reading any of these non-constant fields forces Const to initialise, which evaluates all of
     * them in order. That includes the Gdx.app and Tools calls, so the first access must happen only
     * after those are usable.
     */
    String TAG = "spider_lock_screen";
    /**
     * Opens the libGDX preference store "wallpaper-prefs" once, so every class using this field
     * shares one Preferences object; writes to it are kept in memory until flush() is called.
     */
    Preferences prefs = Gdx.app.getPreferences("wallpaper-prefs");
    /**
     * Although declared after the ratios, WIDTH and HEIGHT are constant variables that are set
     * before any other field, so the ratio lines above see 720 and 1280 rather than 0.
     */
    int WIDTH = 720;
    int HEIGHT = 1280;
    /**
     * Computed once during interface initialisation and never recomputed, so it keeps the value
     * from that first access.
     */
    float OFFSET = Tools.getScreenTextureRatioOffset();
}
