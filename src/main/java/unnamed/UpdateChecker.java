package unnamed;

import io.reactivex.Observable;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Asks the update service for its updates and keeps them with their news in the database, in place
 * of the ones kept before. Each check is recorded in the update settings: the last check now, the
 * next one a day later. An error answer ends the stream with an error.
 */
public class UpdateChecker implements UpdateCheckProvider {
    private static final long CHECK_INTERVAL = TimeUnit.DAYS.toMillis(1);

    private final ApiService api;
    private final EntityStore database;
    private final AccountStore store;

    public UpdateChecker(ApiService api, EntityStore database, AccountStore store) {
        this.api = api;
        this.database = database;
        this.store = store;
    }

    @Override
    public Observable<UpdateResponse> checkForUpdates() {
        return Observable.create(emitter -> {
            emitter.onNext(check());
            emitter.onComplete();
        });
    }

    private UpdateResponse check() throws IOException {
        UpdateSettingsEntity settings = store.getSettings();
        long now = System.currentTimeMillis();
        settings.setLastCheckTimestamp(now);
        settings.setNextCheckTimestamp(now + CHECK_INTERVAL);
        database.save(settings);

        Response<UpdateResponse> answer = api.getUpdates().execute();
        if (!answer.isSuccessful()) {
            throw new IOException("Update service answered " + answer.code());
        }
        UpdateResponse response = answer.body();
        database.deleteAll(database.findAll(UpdateNewsEntity.class));
        database.deleteAll(database.findAll(UpdateEntity.class));
        List<UpdateEntity> updates = response.getItems();
        if (updates != null) {
            for (UpdateEntity update : updates) {
                database.insert(update);
                for (UpdateNewsEntity news : update.getNews()) {
                    news.updateId = update.id;
                    database.insert(news);
                }
            }
        }
        return response;
    }

    @Override
    public Calendar getNextCheckTime() {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(store.getSettings().next_check_timestamp);
        return next;
    }
}
