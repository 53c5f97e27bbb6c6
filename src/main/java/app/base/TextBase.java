package app.base;

import com.google.firebase.FirebaseException;

/**
 * Passes the string straight to FirebaseException and adds no behavior.
 */
public class TextBase extends FirebaseException {
  public TextBase(String str) {
    super(str);
  }
}
