/*
 * Runs the lock screen wallpaper settings screen: preferences from wallpapper_settings are bound
 * to the "wallpaper-prefs" file and given summaries and enabled states from stored values, then
 * most effect controls are removed from view. Zipper and keyboard modes are kept opposite, and
 * keyboard mode needs a four-digit PIN typed twice. Each stored change passes through
 * onSharedPreferenceChanged, which refreshes summaries and dependent controls and restores the
 * value saved in currentValue when a locked or gallery background is not applied at once. Locked
 * backgrounds open through a rewarded ad; gallery ones through a permission request, a picker and
 * a UCrop crop finished in onActivityResult.
 */
package com.jalbeza.app.bugs_lock_screen.wallpaper;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.SwitchPreference;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.ActionAdRewardListener;
import com.camocode.android.ads.AdsManager;
import com.camocode.android.crosspromo.AdLocations;
import com.camocode.android.crosspromo.DownloadAdsTask;
import com.camocode.android.crosspromo.OnCrossClickListener;
import com.camocode.android.crosspromo.OnCrossViewListener;
import com.camocode.android.crosspromo.domain.LinkedAd;
import com.jalbeza.app.bugs_lock_screen.Const;
import com.jalbeza.app.bugs_lock_screen.R;
import com.jalbeza.app.bugs_lock_screen.activities.AndroidLauncher;
import com.jalbeza.app.bugs_lock_screen.helpers.Preferences;
import com.jalbeza.app.bugs_lock_screen.helpers.StorageHelper;
import com.jalbeza.app.bugs_lock_screen.preferences.CustomListPreference;
import com.jalbeza.app.bugs_lock_screen.preferences.CustomMultiChoiceListPreference;
import com.jalbeza.app.bugs_lock_screen.services.ApplicationService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The two Const interfaces supply the unqualified constants used below, such as
 * REQUEST_CODE_ASK_PERMISSIONS_CAMERA, REQUEST_CODE_ASK_PERMISSIONS_GALLERY and the WIDTH and
 * HEIGHT passed to the crop. Implementing OnSharedPreferenceChangeListener lets the activity
 * itself be registered on prefs, which happens in onCreate and onResume and is undone in onPause
 * and onDestroy.
 */
public class WallpaperPreferenceActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Const, com.jalbeza.lw.opengllw.Const {

    //----------SHARED PREFERENCES FOR UNLOCKS-----------//
    protected static final String LAST_UNLOCK = "LAST_UNLOCK";
    protected static final String PREFS_NAME = "UNLOCK";
    /**
     * Filled by ButterKnife.bind in onCreate, so it stays null until setContentView has run;
     * enableAdmob loads the banner into it and the banner callbacks switch it between VISIBLE and
     * GONE.
     */
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    /**
     * Set to this at the start of onCreate; the listeners and permission checks use it for system
     * services, toasts and starting ApplicationService.
     */
    private Context mContext;
    /**
     * The "wallpaper-prefs" file taken from the PreferenceManager after its name is set, so it is
     * the same file the preference widgets persist into and values read here match what the
     * widgets show.
     */
    SharedPreferences prefs;
    /**
     * Background value saved by the background list's click listener, before a choice is made in
     * the list. onSharedPreferenceChanged writes it back when a locked or gallery entry is picked;
     * it is null until the list has been tapped once.
     */
    protected String currentValue;

    CheckBoxPreference checkboxPreferenceSetLockScreen;
    CustomListPreference backgroundPreference, keyboardsPreference,
            pendantsPreference, zippersPreference, rainSpeedPreference,
            rainDensityPreference, rainSizePreference, scrollPreference;

    CustomListPreference leavesQuantityPreference, leavesSpeedPreference, leavesSizePreference,
            butterfliesSizePreference, butterfliesSpeedPreference,
            butterfliesQuantityPreference, petalsQuantityPreference, petalsSpeedPreference,
            petalsSizePreference, bubblesQuantityPreference, bubblesSizePreference,
            bubblesSpeedPreference, balloonsQuantityPreference, balloonsSizePreference,
            balloonsSpeedPreference, spidersQuantityPreference, spidersSizePreference,
            spidersSpeedPreference, bugsQuantityPreference, bugsSizePreference,
            bugsSpeedPreference, starsQuantityPreference, starsSizePreference, starsSpeedPreference,
            snowQuantityPreference, snowSizePreference, snowSpeedPreference,
            particleQuantityPreference, particleSpeedPreference, particleSizePreference;

    Preference preferenceButtonInvite, preferenceButtonPreview,
            preferenceSetPin, preferenceSetEmail, preferenceGalleryBackground;

    PreferenceCategory preferenceCategoryEffects, preferenceCategoryGeneral;

    SwitchPreference switchPreferenceZippers, switchPreferenceRain, switchPreferenceWaterEffect,
            switchPreferenceKeyboards, starsPreference, snowEmitPreference,
            switchPreferenceSound;
    CustomMultiChoiceListPreference leavesPreference, balloonsPreference, bugsPreference,
            butterfliesPreference, bubblesPreference, snowPreference, spidersPreference,
            petalsPreference;

    /**
     * Request code for the image chooser started by selectBackgroundFromGallery; onActivityResult
     * matches it to start the crop.
     */
    private final int SELECT_PHOTO = 12233;
    private AdsManager adsManager;
    /**
     * Decides, at the end of onSharedPreferenceChanged, whether the list summary and dependents
     * are refreshed and the editor carrying didSettingsChanged is applied. A background change
     * clears it, and only the ordinary case of the switch, or a granted reward in
     * loadAdrewardWithAction, sets it again, so locked and gallery picks skip both steps.
     */
    protected boolean update = true;
    /**
     * First PIN entry held between the two presses of the PIN dialog. "new" marks that no first
     * entry is pending; being three characters long it can never equal a four-digit entry, so the
     * first press always falls into the mismatch branch.
     */
    private String typedNewPin = "new";
    /**
     * Request code for the invitation screen, matched in onActivityResult.
     */
    int REQUEST_INVITE = 2344;
    /**
     * Set when a locked background is picked while the current value is the gallery image.
     * Restoring currentValue then writes the gallery value back, and if that write comes through
     * onSharedPreferenceChanged as the "Gallery" entry, this flag makes it clear itself and
     * re-enable the gallery button instead of opening the picker again.
     */
    private boolean isLastGalleryBackground = false;
    /**
     * Kept in a field because its own OK and Cancel callbacks dismiss it through this reference;
     * it holds the most recently created reward dialog.
     */
    AlertDialog adRewardsDialog;

