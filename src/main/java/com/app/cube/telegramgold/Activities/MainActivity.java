/*
 * Home screen. It sets up a toolbar drawer and wires ten floating buttons to action listeners. It
 * configures the Adivery and Tapsell ad SDKs and reads a JSON promo config from the default
 * SharedPreferences key "jsonResult". That config fills a promo card, drives the card's button,
 * and decides what a task posted for five seconds later does: open the promoted app or show
 * interstitials. Back presses request an exit ad, then show a rate prompt at once or defer it. The
 * prompt waits for an app-open ad's close callback or for the next onResume, coordinated through
 * the appOpenAdPending and resumeAdPending flags. Banner containers are shown or hidden by
 * updateAdVisibility from two nullable flags that start unset.
 */
package com.app.cube.telegramgold.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.rate.dialog.RateDialog;
import app.ui.actions.CleanerLaunchClickListener;
import app.ui.actions.CreateFolderClickListener;
import app.ui.actions.CreateSecondaryFolderListener;
import app.ui.actions.MainAdListener;
import app.ui.actions.PermissionRequestClickListener;
import app.ui.actions.PromoConfig;
import app.ui.actions.RateDialogClickListener;
import app.ui.actions.ShareAppClickListener;
import app.ui.actions.StoragePermissionClickListener;
import app.ui.main.base.actions.WebsiteClickListener;
import app.ui.actions.WhatsAppBusinessButtonListener;
import app.ui.actions.WhatsAppButtonListener;
import app.util2.Permissions;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryListener;
import com.adivery.sdk.AdiveryNativeAdView;
import com.app.cube.telegramgold.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	public Toolbar toolbar;
	public DrawerLayout drawerLayout;
	public NavigationView navigationView;
	public ActionBarDrawerToggle actionBarToggle;
	public FloatingActionButton storageFab, restoredPhotosFab, permissionFab, whatsAppFab, whatsAppBusinessFab, savedStoriesFab, shareFab, websiteFab, rateFab, cleanerFab;

	/**
	 * Set by onBackPressed when an interstitial is loaded but no app-open ad is. The next onResume
	 * shows the rate prompt once and clears it.
	 */
	public boolean resumeAdPending = false;

	/**
	 * Requests a Tapsell ad for the given zone and shows it as soon as one is available. The
	 * response and zone go into the activity's adResponse and shownZoneId fields. Failures are
	 * only logged, so callers get no signal either way.
	 */
	public static void showTapsellAd(MainActivity context, String pendingShowAdZoneId) {
		Tapsell.requestAd(context, pendingShowAdZoneId  , new TapsellAdRequestOptions(),
				new TapsellAdRequestListener() {
					@Override
					public void onAdAvailable(String s)
					{
						Log.d("MainActivity" , "on ad AdAvailable");
						context.adResponse=s;
						// The zone is stored in shownZoneId by the assignment inside the argument
						// list, then passed on unchanged.
						Tapsell.showAd(context , context.shownZoneId=pendingShowAdZoneId  , context.adResponse , new TapsellShowOptions()  , new TapsellAdShowListener()
						{
							@Override
							public void onOpened() {
								Log.d("MainActivity" , "on ad opened");
							}

							@Override
							public void onClosed() {
								Log.d("MainActivity" , "on ad closed");
							}

							@Override
							public void onRewarded(boolean b) {

							}

							@Override
							public void onError(String s) {
								Log.d("MainActivity" , "on error " + s);
							}
						});
					}

					@Override
					public void onError(String s)
					{
						Log.d("MainActivity" , "on ad Error" + s);
					}
				});
	}

	/**
	 * Starts true and is set true again before each app-open ad shown from a back press. The
	 * global listener reads it to decide whether a closed app-open ad should open the rate prompt.
	 */
	public boolean appOpenAdPending = true;
	/**
	 * Created once, on the first back press that passes the drawer check, and registered globally
	 * with Adivery. It therefore also sees app-open closes from other screens.
	 */
	public AdiveryListener exitAdListener;
	/**
	 * Runs the delayed promo task that onCreate posts; onDestroy removes it.
	 */
	public android.os.Handler introHandler;
	@Override
	public void onBackPressed() {
		// An open drawer only closes: the exit ad request and the prompt logic wait for the next
		// press.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
			return;
		}
		// This request runs on every back press that passes the drawer check, independently of the
		// Adivery branch below. A single press can therefore show ads from both networks.
		Tapsell.requestAd(this, "YOUR_TAPSELL_EXIT_ZONE_ID", new TapsellAdRequestOptions(),
				new TapsellAdRequestListener() {
					@Override
					public void onAdAvailable(String s)
					{
						Log.d("MainActivity" , "on ad AdAvailable");

						adResponse=s;
						Tapsell.showAd(MainActivity.this , shownZoneId="YOUR_TAPSELL_EXIT_ZONE_ID", adResponse , new TapsellShowOptions()  , new TapsellAdShowListener()
						{
							@Override
							public void onOpened() {
								Log.d("MainActivity" , "on ad opened");
							}

							@Override
							public void onClosed() {
								Log.d("MainActivity" , "on ad closed");
							}

							@Override
							public void onRewarded(boolean b) {

							}

							@Override
							public void onError(String s) {
								Log.d("MainActivity" , "on error " + s);
							}
						});
					}

					@Override
					public void onError(String s)
					{
						Log.d("MainActivity" , "on ad Error" + s);
					}
				});
		// Neither Adivery ad loaded: the prompt shows now. App-open loaded: it is shown and the
		// prompt waits for its close callback. Only an interstitial loaded: the prompt waits for
		// onResume. With both loaded, both ads are shown and the close callback brings the prompt.
		if(!Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID")	&& !Adivery.isLoaded("YOUR_ADIVERY_APP_OPEN_PLACEMENT_ID")) {
			showRatePrompt();
		} else
		{
			if(Adivery.isLoaded("YOUR_ADIVERY_APP_OPEN_PLACEMENT_ID"))
			{
				appOpenAdPending = true;
				Adivery.showAppOpenAd(this , "YOUR_ADIVERY_APP_OPEN_PLACEMENT_ID");
			} else
			{
				resumeAdPending = true;
			}
			if (Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID")) {
				Adivery.showAd("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
			}
		}
		// The listener is added on the first back press and removed in onDestroy. It clears
		// appOpenAdPending when it sees it, so one closed ad opens the prompt once.
		if (exitAdListener == null) {
			exitAdListener = new AdiveryListener()
			{
				@Override
				public void onAppOpenAdClosed(String placementId)
				{
					if(appOpenAdPending)
					{
						MainActivity.this.showRatePrompt();
						appOpenAdPending = false;
					}

				}
			};
			Adivery.addGlobalListener(exitAdListener);
		}

	}
	/**
	 * Used as the index of the first ad id in the Tapsell native banner response.
	 */
	public static final int zero = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bot);
		toolbar = findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);
		drawerLayout = findViewById(R.id.drawerlay);
		// The toggle links the drawer to the toolbar's navigation icon. syncState after adding it
		// as a drawer listener makes the icon match the drawer's current state.
		actionBarToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(actionBarToggle);
		actionBarToggle.syncState();
		navigationView = findViewById(R.id.botnavview);
		navigationView.setNavigationItemSelectedListener(this);
		View headerView = navigationView.getHeaderView(0);
		storageFab = findViewById(R.id.fab_str);
		restoredPhotosFab = findViewById(R.id.fab_CSB);
		permissionFab = findViewById(R.id.fab_permission);
		whatsAppFab = findViewById(R.id.fab11);
		whatsAppBusinessFab = findViewById(R.id.fab22);
		savedStoriesFab = findViewById(R.id.fab33);
		shareFab = findViewById(R.id.fabShare);
		rateFab = findViewById(R.id.fabRate);
		websiteFab = findViewById(R.id.fabWeb);
		cleanerFab = findViewById(R.id.fabCleaner);

		jsonCard = findViewById(R.id.json_card);
		iconImage = findViewById(R.id.card_icon);
		titleText = findViewById(R.id.card_title);
		bodyText = findViewById(R.id.card_body);
		actionButton = findViewById(R.id.card_action_button);
		// Each listener is built with this activity, so every button action runs in this
		// activity's context.
		permissionFab.setOnClickListener(new PermissionRequestClickListener(this));
		storageFab.setOnClickListener(new StoragePermissionClickListener(this));
		whatsAppFab.setOnClickListener(new WhatsAppButtonListener(this));
		whatsAppBusinessFab.setOnClickListener(new WhatsAppBusinessButtonListener(this));
		savedStoriesFab.setOnClickListener(new CreateFolderClickListener(this));
		restoredPhotosFab.setOnClickListener(new CreateSecondaryFolderListener(this));
		shareFab.setOnClickListener(new ShareAppClickListener(this));
		websiteFab.setOnClickListener(new WebsiteClickListener(this));
		rateFab.setOnClickListener(new RateDialogClickListener(this));
		cleanerFab.setOnClickListener(new CleanerLaunchClickListener(this));


		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



		nativeAdContainer = findViewById(R.id.ad_container);
		adContainer = findViewById(R.id.adContainer);
		// Configure comes first with the application object. The two prepare calls then start
		// loading the interstitial and app-open ads that onBackPressed and the delayed task later
		// check with isLoaded.
		Adivery.configure(getApplication(), "YOUR_ADIVERY_APP_ID");
		Adivery.prepareInterstitialAd(this, "YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
		Adivery.prepareAppOpenAd(this, "YOUR_ADIVERY_APP_OPEN_PLACEMENT_ID");


		// The native ad view's events go to MainAdListener, built with this activity.
		AdiveryNativeAdView nativeAdView = findViewById(R.id.NativeAdView);
		nativeAdView.setListener(new MainAdListener(this));
		nativeAdView.loadAd();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


		// A missing key yields the sentinel "def", which every reader here treats as "no config".
		// jsonResult is captured by the button listener and the delayed task, and each parses it
		// again.
		String jsonResult = pref.getString("jsonResult", "def");

		if (jsonResult != null && !jsonResult.equals("def")) {
			try {
				Gson gson = new Gson();
				PromoConfig promoConfig = gson.fromJson(jsonResult, PromoConfig.class);

				// The card is filled only when enabled and showNative are true and title,
				// description and cta are all non-null. Otherwise it keeps its layout visibility; a
				// missing flag counts as false.
				if (promoConfig != null && Boolean.TRUE.equals(promoConfig.getEnabled()) && Boolean.TRUE.equals(promoConfig.getShowNative())) {
					if (promoConfig.getTitle() != null && promoConfig.getDescription() != null && promoConfig.getCta() != null) {
						jsonCard.setVisibility(View.VISIBLE);
						titleText.setText(promoConfig.getTitle());
						bodyText.setText(promoConfig.getDescription());
						actionButton.setText(promoConfig.getCta());

						// A null or empty icon URL falls back to the bundled splash drawable.
						// Otherwise Picasso loads the URL into the image view without a callback.
						if (promoConfig.getIcon() != null && !promoConfig.getIcon().isEmpty()) {
							Picasso.get().load(promoConfig.getIcon()).into(iconImage, null);
						} else {
							iconImage.setImageResource(R.drawable.splash);
						}
					}
				}
			} catch (JsonSyntaxException e) {
				System.out.println("Invalid JSON format: JsonSyntaxException " + e.getMessage());
			}
		}
		// The click handler is attached even when the card was not filled, so it relies on its own
		// checks of the config.
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (jsonResult != null && !jsonResult.equals("def")) {
					try {
						Gson gson = new Gson();
						PromoConfig promoConfig = gson.fromJson(jsonResult, PromoConfig.class);
						// Both link and packageName must be non-null. If link2 is null, nothing
						// happens even though link is set.
						if (promoConfig != null && promoConfig.getLink() != null && promoConfig.getPackageName() != null) {
							try {
								if (promoConfig.getLink2() != null) {

									Intent intent;

									if (promoConfig.getLink2().isEmpty() && !promoConfig.getPackageName().isEmpty()) {
										intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(android.net.Uri.parse("bazaar://details?id=" + promoConfig.getPackageName()));
										intent.setPackage("com.farsitel.bazaar");
									} else if (!promoConfig.getLink2().isEmpty()) {
										intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(android.net.Uri.parse(promoConfig.getLink2()));
									} else {
										return;
									}

									startActivity(intent);
								}
							} catch (Exception e) {
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(promoConfig.getLink()));

									startActivity(intent);
									e.printStackTrace();
								} catch (JsonSyntaxException | ActivityNotFoundException e2) {
									System.out.println("Invalid JSON format: JsonSyntaxException " + e2.getMessage());
								}
							}
						}
					} catch (JsonSyntaxException e) {
						System.out.println("Invalid JSON format: JsonSyntaxException " + e.getMessage());
					}
				}
			}
		});

		ViewGroup parentView = findViewById(R.id.native_adContainer);
		// Inflates the Tapsell native banner template into native_adContainer. The returned view
		// manager is what bindAd fills once an ad id arrives.
		nativeBannerManager = new TapsellNativeBannerManager.Builder()
				.setParentView(parentView)
				.setContentViewTemplate(R.layout.tapsell_lib_native_banner_view_template)
				.inflateTemplate(this);

		TapsellNativeBannerManager.getAd(this, "YOUR_TAPSELL_NATIVE_BANNER_ZONE_ID", new AdRequestCallback() {
			@Override
			public void onResponse(String[] adIds) {
				// Only the first returned ad id is bound. Both callbacks set nativeAdLoaded and
				// then let updateAdVisibility combine it with bannerEnabled.
				TapsellNativeBannerManager.bindAd(MainActivity.this, nativeBannerManager, "YOUR_TAPSELL_NATIVE_BANNER_ZONE_ID", adIds[zero]);
				nativeAdLoaded = true;
				updateAdVisibility(MainActivity.this);
			}

			@Override
			public void onFailed(String error) {
				nativeAdLoaded = false;
				updateAdVisibility(MainActivity.this);
			}
		});
		// After a delay, opens the promoted app if enabled, otherwise shows interstitial ads
		(introHandler = new android.os.Handler()).postDelayed(
				new Runnable() {
					@Override
					public void run() {
						if (jsonResult != null && !jsonResult.equals("def")) {
							try {
								Gson gson = new Gson();
								PromoConfig promoConfig = gson.fromJson(jsonResult, PromoConfig.class);
								// A missing enabled or intro flag counts as false and leads to the
								// ad branch. So does a null packageName.
								if (promoConfig != null && Boolean.TRUE.equals(promoConfig.getEnabled()) && Boolean.TRUE.equals(promoConfig.getIntro()) && promoConfig.getPackageName() != null) {
									try {
										Intent intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(android.net.Uri.parse("bazaar://details?id=" + promoConfig.getPackageName()));
										intent.setPackage("com.farsitel.bazaar");
										startActivity(intent);
									} catch (Exception e) {
										try {
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setData(Uri.parse("http://cafebazaar.ir/app/?id=" + promoConfig.getPackageName()));
											startActivity(intent);
											e.printStackTrace();
										} catch (JsonSyntaxException | ActivityNotFoundException e2) {
											System.out.println("Invalid JSON format: JsonSyntaxException " + e2.getMessage());
											// Ads run here only when the web fallback also fails.
											if (Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID")) {

												Adivery.showAd("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
											}
											// The Tapsell request is made even when the Adivery
											// interstitial is not loaded, so at most one ad from
											// each network can appear.
											MainActivity.showTapsellAd(MainActivity.this, "YOUR_TAPSELL_DELAYED_ZONE_ID");


											Log.d("ShowingAdForTheReason:", "...JsonSyntaxException.");
											return;
										}
									}
								} else {
									if (Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID")) {

										Adivery.showAd("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
									}
									MainActivity.showTapsellAd(MainActivity.this, "YOUR_TAPSELL_DELAYED_ZONE_ID");

									Log.d("ShowingAdForTheReason:", "...enabled is false");
								}
							} catch (JsonSyntaxException e) {
								System.out.println("Invalid JSON format: JsonSyntaxException " + e.getMessage());
								if (Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID")) {

									Adivery.showAd("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
								}
								MainActivity.showTapsellAd(MainActivity.this, "YOUR_TAPSELL_DELAYED_ZONE_ID");

								Log.d("ShowingAdForTheReason:", "...JsonSyntaxException.");
								return;
							}
							// Reached only when parsing succeeded and the error paths did not
							// return early.
							Log.d("JSON", jsonResult);
						} else {
							if (Adivery.isLoaded("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID")) {

								Adivery.showAd("YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID");
							}
							MainActivity.showTapsellAd(MainActivity.this, "YOUR_TAPSELL_DELAYED_ZONE_ID");

							Log.d("ShowingAdForTheReason:", "jsonResult is empty");
						}
					}
				}, 5000);
	}
	public TapsellNativeBannerViewManager nativeBannerManager;
	public String adResponse;
	public String shownZoneId;
	public LinearLayout nativeAdContainer;
	public LinearLayout adContainer;
	/**
	 * Both flags are null until set. updateAdVisibility leaves the containers as laid out until
	 * both are non-null.
	 */
	public Boolean bannerEnabled = null;
	public Boolean nativeAdLoaded = null;

	/**
	 * Maps the two flags to container visibility. Loaded and enabled: both visible. Loaded only:
	 * native gone, adContainer visible. Enabled only: native visible, adContainer gone. Neither:
	 * both gone.
	 */
	public static void updateAdVisibility(MainActivity context) {
		if (context.nativeAdLoaded == null || context.bannerEnabled == null) return;
		if (context.nativeAdLoaded && !context.bannerEnabled) {
			context.nativeAdContainer.setVisibility(View.GONE);
		} else if (!context.nativeAdLoaded && context.bannerEnabled) {
			context.nativeAdContainer.setVisibility(View.VISIBLE);
			context.adContainer.setVisibility(View.GONE);
			return;
		} else if (context.nativeAdLoaded && context.bannerEnabled) {
			context.nativeAdContainer.setVisibility(View.VISIBLE);
		} else if (!context.nativeAdLoaded && !context.bannerEnabled) {
			context.nativeAdContainer.setVisibility(View.GONE);
			context.adContainer.setVisibility(View.GONE);
			return;
		} else
		{
			return;
		}
		context.adContainer.setVisibility(View.VISIBLE);
	}

	public LinearLayout jsonCard;
	public ImageView iconImage;
	public TextView titleText, bodyText;
	public Button actionButton;
	/**
	 * If "voted" is true in default preferences, the back event goes to the
	 * OnBackPressedDispatcher rather than this class's onBackPressed override. Otherwise a
	 * RateDialog is shown with state "rate" under the tag DialogFragmentExit.
	 */
	public void showRatePrompt() {
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("voted", false)) {
			getOnBackPressedDispatcher().onBackPressed();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("state", "rate");
			RateDialog rateDialog = new RateDialog();
			rateDialog.setArguments(bundle);
			rateDialog.show(getSupportFragmentManager(), "DialogFragmentExit");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 0 matches the request made below. When the first grant succeeds but any of the
		// three permissions is still missing, it re-requests unless every missing one was denied
		// for good (no rationale left to show), since that request would fail at once again.
		if (requestCode == 0) {
			// Only the first entry of grantResults is checked. The three permissions are then
			// re-checked with checkSelfPermission, because the callback's array alone does not say
			// which are still missing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Permissions.permissions[0]) != PackageManager.PERMISSION_GRANTED ||
							checkSelfPermission(Permissions.permissions[1]) != PackageManager.PERMISSION_GRANTED ||
							checkSelfPermission(Permissions.permissions[2]) != PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(this, "Permission must be required for this app", Toast.LENGTH_SHORT).show();
						if (shouldShowRequestPermissionRationale(Permissions.permissions[0]) ||
								shouldShowRequestPermissionRationale(Permissions.permissions[1]) ||
								shouldShowRequestPermissionRationale(Permissions.permissions[2])) {
							requestPermissions(Permissions.permissions, 0);
						}
					}
				}
			}
		}
		// The superclass call runs for every request code, including 0 after the handling above.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag after the prompt makes later resumes skip it until the next back press
		// sets it again.
		if (resumeAdPending) {
			showRatePrompt();
			resumeAdPending = false;
		}
	}

	@Override
	public void onDestroy() {
		// introHandler is always assigned in onCreate, so it is non-null here. Removing its
		// messages keeps the delayed task from starting activities or ads after destruction.
		introHandler.removeCallbacksAndMessages(null);
		if (exitAdListener != null) {
			// The listener was registered globally, so it must be removed here to stop Adivery
			// keeping a reference to this destroyed activity.
			Adivery.removeGlobalListener(exitAdListener);
		}
		super.onDestroy();
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Returning false tells NavigationView not to mark the tapped item as selected. No item
		// triggers any action.
		return false;
	}

}
