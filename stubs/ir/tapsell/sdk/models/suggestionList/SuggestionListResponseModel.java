// Stand-in for the Tapsell ad SDK: a list of ad suggestions.
package ir.tapsell.sdk.models.suggestionList;

import java.util.List;

public class SuggestionListResponseModel<T> {
    private final List<T> suggestions;

    public SuggestionListResponseModel(List<T> suggestions) {
        this.suggestions = suggestions;
    }

    public List<T> getSuggestions() {
        return suggestions;
    }
}
