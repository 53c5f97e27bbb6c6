package app.promo;

/** A feature promo: its version (a newer one is shown once) and the texts of its dialog. */
public final class PromoSpec {
    private final int version;
    private final int titleRes;
    private final int messageRes;

    public PromoSpec(int version, int titleRes, int messageRes) {
        this.version = version;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public int getVersion() {
        return version;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getMessageRes() {
        return messageRes;
    }
}
