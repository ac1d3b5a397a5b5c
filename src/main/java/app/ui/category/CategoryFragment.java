/*
 * Shows one content section, chosen by categoryType, as three lists: a vertical list of
 * categories, a four-column grid of items, and a horizontal row of characters taken from a string
 * resource. onViewCreated looks up the views, and setupViews then registers the CategoryViewModel
 * observers before it builds the adapters and requests categories. When categories arrive, a
 * favorites entry is put first and a saved or first category is selected. selectCategory then
 * either loads favorites from the local database or asks the view model for that category's items,
 * whose observers fill the grid and select a saved or first item. allItems keeps the unfiltered
 * grid contents that filterItems starts from.
 */
package app.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alnevel.media.R;
import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TCategoryMovies;
import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import app.core.App;
import app.list.adapter.RecyclerAdapter;
import app.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    public TextView titleView;
    public NRecyclerView itemRecycler;
    public NRecyclerView categoryRecycler;
    public RecyclerView characterRecycler;
    public RecyclerAdapter categoryAdapter;
    public RecyclerAdapter itemAdapter;
    public RecyclerAdapter characterAdapter;
    /**
     * Filled by setupCharacters and given to characterAdapter as its list.
     */
    public List<Character> characters = new ArrayList<>();
    public CategoryViewModel viewModel;
    /**
     * Unfiltered contents of the item grid. It is replaced by each movies or series result and by
     * the favorites list, and copied back into the adapter at the start of every filterItems call.
     */
    public List allItems = new ArrayList<>();
    public boolean loading = false;
    /**
     * Section code that every branch here reads: -1 movies, -2 series, -3 kids and -5 music,
     * matching the titles set in setupViews. With the default 0, no title is set and no categories
     * are requested.
     */
    public int categoryType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.txt_title);
        categoryRecycler = view.findViewById(R.id.rv_categories);
        itemRecycler = view.findViewById(R.id.rv_items);
        characterRecycler = view.findViewById(R.id.rv_characters);
        // All four views must be assigned before setupViews runs, because it uses each of them.
        setupViews();
    }


    public void setupViews() {
        // Any other categoryType leaves the layout's own title text in place.
        if (categoryType == -3) titleView.setText(R.string.title_kids);
        if (categoryType == -5) titleView.setText(R.string.title_music);
        if (categoryType == -1) titleView.setText(R.string.title_movies);
        if (categoryType == -2) titleView.setText(R.string.title_series);
        // observeViewModel must run first because it assigns viewModel, which setupCategories uses
        // to fetch. The observers use adapters that are built afterwards; this works because
        // LiveData delivers values only once the view lifecycle is started.
        observeViewModel();
        setupCharacters();
        setupItems();
        // Runs last because it starts the category request, which leads to selectCategory and
        // therefore needs itemAdapter to exist.
        setupCategories();
    }

    public final void setupCategories() {
        categoryAdapter = new RecyclerAdapter<TCategoryMovies>(R.layout.row_category);
        categoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        categoryAdapter.setFragment(this);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setup();
        // The progress indicator stays until the categories observer hides it.
        categoryRecycler.showProgress();

        // At most one of these four branches runs, chosen by categoryType; only -2 asks for series
        // categories.
        if (categoryType == -1)
            viewModel.fetchCategories("CATEGORY_MOVIES", "movies_cat", 0, loading);
        if (categoryType == -3)
            viewModel.fetchCategories("CATEGORY_MOVIES_kids", "kids", 0, loading);

        if (categoryType == -5)
            viewModel.fetchCategories("CATEGORY_MOVIES_music", "music", 0, loading);

        if (categoryType == -2)
            viewModel.fetchCategories("CATEGORY_SERIES", "series_cat", 0, loading);

    }


    /**
     * Adds each character of the all_word string to the list of characters for selection
     */
    public final void setupCharacters() {
        String title = getString(R.string.all_word);
        for (int i = 0; i < title.length(); i++) {
            characters.add(title.charAt(i));
        }

        characterAdapter = new RecyclerAdapter<Character>(R.layout.row_character);
        characterAdapter.setList(characters);
        characterAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        characterAdapter.setFragment(this);
        // Horizontal layout, so the characters form a single row.
        characterRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        characterRecycler.setAdapter(characterAdapter);
    }


    /**
     * Setup recycler view for movies or series / tv shows
     */
    public final void setupItems() {
        itemAdapter = new RecyclerAdapter<TMovies>(R.layout.row_items);
        itemAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        itemAdapter.setFragment(this);
        // Must stay a GridLayoutManager, because selectItem casts the layout manager to that type
        // before scrolling.
        itemRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        itemRecycler.setAdapter(itemAdapter);
        itemRecycler.setup();

        // Nothing loads into the grid until a category is selected, so it starts without a
        // progress indicator.
        itemRecycler.hideProgress();
    }

    public final void observeViewModel() {
        // Scoped to this fragment, so the same instance is returned across this fragment's
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed. This avoids touching stale views.
        viewModel.getCategories().observe(getViewLifecycleOwner(), result -> {
            categoryRecycler.hideProgress();
            categoryAdapter.getData().clear();
            categoryAdapter.getData().addAll((List) result);

            // The favorites entry always comes first
            TCategoryMovies favorite = new TCategoryMovies(getString(R.string.favorites), categoryType);
            // The entry is built with categoryType, which is the same code that selectCategory
            // treats as a favorites id.
            categoryAdapter.getData().add(0, favorite);
            // Size 1 means the fetched list was empty and only favorites is present. For example,
            // an empty result gives [favorites], so the empty text is shown and nothing is
            // selected.
            if (categoryAdapter.getData().size() <= 1) {
                categoryAdapter.setEmptyText(getString(R.string.no_data));
                return;
            }

            // A stored value of -1 means no category is saved, so the first fetched category at
            // index 1 is chosen; index 0 is favorites. A stored id that matches no row still goes
            // to selectCategory, which then marks nothing and scrolls to row 0.
            if (categoryType == -1) {
                selectCategory(App.prefs.selectedMovieCategory().get().intValue() == -1
                        ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId()
                        : App.prefs.selectedMovieCategory().get().intValue());
            }
            if (categoryType == -3) {
                selectCategory(App.prefs.selectedKidsCategory().get().intValue() == -1
                        ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId()
                        : App.prefs.selectedKidsCategory().get().intValue());
            }
            if (categoryType == -5) {
                selectCategory(App.prefs.selectedMusicCategory().get().intValue() == -1
                        ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId()
                        : App.prefs.selectedMusicCategory().get().intValue());
            }
            if (categoryType == -2) {
                selectCategory(App.prefs.selectedSeriesCategory().get().intValue() == -1
                        ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId()
                        : App.prefs.selectedSeriesCategory().get().intValue());
            }
        });


        viewModel.getMovies().observe(getViewLifecycleOwner(), result -> {

            itemRecycler.hideProgress();

            // Keeps an unfiltered copy so that filterItems can restore the full list.
            allItems.clear();
            List list = (List) result;
            allItems.addAll(list);

            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(list);

            // On an empty result, only the empty text is shown and no item is selected.
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.setEmptyText(getString(R.string.no_data));
                itemAdapter.notifyDataSetChanged();
            } else {
                itemAdapter.hideEmptyText();

                // This observer selects only for the movie-based sections -1, -3 and -5. A -2
                // section selects in the series observer.
                if (categoryType == -1) {
                    if (App.prefs.selectedMovie().get().intValue() == -1) {
                        // Selects the first item only when it is a TMovies, because selectItem
                        // casts every entry to that type.
                        if (itemAdapter.getData().get(0) instanceof TMovies) {
                            selectItem(((TMovies) itemAdapter.getData().get(0)).getId());
                        }
                    } else {
                        selectItem(App.prefs.selectedMovie().get().intValue());
                    }
                }
                if (categoryType == -3) {
                    if (App.prefs.selectedKidsMovie().get().intValue() == -1) {
                        if (itemAdapter.getData().get(0) instanceof TMovies) {
                            selectItem(((TMovies) itemAdapter.getData().get(0)).getId());
                        }
                    } else {
                        selectItem(App.prefs.selectedKidsMovie().get().intValue());
                    }
                }
                if (categoryType == -5) {
                    int id;
                    if (App.prefs.selectedMusic().get().intValue() == -1) {
                        // This return leaves only the lambda, so selection is skipped while the
                        // list stays displayed.
                        if (!(itemAdapter.getData().get(0) instanceof TMovies)) {
                            return;
                        }
                        id = ((TMovies) itemAdapter.getData().get(0)).getId();
                    } else {
                        id = App.prefs.selectedMusic().get().intValue();
                    }
                    selectItem(id);
                }
            }
        });


        // Mirrors the movies observer, but only a -2 section selects an item, checking for
        // TSeries.
        viewModel.getSeries().observe(getViewLifecycleOwner(), result -> {

            itemRecycler.hideProgress();

            allItems.clear();
            List list = (List) result;
            allItems.addAll(list);

            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(list);

            if (itemAdapter.getData().size() == 0) {
                itemAdapter.setEmptyText(getString(R.string.no_data));
                itemAdapter.notifyDataSetChanged();
            } else {
                itemAdapter.hideEmptyText();

                if (categoryType == -2) {
                    int id;
                    if (App.prefs.selectedSeries().get().intValue() == -1) {
                        if (!(itemAdapter.getData().get(0) instanceof TSeries)) {
                            return;
                        }
                        id = ((TSeries) itemAdapter.getData().get(0)).getId();
                    } else {
                        id = App.prefs.selectedSeries().get().intValue();
                    }
                    selectItem(id);
                }
            }
        });
    }


    /**
     * Restores allItems, then keeps the items whose upper-cased title starts with title. The match
     * is case-sensitive, so "M" matches "Matrix" but "m" matches nothing. An empty title keeps
     * every movie and every series with a non-empty title.
     */
    public void filterItems(String title) {
        itemAdapter.getData().clear();
        itemAdapter.getData().addAll(allItems);
        // Collections2.filter returns a live view over the adapter data. Copying it with
        // Lists.newArrayList is required, because the clear below would otherwise empty the
        // filtered result as well.
        List filtered = Lists.newArrayList(Collections2.filter(itemAdapter.getData(), new TitleStartsWithPredicate<>(title)));
        // If nothing matches, the grid is emptied and the empty text is shown.
        if (filtered.size() == 0) {
            itemAdapter.getData().clear();
            itemAdapter.notifyDataSetChanged();
            itemAdapter.setEmptyText(getString(R.string.no_data));
            return;
        }
        itemAdapter.getData().clear();
        itemAdapter.getData().addAll(filtered);
        if (itemAdapter.getData().size() == 0) {
            itemAdapter.setEmptyText(getString(R.string.no_data));
        } else {
            itemAdapter.hideEmptyText();
        }

        itemAdapter.notifyDataSetChanged();

    }

    /**
     * Marks the category whose id equals id and scrolls to it. A type code (-1, -3, -5 or -2)
     * loads favorites from the database directly; any other id asks the view model for that
     * category's items.
     */
    public void selectCategory(int id) {
        // Stays 0 when no row matches, so the list then scrolls to the top.
        int pos = 0;
        for (int i = 0; i < categoryAdapter.getData().size(); i++) {
            TCategoryMovies category = (TCategoryMovies) categoryAdapter.getData().get(i);
            category.setSelected(false);
            // Every row is first unselected; if ids repeat, the last matching row sets pos.
            if (category.getId() == id) {
                pos = i;
                category.setSelected(true);
            }
        }


        categoryAdapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) categoryRecycler.getmRecyclerView().getLayoutManager();
        // getDimension returns pixels, which are truncated to an int to give the scroll offset
        // from the top.
        int offset = (int) getResources().getDimension(R.dimen._20sdp);
        linearLayoutManager.scrollToPositionWithOffset(pos, offset);

        // The branch depends on id rather than categoryType. The favorites entry carries the
        // section's own code as its id, so choosing it lands here.
        if (id == -1 || id == -3 || id == -5 || id == -2) {
            // favorites
            allItems.clear();
            // Passes 3 when id is -2 and 2 otherwise. Each row is rebuilt as a TSeries or a
            // TMovies so that selectItem's casts and TitleStartsWithPredicate accept it.
            for (TFavorite t : DatabaseHelper.getInstance().favoriteDao().getAllFavoriteByType(id == -2 ? 3 : 2))
                allItems.add(id == -2 ? new TSeries(t.getsImage(), 0.0F, t.sTitle, t.getiItemId(), t.getsUrl()) : new TMovies(t.getsImage(), "0", t.sTitle, t.getiItemId(), t.getsUrl()));

            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(allItems);

            if (itemAdapter.getData().size() == 0) {
                itemAdapter.setEmptyText(getString(R.string.no_data));
            } else {
                itemAdapter.hideEmptyText();
            }
            itemAdapter.notifyDataSetChanged();

            return;
        } else {
            // Shows progress until the movies or series observer hides it.
            if (itemRecycler != null)
                itemRecycler.showProgress();
        }
        // category
        if (categoryType == -1){
            viewModel.fetchMovies("MOVIES_BY_CATEGORY" + id, "movies_list", null, id, false);
        }
        if (categoryType == -3){
            viewModel.fetchMovies("MOVIES_BY_CATEGORYkids" + id, "movies_list", "kids", id, false);
        }
        if (categoryType == -5){
            viewModel.fetchMovies("MOVIES_BY_CATEGORYmusic" + id, "movies_list", "music", id, false);
        }
        if (categoryType == -2){
            viewModel.fetchSeries("SERIES_BY_CATEGORY" + id, "series_list", null, id, false);
        }

    }


    /**
     * Every item is cast to the type expected for categoryType: TMovies for -1, -3 and -5, TSeries
     * for -2.
     */
    public final void selectItem(int id) {
        // Stays 0 when no item matches, so the grid then scrolls to the first item.
        int pos = 0;
        // Every item is unselected before the match is marked; if ids repeat, the last match
        // decides pos.
        for (int i = 0; i < itemAdapter.getData().size(); i++) {
            if (categoryType == -1) {
                TMovies movie = (TMovies) itemAdapter.getData().get(i);
                movie.setSelected(false);
                if (movie.getId() == id) {
                    pos = i;
                    movie.setSelected(true);
                }
            }
            if (categoryType == -3 || categoryType == -5) {
                TMovies movie = (TMovies) itemAdapter.getData().get(i);
                movie.setSelected(false);
                if (movie.getId() == id) {
                    pos = i;
                    movie.setSelected(true);
                }
            }
            if (categoryType == -2) {
                TSeries s = (TSeries) itemAdapter.getData().get(i);
                s.setSelected(false);
                if (s.getId() == id) {
                    pos = i;
                    s.setSelected(true);
                }
            }
        }
        itemAdapter.notifyDataSetChanged();
        // This cast relies on the GridLayoutManager installed in setupItems.
        GridLayoutManager layoutManager = (GridLayoutManager) itemRecycler.getmRecyclerView().getLayoutManager();
        int offset = (int) getResources().getDimension(R.dimen._20sdp);
        layoutManager.scrollToPositionWithOffset(pos, offset);

    }
}
