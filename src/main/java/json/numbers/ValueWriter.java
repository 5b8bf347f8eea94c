package json.numbers;

import java.io.IOException;

import json.io.JsonStream;

/** Hook whose implementation is installed through {@link #instance}. */
public abstract class ValueWriter {

  /**
   * Public mutable slot, null until something assigns an implementation.
   */
  public static ValueWriter instance;

  public abstract void write(final JsonStream writer) throws IOException;

}
