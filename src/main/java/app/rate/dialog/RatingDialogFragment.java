/*
 * Shows a rating dialog whose five face images set a rating of 1 to 5, after which the rate button
 * either opens the app's store listing or, for a low rating, swaps to a feedback panel. State
 * lives in the string field ratingState, which starts at "start", becomes "bad" for ratings 1 to 3
 * and "good" for 4 and 5, and drives both the status text and the rate button's branch. The
 * arguments' "state" entry picks which panel shows first. Pressing send hides the keyboard, spins
 * a loading icon for 2000 ms through the handler, shows a toast and dismisses the dialog.
 */
package app.rate.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.cube.telegramgold.R;

import androidx.appcompat.app.AppCompatDialogFragment;

public class RatingDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
	/**
	 * One of "start" (nothing picked yet), "bad" or "good"; selectRating writes it and onClick and
	 * updateStatus compare it with equals, so the exact strings matter.
	 */
	public String ratingState = "start";
	/**
	 * Set from getContext in onCreate; used for the package name in store links and for the toast.
	 */
	public Context context;
	public EditText messageInput;
	/**
	 * Created in onCreate; carries the delayed send task that onDestroyView clears.
	 */
	public Handler handler;
	public View rootView;
	public ImageView choiceImage1, choiceImage3, choiceImage4, choiceImage5, choiceImage6, loadingIcon, faceImage;
	public LinearLayout feedbackPanel, ratePanel;
	public RelativeLayout overlayLayout;
	public TextView rateButton, closeButton;
	public TextView statusText;
	public TextView sendButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The dialog window gets a transparent background so nothing of its own is drawn behind
		// the inflated layout.
		requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		rootView = inflater.inflate(R.layout.rd_rating_dialog, container, false);
		RelativeLayout layout = rootView.findViewById(R.id.rd_inner);
		overlayLayout = rootView.findViewById(R.id.rd_layout);
		ratePanel = rootView.findViewById(R.id.rd_panel_rate);
		feedbackPanel = rootView.findViewById(R.id.rd_panel_feedback);
		TextView titleText = rootView.findViewById(R.id.rd_title);
		TextView messageText = rootView.findViewById(R.id.rd_thanks);
		sendButton = rootView.findViewById(R.id.rd_send);
		statusText = rootView.findViewById(R.id.rd_text_rate);
		messageInput = rootView.findViewById(R.id.message);
		closeButton = rootView.findViewById(R.id.rd_btn_close);
		rateButton = rootView.findViewById(R.id.rd_btn_rate);
		faceImage = rootView.findViewById(R.id.rd_face);
		loadingIcon = rootView.findViewById(R.id.rd_loading);

		// The ids rd_star1 to rd_star5 go to choiceImage1, 3, 4, 5 and 6 in that order, and
		// onClick and selectRating use the same order for ratings 1 to 5.
		choiceImage1 = rootView.findViewById(R.id.rd_star1);
		choiceImage3 = rootView.findViewById(R.id.rd_star2);
		choiceImage4 = rootView.findViewById(R.id.rd_star3);
		choiceImage5 = rootView.findViewById(R.id.rd_star4);
		choiceImage6 = rootView.findViewById(R.id.rd_star5);

		// Listeners
		overlayLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		choiceImage1.setOnClickListener(this);
		choiceImage3.setOnClickListener(this);
		choiceImage4.setOnClickListener(this);
		choiceImage5.setOnClickListener(this);
		choiceImage6.setOnClickListener(this);
		// The rate button stays disabled and grey until the first selectRating call, which still
		// sees ratingState "start" and enables it.
		rateButton.setEnabled(false);
		rateButton.setTextColor(getResources().getColor(R.color.rd_disabled_text_color));
		sendButton.setEnabled(false);
		messageInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Send is enabled exactly while the message box holds at least one character;
				// clearing the text disables it again.
				if (s.length() > 0) {
					sendButton.setEnabled(true);
					sendButton.setTextColor(getResources().getColor(R.color.rd_enabled_text_color));
				} else {
					sendButton.setEnabled(false);
					sendButton.setTextColor(getResources().getColor(R.color.rd_disabled_text_color));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		Bundle extras = getArguments();
		// A missing "state" key defaults to "", so like any value other than "rate" it opens on
		// the feedback panel with the tinted sorry face.
		if (extras.getString("state", "").equals("rate")) {
			ratePanel.setVisibility(View.VISIBLE);
			feedbackPanel.setVisibility(View.GONE);
			faceImage.setImageResource(R.drawable.rd_now_rate);
		} else {
			ratePanel.setVisibility(View.GONE);
			feedbackPanel.setVisibility(View.VISIBLE);
			faceImage.setImageResource(R.drawable.rd_sorry);
			faceImage.setColorFilter(getResources().getColor(R.color.rd_enabled_text_color));
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus on the root view together with the key listener below lets the dialog react to the
		// back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		requireDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is consumed by returning true and handed to onDismiss with the dialog;
				// every other key returns false so normal handling continues.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					onDismiss(dialog);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Each face image passes its rating to selectRating; the remaining branches handle the
		// rate, close and send buttons, so a click on the overlay matches none and does nothing.
		if (view == choiceImage1) {
			selectRating(1);
		} else if (view == choiceImage3) {
			selectRating(2);
		} else if (view == choiceImage4) {
			selectRating(3);
		} else if (view == choiceImage5) {
			selectRating(4);
		} else if (view == choiceImage6) {
			selectRating(5);
		} else if (view == rateButton) {
			// "bad" means a rating of 1 to 3 was picked last; the dialog stays open and swaps the
			// rate panel for the feedback panel.
			if (ratingState.equals("bad")) {
				faceImage.setImageResource(R.drawable.rd_sorry);
				faceImage.setColorFilter(getResources().getColor(R.color.rd_enabled_text_color));
				// The face grows from 0 to full size around its centre over 400 ms.
				ScaleAnimation s = new ScaleAnimation(0.0F, 1.0F,
						0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
				s.setFillAfter(true);
				s.setDuration(400);
				// With no wrapped listener, the wrapper clears the animation at its end and leaves
				// the face visible at full size.
				s.setAnimationListener(new AnimationListenerWrapper(null, false, faceImage));
				faceImage.startAnimation(s);
				ratePanel.setVisibility(View.GONE);
				feedbackPanel.setVisibility(View.VISIBLE);
			} else {
				// First tries the store app by package with an edit intent on its details URI; if
				// that start throws, for instance when no activity handles it, the store's web
				// page for the same package id is opened instead.
				try {
					Intent intent = new Intent(Intent.ACTION_EDIT);
					intent.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
					intent.setPackage("com.farsitel.bazaar");
					startActivity(intent);
				} catch (Exception e) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://cafebazaar.ir/app/?id=" + context.getPackageName()));
					startActivity(intent);
				}
				// Reached for "good" after either store route; if the web fallback also throws,
				// the exception propagates and the dialog is not dismissed here.
				requireDialog().dismiss();
			}
		} else if (view == closeButton) {
			requireDialog().dismiss();
		} else if (view == sendButton) {
			if (sendButton != null) {
				try {
					// Hides the soft keyboard using the send button's window token; any failure is
					// swallowed so the rest of the send flow still runs.
					InputMethodManager imm = (InputMethodManager) sendButton.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);
				} catch (Exception ignored) {
				}
			}
			sendButton.setVisibility(View.GONE);
			loadingIcon.setVisibility(View.VISIBLE);
			// Spins once around its own centre every 400 ms until the delayed task clears it.
			RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			rotateAnimation.setDuration(400);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			// RESTART with an INFINITE count keeps the 0 to 360 degree spin going until the
			// delayed task calls clearAnimation.
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loadingIcon.startAnimation(rotateAnimation);
			// After a fixed 2000 ms the spinner stops, the toast shows and the dialog closes, unless
			// the dialog closed first: onDestroyView removes the task.
			handler.postDelayed(new Runnable() {
				public void run() {
					loadingIcon.clearAnimation();
					loadingIcon.setVisibility(View.GONE);
					sendButton.setVisibility(View.VISIBLE);
					Toast.makeText(context, "پیام با موفقیت ارسال شد", Toast.LENGTH_SHORT).show();
					requireDialog().dismiss();
				}
			}, 2000);
		}
	}

	@Override
	public void onDestroyView() {
		// Removing every pending callback and message (null token) before the view is torn down
		// keeps the 2000 ms task from touching loadingIcon, sendButton or the dialog afterwards.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView and any click, so context and handler are ready for
		// them.
		context = getContext();
		handler = new Handler();
	}

	public final void updateStatus(String status) {
		// Only the exact string "bad" picks the bad status text; any other value gets the good
		// one.
		if (status.equals("bad")) {
			statusText.setText(getString(R.string.rd_status_bad));
		} else {
			statusText.setText(getString(R.string.rd_status_good));
		}
	}

	public final void selectRating(int number) {

		// Enabling happens only on the first pick, while the state is still "start"; later picks
		// find the button already enabled.
		if (ratingState.equals("start")) {
			rateButton.setEnabled(true);
			rateButton.setTextColor(getResources().getColor(R.color.rd_enabled_text_color));
		}
		// Rating n shows images 1 to n in that level's selected drawable and the images above n in
		// their own unselected drawables tinted yellow; for example 3 gives images 1 to 3
		// rd_normal_selected, images 4 and 5 rd_good and rd_excellent with the tint, and state
		// "bad".
		switch (number) {
			case 1:
				choiceImage1.setImageResource(R.drawable.rd_very_bad_selected);
				choiceImage3.setImageResource(R.drawable.rd_bad);
				choiceImage4.setImageResource(R.drawable.rd_normal);
				choiceImage5.setImageResource(R.drawable.rd_good);
				choiceImage6.setImageResource(R.drawable.rd_excellent);
				// Each case sets a filter on all five images, colour 0 on the selected ones and
				// the yellow tint on the rest, so no tint from an earlier pick survives.
				choiceImage1.setColorFilter(0);
				choiceImage3.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				choiceImage4.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				choiceImage5.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				choiceImage6.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				ratingState = "bad";
				break;
			case 2:
				choiceImage1.setImageResource(R.drawable.rd_bad_selected);
				choiceImage3.setImageResource(R.drawable.rd_bad_selected);
				choiceImage4.setImageResource(R.drawable.rd_normal);
				choiceImage5.setImageResource(R.drawable.rd_good);
				choiceImage6.setImageResource(R.drawable.rd_excellent);
				choiceImage1.setColorFilter(0);
				choiceImage3.setColorFilter(0);
				choiceImage4.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				choiceImage5.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				choiceImage6.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				ratingState = "bad";
				break;
			case 3:
				choiceImage1.setImageResource(R.drawable.rd_normal_selected);
				choiceImage3.setImageResource(R.drawable.rd_normal_selected);
				choiceImage4.setImageResource(R.drawable.rd_normal_selected);
				choiceImage5.setImageResource(R.drawable.rd_good);
				choiceImage6.setImageResource(R.drawable.rd_excellent);
				choiceImage1.setColorFilter(0);
				choiceImage3.setColorFilter(0);
				choiceImage4.setColorFilter(0);
				choiceImage5.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				choiceImage6.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				ratingState = "bad";
				break;
			case 4:
				choiceImage1.setImageResource(R.drawable.rd_good_selected);
				choiceImage3.setImageResource(R.drawable.rd_good_selected);
				choiceImage4.setImageResource(R.drawable.rd_good_selected);
				choiceImage5.setImageResource(R.drawable.rd_good_selected);
				choiceImage6.setImageResource(R.drawable.rd_excellent);
				choiceImage1.setColorFilter(0);
				choiceImage3.setColorFilter(0);
				choiceImage4.setColorFilter(0);
				choiceImage5.setColorFilter(0);
				choiceImage6.setColorFilter(getResources().getColor(R.color.rd_yellow_star));
				// Ratings 4 and 5 count as "good", so the rate button then goes to the store
				// instead of the feedback panel.
				ratingState = "good";
				break;
			case 5:
				choiceImage1.setImageResource(R.drawable.rd_excellent_selected);
				choiceImage3.setImageResource(R.drawable.rd_excellent_selected);
				choiceImage4.setImageResource(R.drawable.rd_excellent_selected);
				choiceImage5.setImageResource(R.drawable.rd_excellent_selected);
				choiceImage6.setImageResource(R.drawable.rd_excellent_selected);
				choiceImage1.setColorFilter(0);
				choiceImage3.setColorFilter(0);
				choiceImage4.setColorFilter(0);
				choiceImage5.setColorFilter(0);
				choiceImage6.setColorFilter(0);
				ratingState = "good";
				break;
			// A number outside 1 to 5 leaves images, state and status text unchanged, though on a
			// first call the rate button has already been enabled above.
			default:
				return;
		}
		// Refreshes the status line from the state the case just set.
		updateStatus(ratingState);
	}
}
