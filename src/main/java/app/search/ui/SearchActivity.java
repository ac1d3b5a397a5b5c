/*
 * Runs the search screen for movie, series and channel tabs. Movie and series queries go to
 * SearchViewModel, whose LiveData feeds the result grid through observeResults. The channel tab
 * filters cached live channels on a worker thread and posts rows back on the UI thread.
 * selectedTab is shared state: it picks both the search mode and, in openSearchResult, which
 * screen a tapped result opens.
 */
package app.search.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alnevel.media.R;
import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.model.TChannel;
import com.alnevel.media.model.TSearchResult;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.Player.VideoActivity_;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import app.core.App;
import app.network.JsonParser;
import app.list.adapter.RecyclerAdapter;
import app.ui.base.BaseActivity;
import app.ui.detail.SeriesDetailView;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @ViewById
    public NRecyclerView resultsGrid;
    @ViewById
    public RecyclerView tabsList;
    @ViewById
    public RecyclerView charactersList;
    @ViewById
    public EditText searchInput;

    public RecyclerAdapter resultsAdapter;
    /**
     * The cache task fills this list and the channel filter reads it on another thread.
     * Copy-on-write lets the filter iterate while the list is cleared and refilled, but a search
     * run between those two calls sees it empty.
     */
    public List<TChannel> channels = new CopyOnWriteArrayList<>();
    public RecyclerAdapter charactersAdapter;
    public RecyclerAdapter<SearchTab> tabsAdapter;
    public List<Character> characters = new ArrayList<>();
    public List<SearchTab> tabs = new ArrayList<>();
    public SearchViewModel viewModel;
    /**
     * Set only in selectTab, which setupTabs calls with the first tab. search and openSearchResult
     * read it, so both expect setupTabs to have run.
     */
    public SearchTab selectedTab;

    @AfterViews
    public void setupListeners() {

        // observeResults and setupResults must come before setupTabs. setupTabs selects the first
        // tab, which clears resultsAdapter and runs search, and a non-empty query also reaches
        // viewModel.
        observeResults();

        setupResults();

        setupCharacters();

        setupTabs();

        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(selectedTab);
                return true;
            }
            return false;
        });

        // Loads the cached live channels used for local channel search
        if (AppUtils.useCache("LIVE_CHANNEL", false)) {
            // Parsing runs off the main thread. If the cache is unused or reading fails, channels
            // stays empty and the channel tab finds nothing.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TChannel> list = JsonParser.parseList(AppUtils.readCache("LIVE_CHANNEL"), TChannel.class);
                        channels.clear();
                        channels.addAll(list);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    public final void setupCharacters() {

        // Each character of the all_word string becomes one entry, in order. The list is appended
        // to, not cleared, so a second call would duplicate the entries.
        String str = getString(R.string.all_word);
        for (int i = 0; i < str.length(); i++) {
            characters.add(str.charAt(i));
        }
        charactersAdapter = new RecyclerAdapter<Character>(R.layout.row_character_search);
        charactersAdapter.setList(characters);
        charactersAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        charactersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        charactersList.setAdapter(charactersAdapter);
    }

    public final void setupResults() {

        resultsAdapter = new RecyclerAdapter<Object>(R.layout.row_search);
        resultsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        resultsGrid.setLayoutManager(new GridLayoutManager(this, 3));
        resultsGrid.setAdapter(resultsAdapter);
        resultsGrid.setup();
        resultsGrid.hideProgress();


    }

    public final void setupTabs() {

        // search and openSearchResult switch on these type numbers. Type 5 has no case in search,
        // so its mode stays empty and it takes the local channel path.
        tabs.add(new SearchTab(getString(R.string.tab_movies), 1));
        tabs.add(new SearchTab(getString(R.string.tab_series), 3));
        tabs.add(new SearchTab(getString(R.string.tab_chanels), 5));
        tabsAdapter = new RecyclerAdapter<SearchTab>(R.layout.row_type);
        tabsAdapter.setList(tabs);
        tabsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        tabsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabsList.setAdapter(tabsAdapter);
        // The input is empty at this point, so the search this triggers only clears the grid and
        // shows no_data.
        selectTab(tabs.get(0));
    }

    public final void observeResults() {

        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // The observer runs on the main thread while the activity is started. A null or empty list
        // empties the grid and shows no_data; otherwise the grid's contents are replaced.
        viewModel.getResults().observe(this, o -> {
            resultsGrid.hideProgress();
            List<TSearchResult> list = (List<TSearchResult>) o;
            if (list == null || list.isEmpty()) {
                resultsAdapter.getData().clear();
                resultsAdapter.setEmptyText(getString(R.string.no_data));
            } else {
                resultsAdapter.getData().clear();
                resultsAdapter.getData().addAll(list);
            }
            resultsAdapter.notifyDataSetChanged();
        });
    }

    @Click
    public void clearSearch() {
        searchInput.setText("");
        resultsAdapter.getData().clear();
        resultsAdapter.setEmptyText(getString(R.string.no_data));
        resultsAdapter.notifyDataSetChanged();
    }


    @Click
    public void closeScreen() {
        finish();
    }


    public final void search(SearchTab tab) {

        // A blank query makes no request: the grid is emptied and shows no_data.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            resultsAdapter.getData().clear();
            resultsAdapter.setEmptyText(getString(R.string.no_data));
            resultsAdapter.notifyDataSetChanged();
            return;
        }

        resultsAdapter.setEmptyText("");
        resultsAdapter.notifyDataSetChanged();

        AppUtils.hideKeyboard(this);


        try {
            String mode = "";
            // Maps the tab type to a server mode. Any type without a case, such as 5 for channels,
            // leaves mode empty.
            switch (tab.getType()) {
                case 1:
                    mode = "search_movies";
                    break;
                case 3:
                    mode = "search_series";
                    break;
                case 2:
                    mode = "kids";
                    break;
                case 4:
                    mode = "music";
                    break;
            }
            // Channels are searched locally in the cached channel list
            if (TextUtils.isEmpty(mode)) {
                // One character is too short for a channel search. Typing "a" returns here with
                // the earlier rows still shown, while "ab" runs the filter.
                if (searchInput.getText().toString().length() <= 1)
                    return;
                resultsAdapter.getData().clear();
                resultsAdapter.setEmptyText("");
                resultsAdapter.notifyDataSetChanged();
                resultsGrid.showProgress();
                // A new single-thread executor runs each filter off the main thread.
                // Lists.newArrayList copies Guava's live filtered view into a fixed list that the
                // UI thread can read later.
                Executors.newSingleThreadExecutor().execute(() -> {

                    List<TChannel> chs = Lists.newArrayList(Collections2.filter(channels, new ChannelFilter(this)));

                    // The grid is changed only on the UI thread, and each match is wrapped as a
                    // TSearchResult.
                    runOnUiThread(() -> {
                        resultsGrid.hideProgress();
                        if (chs.size() == 0) {
                            resultsAdapter.getData().clear();
                            resultsAdapter.setEmptyText(getString(R.string.no_data));
                        } else {
                            resultsAdapter.getData().clear();
                            for (TChannel channel : chs)
                                resultsAdapter.addData(new TSearchResult(channel.getStreamIcon(), channel.getStreamDisplayName(), channel.getCategoryId(), channel.getId(), channel.getStreamUrl(), true));
                        }
                        resultsAdapter.notifyDataSetChanged();
                    });

                });
                return;
            }
            resultsGrid.showProgress();
            // The query's bytes are Base64-encoded and prefixed with "base64:". The reply reaches
            // the grid through the observer set in observeResults, which also hides the progress.
            viewModel.requestSearch(mode, "base64:" + Base64.encodeToString(searchInput.getText().toString().getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openSearchResult(TSearchResult searchResult) {

        // Routing uses the selected tab, not the result. Type 3 opens a series popup and types 1,
        // 2 and 4 start the player. Any other type stores the channel in App.prefs and opens live
        // TV.
        switch (selectedTab.type) {
            case 3:
                SeriesDetailView detailsView = (SeriesDetailView) inflater.inflate(R.layout.popup_series_details, null);
                AppUtils.showCustomDialog(SearchActivity.this, detailsView,false,true);
                detailsView.setData(searchResult.getId());
                break;
            case 4:
            case 1:
            case 2:

                VideoActivity_.builder(this)
                        .setMoviesImage(searchResult.getStreamIcon())
                        .setPlayerKey(searchResult.getId() + "")
                        .setMoviesName(searchResult.getStreamDisplayName())
                        .setVideoUrl(searchResult.getStreamUrl())
                        .start();


                break;
            default:
                App.prefs.channelId().set(searchResult.getId());
                App.prefs.categoryId().set(searchResult.getCategoryId());
                App.prefs.streamUrl().set(searchResult.getStreamUrl());
                LiveTVActivity_.createBuilder(this).start();
                break;

        }
    }

    public void appendCharacter(String string) {
        // Every tap appends and searches again. On the channel tab the first letter alone does not
        // search, because of the length check in search.
        searchInput.setText(searchInput.getText() + string);
        search(selectedTab);
    }

    public void selectTab(SearchTab tab) {

        // Only the tab whose type matches stays marked. selectedTab is taken from the adapter's
        // data, so it is the same object TabItemView binds.
        for (SearchTab tabItem : tabsAdapter.getData()) {
            tabItem.selected = false;
            if (tab.type == tabItem.type) {
                tabItem.selected = true;
                selectedTab = tabItem;
            }
        }
        tabsAdapter.notifyDataSetChanged();
        // Results of the previous tab go, since openSearchResult routes by the selected tab.
        resultsAdapter.getData().clear();
        resultsAdapter.notifyDataSetChanged();

        // Runs the current query in the new tab's mode, so switching tabs repeats the search.
        search(tab);

    }
}
