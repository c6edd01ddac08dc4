package common.decoration;

/** Gives access to the value that an object decorates. */
public interface Decorator
{
  /**
   * Returns the object this one decorates, the value underneath.
   */
  Object getDecoratedValue();
}
