/*
 * Caches one AvidMediaPlayer per media-info UID so that repeated requests for the same media share
 * a player. getPlayer looks in the map and, on a miss, creates and stores a player; releasePlayer
 * drops the entry so the next request builds a fresh one. The nested PlayerBuffer is a
 * reference-counted version of the same cache that releases a player once its count reaches zero.
 */
package com.dratetro.avidcentral.component.player.mediaplayer;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;

import java.util.HashMap;
import java.util.Map;

import roboguice.util.temp.Ln;

public class AvidMediaPlayerProvider {

    private static final String TAG = "{AMP}{PE}{AvidMediaPlayerProvider}";
    private PlayerBuffer<String> playerBuffer = new PlayerBuffer<>();

    /**
     * Created lazily by the first getInstance call and shared by every caller after that.
     */
    private static AvidMediaPlayerProvider provider;

    /**
     * Keyed by AvidMediaInfoProducer.getUID(), so producers with equal UIDs get the same player.
     */
    private Map<String, AvidMediaPlayer> players = new HashMap<>();

    public static AvidMediaPlayerProvider getInstance() {
        if (provider == null) {
            provider = new AvidMediaPlayerProvider();
        }

        return provider;
    }

    /**
     * A second call with the same UID returns the player stored by the first call and does not
     * attach the newly passed producer.
     */
    public AvidMediaPlayer getPlayer(AvidMediaInfoProducer mediaUriProducer, boolean newInstance) {

        AvidMediaPlayer player = players.get(mediaUriProducer.getUID());

        if (player == null) {
            player = new AvidMediaPlayer( mediaUriProducer);
            players.put(mediaUriProducer.getUID(), player);
        }

        return player;
    }

    /**
     * Only removes the cache entry keyed by the player's own producer UID; a null player is
     * ignored.
     */
    public void releasePlayer(AvidMediaPlayer player) {
        if(player != null) {
            players.remove(player.getMediaUriProducer().getUID());
        }
    }

    /**
     * Counts references per key: put stores a player with count 1 and ignores later puts for that
     * key, get with newInstance true adds one, and remove subtracts one. For example, put, then
     * get(k, true), then remove leaves the count at 1 and the player alive; a second remove drops
     * it to 0, removes the entry and calls release.
     */
    private static class PlayerBuffer<K> {

        private HashMap<K, PlayerBufferItem<AvidMediaPlayer>> innerMap = new HashMap<>();

        /**
         * Returns null for an unknown key and creates nothing.
         */
        public AvidMediaPlayer get(K key, boolean newInstance) {
            Ln.d("%s get<INPUT>: key=[%s]", TAG, key);

            AvidMediaPlayer result = null;

            PlayerBufferItem<AvidMediaPlayer> item = innerMap.get(key);
            if (item == null) {
                Ln.d("%s get<OUTPUT>: result=[%s]", TAG, result);
            } else {
                if (newInstance) {
                    item.increment();
                }

                result = item.get();

                Ln.d("%s get<OUTPUT>: reference number=[%s], result=[%s]", TAG, item.counter, result);
            }

            return result;
        }

        public void put(K key, AvidMediaPlayer value) {
            PlayerBufferItem<AvidMediaPlayer> oldValue = innerMap.get(key);

            if (oldValue == null) {
                innerMap.put(key, new PlayerBufferItem<>(value));
            }
        }

        public void remove(K key) {
            PlayerBufferItem<AvidMediaPlayer> oldValue = innerMap.get(key);

            if (oldValue != null) {
                oldValue.decrement();

                // The entry leaves the map before release is called, so the key is already free
                // for a new put when the player is released.
                if (!oldValue.isReferenced()) {
                    innerMap.remove(key);
                    oldValue.get().release();
                }
            }
        }


        private final class PlayerBufferItem<V> {

            private V value;
            private int counter;

            PlayerBufferItem(V value) {
                this.counter = 1;
                this.value = value;
            }

            void increment() {
                ++counter;
            }

            void decrement() {
                --counter;
            }

            boolean isReferenced() {
                return counter > 0;
            }

            public V get() {
                return this.value;
            }
        }
    }

}
