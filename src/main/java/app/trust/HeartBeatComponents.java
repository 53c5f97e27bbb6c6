/*
 * Builds a Firebase Component that adds an empty HeartBeatConsumer to the set of HeartBeatConsumer
 * components.
 */
package app.trust;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

public class HeartBeatComponents {
	public static Component<?> createConsumerComponent() {
    	return Component.intoSet(new HeartBeatConsumer() {}, HeartBeatConsumer.class);
	}

}
