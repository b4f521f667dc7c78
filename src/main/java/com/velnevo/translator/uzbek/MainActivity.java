/*
 * Single-screen translator activity: the user types or dictates text, taps one of two buttons to
 * translate in either direction, then can share or copy the result. Each translation runs on a new
 * thread that disables its own button and posts the outcome back through uiHandler. On success, on
 * an IO or JSON error, and on any other throwable, the button is re-enabled. onCreate also loads a
 * banner ad sized to the screen width and starts a consent flow. Speech input goes through the
 * system recognizer, and its first result fills the source box.
 */
package com.velnevo.translator.uzbek;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

import consent.AdsConsentManager;
import consent.ConsentListener;

import app.TranslationApi;
import app.ViewIds;
import app.LayoutIds;
import app.StringIds;

import org.json.JSONException;

public class MainActivity extends Activity implements View.OnClickListener {

	private TextToSpeech textToSpeech;
	private EditText sourceText;
	private EditText resultText;
	private ImageButton shareButton;
	private Button firstTranslateButton;
	private Button secondTranslateButton;
	/**
	 * Looked up by the same ViewIds.resultText as resultText, so both fields point to one view;
	 * this one is used only for padding.
	 */
	private EditText paddedOutputText;
	private ClipboardManager clipboardManager;
	private ClipData clipData;
	private BannerAdView bannerAd;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from worker threads run
	 * there.
	 */
	private Handler uiHandler;

	private BannerAdSize getBannerAdSize() {
		// Determine the width of the screen.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		float widthPixels = displayMetrics.widthPixels;
		float density = displayMetrics.density;

		// Calculate the ad size based on the width.
		int adWidth = Math.round(widthPixels / density);

		// The width in dp sets the sticky banner width, e.g. 1080 px at density 3.0 gives 360.
		return BannerAdSize.stickySize(this, adWidth);
	}

