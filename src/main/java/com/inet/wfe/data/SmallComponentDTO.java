package com.inet.wfe.data;

import java.io.Serializable;

/**
 * DataTransferObject for components
 */
public class SmallComponentDTO implements Serializable {

  private static final long serialVersionUID = 3400370772514183279L;

  private long id;

  private long indexId;

  /**
   * Constructor
   * 
   * @param id ID of the component
   * @param indexId ID of the index of the component
   */
  public SmallComponentDTO(long id, long indexId) {
    this.id = id;
    this.indexId = indexId;
  }

  /**
   * Get id of component
   * 
   * @return ID of the component
   */
  public long getId() {
    return id;
  }

  /**
   * Get ID of the index of the component
   * 
   * @return ID of the index of the component
   */
  public long getIndexId() {
    return indexId;
  }

  /**
   * Equality using the id and the index id of the component.
   * 
   * @param o Object to compare
   * @return True when o is a SmallComponentDTO and the id and the index id of the component are equal,
   *         otherwise false
   */
  @Override
  public boolean equals(Object o) {
    if (o != null && o instanceof SmallComponentDTO) {
      SmallComponentDTO dto = (SmallComponentDTO)o;
      return dto.id == id && dto.indexId == indexId;
    }
    return false;
  }

  /**
   * Hash code using the id and the index id of the component.
   * 
   * @return hash code consistent with equals
   */
  @Override
  public int hashCode() {
    return 31 * (int)(id ^ (id >>> 32)) + (int)(indexId ^ (indexId >>> 32));
  }

  /**
   * Get this object as XML snippet
   * 
   * @return XML snippet
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("<small-component id=\"").append(id).append("\" ").append("indexId=\"").append(indexId)
        .append("\"/>");
    return builder.toString();
  }

}
