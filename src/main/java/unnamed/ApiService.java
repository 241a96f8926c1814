package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;

/** The update service (NetworkModule builds it with Retrofit). */
public interface ApiService {
    /** The updates on offer, each with its news. */
    @GET("updates")
    Call<UpdateResponse> getUpdates();
}
