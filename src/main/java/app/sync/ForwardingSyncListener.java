/*
 * A RemoteConfig wrapper for outgoing traffic: every call goes to the delegate. Only two calls are
 * changed on the way. commit translates the do and undo statements of the version data with the
 * mapper, and fetchVersions passes a reference to the root instead of the root node. Results and
 * callbacks are handed back untouched.
 */
package app.sync;

import quavatia.remote.CommitListener;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ResolveCallback;
import quavatia.remote.CountCallback;
import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;
import quavatia.remote.VersionListener;

import java.util.List;

import app.translate.Translator;
import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.sync.Mapper;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/** Forwards all calls to a delegate, translating committed version data
 * with the mapper and passing version requests a reference to the root. */
public class ForwardingSyncListener implements RemoteConfig
{
  protected final RemoteConfig delegate;
  /**
   * Used only by commit; fetched versions and resolved trees come back unmapped.
   */
  protected final Mapper sync;

  @Override
  public void validate(List<ValidationStep> steps, ValidationResultListener callback)
  {
    delegate.validate(steps, callback);
  }

  @Override
  public void commit(
    ChainedVersionData versionData, RelativeVersionData relativeVersion,
    CommitListener callback
  )
  {
    // Only versionData is translated; relativeVersion and the callback go to the delegate
    // unchanged.
    delegate.commit(
      Translator.translateVersionData(versionData,sync),relativeVersion,callback
    );
  }

  @Override
  public void fetchVersions(
    Addressable root, Reference<ChainedVersionData> currentVersion,
    VersionListener callback
  )
  {
    // The delegate receives a reference built from the root node rather than the node itself.
    delegate.fetchVersions(
      NodeReferences.referenceTo(root),currentVersion,callback
    );
  }

  @Override
  public <GPType extends Addressable> void resolve(
    Reference<GPType> remoteRef,
    ResolveCallback<Addressable> callback
  )
  {
    delegate.resolve(remoteRef,callback);
  }

  @Override
  public void countVersions(Addressable node, int generations, CountCallback callback)
  {
    delegate.countVersions(node, generations, callback);
  }

  public ForwardingSyncListener(
    RemoteConfig delegate, Mapper sync
  )
  {
    this.delegate = delegate;
    this.sync = sync;
  }
}
