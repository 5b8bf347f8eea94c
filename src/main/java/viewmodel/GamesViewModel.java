package viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.model.Game;
import app.model.Website;
import app.util2.AppHelper;
import app.website.WebsiteManager;

/**
 * The games of the game list: the websites of the games category (type 4), each as a Game with
 * its id, name, URL and icon. loadGames reads them on a background thread and posts the list.
 */
public class GamesViewModel extends ViewModel {
    private final MutableLiveData<List<Game>> games = new MutableLiveData<>();

    public LiveData<List<Game>> getGames() {
        return games;
    }

    public void loadGames(Context context) {
        final Context appContext = context.getApplicationContext();
        AppHelper.runOnBackground(() -> {
            List<Game> list = new ArrayList<>();
            try {
                for (Website website : WebsiteManager.INSTANCE.getGameWebsites(appContext, 0)) {
                    list.add(new Game(orEmpty(website.getWebsiteId()), orEmpty(website.getName()),
                            orEmpty(website.getUrl()), orEmpty(website.getIconPath())));
                }
            } catch (RuntimeException e) {
                // an unreadable games list shows the empty view with its retry button
            }
            games.postValue(list);
        });
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
