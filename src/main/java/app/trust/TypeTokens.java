package app.trust;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

public class TypeTokens {
	public static Component<?> createTypeToken() {
    	return Component.intoSet(new HeartBeatConsumer() {}, HeartBeatConsumer.class);
	}

}
