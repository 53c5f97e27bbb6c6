/*
 * Checks that the app's trust levels and its heartbeat consumer component match the Firebase
 * heartbeat classes. Every TrustLevel name must exist in HeartBeatInfo.HeartBeat with the same
 * numeric code. The component must provide only HeartBeatConsumer and must not be a value
 * component, the same as Firebase's own.
 */
package app.trust;

import static org.junit.Assert.*;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatConsumerComponent;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import java.util.Collections;
import org.junit.Test;

public class HeartBeatTest {
    @Test
    public void heartBeatCodesMatchFirebase() {
        for (TrustLevelResolver.TrustLevel level : TrustLevelResolver.TrustLevel.values()) {
            // valueOf throws for a name with no match, so a level without a Firebase counterpart
            // also fails the test.
            assertEquals(HeartBeatInfo.HeartBeat.valueOf(level.name()).getCode(), level.getValue());
        }
    }

    @Test
    public void consumerComponentIsASetContribution() {
        Component<?> component = HeartBeatComponents.createConsumerComponent();
        Component<?> real = HeartBeatConsumerComponent.create();
        assertEquals(Collections.singleton(HeartBeatConsumer.class), component.getProvidedInterfaces());
        assertEquals(real.isValue(), component.isValue());
        assertFalse(component.isValue());
        // The factory builds a consumer even when it is given a null container.
        assertTrue(component.getFactory().create(null) instanceof HeartBeatConsumer);
    }
}
