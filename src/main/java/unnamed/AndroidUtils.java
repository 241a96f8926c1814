/*
 * Helpers for Android device details, main-thread posting, text reading from streams, assets and
 * raw resources, and reflective reads of static fields. The asset and raw-resource readers both go
 * through readStream, log any IOException and return an empty string instead of throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class AndroidUtils {
    public static String formatIpAddress(int ip) {
        return String.format(Locale.US, "%d.%d.%d.%d",
                (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's serial number; where the system keeps it from apps, the Android ID stands in. */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber(Context context) {
        return Build.UNKNOWN.equals(Build.SERIAL) ? getAndroidId(context) : Build.SERIAL;
    }

    public static void runOnMainThread(Context context, Runnable runnable) {
        // The handler is bound to the context's main looper, so the runnable runs later on the
        // main thread and this method returns at once.
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(runnable);
    }

    public static String readStream(InputStream inputStream) throws IOException {
        StringBuilder content = new StringBuilder();

        BufferedReader reader = new BufferedReader( new InputStreamReader(inputStream, StandardCharsets.UTF_8) );
        String line;
        while((line = reader.readLine()) != null ) {
            // Every line, the last one included, ends with "\r\n", whatever line ending the stream
            // used.
            content.append(line).append("\r\n");
        }
        inputStream.close();

        return content.toString();
    }

    public static String readAssetText(Context context, String name) {
        AssetManager assetManager = context.getAssets();
        try {
            return readStream(assetManager.open(name));
        } catch (IOException e) {
            Logger.error(e);
            // An asset that cannot be opened or read yields "" just like an empty asset, so
            // callers cannot tell the two apart.
            return "";
        }
    }

    public static String readRawResourceText(Context context, int id) {
        try {
            return readStream(context.getResources().openRawResource(id));
        } catch (IOException e) {
            Logger.error(e);
            return "";
        }
    }

    public static Object getStaticFieldValue(Class<?> clazz, String name) throws IllegalArgumentException {
        Class cls = clazz;
        do {
            try {
                // getField finds only public fields; when it throws NoSuchFieldException the loop
                // moves to the superclass.
                Field field = cls.getField(name);
                field.setAccessible(true);
                return field.get(null);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            } catch (IllegalAccessException e) {
                Logger.error(e);
            }
        } while (cls != null);
        // Reached only after the chain of superclasses runs out without the field being found.
        throw new IllegalArgumentException("Field '" + name + "' not found on class " + clazz);
    }
}
