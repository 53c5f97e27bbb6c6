/*
 * Declares a resolver that turns an advanced trust-level URL into a TrustLevel, whose getValue
 * codes run from 0 for NONE through 3 for COMBINED.
 */
package app.trust;

public interface TrustLevelResolver {

    enum TrustLevel {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int value;

        TrustLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    TrustLevel resolveTrustLevel(String advancedTrustLevelUrl);

}
