package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Builds the shared Gson; a field marked with @SerializedName takes that name. */
public class GsonFactory {
    public Gson create() {
        return new GsonBuilder().create();
    }
}
