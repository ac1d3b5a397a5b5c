/*
 * Dialog content for one series, loaded from the server. setData shows the progress bar and calls
 * requestSeriesDetails, which posts a form request whose JSON payload is passed through
 * AppUtils.crypt. On a usable reply the parsed TSeriesResponse is stored in series, and
 * setSeriesInfo hides the progress bar, fills the title and poster, builds the season and episode
 * grids, selects the first season and sets the favorite button from the database. Both adapters
 * get this view as owner, which the row views accept in setOwner, so a season row can call
 * setSelected to swap the episode grid. toggleFavorite and setSelected need series to have been
 * set by a completed reply.
 */
package app.ui.detail;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.EpisodesItem;
import com.alnevel.media.model.SeasonsItem;
import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TSeriesResponse;

import app.list.adapter.RecyclerAdapter;
import app.api.ActivationRequest;
import app.api.ApiCallback;
import app.api.service.ApiService;
import app.core.App;
import app.network.ApiClient;
import app.network.JsonParser;
import app.util.AppUtils;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import app.ui.base.BaseDialogView;

public class SeriesDetailView extends BaseDialogView {

    public AlertDialog dialog;
    public TextView titleView;
    public SimpleDraweeView posterView;
    public RecyclerView seasonsList;
    public RecyclerView episodesList;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public Button favoriteButton;
    /**
     * Assigned from the parsed reply in onResponse and null until then; setSelected and the
     * episode rows read it.
     */
    public TSeriesResponse series;
    /**
     * Null means the series is not stored as a favorite.
     */
    public TFavorite favorite;
    public RecyclerAdapter<SeasonsItem> seasonsAdapter;
    public RecyclerAdapter<EpisodesItem> episodesAdapter;

    public SeriesDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public final void setupSeasonsList() {
        // A new adapter is created on every call, so each applied reply replaces the previous
        // adapter and its rows.
        seasonsAdapter = new RecyclerAdapter<>(R.layout.row_series_item);
        seasonsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        seasonsAdapter.setOwner(this);
        // Seasons use two columns; the episode grid uses three.
        seasonsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        seasonsList.setAdapter(seasonsAdapter);
    }

    public final void setupEpisodesList() {
        episodesAdapter = new RecyclerAdapter<>(R.layout.row_episone_item);
        episodesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        episodesAdapter.setOwner(this);
        episodesList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        episodesList.setAdapter(episodesAdapter);
    }

    public void toggleFavorite() {
        // The insert branch reads series.getTSeriesInfo(), so this needs a loaded series.
        if (favorite == null) {
            // favorite type 3 marks a series
            favorite = new TFavorite(
                    series.getTSeriesInfo().getId(),
                    series.getTSeriesInfo().getTitle(),
                    series.getTSeriesInfo().getIcon(),
                    "",
                   3);
            DatabaseHelper.getInstance().favoriteDao().insert(favorite);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24,0,0,0);
        } else {
            favoriteButton.setText(R.string.txt_add_favorite);
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24,0,0,0);
            favorite = null;
        }
    }

    /**
     * Sends session credentials and device details as JSON. The JSON goes through AppUtils.crypt
     * with the request key into a multipart field named "json". If a put throws, the trace is
     * printed and the partly filled object is still sent.
     */
    public void requestSeriesDetails(String mode, int seriesId) {

        // One request object supplies the group, the crypt key and the target url, so the payload,
        // the post and the reply all use the same key.
        ActivationRequest request = new ActivationRequest();

        JSONObject object = new JSONObject();
        try {
            object.put("mode", mode);
            object.put("series_id", seriesId);
            object.put("code", App.prefs.code().get());

            object.put("user", App.prefs.user().get());
            object.put("pass", App.prefs.password().get());
            object.put("remember_me", "true");

            object.put("sn", AppUtils.getSerialNumber(App.context));
            object.put("model", Build.MODEL);
            object.put("group", request.getGroup());
            object.put("mac", AppUtils.getMacAddress());
            object.put("app_ver", App.appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("json", AppUtils.crypt(object.toString(), request.getKey()));

        MultipartBody requestBody = multipartBuilder.build();

        // enqueue runs the call asynchronously, so this method returns before any reply arrives.
        Call<String> call = ApiClient.getClient().create(ApiService.class)
                .post(request.getUrl(), requestBody);

        call.enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable e) {
                super.onFailure(call, e);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);

                // A null body, or text that is empty after crypt and trim, returns early and
                // leaves the view in its loading state.
                if (response.body() == null)
                    return;

                // The reply is passed through AppUtils.crypt with the same request key that was
                // used for the payload.
                String source = AppUtils.crypt(response.body().toString(), request.getKey()).trim();
                if (TextUtils.isEmpty(source))
                    return;

                JsonParser<TSeriesResponse> parser= new JsonParser<>();

                // The result is kept in the field so that setSelected and the episode rows can
                // read it later.
                series = parser.fromJson(source, TSeriesResponse.class);

                applyResponse(SeriesDetailView.this, series);
            }
        });
    }

    public static void applyResponse(SeriesDetailView view, TSeriesResponse response) {
        view.setSeriesInfo(response);
    }

    /**
     * Runs only after a parsed reply, so the adapters it builds do not exist before the first
     * reply is applied.
     */
    private void setSeriesInfo(TSeriesResponse response) {
        progressBar.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);

        titleView.setText(response.getTSeriesInfo().getTitle());
        posterView.setImageURI(response.getTSeriesInfo().getIcon());

        setupSeasonsList();
        setupEpisodesList();

        // An empty season list leaves both grids empty and selects nothing.
        if (response.getSeasons().size() != 0) {
            seasonsAdapter.getData().addAll(response.getSeasons());
            // The first season is selected by default, which fills the episode grid with its
            // episodes.
            setSelected(response.getSeasons().get(0));
        }

        // Type 3 is the same type that toggleFavorite inserts for series, so a saved series is
        // found on the next open.
        favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(3, response.getTSeriesInfo().getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24,0,0,0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24,0,0,0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }
    }

    public void setData(int id) {
        // The spinner stays visible and the content stays hidden until setSeriesInfo runs for a
        // reply.
        progressBar.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
        requestSeriesDetails("series_details", id);
    }

    /**
     * Seasons are matched by number, not by object identity. For example, passing a season
     * numbered 2 marks the stored entry numbered 2 and clears every other flag.
     */
    public void setSelected(SeasonsItem seasonsItem) {

        for (SeasonsItem item : series.getSeasons()) {
            item.setSelected(false);
            if (seasonsItem.getSeasonNum() == item.getSeasonNum()) {
                item.setSelected(true);
            }
        }

        // The season adapter was filled with these same item objects, so the flags set above show
        // after this refresh.
        seasonsAdapter.notifyDataSetChanged();

        // Only the first selected season is used. If no number matched, the episode grid keeps its
        // previous rows.
        for(SeasonsItem item : series.getSeasons()) {
            if (item.isSelected()) {
                // Clearing the list and then adding all items replaces the rows inside the
                // adapter's own list instead of swapping the list.
                episodesAdapter.getData().clear();
                episodesAdapter.getData().addAll(item.getEpisodes());
                break;
            }
        }

        episodesAdapter.notifyDataSetChanged();
    }

}
