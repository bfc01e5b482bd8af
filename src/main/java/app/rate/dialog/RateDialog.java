/*
 * A dialog fragment that shows either a one-to-five star rating panel or a thanks panel, picked by
 * the "state" argument. Star clicks go through setRating, which redraws the stars and sets the
 * state field to "good" (4–5) or "bad" (1–3); the vote button branches on that field. Voting sets
 * "voted" in default shared preferences, then shows the thanks panel for bad ratings or opens the
 * app's store page and closes. Sending feedback spins a loader on the handler made in onCreate,
 * then shows a toast and closes after two seconds.
 */
package app.rate.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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

public class RateDialog extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Only one of these two panels is visible at a time; onCreateView and the bad-vote branch of
     * onClick switch between them.
     */
    public LinearLayout ratingLayout, thanksLayout;

    public View rootView;
    public RelativeLayout container;
    public TextView cancelButton, voteButton, sendButton, messageText;
    public ImageView star1, star2, star3, star4, star5, iconView, loadingIcon;
    public EditText feedbackInput;
    /**
     * Rating state: "start" until the first star click, then "good" for 4 or 5 stars or "bad" for
     * 1 to 3, as set by setRating.
     */
    public String state = "start";
    /**
     * Set in onCreate; onClick reads it for preferences, the store intent and the toast.
     */
    public Context context;
    /**
     * Created in onCreate on the thread that runs it; it posts the delayed feedback task, which
     * onDestroyView cancels.
     */
    public Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing the window background lets the inflated layout show without the default dialog
        // background behind it.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.firrate, container, false);
        RelativeLayout dialog = (RelativeLayout) rootView.findViewById(R.id.dialog);

        //RateLayout
        this.container = (RelativeLayout) rootView.findViewById(R.id.container);
        this.ratingLayout = (LinearLayout) rootView.findViewById(R.id.rating_layout);
        this.thanksLayout = (LinearLayout) rootView.findViewById(R.id.thanks_layout);
        TextView focus_place_holder = (TextView) rootView.findViewById(R.id.focus_place_holder);
        TextView title_text = (TextView) rootView.findViewById(R.id.title_text);
        sendButton = (TextView) rootView.findViewById(R.id.send_button);
        messageText = (TextView) rootView.findViewById(R.id.message);
        feedbackInput = (EditText) rootView.findViewById(R.id.feedback_input);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_button);
        voteButton = (TextView) rootView.findViewById(R.id.vote_button);
        iconView = (ImageView) rootView.findViewById(R.id.icon_view);
        loadingIcon = (ImageView) rootView.findViewById(R.id.loading_icon);
        star1 = (ImageView) rootView.findViewById(R.id.star1);
        star2 = (ImageView) rootView.findViewById(R.id.star2);
        star3 = (ImageView) rootView.findViewById(R.id.star3);
        star4 = (ImageView) rootView.findViewById(R.id.star4);
        star5 = (ImageView) rootView.findViewById(R.id.star5);
        // Every clickable view routes to this fragment's onClick, which tells them apart by
        // reference.
        this.container.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        voteButton.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);


        // Voting stays disabled with a faded colour until setRating enables it on the first star
        // click.
        voteButton.setEnabled(false);
        voteButton.setTextColor(getResources().getColor(R.color.textHalf));


        // Send starts disabled; the watcher below enables it while the feedback box holds at least
        // one character.
        sendButton.setEnabled(false);
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: typing "a" gives length 1 and enables Send; deleting it gives 0 and
                // disables it again.
                if (charSequence.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(getResources().getColor(R.color.text));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(getResources().getColor(R.color.textHalf));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Only the argument "rate" shows the rating panel; any other value, or a missing key
        // (defaulting to ""), shows the thanks panel. Arguments must have been set, as
        // getArguments is dereferenced directly.
        String arg = getArguments().getString("state", "");
        if (arg.equals("rate")) {
            ratingLayout.setVisibility(View.VISIBLE);
            thanksLayout.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.ic_rate);
        } else {
            ratingLayout.setVisibility(View.GONE);
            thanksLayout.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_thanks);
            iconView.setColorFilter(getResources().getColor(R.color.text));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Set on each resume; returning true for back consumes the key so onDismiss runs here
        // instead of the dialog's default back handling, while other keys pass through.
        requireDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onDismiss(dialog);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity against the fields bound in onCreateView; a view matching
        // none of them does nothing.
        if (view == star1) {
            setRating(1);
        } else if (view == star2) {
            setRating(2);
        } else if (view == star3) {
            setRating(3);
        } else if (view == star4) {
            setRating(4);
        } else if (view == star5) {
            setRating(5);
        } else if (view == voteButton) {
            // The "voted" flag is stored on every vote, good or bad, before the branch below.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("voted", true);
            editor.apply();
            editor.commit();

            // A bad rating keeps the dialog open: the icon swaps to the tinted thanks image and
            // grows from zero to full size about its centre over 400 ms, while the rating panel
            // gives way to the thanks panel.
            if (state.equals("bad")) {
                iconView.setImageResource(R.drawable.ic_thanks);
                iconView.setColorFilter(getResources().getColor(R.color.text));
                Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setFillAfter(true);
                animation.setDuration(400);
                // With no delegate and hideOnEnd false, the listener clears the animation at the
                // end and leaves the icon visible.
                animation.setAnimationListener(new VisibilityAnimationListener(null, false, iconView));
                iconView.startAnimation(animation);
                ratingLayout.setVisibility(View.GONE);
                thanksLayout.setVisibility(View.VISIBLE);
            } else {
                // The first intent targets the store app by package; if starting it throws, for
                // example when that app is not installed, the web page for the same package id is
                // opened instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
                    intent.setPackage("com.farsitel.bazaar");
                    startActivity(intent);

                } catch (Exception e) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://cafebazaar.ir/app/?id=" + context.getPackageName()));
                    startActivity(i);
                }
                // Closes the dialog once the store app or web page has been started.
                requireDialog().dismiss();
            }
        } else if (view == cancelButton) {
            requireDialog().dismiss();
        } else if (view == sendButton) {
            if (sendButton != null) {
                try {
                    // Any failure in hiding the soft keyboard is ignored so the send flow
                    // continues.
                    InputMethodManager imm = (InputMethodManager) sendButton.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);
                } catch (Exception ignored) {
                }
            }
            // The loader takes the send button's place, so the button cannot be tapped again while
            // the task is pending.
            sendButton.setVisibility(View.GONE);
            loadingIcon.setVisibility(View.VISIBLE);
            // One full turn about the icon centre every 400 ms, linear and repeating without end
            // until clearAnimation in the delayed task.
            RotateAnimation animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF,0.5f,
                    Animation.RELATIVE_TO_SELF,0.5f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            loadingIcon.startAnimation(animation);
            // After 2000 ms, about five spinner turns, the spinner stops, the button returns, a
            // toast shows and the dialog closes, unless it closed first: onDestroyView removes the
            // task.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIcon.clearAnimation();
                    loadingIcon.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    Toast.makeText(context,"پیام با موفقیت ارسال شد",Toast.LENGTH_SHORT).show();
                    requireDialog().dismiss();
                }
            }, 2000);

        }
    }

    @Override
    public void onDestroyView() {
        // Dropping every pending callback and message stops the delayed feedback task from
        // touching views or the dialog after they are destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        handler = new Handler();
    }

    /**
     * Redraws the five stars for a rating of 1 to 5 and sets state and the message. Each rating
     * uses its own star image: filled stars get no tint (setColorFilter(0)) and the rest are
     * tinted secondaryAccent. Values outside 1–5 only affect the vote button.
     */
    public final void setRating(int rate) {

        // Only the first rating while state is "start" enables voting; later clicks find state
        // "good" or "bad" and skip this.
        if (state.equals("start")) {
            voteButton.setEnabled(true);
            voteButton.setTextColor(getResources().getColor(R.color.text));
        }
        switch (rate) {
            case 1:
                star1.setImageResource(R.drawable.ic_star_one);
                star2.setImageResource(R.drawable.ic_star_two_off);
                star3.setImageResource(R.drawable.ic_star_three_off);
                star4.setImageResource(R.drawable.ic_star_four_off);
                star5.setImageResource(R.drawable.ic_star_five_off);
                star1.setColorFilter(0);
                star2.setColorFilter(getResources().getColor(R.color.secondaryAccent));
                star3.setColorFilter(getResources().getColor(R.color.secondaryAccent));
                break;
            // Example: rating 2 fills stars 1–2, tints star 3 here and stars 4–5 after the switch,
            // then sets state "bad".
            case 2:
                star1.setImageResource(R.drawable.ic_star_two);
                star2.setImageResource(R.drawable.ic_star_two);
                star3.setImageResource(R.drawable.ic_star_three_off);
                star4.setImageResource(R.drawable.ic_star_four_off);
                star5.setImageResource(R.drawable.ic_star_five_off);
                star1.setColorFilter(0);
                star2.setColorFilter(0);
                star3.setColorFilter(getResources().getColor(R.color.secondaryAccent));
                break;
            case 3:
                star1.setImageResource(R.drawable.ic_star_three);
                star2.setImageResource(R.drawable.ic_star_three);
                star3.setImageResource(R.drawable.ic_star_three);
                star4.setImageResource(R.drawable.ic_star_four_off);
                star5.setImageResource(R.drawable.ic_star_five_off);
                star1.setColorFilter(0);
                star2.setColorFilter(0);
                star3.setColorFilter(0);
                break;
            case 4:
                star1.setImageResource(R.drawable.ic_star_four);
                star2.setImageResource(R.drawable.ic_star_four);
                star3.setImageResource(R.drawable.ic_star_four);
                star4.setImageResource(R.drawable.ic_star_four);
                star5.setImageResource(R.drawable.ic_star_five_off);
                star1.setColorFilter(0);
                star2.setColorFilter(0);
                star3.setColorFilter(0);
                star4.setColorFilter(0);
                star5.setColorFilter(getResources().getColor(R.color.secondaryAccent));
                // Ratings 4 and 5 set "good" and return here, so the tail after the switch is
                // skipped.
                state = "good";
                showMessage("good");
                return;
            case 5:
                star1.setImageResource(R.drawable.ic_star_five);
                star2.setImageResource(R.drawable.ic_star_five);
                star3.setImageResource(R.drawable.ic_star_five);
                star4.setImageResource(R.drawable.ic_star_five);
                star5.setImageResource(R.drawable.ic_star_five);
                star1.setColorFilter(0);
                star2.setColorFilter(0);
                star3.setColorFilter(0);
                star4.setColorFilter(0);
                star5.setColorFilter(0);
                state = "good";
                showMessage("good");
                return;
            // Out-of-range values change no stars, state or message.
            default:
                return;
        }
        // Ratings of 1 to 3 grey out the last two stars and count as bad
        star4.setColorFilter(getResources().getColor(R.color.secondaryAccent));
        star5.setColorFilter(getResources().getColor(R.color.secondaryAccent));
        state = "bad";
        showMessage("bad");
    }


    /**
     * The parameter shadows the state field; "bad" picks the thumbdown string and any other value,
     * such as "good", picks thumbup.
     */
    public final void showMessage(String state) {
        if (state.equals("bad")) {
            messageText.setText(getString(R.string.thumbdown));
        } else
            messageText.setText(getString(R.string.thumbup));
    }


}
