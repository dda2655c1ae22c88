/*
 * Checks three framework services on Robolectric's application context: the password cipher in
 * Crypto, back stacks kept per authority through SPBackStackSerializerFactory, and local
 * broadcasts that carry an IntentPayload from LocalIntentSystem to a subscriber of
 * LocalBroadcastReceiver. TestDomainType gives the payloads and the receiver's filter a single
 * domain type with fixed values. resolver builds a new BackStackManagerResolver on every call, so
 * any back-stack state that outlives one resolver must come from what the serializer stored.
 */
package com.dratetro.avidcentral.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.domain.util.Crypto;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManager;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.backstack.SPBackStackSerializerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    /**
     * A one-value domain type; both the receiver's filter and the payloads are built from it.
     */
    private enum TestDomainType implements DomainType {
        QUEUE;

        @Override
        public String getType() {
            return "queue";
        }

        @Override
        public String getContextIdentifier() {
            return "test";
        }

        @Override
        public Class getPresenterType() {
            return Object.class;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedPasswordIsEncryptedAndDecryptsBack() throws Exception {
        String stored = Crypto.encrypt("s3cret pass");

        assertNotEquals("s3cret pass", stored);
        // Encryption is randomised: the same input twice gives two different ciphertexts, yet each
        // decrypts back.
        assertNotEquals(stored, Crypto.encrypt("s3cret pass"));
        assertEquals("s3cret pass", Crypto.decrypt(stored));
    }

    @Test
    public void backStackSurvivesARestartOfTheSession() {
        // Every resolver call builds a new resolver, so the later ones see these pushes only
        // through what the serializer saved.
        BackStackManager backStack = resolver("server/user").resolve();
        backStack.push(new DefaultIntentPayload("1", "Folder", TestDomainType.QUEUE));
        backStack.push(new DefaultIntentPayload("2", "Queue", TestDomainType.QUEUE));

        BackStackManager restored = resolver("server/user").resolve();
        // Last in, first out: Queue, pushed second, comes off first.
        assertEquals("Queue", restored.pop().getName());
        // The pop is saved as well: another new resolver sees Folder on top, not Queue.
        assertEquals("Folder", resolver("server/user").resolve().peek().getName());
        // Stacks are kept apart by authority, and a different authority starts empty.
        assertTrue(resolver("other/user").resolve().isEmpty());
    }

    @Test
    public void localIntentReachesItsReceiverWithItsPayload() {
        LocalBroadcastReceiver receiver = new LocalBroadcastReceiver(context);
        LocalIntentSystem localIntentSystem = new LocalIntentSystem(receiver, context);
        final List<LocalIntent> received = new ArrayList<>();
        receiver.subscribe(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebuilds the LocalIntent from the broadcast Intent, using this class's loader to
                // read the payload back.
                received.add(LocalIntentSystem.createLocalIntent(intent, getClass().getClassLoader()));
            }
        }, LocalBroadcastReceiver.createDisplayItemIntentFilter(TestDomainType.QUEUE));

        IntentPayload payload = new DefaultIntentPayload("7", "Rundown", TestDomainType.QUEUE);
        localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayItemIntent(payload));
        // Runs whatever the send posted to the main looper before the deliveries are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one delivery: the filter for QUEUE matched the display-item intent once.
        assertEquals(1, received.size());
        assertEquals("Rundown", received.get(0).getIntentPayload().getName());
    }

    /**
     * Every call gives a separate resolver for the authority, all backed by the same application
     * context.
     */
    private BackStackManagerResolver resolver(String authority) {
        BackStackManagerResolver resolver = new BackStackManagerResolver();
        resolver.setAuthority(authority);
        resolver.setBackStackSerializerFactory(new SPBackStackSerializerFactory(context));
        return resolver;
    }
}