    /**
     * Order matters: the PreferenceManager name and mode are set before the XML is inflated, the
     * layout before ButterKnife binds bannerContainer, and initializePreferences before
     * checkGlobalSettings, which removes preferences through the fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        adsManager = new AdsManager(this);

        //Init preferences stuff
        getPreferenceManager().setSharedPreferencesName("wallpaper-prefs");
        // Name and mode must be set before addPreferencesFromResource, otherwise the widgets would
        // persist into the default preferences file. MODE_MULTI_PROCESS makes getSharedPreferences
        // reload the file when another process has written it.
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_MULTI_PROCESS);
        //Content view
        addPreferencesFromResource(R.xml.wallpapper_settings);
        // The lists_preferences layout holds the preference list and bannerContainer, which
        // ButterKnife.bind can only find once this view is set.
        setContentView(R.layout.lists_preferences);
        ButterKnife.bind(this);
        // Registering here covers the first start; onResume registers again, and registering the
        // same listener twice keeps a single entry.
        prefs = getPreferenceManager().getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);

        //get fields from xml
        initializePreferences();

        //---Load and initialise cross promos---//
        PreferenceCategory otherAdsCategory = (PreferenceCategory) getPreferenceScreen().findPreference("recommendedApps");
        // Fills the "recommendedApps" category with cross-promotion items laid out with
        // custom_item_ad; the click and view listeners attached next take no action.
        DownloadAdsTask downloadAdsTask = new DownloadAdsTask(otherAdsCategory, this, AdLocations.wallapaper_settings, null, R.layout.custom_item_ad);
        downloadAdsTask.setOnCrossClickListener(new OnCrossClickListener() {
            @Override
            public void onItemClick(LinkedAd linkedAd) {
            }
        });
        downloadAdsTask.setOnCrossViewListener(new OnCrossViewListener() {
            @Override
            public void onItemView(LinkedAd linkedAd) {
            }
        });
        downloadAdsTask.execute();

        // Runs after all initialize methods because it removes preferences through the fields they
        // assign; enableAdmob comes last since it needs the bound bannerContainer.
        checkGlobalSettings();
        enableAdmob();
    }

    /**
     * The calls run in this order because initializeGalleryPrefs reads backgroundPreference, and
     * the closing checks read the zipper, keyboard, rain, water, PIN and email fields set by
     * several of the calls. The shared switch listeners also use fields assigned after they are
     * attached, which works since they only run on user changes.
     */
    private void initializePreferences(){
        //Categories
        preferenceCategoryGeneral = (PreferenceCategory) findPreference("prefs_general");
        preferenceCategoryEffects = (PreferenceCategory) findPreference("prefs_effects");
        //General preferences
        initializeButtonPreview();
        initializeButtonInvite();
        initializeLockScreenPrefs();
        initializeBackgroundPrefs();
        initializeIsZippersPrefs();
        initializeZippersPrefs();
        initializePendantsPrefs();
        initializeIsKeyboardsPrefs();
        initializeKeyboardsPrefs();
        initializeSetPinPrefs();
        initializeSetEmailPrefs();
        initializeGalleryPrefs();
        initializeIsSoundPrefs();
        //Effects setup
        initializeScrollingPrefs();
        initializeWaterPrefs();
        initializeRainPrefs();
        initializeParticlePrefs();
        initializeLeavesPrefs();
        initializeButterfliesPrefs();
        initializePetalsPrefs();
        initializeBalloonsPrefs();
        initializeBubblesPrefs();
        initializeStarsPrefs();
        initializeSnowPrefs();
        initializeSpidersPrefs();
        initializeBugsPrefs();

        // Zipper mode starts with rain and water unchecked and greyed out; setChecked also writes
        // false for both keys to prefs.
        if(switchPreferenceZippers.isChecked()){
            switchPreferenceRain.setChecked(false);
            switchPreferenceWaterEffect.setChecked(false);

            switchPreferenceRain.setEnabled(false);
            switchPreferenceWaterEffect.setEnabled(false);
        }

        // The PIN and email entries only apply in keyboard mode, so they start disabled when it is
        // off.
        if(!switchPreferenceKeyboards.isChecked()){
            preferenceSetPin.setEnabled(false);
            preferenceSetEmail.setEnabled(false);
        }
    }

