/*
 * Checks that Conversions.toFloat converts numbers and numeric strings, and gives null for text
 * with words in it or for null.
 */
package io.bidmachine.analytics.internal.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConversionsTest {

  @Test
  public void toFloatTakesNumbersAndNumericStringsOnly() {
    assertEquals(Float.valueOf(3f), Conversions.toFloat(3));
    assertEquals(Float.valueOf(-1.25f), Conversions.toFloat("-1.25"));
    assertNull(Conversions.toFloat("1.5 dollars"));
    assertNull(Conversions.toFloat(null));
  }
}
