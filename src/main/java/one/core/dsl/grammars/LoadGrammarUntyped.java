package one.core.dsl.grammars;

import common.base.Checks;

import one.core.domain.OneClass;
import one.core.dsl.CoreDsl;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.utils.CommonUtils;

public class LoadGrammarUntyped extends LoadGrammarAbstract<Object> {

   /**
    * Set the intended type of the node graph element that is loaded.
    * @param c The class of the node type.
    * @return This continuation of the grammar.
    */
   public <GPType> LoadGrammarUntyped.LoadGrammarWithType<GPType> withType(Class<GPType> c) {

      // The class is turned into a OneClass through CommonUtils, and that result becomes the type
      // of the typed step.
      OneClass<GPType> oc = CommonUtils.classToClassCheck(c);

      // The typed step is built from this data, so options set before withType carry over.
      return new LoadGrammarUntyped.LoadGrammarWithType<GPType>(this, oc);
   }

   public <GPType> LoadGrammarUntyped.LoadGrammarWithType<GPType> withType(OneClass<GPType> oc) {

      // A given OneClass is only checked, not converted.
      Checks.notNull(oc);

      return new LoadGrammarUntyped.LoadGrammarWithType<GPType>(this, oc);
   }

   // -----------------------------------------------------------------------------------------------------

   public LoadGrammarUntyped(Object node, boolean isReload, CoreDsl dsl, OperationFactory<Completed> factory) {
      super(node, isReload, dsl, factory);
   }

   // copying ctor:
   public LoadGrammarUntyped(LoadGrammarData<Object> data) {

      super(data);
   }

   /**
    * Load operation grammar with its type set. This is an internal grammar.
    *
    * @param <GTypeIn> The type of node being loaded
    */
   public static class LoadGrammarWithType <GTypeIn> extends LoadGrammarAbstract<GTypeIn> {
      /**
       * The cast is unchecked: data built for another node type is reused, and withType is set after
       * copying.
       */
      @SuppressWarnings("unchecked")
      public LoadGrammarWithType(LoadGrammarData<?> data, OneClass<GTypeIn> withType) {
         super((LoadGrammarData<GTypeIn>) data);
         this.withType = withType;
      }
   }

}
