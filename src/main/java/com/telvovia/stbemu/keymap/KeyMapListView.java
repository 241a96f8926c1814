/*
 * A RecyclerView that sets up its own vertical LinearLayoutManager and KeyMapAdapter when it is
 * inflated from XML, so layouts need no extra wiring.
 */
package com.telvovia.stbemu.keymap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.KeyMapAdapter;

public class KeyMapListView extends RecyclerView {

    public KeyMapListView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute.
        super(context, attrs, 0);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new KeyMapAdapter());
    }


    /**
     * The covariant return lets callers call reload without casting. The cast holds only while no
     * other adapter type is set on this view.
     */
    @Override
    public KeyMapAdapter getAdapter() {
        return (KeyMapAdapter) super.getAdapter();
    }
}
