package app.trust;

import l7.d_2;

public class TypeTokens {
	public static d_2<?> createTypeToken() {
    	return d_2.i(new TrustMarker() {}, TrustMarker.class);
	}

}
