/*
 * Callback that receives a typed integer value and a row count paired with a value.
 */
package RaltaTor;

public interface CountListener {

  void setValue(int value, String type);

  void setCount(long rows, int value);

}
