/*
 * Builds an SQL WHERE clause and its matching argument array from a list of filters. Callers add
 * or remove filters, then call toSelection and getSelectionArgs. Both walk the list in insertion
 * order, so each ? placeholder lines up with its argument.
 */
package app.query;

import java.util.ArrayList;

public final class FilterChain {
  
  private ArrayList<QueryFilter> filters;
  
  /**
   * Puts AND only between conditions, so the first condition gets no leading separator.
   */
  private void appendCondition(StringBuilder sb, String parameter) {
    var notEmpty = sb.length() > 0;

    if (notEmpty) {
      sb.append(" AND ");
    }
    sb.append(parameter);
  }
  
  {
    filters = new ArrayList<>();
  }
  
  public void add(QueryFilter queryFilter) {
    // Skips a filter already present by equals, so its condition is not repeated.
    if (!filters.contains(queryFilter)) { filters.add(queryFilter); }
  }
  
  public String toSelection() {
    if (filters.isEmpty()) { return null; }
    else {
      StringBuilder sb = new StringBuilder();
      
      var listIterator = filters.iterator();
      while (listIterator.hasNext()) {
        QueryFilter queryFilter = listIterator.next();
        String selection = queryFilter.toSql();
        this.appendCondition(sb, selection);
      }
      
      // A status filter followed by a text filter gives (status=? AND text LIKE ?).
      sb.insert(0, "(");
      sb.append(")");
      
      return sb.toString();
    }
  }
  
  public String[] getSelectionArgs() {
    if (filters.isEmpty()) { return null; }
    else {
      ArrayList args = new ArrayList();
      
      var listIterator = filters.iterator();
      while (listIterator.hasNext()) {
        QueryFilter queryFilter = listIterator.next();
        ArrayList filterArgs = queryFilter.getArgs();
        args.addAll(filterArgs);
      }
      
      return (String[]) args.toArray(new String[args.size()]);
    }
  }
  
  public void remove(QueryFilter queryFilter) {
    filters.remove(queryFilter);
  }
  
}
