package app.decorate;

/** Gives access to the value that an object decorates. */
public interface Decorated
{
  /**
   * Returns the object this one decorates, the value underneath.
   */
  Object getDecoratedValue();
}
