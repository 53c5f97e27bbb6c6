package app.base;

import app.common.TextHolder;

/**
 * Passes the string straight to TextHolder and adds no behavior.
 */
public class TextBase extends TextHolder {
  public TextBase(String str) {
    super(str);
  }
}