	private void hideKeyboard() {
		// With no focused view there is no window token, and nothing is hidden.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private static void onAdsInitialized() {}

	/**
	 * Translates from the target language back to the source language and drives
	 * firstTranslateButton; empty input just clears the result.
	 */
	private void translateReversed() {
		final String text = this.sourceText.getText().toString();
		this.resultText.setText("");
		if (!TextUtils.isEmpty(text)) {
			this.firstTranslateButton.setEnabled(false);
			Thread t = new Thread() {
				@Override
				public void run() {
					String from = getString(StringIds.sourceLanguage);
					String to = getString(StringIds.targetLanguage);
					final String translated;
					try {
						try {
							hideKeyboard();
							// Arguments are passed as (to, from), the reverse of translate.
							translated = TranslationApi.translate(to, from, text);
						} catch (IOException | JSONException e) {
							e.printStackTrace();
							final String errorText = getString(StringIds.translationError);
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									firstTranslateButton.setEnabled(true);
									resultText.setText(errorText);
								}
							});
							return;
						}
					} catch (Throwable e) {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								firstTranslateButton.setEnabled(true);
								resultText.setText(null);
							}
						});
						throw e;
					}
					// Reached only after a successful call; translated is final so the runnable
					// can capture it.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							firstTranslateButton.setEnabled(true);
							resultText.setText(translated);
						}
					});
				}
			};
			t.start();
		}
	}

	/**
	 * Same flow as translateReversed, but in the forward direction and with secondTranslateButton.
	 */
	private void translate() {
		final String text = this.sourceText.getText().toString();
		this.resultText.setText("");
		if (!TextUtils.isEmpty(text)) {
			this.secondTranslateButton.setEnabled(false);
			Thread t = new Thread() {
				@Override
				public void run() {
					String from = getString(StringIds.sourceLanguage);
					String to = getString(StringIds.targetLanguage);
					final String translated;
					try {
						try {
							hideKeyboard();
							translated = TranslationApi.translate(from, to, text);
						} catch (IOException | JSONException e) {
							e.printStackTrace();
							final String errorText = getString(StringIds.translationError);
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									secondTranslateButton.setEnabled(true);
									resultText.setText(errorText);
								}
							});
							return;
						}
					} catch (Throwable e) {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								secondTranslateButton.setEnabled(true);
								resultText.setText(null);
							}
						});
						throw e;
					}
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							secondTranslateButton.setEnabled(true);
							resultText.setText(translated);
						}
					});
				}
			};
			t.start();
		}
	}

	public void updateOutputPadding() {
		int height = this.findViewById(ViewIds.bottomBar).getHeight();
		// Bottom padding is 30 px plus the bottom bar's height, e.g. a 120 px bar gives 150.
		this.paddedOutputText.setPadding(10, 17, 17, 30 + height);
	}

	public void shareResult() {
		String msg = this.resultText.getText().toString();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		// The chooser lets the user pick an app that accepts the plain-text result.
		this.startActivity(Intent.createChooser(sendIntent, "Share"));
	}

	@TargetApi(11)
	public void copy(View view) {
		// Copies the result text, not the source text, to the clipboard under the label "text".
		this.clipData = ClipData.newPlainText("text", this.resultText.getText().toString());
		this.clipboardManager.setPrimaryClip(this.clipData);
		Toast.makeText(this.getApplicationContext(), this.getText(StringIds.textCopied), Toast.LENGTH_SHORT).show();
	}

	public void micGoogleVoice(View view) {
		// Any earlier engine is shut down first, so at most one TextToSpeech is held.
		if (this.textToSpeech != null) {
			this.textToSpeech.shutdown();
		}
		this.textToSpeech = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
			}
		});
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// The speech-language string is passed as the language-model extra.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, this.getString(StringIds.speechLanguage));
		try {
			// Request code 1 is the one onActivityResult checks; the source box is cleared only
			// once the recognizer has started.
			this.startActivityForResult(intent, 1);
			this.sourceText.setText("");
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this.getApplicationContext(), this.getText(StringIds.speechNotSupported), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first recognition result is used.
		if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
			ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			this.sourceText.setText(text.get(0));
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Padding is refreshed before each translation, once the layout has been measured, so the
		// bar height can be read.
		if (id == ViewIds.firstTranslateButton) {
			this.updateOutputPadding();
			this.translateReversed();
		} else if (id == ViewIds.secondTranslateButton) {
			this.updateOutputPadding();
			this.translate();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.activityMain);

		this.bannerAd = findViewById(ViewIds.bannerAdView);

		// The init callback is empty; the banner is loaded right away without waiting for it.
		MobileAds.initialize(this, MainActivity::onAdsInitialized);

		// Size and ad unit id are set before loadAd.
		this.bannerAd.setAdSize(getBannerAdSize());
		this.bannerAd.setAdUnitId(getString(StringIds.bannerAdUnitId));

		AdRequest adRequest = new AdRequest.Builder().build();
		this.bannerAd.loadAd(adRequest);

		this.paddedOutputText = this.findViewById(ViewIds.resultText);
		this.sourceText = this.findViewById(ViewIds.sourceText);
		this.resultText = this.findViewById(ViewIds.resultText);
		this.shareButton = this.findViewById(ViewIds.shareButton);
		this.firstTranslateButton = this.findViewById(ViewIds.firstTranslateButton);
		this.firstTranslateButton.setOnClickListener(this);
		this.secondTranslateButton = this.findViewById(ViewIds.secondTranslateButton);
		this.secondTranslateButton.setOnClickListener(this);
		// Bound to the main looper because onCreate runs on the main thread.
		this.uiHandler = new Handler();
		this.clipboardManager = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
		this.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareResult();
			}
		});
		// Consent flow configuration; its result is only logged.
		AdsConsentManager.builder(this)
		.setDebugLocation(0)
		.setTimeout(10)
		.setUserAgeTag(1)
		.setEnabled(true)
		.setTestMode(false)
		.setListener(new ConsentListener() {
			@Override
			public void onResult(int result) {
				Log.d(MainActivity.class.getName(), Integer.toString(result));
			}
		})
		.start();
		AdsConsentManager.show(this);
		Intent appLinkIntent = getIntent();
		appLinkIntent.getAction();
		appLinkIntent.getData();
		Button downloadButton = findViewById(ViewIds.downloadButton);
		// The download button is always hidden on this screen.
		downloadButton.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine if micGoogleVoice created one.
		if (this.textToSpeech != null) {
			this.textToSpeech.shutdown();
		}
		super.onDestroy();
	}
}
