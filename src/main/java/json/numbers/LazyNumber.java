/*
 * Wraps numeric text as a Number whose equals, hashCode and toString all use the stored string, so
 * "1" and "1.0" are unequal even though they convert to the same double.
 */
package json.numbers;

import java.math.BigDecimal;

/** {@code Number} that keeps its string form and parses it on each access. */
public final class LazyNumber extends Number {
  /** This is the string representation of this value. */
  private final String value;

  public LazyNumber(final String value) {
    this.value = value;
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(this.value);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof LazyNumber) {
      final LazyNumber other = (LazyNumber) obj;
      return this.value == other.value || this.value.equals(other.value);
    }
    return false;
  }

  @Override
  public float floatValue() {
    return Float.parseFloat(this.value);
  }

  @Override
  public int hashCode() {
    return this.value.hashCode();
  }

  @Override
  public int intValue() {
      // Tries int first, then a long cast down to its low 32 bits ("4294967297" gives 1). Text
      // with a fraction or exponent falls to BigDecimal, which drops the fraction, so "2.5" gives
      // 2.
      try {
          return Integer.parseInt(value);
      } catch (NumberFormatException e) {
          try {
              long l = Long.parseLong(value);
              return (int) l;
          } catch (NumberFormatException nfe) {
              return new BigDecimal(value).intValue();
          }
      }
  }

  @Override
  public long longValue() {
      try {
          return Long.parseLong(value);
      } catch (NumberFormatException e) {
          // Text that Long rejects, such as "1e3", goes through BigDecimal and gives 1000. Text
          // that neither parser accepts throws NumberFormatException.
          return new BigDecimal(value).longValue();
      }
  }

  @Override
  public String toString() {
    return this.value;
  }
}
