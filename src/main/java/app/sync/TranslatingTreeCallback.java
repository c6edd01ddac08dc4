/*
 * Wraps a ResolveCallback so that a resolved tree is mapped with the owner's mapper before it
 * reaches the caller. References, failures and unauthorized notices pass through as given.
 */
package app.sync;

import quavatia.remote.ResolveCallback;

import app.translate.Translator;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.AuthorizationToken;
import nx.sync.nodes.v01.VersionedNode;

class TranslatingTreeCallback implements ResolveCallback<Addressable>
{
  final ResolveCallback<Addressable> callback;
  final TranslatingSyncListener owner;

  TranslatingTreeCallback(
    TranslatingSyncListener owner,
    ResolveCallback<Addressable> callback
  )
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onFailure(Throwable why)
  {
    this.callback.onFailure(why);
  }

  @Override
  public void onResolved(TreeNode<VersionedNode> tree)
  {
    // The whole tree is rebuilt, including each node's version statements, before the caller gets
    // it.
    this.callback.onResolved(Translator.translateTree(tree, owner.sync));
  }

  @Override
  public void onReference(Reference<?> path)
  {
    this.callback.onReference(path);
  }

  @Override
  public void onUnauthorized(AuthorizationToken token, String serverError)
  {
    this.callback.onUnauthorized(token, serverError);
  }
}
