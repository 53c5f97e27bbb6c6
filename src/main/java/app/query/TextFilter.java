/*
 * Matches rows whose text contains a substring; the term can be changed after construction.
 */
package app.query;

import java.util.ArrayList;

public final class TextFilter extends QueryFilter {
  
  private String queryText;
  
  public TextFilter(String queryText) {
    super();

    this.queryText = queryText;
  }

  @Override
  public ArrayList<String> getArgs() {
    var list = new ArrayList<String>();
    // Wrapping in % makes LIKE match anywhere, so ab becomes %ab%.
    list.add("%" + queryText + "%");
    
    return list;
  }
  
  @Override
  public String toSql() {
    return "text LIKE ?";
  }

  public void setQueryText(String queryText) {
    this.queryText = queryText;
  }
  
}
