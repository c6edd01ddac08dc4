/*
 * A RemoteConfig wrapper for incoming traffic. Calls go to the delegate unchanged. fetchVersions
 * and resolve hand the delegate a wrapping callback, so versions and trees are translated with the
 * mapper before the caller sees them. Unlike ForwardingSyncListener, outgoing commits are not
 * translated here.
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

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.sync.Mapper;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Forwards all calls to a delegate and translates the versions and trees
 * it returns with the mapper.
 */
public class TranslatingSyncListener implements RemoteConfig
{
  private final RemoteConfig delegate;
  /**
   * Package-private so the two callback classes can read it through their owner reference.
   */
  final Mapper sync;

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
    // Version data is sent as given; only data coming back is mapped.
    delegate.commit(versionData, relativeVersion, callback);
  }

  @Override
  public void countVersions(Addressable node, int generations, CountCallback callback)
  {
    // The callback gets only a count, so there is nothing to map.
    this.delegate.countVersions(node, generations, callback);
  }

  @Override
  public void fetchVersions(
    Addressable root,
    Reference<ChainedVersionData> currentDocument,
    VersionListener callback
  )
  {
    // A new TranslatingCallback is made per call, so concurrent fetches keep their own callers.
    this.delegate.fetchVersions(
      root,currentDocument,new TranslatingCallback(this, callback)
    );
  }

  @Override
  public <GPType extends Addressable> void resolve(
    Reference<GPType> root,
    ResolveCallback<Addressable> callback
  )
  {
    // Resolved trees are mapped by the wrapper; references and failures reach the caller
    // untouched.
    this.delegate.resolve(root,new TranslatingTreeCallback(this,callback));
  }

  public TranslatingSyncListener(RemoteConfig delegate, Mapper sync)
  {
    this.delegate = delegate;
    this.sync = sync;
  }
}
