/*
 * Base for one SQL condition and the arguments its placeholders take.
 */
package app.query;

import java.util.ArrayList;

public abstract class QueryFilter {
  public abstract ArrayList<String> getArgs();
  
  public abstract String toSql();

}
