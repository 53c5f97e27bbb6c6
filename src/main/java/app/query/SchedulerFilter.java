/*
 * Matches rows with or without a scheduler_id. The condition has no placeholder, so it adds
 * nothing to the argument list.
 */
package app.query;

import java.util.ArrayList;

public final class SchedulerFilter extends QueryFilter {
  
  private boolean scheduled;
  
  public SchedulerFilter(boolean scheduled) {
    super();
    	
    this.scheduled = scheduled;
  }
  
  @Override
  public ArrayList<String> getArgs() {
    var list = new ArrayList<String>();
    
    return list;
  }
  
  @Override
  public String toSql() {
    return scheduled ? "scheduler_id IS NOT NULL" : "scheduler_id IS NULL";
  }
  
}
