/*
 * Follow-up message shown after a star rating. It reads the "rating" argument, and at 3 or below
 * it shows the after-review text with a single close button. Above 3 it shows the star-rating
 * prompt with a skip option and a button that opens the app's store page.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class DialogCustomerFeedback extends BaseDialogNotFullscreen {

    public CustomTextView ctvContent;
    public CustomTextView ctvSkip;
    public CustomTextView ctvSent;

    public void init() {
        String content;
        // A missing rating counts as 0 and takes the low-rating branch; a rating of 4 takes the
        // else branch.
        int rating = getArguments().get("rating") != null ? Integer.parseInt(getArguments().get("rating").toString()) : 0;
        if (rating <= 3) {
            content = getResources().getString(R.string.message_after_review);
            ctvSkip.setVisibility(View.GONE);
            ctvSent.setText(R.string.close_all_caps);
        } else {
            content = getResources().getString(R.string.message_after_star_rating);
            ctvSkip.setVisibility(View.VISIBLE);
            ctvSent.setText(R.string.give_rating_all_caps);
        }
        ctvContent.setText(content);
    }

    public void seeLater() {
        dismiss();
    }

    public void sentRating() {
        // Uses the same threshold of 3 as init, so the button does what its label says: close for
        // low ratings, open the store for high ones.
        int rating = Integer.parseInt(getArguments().get("rating").toString());
        if (rating <= 3) {
            dismiss();
        } else {
            openAppPlayStrore();
        }
    }

    public void close() {
        dismiss();
    }

    private void openAppPlayStrore() {
        // Launches a view intent for the store listing, then dismisses so the dialog does not
        // remain on return.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.pos")));

        dismiss();
    }
}
