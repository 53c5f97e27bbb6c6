package model;

/** The text of a note with its font type and text colour. */
public class NoteText {
    private String text = "";
    private int fontType;
    private int textColor;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getFontType() { return fontType; }
    public void setFontType(int fontType) { this.fontType = fontType; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
}
