/*
 * Serves read-only file descriptors for URIs chosen by prefix: bundled assets, string resources
 * looked up by name or by numeric id, content fetched over HTTP, and otherwise a plain file at the
 * URI path. Every branch except the plain file first copies its data into a temporary file through
 * copyToTempFile, which returns a descriptor after deleting the file's name. Failures are logged
 * and give null, and every other provider operation throws UnsupportedOperationException.
 */
package com.telvovia.stbemu.services;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.IoUtils;
import unnamed.Logger;

public class LocalFileContentProvider extends ContentProvider {

    /**
     * Copies the whole stream into a new file in the default temp directory, closes both streams
     * whatever happens, and returns null if any step fails.
     */
    private static ParcelFileDescriptor copyToTempFile(InputStream inputStream, String prefix) {
        OutputStream outputStream = null;
        try {
            // createTempFile needs a prefix of at least three characters, and every caller passes
            // a longer one.
            final File tmp = File.createTempFile(prefix, null);
            outputStream = new FileOutputStream(tmp);
            IoUtils.copy(inputStream, outputStream);
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY);
            // The open descriptor still reads the copy once its name is gone.
            tmp.delete();
            return descriptor;
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete Not supported by this provider");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("getType Not supported by this provider");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert Not supported by this provider");
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up, because every request is handled in openFile.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("query Not supported by this provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("update Not supported by this provider");
    }

    /**
     * The mode argument is ignored, since every branch opens read-only.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Used only by the final plain-file branch.
        String path = uri.getPath();

        String sUri = uri.toString();
        //load application assets
        if (sUri.startsWith("file:///inner_asset/")) {
            Context context = this.getContext();
            String name = sUri.replace("file:///inner_asset/", "");
            InputStream inputStream = null;
            try {
                inputStream = context.getResources().getAssets().open(name);
                return copyToTempFile(inputStream, "inner_asset");
            } catch (MalformedURLException pE) {
                Logger.warn(pE.toString());
            } catch (IOException pE) {
                Logger.error(pE);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException pE) {
                        Logger.error(pE);
                    }
                }
            }
        }
        //load values from string.xml resources
        else if (sUri.startsWith("content://com.yourname.STB.string")) {
            Context context = this.getContext();
            String svalue = sUri.replace("content://com.yourname.STB.string/", "");
            // For example, a URI ending in /app_name looks up the string resource app_name in this
            // package; a result of 0 means there is no such resource and gives null.
            Integer resource = context.getResources().getIdentifier(svalue, "string", context.getPackageName());
            if (resource == 0) {
                return null;
            }
            String value = context.getResources().getString(resource);
            // The bytes use the platform default charset, which is UTF-8 on Android.
            InputStream inputStream = new ByteArrayInputStream(value.getBytes());
            try {
                return copyToTempFile(inputStream, "content://com.yourname.STB.string".replace("content://", ""));
            } catch (NumberFormatException pE) {
                Logger.warn("Invalid ID in resource: %s", sUri);
            } catch (Exception pE) {
                Logger.error(pE);
            }
        }
        //load strings by numeric resource id
        else if (sUri.startsWith("content://com.yourname.STB.raw")) {
            Context context = this.getContext();
            // Both the number parse and the entry lookup sit outside the try, so a non-numeric or
            // unknown id leaves openFile as an exception rather than as null.
            int id = Integer.parseInt(sUri.replace("content://com.yourname.STB.raw/", ""));
            // throws Resources.NotFoundException for an unknown id
            context.getResources().getResourceEntryName(id);
            InputStream inputStream = null;
            try {
                String value = context.getResources().getString(id);
                // The text is followed by a single NUL byte, so the reader gets a zero-terminated
                // string.
                inputStream = new ByteArrayInputStream((value + "\0").getBytes());
                return copyToTempFile(inputStream, "content://com.yourname.STB.raw".replace("content://", ""));
            } catch (Exception pE) {
                Logger.error(pE);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException pE) {
                        Logger.error(pE);
                    }
                }
            }
        }
        //load values from http resources
        else if (sUri.startsWith("content://com.yourname.STB.localhttp")) {
            InputStream input = null;
            try {
                // the URL follows the authority; Android folds its "scheme://" to "scheme:/"
                String url = sUri.replace("content://com.yourname.STB.localhttp/", "").replaceFirst("^(\\w+):/+", "$1://");
                // Any scheme that java.net.URL can open is accepted, and copyToTempFile reads the
                // whole body before the descriptor is returned.
                input = new BufferedInputStream(new URL(url).openConnection().getInputStream());
                return copyToTempFile(input, "content://com.yourname.STB.localhttp".replace("content://", ""));
            } catch (IOException pE) {
                Logger.error(pE);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException pE) {
                        Logger.error(pE);
                    }
                }
            }
        }
        //load all other files
        else {
            // Opened directly without a copy, so the descriptor reads the live file.
            File file = new File(path);
            try {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (FileNotFoundException fnfe) {
                Logger.error(fnfe);
            }
        }
        // Reached when a branch has caught and logged an error.
        return null;
    }

}