    /**
     * Compares class names against every running service reported by ActivityManager and returns
     * on the first match. On recent Android versions getRunningServices returns only the caller's
     * own services.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keyboard mode without a stored PIN cannot be previewed, so the PIN dialog opens instead;
     * otherwise AndroidLauncher starts with "is_preview" set to true. An empty string and an
     * absent key both count as no PIN here.
     */
    private void initializeButtonPreview() {
        preferenceButtonPreview = getPreferenceScreen().findPreference("prefs_button_preview");
        preferenceButtonPreview.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if(prefs.getBoolean("prefs_is_keyboards", false) &&
                        prefs.getString("prefs_pin", "").equals("")) {
                    setPin();
                }else{
                    Intent intent = new Intent(WallpaperPreferenceActivity.this, AndroidLauncher.class);
                    intent.putExtra("is_preview", true);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * Builds the invitation with the app name and the app_invite message; the result returns to
     * onActivityResult under REQUEST_INVITE. checkGlobalSettings removes this button from the
     * general category at startup.
     */
    private void initializeButtonInvite() {
        preferenceButtonInvite = getPreferenceScreen().findPreference("prefs_button_invite");
        preferenceButtonInvite.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new AppInviteInvitation
                        .IntentBuilder(getResources().getString(R.string.app_name))
                        .setMessage(getString(R.string.app_invite))
                        .build();
                startActivityForResult(intent, REQUEST_INVITE);

                return true;
            }
        });
    }


    private Bitmap grabBitmap(Uri sourceUri) {
        ContentResolver cr = this.getContentResolver();
        cr.notifyChange(sourceUri, null);
        try {
            return MediaStore.Images.Media.getBitmap(cr, sourceUri);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
            Log.d("1", "Failed to load", e);
        }
        return null;
    }

    /**
     * Each block checks its own codes in turn. The UCrop.RESULT_ERROR branch tests only the result
     * code, so it shows its toast for any request returning that code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("bugs-lock-screen", "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        // Invitation results are only logged; a failed or cancelled send reaches the else branch.
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == RESULT_OK) {
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                Log.d("bugs-lock-screen", "Send OK: " + ids);
                if(ids != null){
                    for (String id : ids) {
                    }
                }

            } else {
                Log.d("button: ", "Send failed...");
            }
        }

        // UCrop.REQUEST_CROP is UCrop's own crop request. A successful crop has already written the
        // photo to StorageHelper's file, so the background is pointed at the fixed gallery path
        // and the gallery button is enabled.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            ((CustomListPreference)findPreference("prefs_background"))
                    .setValue("ZipperBugs/photos/IMG_BACKGROUND.jpg");

            // This runs before onResume, while the listener removed in onPause is still
            // unregistered, so the setValue above does not pass through onSharedPreferenceChanged.
            // The summary, dependent controls and gallery button are therefore updated by hand
            // here.
            Preference pref = findPreference("prefs_background");
            updateCustomListPreference("prefs_background");

            if (pref instanceof CustomMultiChoiceListPreference) {
                updateCustomMultiChoiceListPreference("prefs_background");
            }

            prefs.edit().apply();
            // Enabled here because the background now points at the gallery image;
            // initializeGalleryPrefs applies the same rule at startup.
            preferenceGalleryBackground.setEnabled(true);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, getString(R.string.failed_to_read_photo), Toast.LENGTH_LONG).show();
        }

        // The picked image is cropped to a 720:1280 ratio and at most 720×1280 pixels. UCrop
        // reports back through this method with UCrop.REQUEST_CROP.
        if (resultCode == RESULT_OK && requestCode == SELECT_PHOTO) {
            // A picker that returns no data or no URI leaves the background untouched and starts
            // no crop.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Crop the picked image to the lock screen size
                    UCrop.of(uri, Uri.fromFile(StorageHelper.getFile(mContext)))
                            .withAspectRatio(WIDTH, HEIGHT)
                            .withMaxResultSize(WIDTH, HEIGHT)
                            .start(this);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            // Both cases read grantResults[0], so each request code must ask for exactly one
            // permission. An interrupted request delivers no result and counts as refused.
            case REQUEST_CODE_ASK_PERMISSIONS_CAMERA: {
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "Cannot take a photo without permission.", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // REQUEST_CODE_ASK_PERMISSIONS_GALLERY is the code used by both gallery paths when
            // asking for READ_EXTERNAL_STORAGE. Once it is granted, the picker opens straight away
            // so the user does not have to tap again.
            case REQUEST_CODE_ASK_PERMISSIONS_GALLERY: {
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "Cannot select photo without permission.", Toast.LENGTH_SHORT).show();
                } else {
                    selectBackgroundFromGallery();
                }
            }
            break;
            // Any other request code goes to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Restores the checkbox from prefs and starts ApplicationService when the lock screen is on
     * but the service is not running. Each change writes the new flag under "lock_screen" through
     * the Preferences helper, and checking the box starts the service again if needed; unchecking
     * stops nothing here. Returning true lets the checkbox store its own key as well.
     */
    private void initializeLockScreenPrefs() {
        checkboxPreferenceSetLockScreen = (CheckBoxPreference) getPreferenceScreen().findPreference("prefs_set_lock_screen");
        checkboxPreferenceSetLockScreen.setChecked(prefs.getBoolean("prefs_set_lock_screen", false));
        if(!isServiceRunning(ApplicationService.class)
                && prefs.getBoolean("prefs_set_lock_screen", false)) {
            mContext.startService(new Intent(mContext, ApplicationService.class));
        }
        checkboxPreferenceSetLockScreen.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Preferences.putBoolean(mContext, "lock_screen", (Boolean) newValue);

                if(!isServiceRunning(ApplicationService.class)
                        && ((Boolean) newValue)) {
                    mContext.startService(new Intent(mContext, ApplicationService.class));
                }
                return true;
            }
        });
    }

    /**
     * Builds the labels shown in the background list from backgroundEntries. Seven names are
     * locked: each shows as itself only when the flag "Unlock " plus the name is true in prefs,
     * and otherwise shows the "Unlock …" label that onSharedPreferenceChanged recognises. For
     * example "Background 3" with no "Unlock Background 3" flag is listed as "Unlock Background
     * 3". Values are copied unchanged, so labels and values line up by index and the two arrays
     * must have the same length.
     */
    private void initializeBackgroundPrefs() {
        List<CharSequence> names = new ArrayList<>();
        List<CharSequence> values = new ArrayList<>();

        backgroundPreference = (CustomListPreference)findPreference("prefs_background");
        String[] defNames = getResources().getStringArray(R.array.backgroundEntries);
        for(String name : defNames) {
            if (name.equals("Background 2")) {
                if (prefs.getBoolean("Unlock Background 2", false)) {
                    names.add(name);
                } else {
                    names.add("Unlock Background 2");
                }
            } else if (name.equals("Background 3")) {
                if (prefs.getBoolean("Unlock Background 3", false)) {
                    names.add(name);
                } else {
                    names.add("Unlock Background 3");
                }
            } else if (name.equals("Background 5")) {
                if (prefs.getBoolean("Unlock Background 5", false)) {
                    names.add(name);
                } else {
                    names.add("Unlock Background 5");
                }
            } else if (name.equals("Background 8")) {
                if (prefs.getBoolean("Unlock Background 8", false)) {
                    names.add(name);
                } else {
                    names.add("Unlock Background 8");
                }
            } else if (name.equals("Background 10")) {
                if (prefs.getBoolean("Unlock Background 10", false)) {
                    names.add(name);
                } else {
                    names.add("Unlock Background 10");
                }
            } else if (name.equals("Background 17")) {
                if (prefs.getBoolean("Unlock Background 17", false)) {
                    names.add(name);
                } else {
                    names.add("Unlock Background 17");
                }
            } else if (name.equals("Background 22")) {
                if (prefs.getBoolean("Unlock Background 22", false)) {
                    names.add(name);
                } else {
                    names.add("Unlock Background 22");
                }
            } else {
                names.add(name);
            }
        }

        String[] defValues = getResources().getStringArray(R.array.backgroundValues);
        for(String value : defValues)
            values.add(value);

        // Fires on each tap of the background list, before a choice is made, so currentValue holds
        // the value in force when the list opened; onSharedPreferenceChanged restores it if the
        // new choice is held back.
        backgroundPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                CustomListPreference currentPreference = (CustomListPreference)findPreference(preference.getKey());
                currentValue = currentPreference.getValue();
                Log.d("Value back: ", currentValue);
                return false;
            }
        });

        backgroundPreference.setEntries(names.toArray(new CharSequence[names.size()]));
        backgroundPreference.setEntryValues(values.toArray(new CharSequence[values.size()]));

        // getEntry looks up the label for the stored value in the names just set, so after a
        // reward the summary already shows the unlocked name. runOnUiThread runs the code at once
        // when called from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundPreference.setSummary(backgroundPreference.getEntry());
            }
        });
    }

    /**
     * Zipper mode defaults to on when the key has never been written; both mode switches share the
     * listener below.
     */
    private void initializeIsZippersPrefs() {
        switchPreferenceZippers = (SwitchPreference) getPreferenceScreen().findPreference("prefs_is_zippers");
        switchPreferenceZippers.setChecked(prefs.getBoolean("prefs_is_zippers", true));

        switchPreferenceZippers.setOnPreferenceChangeListener(prefsCheckBoxListenerZippersKeyboards);
    }
    /**
     * The zippers, pendants and keyboards summaries show the label of the stored value rather than
     * the raw value.
     */
    private void initializeZippersPrefs() {
        zippersPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_zippers");
        zippersPreference.setSummary(zippersPreference.getEntry());
    }

    private void initializePendantsPrefs() {
        pendantsPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_pendants");
        pendantsPreference.setSummary(pendantsPreference.getEntry());
    }

    /**
     * Keeps zipper and keyboard modes opposite and ties water, rain, PIN and email to keyboard
     * mode. Turning zippers on or keyboards off forces zipper mode, unchecks and disables water
     * and rain, and disables PIN and email. Turning zippers off or keyboards on needs a stored
     * PIN: with none the PIN dialog opens and completes the switch itself, otherwise the other
     * switch flips and the dependents are enabled. The new boolean is always written and true
     * returned, so the tapped switch changes even while the PIN dialog is open.
     */
    private Preference.OnPreferenceChangeListener prefsCheckBoxListenerZippersKeyboards =
            new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(preference.getKey().equals("prefs_is_zippers") &&
                            newValue.toString().equals("true")) {
                        switchPreferenceKeyboards.setChecked(false);
                        switchPreferenceWaterEffect.setChecked(false);
                        switchPreferenceWaterEffect.setEnabled(false);
                        switchPreferenceRain.setChecked(false);
                        switchPreferenceRain.setEnabled(false);

                        preferenceSetPin.setEnabled(false);
                        preferenceSetEmail.setEnabled(false);

                    }else if(preference.getKey().equals("prefs_is_zippers") && newValue.toString().equals("false")){

                        // Example: zippers switched off with prefs_pin "1234" stored skips the
                        // dialog, checks keyboards and enables water, rain, PIN and email, but
                        // leaves water and rain unchecked.
                        if(prefs.getString("prefs_pin", "").equals(""))
                            setPin();
                        else {
                            switchPreferenceKeyboards.setChecked(true);
                            switchPreferenceWaterEffect.setEnabled(true);
                            switchPreferenceRain.setEnabled(true);

                            preferenceSetPin.setEnabled(true);
                            preferenceSetEmail.setEnabled(true);
                        }
                    }

                    if (preference.getKey().equals("prefs_is_keyboards") &&
                            newValue.toString().equals("true")) {
                        if (prefs.getString("prefs_pin", "").equals(""))
                            setPin();
                        else {
                            switchPreferenceZippers.setChecked(false);
                            switchPreferenceWaterEffect.setEnabled(true);
                            switchPreferenceRain.setEnabled(true);

                            preferenceSetPin.setEnabled(true);
                            preferenceSetEmail.setEnabled(true);
                        }
                    } else if (preference.getKey().equals("prefs_is_keyboards") &&
                            newValue.toString().equals("false")) {
                        switchPreferenceZippers.setChecked(true);
                        switchPreferenceWaterEffect.setChecked(false);
                        switchPreferenceWaterEffect.setEnabled(false);
                        switchPreferenceRain.setChecked(false);
                        switchPreferenceRain.setEnabled(false);

                        preferenceSetPin.setEnabled(false);
                        preferenceSetEmail.setEnabled(false);
                    }

                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    // Boolean.valueOf turns the "true" or "false" text of newValue into the stored
                    // flag; any other text would be written as false.
                    prefsEditor.putBoolean(preference.getKey(), Boolean.valueOf(newValue.toString()));
                    prefsEditor.apply();

                    return true;
                }
            };

    /**
     * Keyboard mode defaults to off when unset, the opposite of the zipper default.
     */
    private void initializeIsKeyboardsPrefs() {
        switchPreferenceKeyboards = (SwitchPreference) getPreferenceScreen().findPreference("prefs_is_keyboards");
        switchPreferenceKeyboards.setChecked(prefs.getBoolean("prefs_is_keyboards", false));

        switchPreferenceKeyboards.setOnPreferenceChangeListener(prefsCheckBoxListenerZippersKeyboards);
    }

    private void initializeKeyboardsPrefs() {
        keyboardsPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_keyboards");
        keyboardsPreference.setSummary(keyboardsPreference.getEntry());
    }

    /**
     * The summary shows the stored PIN, empty if none; each tap restarts the two-step PIN dialog.
     */
    private void initializeSetPinPrefs() {
        preferenceSetPin = getPreferenceScreen().findPreference("prefs_pin");
        preferenceSetPin.setSummary(prefs.getString("prefs_pin", ""));
        preferenceSetPin.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                setPin();

                return true;
            }
        });
    }

    /**
     * When no reset email is stored yet, the first device account whose name matches
     * Patterns.EMAIL_ADDRESS is saved as the reset email; no match leaves it unset. The summary is
     * then read from prefs under the same key.
     */
    private void initializeSetEmailPrefs() {
        preferenceSetEmail = getPreferenceScreen().findPreference("prefs_email");

        if(Preferences.getString(this, "reset_email", "").equals("")) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    String possibleEmail = account.name;
                    Preferences.putString(this, "reset_email", possibleEmail);
                    break;
                }
            }
        }

        preferenceSetEmail.setSummary(prefs.getString("reset_email", ""));
        preferenceSetEmail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                setEmail();

                return true;
            }
        });
    }
    /**
     * On API 23 (M) and later, Activity.requestPermissions is needed when READ_EXTERNAL_STORAGE is
     * missing; the click then returns false and onRequestPermissionsResult opens the picker once
     * granted. Older versions open the picker directly.
     */
    private void initializeGalleryPrefs() {
        preferenceGalleryBackground = getPreferenceScreen().findPreference("prefs_gallery");

        preferenceGalleryBackground.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_CODE_ASK_PERMISSIONS_GALLERY);
                        return false;
                    } else {
                        selectBackgroundFromGallery();
                    }
                } else {
                    selectBackgroundFromGallery();
                }
                return true;
            }
        });
        // The gallery button is usable only while the background is the cropped gallery image at
        // this fixed path; any other stored value disables it.
        if(backgroundPreference.getValue().equals("ZipperBugs/photos/IMG_BACKGROUND.jpg"))
            preferenceGalleryBackground.setEnabled(true);
        else
            preferenceGalleryBackground.setEnabled(false);
    }

    /**
     * Sound defaults to on when unset.
     */
    private void initializeIsSoundPrefs() {
        switchPreferenceSound = (SwitchPreference) getPreferenceScreen().findPreference("prefs_is_sound");
        switchPreferenceSound.setChecked(prefs.getBoolean("prefs_is_sound", true));
    }

    /**
     * Unlike the list summaries above, this shows the raw stored value, with "turned off" when
     * unset.
     */
    private void initializeScrollingPrefs() {
        scrollPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_scrolling");
        scrollPreference.setSummary(prefs.getString("prefs_scrolling", "turned off"));
    }

    /**
     * Makes water and rain exclusive: checking one unchecks the other, while unchecking either
     * leaves the other as it is. For example, enabling prefs_rain while prefs_water is on sets
     * water to false, then writes prefs_rain true.
     */
    private Preference.OnPreferenceChangeListener prefsCheckBoxListenerWaterRain =
            new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if(preference.getKey().equals("prefs_water") &&
                            newValue.toString().equals("true")) {
                        switchPreferenceRain.setChecked(false);
                    }

                    if(preference.getKey().equals("prefs_rain") &&
                            newValue.toString().equals("true"))
                        switchPreferenceWaterEffect.setChecked(false);

                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putBoolean(preference.getKey(), Boolean.valueOf(newValue.toString()));
                    prefsEditor.apply();

                    return true;
                }
            };

    private void initializeWaterPrefs() {
        //uncheck rain pref. when water effect gets checked
        switchPreferenceWaterEffect = (SwitchPreference) getPreferenceScreen().findPreference("prefs_water");
        switchPreferenceWaterEffect.setChecked(prefs.getBoolean("prefs_water", false));

        switchPreferenceWaterEffect.setOnPreferenceChangeListener(prefsCheckBoxListenerWaterRain);

    }

    /**
     * The rain and particle summaries show the stored value text itself, falling back to "medium"
     * or "normal" when unset.
     */
    private void initializeRainPrefs() {
        //uncheck water pref. when rain effect gets checked
        switchPreferenceRain = (SwitchPreference) getPreferenceScreen().findPreference("prefs_rain");
        rainDensityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_rain_density");
        rainSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_rain_size");
        rainSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_rain_speed");

        rainDensityPreference.setSummary(prefs.getString("prefs_rain_density", "medium"));
        rainSpeedPreference.setSummary(prefs.getString("prefs_rain_speed", "normal"));
        rainSizePreference.setSummary(prefs.getString("prefs_rain_size", "medium"));
        switchPreferenceRain.setChecked(prefs.getBoolean("prefs_rain", false));


        switchPreferenceRain.setOnPreferenceChangeListener(prefsCheckBoxListenerWaterRain);
    }

    private void initializeParticlePrefs() {
        particleQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_particle_quantity");
        particleSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_particle_speed");
        particleSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_particle_size");

        particleQuantityPreference.setSummary(prefs.getString("prefs_particle_quantity", "medium"));
        particleSpeedPreference.setSummary(prefs.getString("prefs_particle_speed", "normal"));
        particleSizePreference.setSummary(prefs.getString("prefs_particle_size", "medium"));
    }

    /**
     * Each effect group follows the same steps: summaries for quantity, speed and size from stored
     * text, the multi-choice summary from getSummaryEntries or "None" when that is null or empty,
     * then the three controls disabled when the stored choice, trimmed, is "None". An unset key
     * reads as "None" here, so spiders start disabled.
     */
    private void initializeSpidersPrefs() {
        spidersPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_spiders");
        spidersQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_spiders_quantity");
        spidersSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_spiders_speed");
        spidersSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_spiders_size");

        spidersQuantityPreference.setSummary(prefs.getString("prefs_spiders_quantity", "5 spiders"));
        spidersSpeedPreference.setSummary(prefs.getString("prefs_spiders_speed", "normal"));
        spidersSizePreference.setSummary(prefs.getString("prefs_spiders_size", "medium"));

        if(spidersPreference.getSummaryEntries() != null &&
                !spidersPreference.getSummaryEntries().equals("")) {
            spidersPreference.setSummary(spidersPreference.getSummaryEntries());
        }else{
            spidersPreference.setSummary("None");
        }

        if(prefs.getString("prefs_spiders", "None").trim().equals("None")) {
            spidersPreference.setValue("None");
            enablePrefsSettings("prefs_spiders", false);
        }else if(prefs.getString("prefs_spiders", "None").trim().equals("None")) {
            spidersPreference.setValue("None");
            List<String> values = new ArrayList<>();
            values.add("None");
            spidersPreference.storeValues(values);
            spidersPreference.setSummary(spidersPreference.getSummaryEntries());

            enablePrefsSettings("prefs_spiders", true);
        }
    }

    /**
     * Bugs default to "Random" instead of "None". Example: with prefs_bugs unset, the second
     * branch stores the single value "Random", refreshes the summary from it and enables quantity,
     * size and speed. A stored choice other than "None" or "Random" leaves the controls' enabled
     * state as the XML defines it.
     */
    private void initializeBugsPrefs() {
        bugsPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_bugs");
        bugsQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_bugs_quantity");
        bugsSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_bugs_speed");
        bugsSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_bugs_size");

        bugsQuantityPreference.setSummary(prefs.getString("prefs_bugs_quantity", "medium"));
        bugsSpeedPreference.setSummary(prefs.getString("prefs_bugs_speed", "normal"));
        bugsSizePreference.setSummary(prefs.getString("prefs_bugs_size", "medium"));

        if(bugsPreference.getSummaryEntries() != null &&
                !bugsPreference.getSummaryEntries().equals("")) {
            bugsPreference.setSummary(bugsPreference.getSummaryEntries());
        }else{
            bugsPreference.setSummary("None");
        }

        if(prefs.getString("prefs_bugs", "Random").trim().equals("None")) {
            bugsPreference.setValue("None");
            enablePrefsSettings("prefs_bugs", false);
        }else if(prefs.getString("prefs_bugs", "Random").trim().equals("Random")) {
            bugsPreference.setValue("Random");
            List<String> values = new ArrayList<>();
            values.add("Random");
            bugsPreference.storeValues(values);
            bugsPreference.setSummary(bugsPreference.getSummaryEntries());

            enablePrefsSettings("prefs_bugs", true);
        }
    }

    /**
     * Same steps as for spiders, without a second branch: only a stored or defaulted "None"
     * disables the controls.
     */
    private void initializeButterfliesPrefs() {
        butterfliesPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_butterflies");
        butterfliesQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_butterflies_quantity");
        butterfliesSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_butterflies_speed");
        butterfliesSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_butterflies_size");

        butterfliesQuantityPreference.setSummary(prefs.getString("prefs_butterflies_quantity", "medium"));
        butterfliesSpeedPreference.setSummary(prefs.getString("prefs_butterflies_speed", "normal"));
        butterfliesSizePreference.setSummary(prefs.getString("prefs_butterflies_size", "medium"));

        if(butterfliesPreference.getSummaryEntries() != null &&
                !butterfliesPreference.getSummaryEntries().equals("")) {
            butterfliesPreference.setSummary(butterfliesPreference.getSummaryEntries());
        }else{
            butterfliesPreference.setSummary("None");
        }

        if(prefs.getString("prefs_butterflies", "None").trim().equals("None")) {
            butterfliesPreference.setValue("None");
            enablePrefsSettings("prefs_butterflies", false);
        }
    }

    private void initializeLeavesPrefs() {
        leavesPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_leaves");
        leavesQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_leaves_quantity");
        leavesSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_leaves_speed");
        leavesSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_leaves_size");

        leavesQuantityPreference.setSummary(prefs.getString("prefs_leaves_quantity", "medium"));
        leavesSpeedPreference.setSummary(prefs.getString("prefs_leaves_speed", "normal"));
        leavesSizePreference.setSummary(prefs.getString("prefs_leaves_size", "medium"));

        if(leavesPreference.getSummaryEntries() != null &&
                !leavesPreference.getSummaryEntries().equals("")) {
            leavesPreference.setSummary(leavesPreference.getSummaryEntries());
        }else{
            leavesPreference.setSummary("None");
        }

        if(prefs.getString("prefs_leaves", "None").trim().equals("None")) {
            leavesPreference.setValue("None");
            enablePrefsSettings("prefs_leaves", false);
        }
    }

    private void initializePetalsPrefs() {
        petalsPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_petals");
        petalsQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_petals_quantity");
        petalsSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_petals_speed");
        petalsSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_petals_size");

        petalsQuantityPreference.setSummary(prefs.getString("prefs_petals_quantity", "medium"));
        petalsSpeedPreference.setSummary(prefs.getString("prefs_petals_speed", "normal"));
        petalsSizePreference.setSummary(prefs.getString("prefs_petals_size", "medium"));

        if(petalsPreference.getSummaryEntries() != null &&
                !petalsPreference.getSummaryEntries().equals("")) {
            petalsPreference.setSummary(petalsPreference.getSummaryEntries());
        }else{
            petalsPreference.setSummary("None");
        }

        if(prefs.getString("prefs_petals", "None").trim().equals("None")) {
            petalsPreference.setValue("None");
            enablePrefsSettings("prefs_petals", false);
        }
    }

    private void initializeBalloonsPrefs() {
        balloonsPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_balloons");
        balloonsQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_balloons_quantity");
        balloonsSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_balloons_speed");
        balloonsSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_balloons_size");

        balloonsQuantityPreference.setSummary(prefs.getString("prefs_balloons_quantity", "medium"));
        balloonsSpeedPreference.setSummary(prefs.getString("prefs_balloons_speed", "normal"));
        balloonsSizePreference.setSummary(prefs.getString("prefs_balloons_size", "medium"));

        if(balloonsPreference.getSummaryEntries() != null &&
                !balloonsPreference.getSummaryEntries().equals("")) {
            balloonsPreference.setSummary(balloonsPreference.getSummaryEntries());
        }else{
            balloonsPreference.setSummary("None");
        }

        if(prefs.getString("prefs_balloons", "None").trim().equals("None")) {
            balloonsPreference.setValue("None");
            enablePrefsSettings("prefs_balloons", false);
        }
    }

    /**
     * Bubbles use the same steps, with size defaulting to "large" rather than "medium".
     */
    private void initializeBubblesPrefs() {
        bubblesPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_bubbles");
        bubblesQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_bubbles_quantity");
        bubblesSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_bubbles_speed");
        bubblesSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_bubbles_size");

        bubblesQuantityPreference.setSummary(prefs.getString("prefs_bubbles_quantity", "medium"));
        bubblesSpeedPreference.setSummary(prefs.getString("prefs_bubbles_speed", "normal"));
        bubblesSizePreference.setSummary(prefs.getString("prefs_bubbles_size", "large"));

        if(bubblesPreference.getSummaryEntries() != null &&
                !bubblesPreference.getSummaryEntries().equals("")) {
            bubblesPreference.setSummary(bubblesPreference.getSummaryEntries());
        }else{
            bubblesPreference.setSummary("None");
        }

        if(prefs.getString("prefs_bubbles", "None").trim().equals("None")) {
            bubblesPreference.setValue("None");
            enablePrefsSettings("prefs_bubbles", false);
        }
    }

    /**
     * Stars only get summaries; the stars switch itself is looked up by key in
     * checkGlobalSettings.
     */
    private void initializeStarsPrefs() {
        starsQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_stars_quantity");
        starsSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_stars_speed");
        starsSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_stars_size");

        starsQuantityPreference.setSummary(prefs.getString("prefs_stars_quantity", "medium"));
        starsSpeedPreference.setSummary(prefs.getString("prefs_stars_speed", "normal"));
        starsSizePreference.setSummary(prefs.getString("prefs_stars_size", "medium"));
    }

    private void initializeSnowPrefs() {
        snowPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_snow");
        snowQuantityPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_snow_quantity");
        snowSpeedPreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_snow_speed");
        snowSizePreference = (CustomListPreference)getPreferenceScreen().findPreference("prefs_snow_size");

        snowQuantityPreference.setSummary(prefs.getString("prefs_snow_quantity", "medium"));
        snowSpeedPreference.setSummary(prefs.getString("prefs_snow_speed", "normal"));
        snowSizePreference.setSummary(prefs.getString("prefs_snow_size", "medium"));

        if(snowPreference.getSummaryEntries() != null &&
                !snowPreference.getSummaryEntries().equals("")) {
            snowPreference.setSummary(snowPreference.getSummaryEntries());
        }else{
            snowPreference.setSummary("None");
        }

        if(prefs.getString("prefs_snow", "None").trim().equals("None")) {
            snowPreference.setValue("None");
            enablePrefsSettings("prefs_snow", false);
        }else if(prefs.getString("prefs_snow", "None").trim().equals("None")) {
            snowPreference.setValue("None");
            List<String> values = new ArrayList<>();
            values.add("None");
            snowPreference.storeValues(values);
            snowPreference.setSummary(snowPreference.getSummaryEntries());

            enablePrefsSettings("prefs_snow", true);
        }

        // The snow emitter switch is restored from prefs, defaulting to off.
        snowEmitPreference = (SwitchPreference) getPreferenceScreen().findPreference("prefs_snow_emitter");
        snowEmitPreference.setChecked(prefs.getBoolean("prefs_snow_emitter", false));
    }

    /**
     * Of the effect preferences held here, every group except bugs is removed from prefs_effects,
     * along with the invite button from prefs_general. The fields keep pointing at the detached
     * objects, so later setChecked and setEnabled calls still change them and persist their keys,
     * though nothing is shown. removePreference returns false and changes nothing for a preference
     * not in that category.
     */
    private void checkGlobalSettings() {
        //Remove the effect preferences and the invite button from the screen
        preferenceCategoryEffects.removePreference(scrollPreference);

        // Looked up again by the same key, so this local is the same object as the field of that
        // name.
        SwitchPreference switchPreferenceWaterEffect = (SwitchPreference) getPreferenceScreen().findPreference("prefs_water");
        preferenceCategoryEffects.removePreference(switchPreferenceWaterEffect);
        preferenceCategoryEffects.removePreference(switchPreferenceRain);
        preferenceCategoryEffects.removePreference(rainDensityPreference);
        preferenceCategoryEffects.removePreference(rainSizePreference);
        preferenceCategoryEffects.removePreference(rainSpeedPreference);

        SwitchPreference switchPreferenceParticle = (SwitchPreference) getPreferenceScreen().findPreference("prefs_particle");
        preferenceCategoryEffects.removePreference(switchPreferenceParticle);
        preferenceCategoryEffects.removePreference(particleQuantityPreference);
        preferenceCategoryEffects.removePreference(particleSizePreference);
        preferenceCategoryEffects.removePreference(particleSpeedPreference);

        preferenceCategoryEffects.removePreference(spidersPreference);
        preferenceCategoryEffects.removePreference(spidersQuantityPreference);
        preferenceCategoryEffects.removePreference(spidersSizePreference);
        preferenceCategoryEffects.removePreference(spidersSpeedPreference);

        preferenceCategoryEffects.removePreference(balloonsPreference);
        preferenceCategoryEffects.removePreference(balloonsQuantityPreference);
        preferenceCategoryEffects.removePreference(balloonsSizePreference);
        preferenceCategoryEffects.removePreference(balloonsSpeedPreference);

        preferenceCategoryEffects.removePreference(leavesPreference);
        preferenceCategoryEffects.removePreference(leavesQuantityPreference);
        preferenceCategoryEffects.removePreference(leavesSizePreference);
        preferenceCategoryEffects.removePreference(leavesSpeedPreference);

        preferenceCategoryEffects.removePreference(butterfliesPreference);
        preferenceCategoryEffects.removePreference(butterfliesQuantityPreference);
        preferenceCategoryEffects.removePreference(butterfliesSizePreference);
        preferenceCategoryEffects.removePreference(butterfliesSpeedPreference);

        preferenceCategoryEffects.removePreference(petalsPreference);
        preferenceCategoryEffects.removePreference(petalsQuantityPreference);
        preferenceCategoryEffects.removePreference(petalsSizePreference);
        preferenceCategoryEffects.removePreference(petalsSpeedPreference);

        preferenceCategoryEffects.removePreference(bubblesPreference);
        preferenceCategoryEffects.removePreference(bubblesQuantityPreference);
        preferenceCategoryEffects.removePreference(bubblesSizePreference);
        preferenceCategoryEffects.removePreference(bubblesSpeedPreference);

        SwitchPreference switchPreferenceStars = (SwitchPreference) getPreferenceScreen().findPreference("prefs_stars");
        preferenceCategoryEffects.removePreference(switchPreferenceStars);
        preferenceCategoryEffects.removePreference(starsQuantityPreference);
        preferenceCategoryEffects.removePreference(starsSizePreference);
        preferenceCategoryEffects.removePreference(starsSpeedPreference);

        preferenceCategoryEffects.removePreference(snowPreference);
        preferenceCategoryEffects.removePreference(snowQuantityPreference);
        preferenceCategoryEffects.removePreference(snowSizePreference);
        preferenceCategoryEffects.removePreference(snowSpeedPreference);
        preferenceCategoryEffects.removePreference(snowEmitPreference);

        preferenceCategoryGeneral.removePreference(preferenceButtonInvite);

    }

    /**
     * Any app that serves openable image content can answer the chooser; its result reaches
     * onActivityResult as SELECT_PHOTO, which starts the crop.
     */
    private void selectBackgroundFromGallery() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select a Picture"), SELECT_PHOTO);
    }

    /**
     * Called for every key written to wallpaper-prefs while registered, including writes this
     * class makes itself. A background change first clears update and disables the gallery button;
     * the switch on the chosen label then decides whether the new value stays. Keys without a
     * preference widget, such as the unlock flags or LAST_UNLOCK, only reach the editor step.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("prefs_background")){
            update = false;
            preferenceGalleryBackground.setEnabled(false);
        }else {
            update = true;

        }
        // didSettingsChanged goes into this editor, which is applied at the end only when update
        // is true, or later by loadAdrewardWithAction once a reward is granted. Its first write
        // fires this listener again for that key; a later write of the same true value changes
        // nothing and fires no callback.
        SharedPreferences.Editor editor = prefs.edit();
        // findPreference returns null for keys with no widget, and null fails both instanceof
        // tests below.
        Preference pref = findPreference(key);
        editor.putBoolean("didSettingsChanged", true);
        Log.d("Change: ", "sharedPreferences: " + sharedPreferences + " key: " + key);

        if (pref instanceof CustomListPreference) {
            final CustomListPreference customListPreference =
                    (CustomListPreference)findPreference(key);

            Log.d("Value index: ", customListPreference.findIndexOfValue(currentValue)+"");
            // getEntry gives the label for the value just stored, which is what the switch tests;
            // locked items carry the "Unlock …" labels set in initializeBackgroundPrefs.
            String name = customListPreference.getEntry().toString();

            final String newValue = customListPreference.getValue();
            Log.d("opengllw", "name: " + name);


            switch (name) {
                // Example: with currentValue "ZipperBugs/photos/IMG_BACKGROUND.jpg", picking
                // "Unlock Background 2" sets isLastGalleryBackground, puts the list back on the
                // gallery value and, if a rewarded ad is ready, offers it; the chosen value
                // travels on as newValue for use after the reward.
                case "Unlock Background 2":
                    if (currentValue.equals("ZipperBugs/photos/IMG_BACKGROUND.jpg"))
                        isLastGalleryBackground = true;

                    if (checkAvailableAdRewarded()) {
                        // Restoring depends on currentValue being one of the list's values, as it
                        // is when captured by the click listener.
                        customListPreference.setValueIndex(
                                customListPreference.findIndexOfValue(currentValue)); //set current value
                        showAdRewardsDialog("Unlock Background 2", key, editor, customListPreference, newValue);
                    } else {
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showToast();
                    }

                    break;
                // The seven locked cases differ only in the label passed on, which must match both
                // the case text and the prefs flag that loadAdrewardWithAction writes.
                case "Unlock Background 3":
                    if (currentValue.equals("ZipperBugs/photos/IMG_BACKGROUND.jpg"))
                        isLastGalleryBackground = true;

                    if (checkAvailableAdRewarded()) {
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showAdRewardsDialog("Unlock Background 3", key, editor, customListPreference, newValue);
                    } else {
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showToast();
                    }
                    break;
                case "Unlock Background 5":
                    if (currentValue.equals("ZipperBugs/photos/IMG_BACKGROUND.jpg"))
                        isLastGalleryBackground = true;

                    if(checkAvailableAdRewarded()){
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showAdRewardsDialog("Unlock Background 5", key, editor, customListPreference, newValue);
                    }else{
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showToast();
                    }
                    break;
                case "Unlock Background 8":
                    if (currentValue.equals("ZipperBugs/photos/IMG_BACKGROUND.jpg"))
                        isLastGalleryBackground = true;

                    if(checkAvailableAdRewarded()){
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showAdRewardsDialog("Unlock Background 8", key, editor, customListPreference, newValue);
                    }else{
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showToast();
                    }
                    break;
                case "Unlock Background 10":
                    if (currentValue.equals("ZipperBugs/photos/IMG_BACKGROUND.jpg"))
                        isLastGalleryBackground = true;

                    if(checkAvailableAdRewarded()){
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showAdRewardsDialog("Unlock Background 10", key, editor, customListPreference, newValue);
                    }else{
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showToast();
                    }
                    break;
                case "Unlock Background 17":
                    if (currentValue.equals("ZipperBugs/photos/IMG_BACKGROUND.jpg"))
                        isLastGalleryBackground = true;

                    if(checkAvailableAdRewarded()){
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showAdRewardsDialog("Unlock Background 17", key, editor, customListPreference, newValue);
                    }else{
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showToast();
                    }
                    break;
                case "Unlock Background 22":
                    if (currentValue.equals("ZipperBugs/photos/IMG_BACKGROUND.jpg"))
                        isLastGalleryBackground = true;

                    if(checkAvailableAdRewarded()){
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showAdRewardsDialog("Unlock Background 22", key, editor, customListPreference, newValue);
                    }else{
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                        showToast();
                    }
                    break;
                case "Gallery":
                    // A first pick of "Gallery" takes this branch; the else branch is reached only
                    // after isLastGalleryBackground was set by a locked pick.
                    if(!isLastGalleryBackground) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        REQUEST_CODE_ASK_PERMISSIONS_GALLERY);
                                // The list goes back to the previous background here too; once
                                // the permission is granted, onRequestPermissionsResult (case
                                // REQUEST_CODE_ASK_PERMISSIONS_GALLERY) opens the picker. This
                                // returns before editor.apply().
                                customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                                return;
                            } else {
                                selectBackgroundFromGallery();
                            }
                        } else {
                            selectBackgroundFromGallery();
                        }

                        // The list goes back to the previous background until the crop finishes.
                        // onActivityResult then sets the gallery value itself with
                        // UCrop.REQUEST_CROP.
                        customListPreference.setValueIndex(customListPreference.findIndexOfValue(currentValue));
                    }else{
                        // Clears the flag so the next real "Gallery" pick opens the picker, and
                        // re-enables the button since the gallery image is in force again.
                        isLastGalleryBackground = false;
                        preferenceGalleryBackground.setEnabled(true);
                    }
                    break;
                // Any other label, including every entry of a non-background list, is applied at
                // once.
                default:
                    update = true;
                    break;

            }

            // Skipped after locked and gallery picks, whose value was put back; the reward or crop
            // path refreshes the summary later.
            if(update) {
                updateCustomListPreference(key);
            }
        }

        // Multi-choice effect lists refresh their summary and controls on every change, whatever
        // update holds.
        if(pref instanceof CustomMultiChoiceListPreference) {
            updateCustomMultiChoiceListPreference(key);
        }

        // Not applied after locked or gallery picks, so didSettingsChanged stays as it was unless
        // a reward applies the editor later.
        if(update)
            editor.apply();
    }

    /**
     * Shown when checkAvailableAdRewarded reports no rewarded ad, after the locked pick has been
     * reverted.
     */
    private void showToast() {
        Toast.makeText(this, "Error! Network or adrewards is unavaiable", Toast.LENGTH_SHORT).show();
    }

    /**
     * Example: a stored value of " None " trims to "None", so the three controls for that key are
     * disabled; any other selection enables them.
     */
    private void updateCustomMultiChoiceListPreference(final String key) {
        CustomMultiChoiceListPreference pref = (CustomMultiChoiceListPreference) findPreference(key);
        pref.setSummary(pref.getSummaryEntries());

        final String value = pref.getValue().toString().trim();

        Log.d("opengllw", "New value of " + key + ": " + value);

        updatePrefsAvailability(key, value);
    }

    /**
     * Sets the summary to the current label and updates dependents from the trimmed value. Keys
     * without a case in enablePrefsSettings, such as prefs_background, change only the summary.
     */
    private void updateCustomListPreference(final String key) {
        final CustomListPreference finalListPref = (CustomListPreference) findPreference(key);
        String value = finalListPref.getValue().toString();
        String name = finalListPref.getEntry().toString();
        value = value.trim();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finalListPref.setSummary(finalListPref.getEntry());
            }
        });

        Log.d("opengllw", "New value of " + key + ": " + value + " name: " + name);

        updatePrefsAvailability(key, value);
    }

    /**
     * Only the exact text "None" turns dependents off; "Random" or any named selection counts as
     * on.
     */
    private void updatePrefsAvailability(String key, String value) {
        boolean isTurnedOn = value.equals("None") ? false : true;

        enablePrefsSettings(key, isTurnedOn);
    }

    /**
     * Keys without a case, such as stars, rain or particle, leave every control unchanged.
     */
    private void enablePrefsSettings(String key, boolean b) {
        switch (key) {
            case "prefs_leaves":
                leavesQuantityPreference.setEnabled(b);
                leavesSizePreference.setEnabled(b);
                leavesSpeedPreference.setEnabled(b);
                break;
            case "prefs_balloons":
                balloonsQuantityPreference.setEnabled(b);
                balloonsSizePreference.setEnabled(b);
                balloonsSpeedPreference.setEnabled(b);
                break;
            case "prefs_bugs":
                bugsQuantityPreference.setEnabled(b);
                bugsSizePreference.setEnabled(b);
                bugsSpeedPreference.setEnabled(b);
                break;
            case "prefs_butterflies":
                butterfliesQuantityPreference.setEnabled(b);
                butterfliesSizePreference.setEnabled(b);
                butterfliesSpeedPreference.setEnabled(b);
                break;
            case "prefs_bubbles":
                bubblesQuantityPreference.setEnabled(b);
                bubblesSizePreference.setEnabled(b);
                bubblesSpeedPreference.setEnabled(b);
                break;
            case "prefs_petals":
                petalsQuantityPreference.setEnabled(b);
                petalsSizePreference.setEnabled(b);
                petalsSpeedPreference.setEnabled(b);
                break;
            case "prefs_spiders":
                spidersQuantityPreference.setEnabled(b);
                spidersSizePreference.setEnabled(b);
                spidersSpeedPreference.setEnabled(b);
                break;
            case "prefs_snow":
                snowQuantityPreference.setEnabled(b);
                snowSizePreference.setEnabled(b);
                snowSpeedPreference.setEnabled(b);
                break;
        }
    }

    private void setLabelForCustomListPreference(Preference preference, Object newValue){
        String userInput = "";
        ListPreference currentListPreference = ((ListPreference) preference);
        CharSequence[] entryValues = currentListPreference.getEntryValues();
        CharSequence[] entries = currentListPreference.getEntries();

        for(int i = 0; i < entries.length; i++){
            CharSequence entry = entries[i];
            CharSequence entryValue = entryValues[i];
            Log.i("opengllw", "Setting: " + entry + " value: "+ entryValue);
            if(entryValue.toString().equalsIgnoreCase(newValue.toString())){
                userInput = entry.toString();
                break;
            }
        }
        preference.setSummary(userInput);
    }

    /**
     * Asks for the PIN twice in a dialog that cannot be cancelled. The input accepts at most four
     * characters from 0 to 9. The positive button's handler is replaced after show, so a press no
     * longer closes the dialog by itself and it stays open until two matching entries are given.
     */
    void setPin(){
        final EditText input = new EditText(this);
        input.setRawInputType(Configuration.KEYBOARD_12KEY);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        input.setMaxEms(1);
        input.setMaxLines(1);
        input.setSingleLine(true);
        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setView(input);
        alert.setTitle(R.string.set_pin_title);
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String typedNewPinNow = input.getText().toString();
                        // Example: a first press with "1234" finds typedNewPin "new", stores
                        // "1234" and relabels the button "Repeat new pin". A second press with
                        // "1234" matches, saves it and dismisses. A second press with "5678"
                        // instead resets the label to "Set", clears typedNewPin and starts over.
                        // Fewer than four digits only shows the toast.
                        if(typedNewPinNow.length() == 4) {
                            if (typedNewPin.equals(typedNewPinNow)) {
                                preferenceSetPin.setSummary(typedNewPinNow);
                                prefs.edit().putString("prefs_pin", typedNewPinNow).apply();
                                typedNewPin = "new";

                                // A saved PIN finishes the switch to keyboard mode here, which is
                                // why the switch listener only opens this dialog when no PIN
                                // exists.
                                switchPreferenceZippers.setChecked(false);
                                switchPreferenceKeyboards.setChecked(true);
                                switchPreferenceWaterEffect.setEnabled(true);
                                switchPreferenceRain.setEnabled(true);
                                preferenceSetPin.setEnabled(true);
                                preferenceSetEmail.setEnabled(true);
                                prefs.edit().putBoolean("prefs_is_keyboards", true).apply();
                                prefs.edit().putBoolean("prefs_is_zippers", false).apply();
                                dialog.dismiss();
                            } else {

                                // The relabel check compares against the same literal set below,
                                // so both must change together.
                                if (dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().equals("Repeat new pin")) {
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("Set");
                                    input.setText(null);
                                    typedNewPin = "new";
                                } else {
                                    typedNewPin = typedNewPinNow;
                                    input.setText(null);
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("Repeat new pin");
                                }
                            }
                        } else{
                            Toast.makeText(WallpaperPreferenceActivity.this,
                                    R.string.four_digits_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Prefills the stored reset email, or else the first device account matching
     * Patterns.EMAIL_ADDRESS, which is only saved if the user presses Set. As in setPin, the
     * positive handler is replaced after show so invalid input keeps the dialog open: empty text
     * and non-matching text each show a toast, and a valid address updates the summary and is
     * stored.
     */
    void setEmail(){
        final EditText input = new EditText(this);
        input.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setMaxEms(1);
        input.setMaxLines(1);
        input.setSingleLine(true);
        input.setText(Preferences.getString(this, "reset_email", ""));

        if(Preferences.getString(this, "reset_email", "").equals("")) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    String possibleEmail = account.name;
                    input.setText(possibleEmail);

                    break;
                }
            }
        }

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setView(input);
        alert.setTitle(R.string.set_email_title);
        alert.setCancelable(true);
        alert.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!input.getText().toString().equals("")) {
                        if (Patterns.EMAIL_ADDRESS.matcher(input.getText().toString()).matches()) {
                            String typedNewEmailNow = input.getText().toString();

                            preferenceSetEmail.setSummary(typedNewEmailNow);
                            Preferences.putString(WallpaperPreferenceActivity.this,
                                    "reset_email", typedNewEmailNow);

                            dialog.dismiss();
                        } else {
                            Toast.makeText(WallpaperPreferenceActivity.this, "Email is invalid", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(WallpaperPreferenceActivity.this, "You should set email", Toast.LENGTH_LONG).show();
                    }
                }
        });

        // Cancel closes without storing; the dialog can also be cancelled with back.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Loads a banner into bannerContainer, showing it when the ad loads and hiding it with GONE on
     * failure; onCreate calls this last so bannerContainer is already bound.
     */
    protected void enableAdmob() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.loadAdmobBanner(WallpaperPreferenceActivity.this, bannerContainer, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        bannerContainer.setVisibility(View.VISIBLE);
                        Log.d("AdsManager", "Admob banner loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.d("AdsManager", "Admob banner failed to load: "+i);
                        bannerContainer.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * On a granted reward the unlock label is stored as a true flag and as LAST_UNLOCK, and
     * initializeBackgroundPrefs rebuilds the labels. Example: for "Unlock Background 5" the flag
     * makes the list show "Background 5", so the newValue that was picked and reverted is set
     * again and its label now reads as a normal entry. The deferred editor is applied and the
     * summary refreshed; a failed ad only logs, leaving the reverted value.
     */
    public void loadAdrewardWithAction(final String unlock, String key, final SharedPreferences.Editor finalEditor, CustomListPreference finalCustomListPreference, final String newValue) {
        adsManager.showAdReward(this, new ActionAdRewardListener() {
            @Override
            public void startActionSuccess(String rewardName, int rewardAmount) {
                Log.d("Result ", "Success " + newValue);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(unlock, true);
                editor.putString(LAST_UNLOCK, unlock);
                editor.apply();

                update = true;
                initializeBackgroundPrefs();
                finalCustomListPreference.setValueIndex(finalCustomListPreference.findIndexOfValue(newValue)); //set new value
                finalEditor.apply();

                updateCustomListPreference(key);
            }

            @Override
            public void startActionFailed() {
                Log.d("Result ", "Failed");
            }
        });
    }

    /**
     * OK closes this dialog and starts the rewarded ad with the pick's details; Cancel only closes
     * it, leaving the value reverted in onSharedPreferenceChanged.
     */
    private void showAdRewardsDialog(final String unlock, final String key, final SharedPreferences.Editor editor, final CustomListPreference finalCustomListPreference, final String newValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unlock background");
        builder.setMessage("Watch Ad to unlock item.");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                adRewardsDialog.dismiss();
                loadAdrewardWithAction(unlock, key, editor, finalCustomListPreference, newValue);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                adRewardsDialog.dismiss();
            }
        });

        adRewardsDialog = builder.create();
        adRewardsDialog.show();
    }

    /**
     * Asked before offering the dialog; false leads to the toast path.
     */
    public boolean checkAvailableAdRewarded() {
        return adsManager.checkAdRewardAvailability(this);
    }

    /**
     * Does not call the superclass, so the activity finishes only when AdsManager calls
     * startAction after its interstitial.
     */
    @Override
    public void onBackPressed() {
        loadInterstitialEnd();
    }


    protected void loadInterstitialEnd() {
        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {
                Log.d("AdsWrapper", "Finish activity");
                finish();
            }
        });
    }

    /**
     * Registers the listener again since onPause removed it, and refreshes the PIN and email
     * summaries. With no PIN key stored, zipper mode is forced; a stored empty string counts as
     * present here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs.registerOnSharedPreferenceChangeListener(this);

        adsManager.onResume(this);

        if(Preferences.getString(this, "reset_email", null)!=null)
            preferenceSetEmail.setSummary(Preferences.getString(this, "reset_email", null));
        if(prefs.getString("prefs_pin", null)!=null)
            preferenceSetPin.setSummary(prefs.getString("prefs_pin", null));
        else{
            //If no pin is stored
            switchPreferenceKeyboards.setChecked(false);
            switchPreferenceZippers.setChecked(true);
            // The default of true means an absent key also triggers the write. Example: no
            // prefs_pin and no prefs_is_keyboards stored writes keyboards false and zippers true;
            // if keyboards is already false nothing is written.
            if(prefs.getBoolean("prefs_is_keyboards", true)) {
                prefs.edit().putBoolean("prefs_is_keyboards", false).apply();
                prefs.edit().putBoolean("prefs_is_zippers", true).apply();
            }
        }
    }

    /**
     * The listener is removed first, so the switch and prefs writes below never reach
     * onSharedPreferenceChanged. Leaving the screen with no PIN key stored drops back to zipper
     * mode.
     */
    @Override
    protected void onPause() {
        super.onPause();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        adsManager.onPause(this);

        if(prefs.getString("prefs_pin", null)==null){
            switchPreferenceKeyboards.setChecked(false);
            switchPreferenceZippers.setChecked(true);
            if(prefs.getBoolean("prefs_is_keyboards", true)) {
                prefs.edit().putBoolean("prefs_is_keyboards", false).apply();
                prefs.edit().putBoolean("prefs_is_zippers", true).apply();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering again has no effect when onPause already did it.
        super.onDestroy();
        adsManager.onDestroy(this);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }


}
