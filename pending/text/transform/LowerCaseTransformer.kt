/*
 * Lowercases queries under Locale.ROOT, so output does not vary with the device language; empty
 * input passes through unchanged.
 */
package text.transform

import java.util.Locale

public class LowerCaseTransformer : TextTransformer {
  public override fun transform(query: String): String {
    return if (query.length == 0) query else query.lowercase(Locale.ROOT)
  }
}
