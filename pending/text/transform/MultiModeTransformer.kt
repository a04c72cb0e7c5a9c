/*
 * Rewrites a search query in one of three ways, picked by constructor: running a list of
 * transformers in sequence, stripping combining diacritical marks, or passing it to a
 * Transliterator.
 */
package text.transform

import java.text.Normalizer

import text.transliteration.Transliterator

public class MultiModeTransformer : TextTransformer {
  // 0: chain of transformers, 1: strip diacritics, 2: transliteration
  private val mode: Int

  /**
   * Holds a List, a Regex or a Transliterator to match mode, and transform casts it on that
   * assumption.
   */
  private val delegate: Any

  public constructor(transformers: Array<TextTransformer>) {
    this.mode = 0
    this.delegate = transformers.toList()
  }

  public constructor() {
    this.mode = 1
    this.delegate = Regex("\\p{InCombiningDiacriticalMarks}+")
  }

  public constructor(transliterator: Transliterator) {
    this.mode = 2
    this.delegate = transliterator
  }

  public override fun transform(query: String): String {
    when (this.mode) {
      0 -> {
        var current: String = query
        val iterator = (this.delegate as List<TextTransformer>).iterator()
        while (iterator.hasNext()) {
          val transformer: TextTransformer = iterator.next()
          current = transformer.transform(current)
        }
        return current
      }
      1 -> {
        if (query.length == 0) {
          return query
        } else {
          // NFD splits a precomposed letter such as é into e plus a combining accent, which the
          // regex then deletes, leaving e.
          val n: String = Normalizer.normalize(query, Normalizer.Form.NFD)
          return (this.delegate as Regex).replace(n, "")
        }
      }
      else -> {
        return if (query.length == 0) query else (this.delegate as Transliterator).transliterate(query)
      }
    }
  }
}
