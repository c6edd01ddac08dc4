package app.text;

/** Interface that allows converting between two texts. */
public interface TextConverter
{
  /**
   * convertBackward is the opposite direction of this conversion.
   */
  String convertForward(String content);

  String convertBackward(String content);
}
