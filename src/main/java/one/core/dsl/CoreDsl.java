package one.core.dsl;

import java.io.Serializable;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenSeeded;
import one.core.dsl.callbacks.WhenShutdown;
import one.core.dsl.grammars.AppendGrammar;
import one.core.dsl.grammars.AppendSafeGrammar;
import one.core.dsl.grammars.ClearVersionsGrammar;
import one.core.dsl.grammars.CommitGrammar;
import one.core.dsl.grammars.CommitTransactionGrammar;
import one.core.dsl.grammars.DereferenceGrammar;
import one.core.dsl.grammars.InsertGrammar;
import one.core.dsl.grammars.InsertSafeGrammar;
import one.core.dsl.grammars.IsLoadedGrammar;
import one.core.dsl.grammars.LoadGrammarUntyped;
import one.core.dsl.grammars.LoginWithSessionIdParameters;
import one.core.dsl.grammars.LoginWithUserDetailsParameters;
import one.core.dsl.grammars.MonitorNodeGrammar;
import one.core.dsl.grammars.OneValueGrammar;
import one.core.dsl.grammars.PostMessageGrammar;
import one.core.dsl.grammars.ReferenceGrammar;
import one.core.dsl.grammars.RegisterUserParameters;
import one.core.dsl.grammars.RemoveGrammar;
import one.core.dsl.grammars.RemoveSafeGrammar;
import one.core.dsl.grammars.ReplaceGrammar;
import one.core.dsl.grammars.ReplaceSafeGrammar;
import one.core.dsl.grammars.ShutdownGrammar;
import one.core.dsl.grammars.nodes.NewNodeWithParameterGrammar;
import one.core.dsl.grammars.parameters.And;
import one.core.dsl.grammars.select.SelectFromGrammar;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;

/**
 * The <b>one.core.dsl</b> DSL: every statement starts with one of these methods. Statements which
 * are given no client run in a new default client.
 */
public interface CoreDsl {

   /**
    * @return The dsl which creates the default clients.
    */
   public CoreDsl getDefaults();

   /**
    * @return A new client connected as this dsl is configured.
    */
   public OneClient createClient();

   /**
    * Further parameters, such as secret and depth, follow in the grammar.
    */
   public LoadGrammarUntyped load(Object node);

   /**
    * Loads the node again even if the client has it.
    */
   public LoadGrammarUntyped reload(Object node);

   /**
    * @return A reference to the address, built without a client.
    */
   public <GType> OneTypedReference<GType> reference(String uri);

   /**
    * @return A reference to the value's address, built without a client.
    */
   public <GType> OneTypedReference<OneValue<GType>> reference(OneValue<GType> value);

   /**
    * The grammar is raw, so the reference it gives can be typed as the caller needs.
    */
   @SuppressWarnings("rawtypes")
   public ReferenceGrammar reference(Object node);

   /**
    * Tells whether the node is loaded, through its own grammar.
    */
   public IsLoadedGrammar isLoaded(Object node);

   /**
    * @return The node the reference points to, through the dereference grammar.
    */
   public DereferenceGrammar dereference(OneTypedReference<?> reference);

   /**
    * The plain statements change the client's nodes; the safe variants report the server's answer.
    */
   public <GType> AppendGrammar<GType> append(GType value);

   public <GType> AppendSafeGrammar<GType> appendSafe(GType value);

   public <GType> InsertGrammar<GType> insert(GType value);

   public <GType> InsertSafeGrammar<GType> insertSafe(GType value);

   /**
    * Takes the node to be replaced; the new value follows in the grammar.
    */
   public ReplaceGrammar<Object> replace(Object node);

   public ReplaceSafeGrammar<Object> replaceSafe(Object node);

   public RemoveGrammar remove(Object node);

   public RemoveSafeGrammar removeSafe(Object node);

   public SelectFromGrammar selectFrom(Object node);

   public MonitorNodeGrammar monitor(Object node);

   public PostMessageGrammar post(Serializable message);

   /**
    * Builds a node without a client, as the static entries in One do.
    */
   public NewNodeWithParameterGrammar newNode(Object value);

   public <GType> OneValueGrammar<GType> value(GType value);

   /**
    * Sends the client's changes; the end is reported through When.Committed.
    */
   public CommitGrammar commit(OneClient client);

   /**
    * Changes made until the transaction is committed are sent together.
    */
   public void beginTransaction(OneClient client);

   /**
    * Pairs with beginTransaction on the same client.
    */
   public CommitTransactionGrammar commitTransaction(OneClient client);

   public ClearVersionsGrammar clearVersions(Object node);

   /**
    * Shuts down this one client only, unlike shutdownAllClients.
    */
   public ShutdownGrammar shutdown(OneClient client);

   /**
    * Shuts down every client this dsl registered.
    */
   public And<WhenShutdown> shutdownAllClients();

   /**
    * Asks the server for a new node; the callback gets it, loaded into the client, with its secret.
    */
   public void seed(OneClient client, WhenSeeded callback);

   /**
    * The parameters object carries the details and the callback.
    */
   public void registerUser(RegisterUserParameters parameters);

   public void loginWithUserDetails(LoginWithUserDetailsParameters parameters);

   public void loginWithSessionId(LoginWithSessionIdParameters parameters);

   /**
    * @return The node as the DSL gives it to users: an engine reference becomes a DSL reference.
    */
   public Object wrap(Object node);

}
