/*
 * Shows a libGDX lock-screen scene as a full-screen system overlay above the keyguard and reacts
 * to the scene's GameEventListener callbacks. onCreate sets the window flags, then checks overlay
 * permission. Once it is granted, either at once or after the settings round trip in
 * onActivityResult, launchZipperView builds the game view and attaches it through the
 * WindowManager. The callbacks show or remove the PIN-reset dialog, tear the overlay down after a
 * delay, or show interstitials. Pressing send in the dialog makes a temporary PIN, stores it and
 * mails it through sendMail. windowManagerLayout, dialog and relativeParams are created only in
 * launchZipperView, so the callbacks that use them depend on it having run.
 */
package com.jalbeza.app.bugs_lock_screen.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;
import com.jalbeza.app.bugs_lock_screen.R;
import com.jalbeza.app.bugs_lock_screen.helpers.LockscreenUtil;
import com.jalbeza.app.bugs_lock_screen.helpers.Preferences;
import com.jalbeza.app.bugs_lock_screen.mail.MailService;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.GameEventListener;
import com.jalbeza.lw.opengllw.OpenGLWallpaper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.jalbeza.app.bugs_lock_screen.Const.CONNECTION_TIMEOUT;
import static com.jalbeza.app.bugs_lock_screen.Const.READ_TIMEOUT;
import static com.jalbeza.app.bugs_lock_screen.Const.REQUEST_CODE_OVERLAY;

public class AndroidLauncher extends AndroidApplication implements Const, GameEventListener {

