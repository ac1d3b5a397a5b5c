/*
 * A plain holder for a search tab's label, its type code, and whether it is selected; selected
 * starts false.
 */
package app.search.ui;

/**
 * One tab of the search screen. type is 1 for movies, 3 for series and 5 for channels.
 */
public class SearchTab {
    public String label;
    public int type;
    public boolean selected;

    public SearchTab(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }
}
