/*
 * Robolectric tests for the two rating dialogs reached from MainActivity: the faces dialog
 * (RatingDialogFragment, tag DialogFragment) and the stars dialog (RateDialog, tag
 * DialogFragmentExit). Helpers open a dialog and idle the main looper so the fragment transaction
 * commits, then read drawable resource ids and color-filter tints through shadows. Each test
 * drives clicks and text input, then checks panels, images, state strings, started intents, toasts
 * and whether the dialog is still added. The store-or-web tests rely on webOnly, which makes
 * unresolvable intents fail to start.
 */
package app.rate.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cube.telegramgold.Activities.MainActivity;
import com.app.cube.telegramgold.R;
import com.app.cube.telegramgold.ViewHandlers;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogsTest {
    /**
     * Expected data of the store intent for this package; the same intent must also target the
     * store's package.
     */
    static final String STORE = "bazaar://details?id=com.app.cube.telegramgold";
    /**
     * Address expected when the store intent cannot be started.
     */
    static final String WEB = "http://cafebazaar.ir/app/?id=com.app.cube.telegramgold";
    MainActivity activity;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * "rate" goes through the activity's rate button so the real launch path is covered; any other
     * state builds the fragment directly with that state argument.
     */
    RatingDialogFragment faces(String state) {
        activity = Robolectric.setupActivity(MainActivity.class);
        if (state.equals("rate")) {
            activity.rateFab.performClick();
        } else {
            Bundle args = new Bundle();
            args.putString("state", state);
            RatingDialogFragment dialog = new RatingDialogFragment();
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), "DialogFragment");
        }
        // show commits asynchronously, so the looper is idled before findFragmentByTag can find
        // the dialog.
        idle();
        return (RatingDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
    }

    RateDialog stars() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // showRatePrompt opens the stars dialog under the tag read below.
        activity.showRatePrompt();
        idle();
        return (RateDialog) activity.getSupportFragmentManager().findFragmentByTag("DialogFragmentExit");
    }

    static int image(ImageView view) {
        // Images are compared by the resource id their drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int tint(ImageView view) {
        // Casts to PorterDuffColorFilter, so every checked view must carry a filter; selected
        // choices are expected to hold color 0.
        return ((PorterDuffColorFilter) view.getColorFilter()).getColor();
    }

    /** Runs the view's animation to its end, as drawing frames would. */
    static void end(View view) {
        Animation animation = view.getAnimation();
        // The first call fixes the start time at 0 and the second, a second later, passes the
        // animation's end so it completes; the tests then expect the view's animation to be
        // cleared.
        animation.getTransformation(0, new Transformation());
        animation.getTransformation(1000, new Transformation());
    }

    static void webOnly() {
        // With activity checks on, starting an intent that nothing resolves fails, so only intents
        // with a registered handler launch; registering WEB leaves the web address as the only
        // route that works.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ViewHandlers.register(WEB, "browser");
    }

    @Test
    public void facesDialogChoicesSetImagesTintsAndState() {
        RatingDialogFragment d = faces("rate");
        int yellow = activity.getColor(R.color.rd_yellow_star);
        assertEquals(View.VISIBLE, d.ratePanel.getVisibility());
        assertEquals(View.GONE, d.feedbackPanel.getVisibility());
        assertFalse(d.rateButton.isEnabled());
        // The faces under test are choices 1, 3, 4, 5 and 6, in that order.
        ImageView[] choices = {d.choiceImage1, d.choiceImage3, d.choiceImage4, d.choiceImage5, d.choiceImage6};
        int[] selected = {R.drawable.rd_very_bad_selected, R.drawable.rd_bad_selected, R.drawable.rd_normal_selected,
                R.drawable.rd_good_selected, R.drawable.rd_excellent_selected};
        // Index 0 is never unselected in the loop because n starts at 1, so its plain id is never
        // compared.
        int[] plain = {0, R.drawable.rd_bad, R.drawable.rd_normal, R.drawable.rd_good, R.drawable.rd_excellent};
        // Clicking choice n must give the first n views choice n's selected image with no tint and
        // the rest their plain image tinted yellow; for n=3 that is three rd_normal_selected faces
        // followed by plain rd_good and rd_excellent.
        for (int n = 1; n <= 5; n++) {
            choices[n - 1].performClick();
            for (int i = 0; i < 5; i++) {
                assertEquals(i < n ? selected[n - 1] : plain[i], image(choices[i]));
                assertEquals(i < n ? 0 : yellow, tint(choices[i]));
            }
            // Ratings 1 to 3 count as bad and 4 and 5 as good, each with its status text.
            assertEquals(n <= 3 ? "bad" : "good", d.ratingState);
            assertEquals(activity.getString(n <= 3 ? R.string.rd_status_bad : R.string.rd_status_good),
                    d.statusText.getText().toString());
            assertTrue(d.rateButton.isEnabled());
        }
        // An out-of-range 0 is handled like the top rating: state good and the last face selected.
        d.selectRating(0);
        assertEquals("good", d.ratingState);
        assertEquals(R.drawable.rd_excellent_selected, image(d.choiceImage6));
    }

    @Test
    public void facesDialogBadRatingAsksForFeedbackAndSendsIt() {
        RatingDialogFragment d = faces("rate");
        d.choiceImage3.performClick();
        // A bad rating switches to the feedback panel with a scaling sorry face instead of leaving
        // the dialog.
        d.rateButton.performClick();
        assertEquals(View.GONE, d.ratePanel.getVisibility());
        assertEquals(View.VISIBLE, d.feedbackPanel.getVisibility());
        assertEquals(R.drawable.rd_sorry, image(d.faceImage));
        assertTrue(d.faceImage.getAnimation() instanceof ScaleAnimation);
        end(d.faceImage);
        assertNull(d.faceImage.getAnimation());
        assertTrue(d.isAdded());
        // Send is enabled only while the message is not empty, and it follows each text change.
        assertFalse(d.sendButton.isEnabled());
        d.messageInput.setText("slow");
        assertTrue(d.sendButton.isEnabled());
        d.messageInput.setText("");
        assertFalse(d.sendButton.isEnabled());
        d.messageInput.setText("slow");
        d.sendButton.performClick();
        assertEquals(View.GONE, d.sendButton.getVisibility());
        assertEquals(View.VISIBLE, d.loadingIcon.getVisibility());
        // Sending hides the button and shows the loading icon; within two seconds of looper time a
        // toast appears and the dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("پیام با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isAdded());
    }

    @Test
    public void facesDialogGoodRatingOpensTheStoreElseTheWebPage() {
        RatingDialogFragment d = faces("rate");
        d.choiceImage5.performClick();
        d.rateButton.performClick();
        // A good rating first starts the store intent with the store's package set, then the
        // dialog dismisses.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(STORE, intent.getDataString());
        assertEquals("com.farsitel.bazaar", intent.getPackage());
        idle();
        assertFalse(d.isAdded());

        // Second round: with only the web address resolvable, the same action opens the web page
        // instead.
        webOnly();
        d = faces("rate");
        d.choiceImage6.performClick();
        d.rateButton.performClick();
        assertEquals(WEB, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void facesDialogOtherStatesCloseAndBackKey() {
        // A state other than rate opens straight on the feedback panel with the sorry face.
        RatingDialogFragment d = faces("thanks");
        assertEquals(View.GONE, d.ratePanel.getVisibility());
        assertEquals(View.VISIBLE, d.feedbackPanel.getVisibility());
        assertEquals(R.drawable.rd_sorry, image(d.faceImage));
        d.messageInput.setText("x");
        d.sendButton.performClick();
        // Close is clicked while the send delay is still pending; after idling the dialog must be
        // gone.
        d.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(d.isAdded());

        d = faces("rate");
        // dispatchKeyEvent returning true shows that the dialog consumes the back key, after which
        // it dismisses.
        assertTrue(d.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(d.isAdded());
    }

    @Test
    public void starsDialogRatingsPaintStarsAndMessages() {
        RateDialog d = stars();
        int accent = activity.getColor(R.color.secondaryAccent);
        assertEquals(View.VISIBLE, d.ratingLayout.getVisibility());
        assertEquals(View.GONE, d.thanksLayout.getVisibility());
        // The stars dialog opens on its rating layout with the rate icon and a disabled vote
        // button.
        assertEquals(R.drawable.ic_rate, image(d.iconView));
        assertFalse(d.voteButton.isEnabled());
        ImageView[] stars = {d.star1, d.star2, d.star3, d.star4, d.star5};
        int[] on = {R.drawable.ic_star_one, R.drawable.ic_star_two, R.drawable.ic_star_three, R.drawable.ic_star_four,
                R.drawable.ic_star_five};
        int[] off = {0, R.drawable.ic_star_two_off, R.drawable.ic_star_three_off, R.drawable.ic_star_four_off,
                R.drawable.ic_star_five_off};
        // Clicking star n must give the first n stars star n's "on" image with no tint and the
        // rest their "off" image tinted with the accent color; for n=2 that is two ic_star_two
        // followed by the off images of stars three to five.
        for (int n = 1; n <= 5; n++) {
            stars[n - 1].performClick();
            for (int i = 0; i < 5; i++) {
                assertEquals(i < n ? on[n - 1] : off[i], image(stars[i]));
                assertEquals(i < n ? 0 : accent, tint(stars[i]));
            }
            assertEquals(n <= 3 ? "bad" : "good", d.state);
            assertEquals(activity.getString(n <= 3 ? R.string.thumbdown : R.string.thumbup), d.messageText.getText().toString());
            assertTrue(d.voteButton.isEnabled());
        }
        // A rating of 7, above the range, still gives state good.
        d.setRating(7);
        assertEquals("good", d.state);
    }

    @Test
    public void starsDialogVoteStoresVotedAndFollowsTheRating() {
        RateDialog d = stars();
        d.star2.performClick();
        // Voting stores the voted flag even for a bad rating; a bad rating then shows the thanks
        // layout with a scaling thanks icon and a feedback form.
        d.voteButton.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("voted", false));
        assertEquals(View.VISIBLE, d.thanksLayout.getVisibility());
        assertEquals(R.drawable.ic_thanks, image(d.iconView));
        assertTrue(d.iconView.getAnimation() instanceof ScaleAnimation);
        end(d.iconView);
        assertNull(d.iconView.getAnimation());
        d.feedbackInput.setText("x");
        d.sendButton.performClick();
        assertEquals(View.VISIBLE, d.loadingIcon.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("پیام با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isAdded());

        // Preferences are cleared so the second dialog starts without the voted flag from the
        // first round.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        webOnly();
        d = stars();
        d.star4.performClick();
        // A good vote also stores the flag, and the web page opens because only it resolves here.
        d.voteButton.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("voted", false));
        assertEquals(WEB, shadowOf(activity).getNextStartedActivity().getDataString());
        idle();
        assertFalse(d.isAdded());
    }

    @Test
    public void starsDialogCancelAndBackKeyDismiss() {
        RateDialog d = stars();
        // Cancel dismisses the stars dialog, and so does the back key on a fresh one.
        d.cancelButton.performClick();
        idle();
        assertFalse(d.isAdded());
        d = stars();
        d.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(d.isAdded());
    }
}
