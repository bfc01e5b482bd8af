// Stand-in for the Tapsell ad SDK: an ad suggestion with its creative.
package ir.tapsell.sdk.models.suggestions;

import android.content.Context;

public abstract class BaseAdSuggestion {
    public abstract boolean isValidForThisUser(Context context);

    public abstract Creative getCreative();

    public abstract static class Creative {
        public abstract boolean isValid();
    }
}