    /**
     * Intent extra key. When the extra is present, its boolean sets preview mode, which turns
     * immersive mode off and is the only case in which ad lifecycle calls are forwarded in onPause
     * and onResume.
     */
    public static final String IS_PREVIEW = "is_preview";
    /**
     * windowManager, windowManagerLayout and the two parameter objects stay null until
     * launchZipperView runs, which is why the removal paths check them before acting.
     */
    private WindowManager windowManager;
    private RelativeLayout windowManagerLayout;
    private RelativeLayout.LayoutParams relativeParams;
    private WindowManager.LayoutParams windowManagerParams;
    private RelativeLayout passwordResetLayout;
    /**
     * The confirm dialog is inflated once and is then added to or removed from windowManagerLayout
     * as needed. dialogIsShowing tracks whether it is attached, so that pinReset never adds it
     * twice.
     */
    private RelativeLayout dialog;
    private int scale;
    private int level;
    /**
     * Holds the last temporary PIN made by the send button. It keeps its initial text until send
     * is first pressed.
     */
    private String pinStringTemp = "pin";
    private int listSize = 0;
    private boolean accountMatch = false;
    private String newTypedPin = "new";
    private boolean dialogIsShowing = false;
    private AdsManager adsManager;
    private KeyguardManager mKeyManager = null;
    private KeyguardManager.KeyguardLock mKeyLock = null;
    private boolean isPreview;
    /**
     * Request code for the overlay-permission settings screen. onActivityResult matches on it.
     */
    public static final int REQUEST_CODE = REQUEST_CODE_OVERLAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsManager = new AdsManager(this);
        getWindow().setType(1024);
        // These two flags let this activity's own window appear over the lock screen and ask the
        // system to dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        // From Lollipop on, the status bar is made translucent. Older releases get
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // The lock view is built here only if overlay permission already holds. Otherwise the
        // build waits for onActivityResult.
        checkDrawOverlayPermission();
    }

    /**
     * Builds the game view, wraps it in a RelativeLayout and adds that layout as an overlay
     * window. It also inflates the reset dialog and wires the dialog's buttons. Every field the
     * later callbacks rely on is set here.
     */
    private void launchZipperView() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        Bundle b = getIntent().getExtras();
        // isPreview changes only when the extra is present, so it stays false without the extra.
        // Immersive mode is switched off for previews.
        if (b != null && b.containsKey(IS_PREVIEW)) {
            isPreview = b.getBoolean(IS_PREVIEW);
            config.useImmersiveMode = !isPreview;
        }

        getSharedPreferences("wallpaper-prefs", MODE_MULTI_PROCESS);
        // Eight bits per channel, alpha included, give the surface a real alpha channel. This
        // matches the translucent formats set on the window and the SurfaceView below.
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;

        // The lock screen is drawn in a system overlay window above everything else
        windowManagerParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // On API 21 and above, the status bar is made translucent only when the keyguard helper
        // reports a standard state and soft keys are available. In every other case system bar
        // backgrounds are drawn. Assigning flags replaces the FLAG_NOT_FOCUSABLE passed to the
        // constructor, so the overlay keeps only the flag chosen here.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            boolean statusDetector = LockscreenUtil.getInstance(this).isStandardKeyguardState();
            boolean softKey = LockscreenUtil.getInstance(this).isSoftKeyAvail(this);
            if (statusDetector && softKey) {
                windowManagerParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                windowManagerParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            }
        } else {
            windowManagerParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }

        // The libGDX backend creates the rendering view for OpenGLWallpaper, with the preview flag
        // and the colour config from above.
        View gameView = initializeForView(
                new OpenGLWallpaper(this, isPreview), config);


        // A translucent holder format lets transparent pixels of the scene show whatever lies
        // under the overlay.
        if (gameView instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) gameView;
            surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        // The overlay is attached through the application context's WindowManager, not set as this
        // activity's content view.
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManagerLayout = new RelativeLayout(this);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        windowManagerLayout.addView(gameView, relativeParams);
        // From this call on, windowManagerLayout has a parent. The getParent checks in the removal
        // paths rely on that.
        windowManager.addView(windowManagerLayout, windowManagerParams);

        if (windowManagerLayout != null) {
            // Dismisses any soft keyboard bound to the overlay's window token.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowManagerLayout.getWindowToken(), 0);
        }


        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. pinReset attaches it on top of the game view only when it is
        // needed.
        dialog = (RelativeLayout) li.inflate(R.layout.confirm_dialog, null);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        Button sendButton = (Button) dialog.findViewById(R.id.sendButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is removed only while the overlay is still attached, and
                        // dialogIsShowing is cleared so that pinReset can show it again.
                        if (windowManager != null && windowManagerLayout != null && windowManagerLayout.getParent() != null) {
                            windowManagerLayout.removeView(dialog);
                            dialogIsShowing = false;
                        }
                    }
                });
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes a four-digit PIN, stores it under "pin_temp" and mails it to the stored
                // reset address. sendMail returns at once because the request is queued, so the
                // dialog closes without waiting for delivery.
                pinStringTemp = randomPinGenerator(4);
                Preferences.putString(AndroidLauncher.this, "pin_temp", pinStringTemp);
                String email_reset_address = Preferences.getString(AndroidLauncher.this, "reset_email", "");
                sendMail(null, email_reset_address, "[Lock Screen Pro] Temporary pin", "<html><body>Your temporary pin:<br><br>" +
                        "<b>" + pinStringTemp + "</b><br><br>This pin is one-off. After unlocking the phone please set a new pin</body></html>");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (windowManager != null && windowManagerLayout != null && windowManagerLayout.getParent() != null) {
                            windowManagerLayout.removeView(dialog);
                            dialogIsShowing = false;
                        }
                    }
                });
            }
        });

    }

    /**
     * Below API 23 the overlay permission needs no runtime grant, so the view is built at once. On
     * API 23 and above, if the permission is missing, the settings screen is opened and the build
     * moves to onActivityResult.
     */
    private void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                launchZipperView();
            }
        } else {
            launchZipperView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored and the permission is read again. If it is still denied, no lock
        // view is built and the activity shows nothing of its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (Settings.canDrawOverlays(this)) {
                        launchZipperView();
                    }
                    break;
            }
        }
    }

    @Override
    public void hideStickezz() {
    }

    @Override
    public void showStickezz() {
    }

    @Override
    public void loadInterstitial() {
        // Posted to the UI thread so the ad is shown there whatever thread the scene calls from.
        // The empty listener means nothing happens after the ad.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showInterstitial(AndroidLauncher.this, new ActionAdListener() {
                    @Override
                    public void startAction() {

                    }
                });
            }
        });
    }

    @Override
    public void loadVideoAds() {
        // Shows the same interstitial as loadInterstitial, not a separate video format.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showInterstitial(AndroidLauncher.this, new ActionAdListener() {
                    @Override
                    public void startAction() {

                    }
                });
            }
        });
    }

    @Override
    public void removeView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the whole overlay after 300 ms. The parent check makes a second call
                // harmless, for example the one from onDestroy after an earlier removal.
                new Handler().postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  if (windowManager != null && windowManagerLayout != null && windowManagerLayout.getParent() != null) {
                                      windowManager.removeViewImmediate(windowManagerLayout);
                                  }
                              }
                          }
                        , 300);
            }
        });
    }

    @Override
    public void loadInterstitialWithAction(final OpenGLWallpaper wallpaper, final boolean unlock) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams dialogParams;
                RelativeLayout backgroundLayout = new RelativeLayout(AndroidLauncher.this);
                dialogParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                backgroundLayout.setLayoutParams(dialogParams);
                backgroundLayout.setBackgroundColor(Color.BLACK);
                adsManager.showInterstitial(AndroidLauncher.this, new ActionAdListener() {
                    @Override
                    public void startAction() {
                        AndroidLauncher.this.finish();
                    }
                });
                // Added after the ad request, with the same full-size params. It covers the game
                // view for the 2000 ms before removal.
                windowManagerLayout.addView(backgroundLayout, relativeParams);
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  if (windowManager != null && windowManagerLayout != null && windowManagerLayout.getParent() != null) {
                                                      windowManager.removeViewImmediate(windowManagerLayout);
                                                  }
                                              }
                                          }
                        , 2000);
            }
        });
    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on each call and queues a single POST
     * through MailService. The result is only logged, so callers get no sign of success. A
     * non-null path becomes both key and value of the object sent as "inline" and as "files". A
     * null path sends an empty object for both.
     */
    public void sendMail(final String path, final String to, final String subject, final String message) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        // Added with its default level, which logs nothing until a level is set.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        String credentials1 = null;
        String credentials2 = null;
        try {
            // Both parts of the Basic credentials are stored as Base64 text and decoded to UTF-8
            // here, then joined with a colon.
            byte[] data = Base64.decode("Y29zbWlj", Base64.DEFAULT);
            credentials1 = new String(data, "UTF-8");
            byte[] data2 = Base64.decode("ZnRjdHlkYWNzIyQlcmR0ZGNHRg==", Base64.DEFAULT);
            credentials2 = new String(data2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String credentials = credentials1 + ":" + credentials2;
        // Every request from this client is rebuilt with the Authorization header and a fixed
        // extra header. Its method and body are kept unchanged.
        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                Request.Builder authenticatedRequest = request.newBuilder().header("Authorization", basic).header("Postman-Token", "f0fcb204-41be-440f-5c8e-efe9af97ab8e");
                authenticatedRequest.method(request.method(), request.body());
                return chain.proceed(authenticatedRequest.build());
            }
        };
        // The auth interceptor runs before the logger, so any logging would see the added headers.
        clientBuilder.addInterceptor(interceptor).addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = clientBuilder.build();

        final Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("lockmail.url", "https://api.lockmail.example/"))
                .client(client)
                .build();

        MailService service = retrofit.create(MailService.class);
        JSONObject filesObject = new JSONObject();
        if (path != null) {
            try {
                filesObject.put(path, path);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // "html" set to true marks the message as HTML, matching the markup built by the send
        // button.
        Map<String, Object> map = new HashMap<>();
        map.put("to", to);
        map.put("subject", subject);
        map.put("message", message);
        map.put("html", true);
        map.put("inline", filesObject);
        map.put("files", filesObject);
        JSONObject json = new JSONObject(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The JSON is passed as a ready RequestBody, which Retrofit sends as is. The Gson
        // converter therefore does not touch this body.
        RequestBody requestBody = RequestBody.create(mediaType, json.toString());
        Call<ResponseBody> call = service.sendMail(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("bugs-lock-screen", "onResponse");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("bugs-lock-screen", "onFailure", t);
            }
        });
    }

    @Override
    public void pinReset() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread like the dialog buttons, so the check and the add cannot
                // interleave with a removal. A second request while the dialog is showing does
                // nothing.
                if (!dialogIsShowing) {
                    windowManagerLayout.addView(dialog, relativeParams);
                    dialogIsShowing = true;
                }
            }
        });
    }

    /**
     * The bound is a string of nines as long as the PIN. For 4 this is 9999, so nextInt returns 0
     * to 9998, and the result is zero-padded to four characters, so 7 becomes "0007". A count of
     * 10 or more overflows int, and parseInt throws.
     */
    public String randomPinGenerator(final int pincharcount) {
        String specialcheck = "";
        for (int j = 1; j <= pincharcount; j++) {
            specialcheck = specialcheck + "9";
        }
        int pmax = Integer.parseInt(specialcheck);
        Random rando = new SecureRandom();
        int pincode = rando.nextInt(pmax);
        return String.format("%0" + pincharcount + "d", pincode);
    }

    @Override
    protected void onPause() {
        // Ad lifecycle events are forwarded only in preview mode.
        if (isPreview) {
            adsManager.onPause(this);
        }
        hideStickezz();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPreview) {
            adsManager.onResume(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AdsManager is cleaned up first. The overlay removal is then queued and runs 300 ms after
        // the activity is already destroyed.
        adsManager.onDestroy(this);
        removeView();
    }
}
