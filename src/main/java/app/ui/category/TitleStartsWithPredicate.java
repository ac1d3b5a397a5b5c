/*
 * Guava predicate that CategoryFragment.filterItems uses to keep items whose upper-cased name
 * begins with prefix. The prefix is compared as given, so it must be upper-case to match. Anything
 * other than TMovies or TSeries is rejected.
 */
package app.ui.category;

import android.text.TextUtils;

import com.google.common.base.Predicate;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

/**
 * Matches movies and series whose upper-cased title starts with the given prefix.
 */
public class TitleStartsWithPredicate<T> implements Predicate<T> {
    public final String prefix;

    public TitleStartsWithPredicate(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean apply(T input) {
        if (input instanceof TMovies) {
            return ((TMovies) input).getStreamDisplayName().toUpperCase().startsWith(prefix);
        } else if (input instanceof TSeries) {
            // A series whose title is null or empty never matches.
            if (TextUtils.isEmpty(((TSeries) input).getTitle())) return false;
            return ((TSeries) input).getTitle().toUpperCase().startsWith(prefix);
        }
        return false;
    }
}
