/*
 * Each instance reads and writes one key of a fixed private preferences file and serves as both
 * serializer and deserializer for it. serialize stores with apply, which updates the in-memory
 * preferences at once and writes to disk in the background. deserialize returns null when the key
 * is absent and reattaches itself as the serializer of the manager it restores, so later changes
 * go back to the same key.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dratetro.avidcentral.framework.util.Ln;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores a back stack as a Base64 encoded Java serialized object in shared preferences.
 */
public class SPBackStackSerializer implements BackStackSerializer, BackStackDeserializer {

    private static final String PREF_NAME = "com.dratetro.avidcentral.framework.uis.backstack.SharedPreferencesBackStackSerializer";

    private String key;
    private Context context;

    public SPBackStackSerializer(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void serialize(BackStackManager backStackManager) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(baos);
            try {
                objectOutputStream.writeObject(backStackManager);
            } finally {
                try {
                    // Closing in finally releases the stream even when writeObject fails; a
                    // failure to close is only logged.
                    objectOutputStream.close();
                } catch (IOException e) {
                    Ln.e(e, "Unable to close stream");
                }
            }
        } catch (Exception e) {
            // Any serialization failure becomes an unchecked exception and nothing is stored for
            // the key.
            throw new RuntimeException("Unable to deserialize back stack for key=[" + key + "]", e);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Decoding uses the same Base64.DEFAULT flag; the two must match for stored text to read
        // back.
        String payload = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        sharedPreferences.edit()
            .putString(key, payload)
            .apply();
    }

    @Override
    public BackStackManager deserialize() throws BackStackDeserializationException {
        BackStackManager backStackManager = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String payload = sharedPreferences.getString(key, null);
        if(payload != null) {
            Object deserialized;
            try {
                byte[] bytes = Base64.decode(payload, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream objectInputStream = new ObjectInputStream(bais);
                try {
                    deserialized = objectInputStream.readObject();
                } finally {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        Ln.e(e, "Unable to close stream");
                    }
                }
            } catch (Exception e) {
                // Bad Base64, a corrupt stream or an unknown class all end here as the checked
                // exception, which carries the stored text.
                throw new BackStackDeserializationException("Unable to deserialize back stack for key=[" + key + "]=[" + payload +"]", e);
            }
            // The cast sits outside the try, so an object of another type escapes as
            // ClassCastException instead of the checked exception.
            backStackManager = (BackStackManager) deserialized;
            backStackManager.setBackStackSerializer(this);
        }
        return backStackManager;
    }
}
