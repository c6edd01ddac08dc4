package one.core.dsl.grammars;

import one.core.domain.OneClass;

/**
 * Load operation grammar with its type set. This is an internal grammar.
 *
 * @param <GTypeIn> The type of node being loaded
 */
public class LoadGrammarUntyped$LoadGrammarWithType <GTypeIn> extends LoadGrammarAbstract<GTypeIn> {
   /**
    * The cast is unchecked: data built for another node type is reused, and withType is set after
    * copying.
    */
   @SuppressWarnings("unchecked")
   public LoadGrammarUntyped$LoadGrammarWithType(LoadGrammarData<?> data, OneClass<GTypeIn> withType) {
      super((LoadGrammarData<GTypeIn>) data);
      this.withType = withType;
   }
}
