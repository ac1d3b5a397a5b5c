package app.search.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.R;
import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.model.TChannel;
import com.alnevel.media.model.TSearchResult;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.Player.VideoActivity_;

import d.q.z;

import f.b.a.c.a.a.a_2;
import f.f.b.b.c0;
import f.f.b.b.j_2;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import app.core.AppSession;
import app.data.JsonParser;
import app.list.adapter.RecyclerAdapter;
import app.ui.base.BaseActivity;
import app.ui.detail.SeriesDetailView;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@EActivity(R.layout.popup_search)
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
    public List<TChannel> channels = new ArrayList<>();
    public RecyclerAdapter charactersAdapter;
    public RecyclerAdapter<SearchTab> tabsAdapter;
    public List<Character> characters = new ArrayList<>();
    public List<SearchTab> tabs = new ArrayList<>();
    public SearchViewModel viewModel;
    public SearchTab selectedTab;

    /**
     * Order matters: viewModel must exist before any search, and setupTabs runs last because
     * selecting the first tab calls search, which needs resultsAdapter and tabsAdapter.
     */
    @AfterViews
    public void setupListeners() {

        observeResults();

        setupResults();

        setupCharacters();

        setupTabs();

        // The keyboard search action searches the currently selected tab.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(selectedTab);
                return true;
            }
            return false;
        });

        // Loads the cached live channels used for local channel search
        if (AppUtils.hasCache("LIVE_CHANNEL", false)) {
            // Channels load on a background thread; until this finishes, or when no cache exists,
            // channel search sees an empty list.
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

    /**
     * Each character of all_word becomes one key, in string order; a repeated character gives a
     * repeated key.
     */
    public final void setupCharacters() {

        String str = getString(R.string.all_word);
        for (int i = 0; i < str.length(); i++) {
            characters.add(str.charAt(i));
        }
        charactersAdapter = new RecyclerAdapter<Character>(R.layout.row_character_search);
        charactersAdapter.r0(characters);
        charactersAdapter.n0(a_2.AlphaIn);
        charactersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        charactersList.setAdapter(charactersAdapter);
    }

    public final void setupResults() {

        resultsAdapter = new RecyclerAdapter<Object>(R.layout.row_search);
        resultsAdapter.n0(a_2.AlphaIn);
        resultsGrid.setLayoutManager(new GridLayoutManager(this, 3));
        resultsGrid.setAdapter(resultsAdapter);
        resultsGrid.initLoading();
        resultsGrid.hideLoading();


    }

    public final void setupTabs() {

        // Type codes drive both search and openSearchResult: 1 and 3 map to server modes, while 5
        // has no mode and goes to local channel search.
        tabs.add(new SearchTab(getString(R.string.tab_movies), 1));
        tabs.add(new SearchTab(getString(R.string.tab_series), 3));
        tabs.add(new SearchTab(getString(R.string.tab_chanels), 5));
        tabsAdapter = new RecyclerAdapter<SearchTab>(R.layout.row_type);
        tabsAdapter.r0(tabs);
        tabsAdapter.n0(a_2.AlphaIn);
        tabsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabsList.setAdapter(tabsAdapter);
        // Selecting the first tab also runs an initial search; with empty input it only shows the
        // no_data message.
        selectTab(tabs.get(0));
    }

    public final void observeResults() {

        viewModel = new z(this).a(SearchViewModel.class);
        // A null or empty list shows no_data; otherwise the list replaces the previous results.
        viewModel.getResults().h(this, o -> {
            resultsGrid.hideLoading();
            List<TSearchResult> list = (List<TSearchResult>) o;
            if (list == null || list.isEmpty()) {
                resultsAdapter.R().clear();
                resultsAdapter.x0(getString(R.string.no_data));
            } else {
                resultsAdapter.R().clear();
                resultsAdapter.R().addAll(list);
            }
            resultsAdapter.l();
        });
    }

    @Click
    public void clearSearch() {
        searchInput.setText("");
        resultsAdapter.R().clear();
        resultsAdapter.x0(getString(R.string.no_data));
        resultsAdapter.l();
    }


    @Click
    public void closeScreen() {
        finish();
    }


    public final void search(SearchTab tab) {

        // Empty input sends no request and shows no_data.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            resultsAdapter.R().clear();
            resultsAdapter.x0(getString(R.string.no_data));
            resultsAdapter.l();
            return;
        }

        resultsAdapter.x0("");
        resultsAdapter.l();

        AppUtils.hideKeyboard(this);


        try {
            String mode = "";
            // Any type without a case leaves mode empty, which selects the local channel path
            // below.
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
                // Channel search needs at least two characters; one character returns without
                // touching the results.
                if (searchInput.getText().toString().length() <= 1)
                    return;
                resultsAdapter.R().clear();
                resultsAdapter.x0("");
                resultsAdapter.l();
                resultsGrid.showLoading();
                // Filtering runs off the UI thread; all adapter changes are posted back to the UI
                // thread.
                Executors.newSingleThreadExecutor().execute(() -> {

                    List<TChannel> chs = c0.i(j_2.b(channels, new ChannelFilter(this)));

                    runOnUiThread(() -> {
                        if (chs.size() == 0) {
                            resultsAdapter.R().clear();
                            resultsAdapter.x0(getString(R.string.no_data));
                        } else {
                            for (TChannel channel : chs)
                                resultsAdapter.E(new TSearchResult(channel.getStreamIcon(), channel.getStreamDisplayName(), channel.getCategoryId(), channel.getId(), channel.getStream(), true));
                            resultsGrid.hideLoading();
                        }
                        resultsAdapter.l();
                    });

                });
                return;
            }
            resultsGrid.showLoading();
            // The query is sent as Base64 with a "base64:" prefix; "ab" becomes "base64:YWI=\n",
            // since Base64.DEFAULT appends a line break.
            viewModel.requestSearch(mode, "base64:" + Base64.encodeToString(searchInput.getText().toString().getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openSearchResult(TSearchResult searchResult) {

        // Routing follows the selected tab, not the result: 3 opens the series popup, 1, 2 and 4
        // open the player, and anything else (channels) opens live TV.
        switch (selectedTab.type) {
            case 3:
                SeriesDetailView detailsView = (SeriesDetailView) inflater.inflate(R.layout.popup_series_details, null);
                AppUtils.showPopup(SearchActivity.this, detailsView,false,true);
                detailsView.setData(searchResult.getId());
                break;
            case 4:
            case 1:
            case 2:

                VideoActivity_.builder(this)
                        .streamIcon(searchResult.getStreamIcon())
                        .streamId(searchResult.getId() + "")
                        .streamName(searchResult.getStreamDisplayName())
                        .streamUrl(searchResult.getStreamUrl())
                        .d();


                break;
            default:
                // Channel, category and stream URL are stored before live TV starts.
                AppSession.prefs.channelId().e(searchResult.getId());
                AppSession.prefs.categoryId().e(searchResult.getCategoryId());
                AppSession.prefs.streamUrl().e(searchResult.getStreamUrl());
                LiveTVActivity_.builder(this).d();
                break;

        }
    }

    public void appendCharacter(String string) {
        // Every key tap appends and searches at once, so each character triggers a new search.
        searchInput.setText(searchInput.getText() + string);
        search(selectedTab);
    }

    public void selectTab(SearchTab tab) {

        // Tabs are matched by type, so any tab with the right type works; selectedTab becomes the
        // adapter's own instance.
        for (SearchTab tabItem : tabsAdapter.R()) {
            tabItem.selected = false;
            if (tab.type == tabItem.type) {
                tabItem.selected = true;
                selectedTab = tabItem;
            }
        }
        tabsAdapter.l();

        search(tab);

    }
}
