package app.analytics;

/** User properties sent to analytics, with the values each can take. */
public enum UserProperty {
    device_theme,
    toolbar_theme,
    reminder_type;

    public enum DeviceTheme { light, dark }

    public enum ToolbarTheme { dark, light }

    public enum ReminderType { alarm, notification }
}
