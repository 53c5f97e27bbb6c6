/*
 * Matches one status code, passing it as the argument for its single placeholder.
 */
package app.query;

import java.util.ArrayList;

public final class StatusFilter extends QueryFilter {
  
  private final int status;
  
  public StatusFilter(int status) {
    super();
    	
    this.status = status;
  }
  
  @Override
  public ArrayList<String> getArgs() {
    var list = new ArrayList<String>();
    // Selection arguments are strings, so the int is converted.
    list.add(String.valueOf(status));
    
    return list;
  }
  
  @Override
  public String toSql() {
    return "status=?";
  }
  
}
