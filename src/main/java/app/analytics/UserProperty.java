package app.analytics;

/** User properties reported to analytics, with the values each one takes. */
public enum UserProperty {
    device_theme,
    toolbar_theme,
    reminder_type;

    public enum DeviceTheme { light, dark }

    public enum ToolbarTheme { dark, light }

    public enum ReminderType { alarm, notification }
}
